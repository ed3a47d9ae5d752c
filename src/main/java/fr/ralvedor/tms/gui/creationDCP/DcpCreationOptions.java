/*
 * Holds the settings of one DCP creation as a mutable object. The no-argument constructor fills
 * defaults, while the other copies a DcpCreationOption field by field, resolves its relative paths
 * inside TabletWebServiceClient.dcpDir and marks the result as imported. Eight audio file slots
 * can be read and written one at a time, or as an ordered list through setFiles and getFiles,
 * which share one fixed slot order. getTypeName and getTypeCode map the localized ligneTitle back
 * to a type word or a three-letter code. clone gives a shallow copy.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.DcpCreationOption;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public final class DcpCreationOptions implements Cloneable {

    private String title;
    private Calendar date;
    private ServerTarget projectInfo;

    private boolean active;
    private int audioChannels;
    private boolean mono;
    private boolean encrypted;
    /**
     * Receives the type chosen in DcpTypeSelectionPanel, 0 to 3, through its applySelection; -1 is
     * the default both here and in that panel before any button is clicked.
     */
    private int reelNumber;
    private File videoFile;
    private File subtitleFile;
    private boolean ratingEnabled;

    /**
     * Eight audio slots; setFiles and getFiles map them to list positions in the order first,
     * second, audio, fifth, fourth, third, sixth, seventh, which is not the order the fields are
     * declared in.
     */
    private File audioFile;
    private File firstFile;
    private File secondFile;
    private File thirdFile;
    private File fourthFile;
    private File sixthFile;
    private File seventhFile;
    private File fifthFile;
    
    private int copies;
    
    private String ligneTitle; 
    
    private int reelLength;
    private int startFrame;
    private boolean reversed;
    private String channelLayout;
    private boolean imported;
    private boolean lossless;
    /**
     * This initializer is also the value left in place when the import constructor meets a style
     * name it does not recognise.
     */
    private ImageStyle scaling = ImageStyle.SCALED_KEEP_ASPECT_RATIO;

    /**
     * Defaults: active, mono and rating on; encryption, reversal, lossless and imported off;
     * channelLayout "71"; ligneTitle "short"; reelNumber -1. title, date and projectInfo stay null
     * until they are set.
     */
    public DcpCreationOptions() {
        this.active = true;
        this.audioChannels = 0;
        this.mono = true;
        this.encrypted = false;
        this.reelNumber = -1;
        this.videoFile = null;
        this.subtitleFile = null;
        this.ratingEnabled = true;
        this.audioFile = null;
        this.firstFile = null;
        this.secondFile = null;
        this.thirdFile = null;
        this.fourthFile = null;
        this.sixthFile = null;
        this.seventhFile = null;
        this.fifthFile = null;
        this.copies = 0;
        this.ligneTitle = "short";
        this.reelLength = 0;
        this.startFrame = 0;
        this.reversed = false;
        this.channelLayout = "71";
        this.imported = false;
        this.lossless = false;
        this.scaling = ImageStyle.SCALED_KEEP_ASPECT_RATIO;
    }

    /**
     * Each value comes from the getter on the same line, paired exactly as written. Optional paths
     * that are null stay null. Every other path goes through resolveInDcpDir, so any path that
     * escapes dcpDir makes this constructor throw IllegalArgumentException.
     */
    public DcpCreationOptions(DcpCreationOption option) {
        active = option.getResolution2K();
        audioChannels = option.getFormatSon();
        // This is the only way mono can become false, since setMono always stores true.
        mono = option.getFrequence48();
        encrypted = option.getSourceAudioExterne();
        reelNumber = option.getTypeDCP();
        videoFile = resolveInDcpDir(option.getPathSource());
        subtitleFile = option.getPathSourceSecondaire() != null ? resolveInDcpDir(option.getPathSourceSecondaire()) : null;
        ratingEnabled = option.getFormatFlat();
        audioFile = option.getPathSonCentral() != null ? resolveInDcpDir(option.getPathSonCentral()) : null;
        
        firstFile = option.getPathSonCentralGauche() != null ? resolveInDcpDir(option.getPathSonCentralGauche()) : null;
        secondFile = option.getPathSonCentralDroit() != null ? resolveInDcpDir(option.getPathSonCentralDroit()) : null;
        thirdFile = option.getPathSonLateralDroit() != null ? resolveInDcpDir(option.getPathSonLateralDroit()) : null;
        fourthFile = option.getPathSonLateralGauche() != null ? resolveInDcpDir(option.getPathSonLateralGauche()) : null;
        sixthFile = option.getPathSonAmbianceGauche() != null ? resolveInDcpDir(option.getPathSonAmbianceGauche()) : null;
        seventhFile = option.getPathSonAmbianceDroit() != null ? resolveInDcpDir(option.getPathSonAmbianceDroit()) : null;
        fifthFile = option.getPathSonCentralBasses() != null ? resolveInDcpDir(option.getPathSonCentralBasses()) : null;

        copies = option.getDureeEnSeconde();
        title = option.getTitreDCP();
        date = option.getDateTransfert();
        
        ligneTitle = option.getTypeContenu();
        reelLength = option.getDureeFonduDebut();
        startFrame = option.getDureeFonduFin();
        reversed = option.getFondu();
        channelLayout = option.getValeurAudio();
        lossless = option.getForce24FPS();
        // Set only here, so isImported tells options built from a DcpCreationOption apart from
        // those built empty; a clone keeps the flag.
        imported = true;
        // A null style name gives a null scaling. A name matching none of the four strings leaves
        // SCALED_KEEP_ASPECT_RATIO from the field initializer, which has already run.
        String scalingScheme = option.getPictureModificationStyle();
        if (scalingScheme == null) {
            scaling = null;
        } else if ("CENTERED".equals(scalingScheme)) {
            scaling = ImageStyle.CENTERED;
        } else if ("TILED".equals(scalingScheme)) {
            scaling = ImageStyle.TILED;
        } else if ("SCALED".equals(scalingScheme)) {
            scaling = ImageStyle.SCALED;
        } else if ("SCALED_KEEP_ASPECT_RATIO".equals(scalingScheme)) {
            scaling = ImageStyle.SCALED_KEEP_ASPECT_RATIO;
        }
    }

    /**
     * Builds dcpDir + separator + relativePath and rejects it unless its canonical form lies under
     * the canonical dcpDir. Canonicalising first removes "." and ".." segments, so "a/../b" passes
     * while "../x" fails. Path.startsWith compares whole name elements, so a sibling directory
     * such as dcpDir2 does not count as inside. An IOException during canonicalisation becomes an
     * IllegalArgumentException carrying it as the cause. The File returned is the uncanonicalised
     * one.
     */
    private static File resolveInDcpDir(final String relativePath) {
        String base = TabletWebServiceClient.dcpDir + File.separator;
        File file = new File(base + relativePath);
        try {
            if (!file.getCanonicalFile().toPath().startsWith(new File(base).getCanonicalFile().toPath())) {
                throw new IllegalArgumentException("Path outside of DCP directory: " + relativePath);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid path: " + relativePath, e);
        }
        return file;
    }

    public final int getAudioChannels() {
        return audioChannels;
    }

    public final void setAudioChannels(final int audioChannels) {
        this.audioChannels = audioChannels;
    }

    public final boolean getMono() {
        return mono;
    }

    // The argument is ignored: mono is always forced on.
    public final void setMono(final boolean mono) {
        this.mono = true;
    }

    public final boolean getActive() {
        return active;
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }

    public final boolean getEncrypted() {
        return encrypted;
    }

    public final void setEncrypted(final boolean encrypted) {
        this.encrypted = encrypted;
    }

    public final int getReelNumber() {
        return reelNumber;
    }

    public final void setReelNumber(final int reelNumber) {
        this.reelNumber = reelNumber;
    }

    public final void setVideoFile(final File videoFile) {
        this.videoFile = videoFile;
    }

    public final File getVideoFile() {
        return this.videoFile;
    }

    public final void setRatingEnabled(final boolean ratingEnabled) {
        this.ratingEnabled = ratingEnabled;
    }

    public final boolean getRatingEnabled() {
        return ratingEnabled;
    }

    public final void setAudioFile(final File audioFile) {
        this.audioFile = audioFile;
    }

    public final File getAudioFile() {
        return this.audioFile;
    }

    public final void setFirstFile(final File f) {
        this.firstFile = f;
    }

    public final File getFirstFile() {
        return this.firstFile;
    }

    public final void setSecondFile(final File f) {
        this.secondFile = f;
    }

    public final File getSecondFile() {
        return this.secondFile;
    }

    public final void setThirdFile(final File f) {
        this.thirdFile = f;
    }

    public final File getThirdFile() {
        return this.thirdFile;
    }

    public final void setFourthFile(final File f) {
        this.fourthFile = f;
    }

    public final File getFourthFile() {
        return this.fourthFile;
    }

    public final void setSixthFile(final File f) {
        this.sixthFile = f;
    }

    public final File getSixthFile() {
        return this.sixthFile;
    }

    public final void setSeventhFile(final File f) {
        this.seventhFile = f;
    }

    public final File getSeventhFile() {
        return this.seventhFile;
    }

    public final void setFifthFile(final File f) {
        this.fifthFile = f;
    }

    public final File getFifthFile() {
        return this.fifthFile;
    }

    public final void setSubtitleFile(final File subtitleFile) {
        this.subtitleFile = subtitleFile;
    }

    public final File getSubtitleFile() {
        return this.subtitleFile;
    }

    public final int getCopies() {
        return copies;
    }

    public final void setCopies(final int copies) {
        this.copies = copies;
    }

    /**
     * Maps list positions onto slots: 0 first, 1 second, 2 audio, 3 fifth, 4 fourth, 5 third, 6
     * sixth, 7 seventh. Slots past the end of the list are cleared, and items after index 7 are
     * ignored. A null list throws NullPointerException.
     */
    public final void setFiles(final ArrayList<File> files) {
        // A single file is the exception: it goes to audioFile and leaves the other seven slots
        // unchanged. An empty list takes the else branch and clears all eight.
        if (files.size() == 1) {
            audioFile = files.get(0);
        } else {
            if (files.size() > 0) {
                firstFile = files.get(0);
            } else {
                firstFile = null;
            }
            if (files.size() > 1) {
                secondFile = files.get(1);
            } else {
                secondFile = null;
            }
            if (files.size() > 2) {
                audioFile = files.get(2);
            } else {
                audioFile = null;
            }
            if (files.size() > 3) {
                fifthFile = files.get(3);
            } else {
                fifthFile = null;
            }
            if (files.size() > 4) {
                fourthFile = files.get(4);
            } else {
                fourthFile = null;
            }
            if (files.size() > 5) {
                thirdFile = files.get(5);
            } else {
                thirdFile = null;
            }
            if (files.size() > 6) {
                sixthFile = files.get(6);
            } else {
                sixthFile = null;
            }
            if (files.size() > 7) {
                seventhFile = files.get(7);
            } else {
                seventhFile = null;
            }
        }
    }
    
    /**
     * Collects the non-null slots in setFiles order, skipping gaps, so positions shift. With only
     * firstFile and audioFile set, it returns [firstFile, audioFile], and passing that list to
     * setFiles would fill firstFile and secondFile instead. A lone audioFile gives a one-item
     * list, which setFiles puts back into audioFile.
     */
    public final ArrayList<File> getFiles() {
        ArrayList<File> result = new ArrayList<File>();
        if (firstFile != null) {
            result.add(firstFile);
        }
        if (secondFile != null) {
            result.add(secondFile);
        }
        if (audioFile != null) {
            result.add(audioFile);
        }
        if (fifthFile != null) {
            result.add(fifthFile);
        }
        if (fourthFile != null) {
            result.add(fourthFile);
        }
        if (thirdFile != null) {
            result.add(thirdFile);
        }
        if (sixthFile != null) {
            result.add(sixthFile);
        }
        if (seventhFile != null) {
            result.add(seventhFile);
        }
        // Returns null rather than an empty list when every slot is empty, so callers must check
        // for null before iterating.
        if (result.isEmpty()) {
        	result = null;
        }
        return result;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final Calendar getDate() {
        return date;
    }

    public final void setDate(final Calendar date) {
        this.date = date;
    }

    public final ServerTarget getProjectInfo() {
        return projectInfo;
    }

    public final void setProjectInfo(final ServerTarget target) {
        this.projectInfo = target;
    }

    /**
     * Object.clone copies each field by reference, so the Calendar, ServerTarget and File objects
     * are shared; changing the Calendar in place shows in both copies. The catch is reached only
     * if the class stops implementing Cloneable, and then null is returned after the handler runs.
     */
    @Override
    public final Object clone() {
        Object clonedObject = null;
        try {
            clonedObject = super.clone();
        } catch (CloneNotSupportedException cnse) {
            HypervisorDao.handleException(cnse, null, false, null);
        }
        return clonedObject;
    }
    
    public final void setLigneTitle(String ligne) {
        ligneTitle = ligne;
    }
    
    public final String getLigneTitle() {
        return ligneTitle;
    }
    
    /**
     * Compares ligneTitle, which must not be null, with each LIGNE_TITRE_* message in turn,
     * looking every message up again on each call. It returns the word for the first match, and
     * "advertisement" when nothing matches.
     */
    public final String getTypeName() {
        if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_ADVERTISEMENT"))) {
            return "advertisement";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"))) {
            return "feature";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_POLICY"))) {
            return "policy";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TEASER"))) {
            return "teaser";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TEST"))) {
            return "test";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TRAILER"))) {
            return "trailer";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TRANSITIONAL"))) {
            return "transitional";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_PSA"))) {
            return "psa";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_RATING"))) {
            return "rating";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_SHORT"))) {
            return "short";
        } else  {
            return "advertisement";
        }
    }
    
    /**
     * Runs the same comparisons in the same order as getTypeName but returns a three-letter code.
     * The two chains must stay in step: a title equal to the LIGNE_TITRE_TRAILER message gives
     * "trailer" there and "TLR" here, and no match gives "advertisement" and "ADV".
     */
    public final String getTypeCode() {
        if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_ADVERTISEMENT"))) {
            return "ADV";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_FEATURE"))) {
            return "FTR";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_POLICY"))) {
            return "POL";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TEASER"))) {
            return "TSR";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TEST"))) {
            return "TST";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TRAILER"))) {
            return "TLR";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_TRANSITIONAL"))) {
            return "XSN";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_PSA"))) {
            return "PSA";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_RATING"))) {
            return "RTG";
        } else if (ligneTitle.equals(Messages.getUserManagementMessage("LIGNE_TITRE_SHORT"))) {
            return "SHR";
        } else  {
            return "ADV";
        }
    }
    
    public final int getReelLength() {
        return reelLength;
    }
    
    public final void setReelLength(int length) {
        this.reelLength = length;
    }
    
    public final int getStartFrame() {
        return startFrame;
    }
    
    public final void setStartFrame(int frame) {
        this.startFrame = frame;
    }
    
    public final boolean getReversed() {
        return reversed;
    }
    
    public final void setReversed(boolean rev) {
        this.reversed = rev;
    }
    
    public final String getChannelLayout() {
        return channelLayout;
    }
    
    public final void setChannelLayout(String newLayout) {
        this.channelLayout = newLayout;
    }
    
    public final boolean isImported() {
        return imported;
    }
    
    public final boolean getLossless() {
        return lossless;
    }
    
    public final void setLossless(boolean isLossless) {
        this.lossless = isLossless;
    }
    
    public final ImageStyle getScaling() {
        return scaling;
    }
    
    public final void setScaling(ImageStyle newScaling) {
        this.scaling = newScaling;
    }
}
