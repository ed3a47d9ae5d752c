/*
 * Collects the picture sources and timing for one step of the DCP creation wizard: a primary file,
 * a secondary file, a duration in minutes and seconds, and an optional fade-in and fade-out in
 * seconds. The reel number in the shared DcpParams of context sets the mode, which decides which
 * controls show and whether the file chooser offers image or video types. The constructor loads
 * the controls from DcpParams. next() validates them, writes them back and moves on to
 * DcpFormatPanel, while previous() goes back to DcpTypeSelectionPanel without saving. The change
 * handlers keep fade-in plus fade-out within the duration minus one second, capped at 60, and a
 * button can create a blank white PNG at DCP size and open it for editing.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.creationDCP.controler.audio.AudioProcessor;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;

/**
 * As a WizardStep it keeps no state of its own beyond its Swing controls; every value lives in
 * context's DcpParams, so each new instance rebuilds its controls from there.
 */
public final class AudioSourcePanel extends JPanel implements WizardStep {
    /**
     * Shared wizard owner that supplies the DCP parameters, file chooser, image conversion,
     * preview and main window used by every handler here.
     */
    DcpCreationPanel context;
    /**
     * Reel number captured once at construction; the constructor's visibility rules and next()
     * validation use it, while the two file buttons re-read getReelNumber on every click.
     */
    private final int viewMode;
    private JButton btnNouveauFichierAudio;
    private JButton btnSourcePrincipale;
    private JButton btnSourceSecondaire;
    JCheckBox chkAjouterFonduSonore;
    private JLabel lblDuree;
    private JLabel lblFadeIN;
    private JLabel lblFadeOUT;
    private JLabel lblFadePointsVirgule;
    private JLabel lblFadeSecondes;
    private JLabel lblFadeSecondes1;
    private JLabel lblSourceOeilGauche;
    private JLabel lblSourceOeilGauche1;
    /**
     * Fade spinners, in seconds; their maxima are narrowed at run time by the duration and fade
     * change methods below.
     */
    JSpinner spnFadeIN;
    JSpinner spnFadeOUT;
    /**
     * Duration spinners: minutes has no upper bound and seconds runs 0 to 59, so together they
     * give any whole-second length.
     */
    JSpinner spnMinutes;
    JSpinner spnSecondes;
    /**
     * Empty filler panel whose only job is to soak up spare space in the grid.
     */
    private JPanel ticsMusiquePadder1;
    private JPanel tpDuree;
    JPanel tpFonduSonore;
    /**
     * Read-only path of the primary source; only the button handlers fill it, and next() requires
     * it and stores it as the video file.
     */
    JTextField txtFichierAudio1;
    /**
     * Read-only path of the secondary source; next() stores it as the subtitle file and requires
     * it only in modes 1 and 3.
     */
    JTextField txtFichierAudioSecondaire;

    /**
     * Builds the controls, then shows or hides them by mode and copies the current DcpParams
     * values into them.
     */
    public AudioSourcePanel(DcpCreationPanel context) {
        this.context = context;
        viewMode = context.getDcpParams().getReelNumber();
        // Must come first: every control field is null until initComponents creates it.
        initComponents();

        if (context.getDcpParams().getReelNumber() == 1
                || context.getDcpParams().getReelNumber() == 3) {
            // Replaces the LBL_SOURCE text set in initComponents with a transport-message label in
            // modes 1 and 3.
            lblSourceOeilGauche.setText(Messages.getTransportMessage("LBL_OEIL_GAUCHE"));
        }

        // Pre-fills the primary path when the user is returning to this step with a file already
        // chosen.
        if (this.context.getDcpParams().getVideoFile() != null)
            txtFichierAudio1.setText(this.context.getDcpParams().getVideoFile().getPath());
        // Modes 1 and 3 take a second source, so its label, field and button show only there.
        if (viewMode == 1 || viewMode == 3) {
            lblSourceOeilGauche1.setVisible(true);
            txtFichierAudioSecondaire.setVisible(true);
            if (this.context.getDcpParams().getSubtitleFile() != null)
                txtFichierAudioSecondaire.setText(this.context.getDcpParams().getSubtitleFile().getPath());
            btnSourceSecondaire.setVisible(true);
        } else {
            lblSourceOeilGauche1.setVisible(false);
            txtFichierAudioSecondaire.setVisible(false);
            btnSourceSecondaire.setVisible(false);
        }

        // Modes 2 and 3 have no editable duration; the other modes load the stored length into the
        // two spinners.
        if (viewMode == 2 || viewMode == 3) {
            lblDuree.setVisible(false);
            tpDuree.setVisible(false);
            chkAjouterFonduSonore.setVisible(false);
        } else {
            chkAjouterFonduSonore.setSelected(true);
            // Convert to minutes:seconds
            int duration = this.context.getDcpParams().getCopies();
            // The stored copies value is read as seconds, so 135 becomes 2 minutes and 15 seconds.
            int minutes = duration / 60;
            spnMinutes.getModel().setValue(minutes);
            int seconds = duration % 60;
            spnSecondes.getModel().setValue(seconds);
        }
        // Whatever the branch above chose, the checkbox ends up matching the stored reversed flag,
        // and the fade panel's visibility follows it.
        chkAjouterFonduSonore.setSelected(this.context.getDcpParams().getReversed());
        tpFonduSonore.setVisible(chkAjouterFonduSonore.isSelected());
        // Fade values are loaded only when fading is on; otherwise both spinners keep their model
        // start value of 0.
        if (chkAjouterFonduSonore.isSelected()) {
            ((SpinnerNumberModel) spnFadeIN.getModel()).setValue(this.context.getDcpParams().getReelLength());
            ((SpinnerNumberModel) spnFadeOUT.getModel()).setValue(this.context.getDcpParams().getStartFrame());
        }

        context.setNavigationState(true, true, false);
        // The "00" pattern shows at least two digits, so 5 seconds reads as 05.
        spnMinutes.setEditor(new JSpinner.NumberEditor(spnMinutes, "00"));
        spnSecondes.setEditor(new JSpinner.NumberEditor(spnSecondes, "00"));
        spnFadeIN.setEditor(new JSpinner.NumberEditor(spnFadeIN, "00"));
        spnFadeOUT.setEditor(new JSpinner.NumberEditor(spnFadeOUT, "00"));
        // The new-image button is offered only in mode 0.
        if (context.getDcpParams().getReelNumber() != 0) {
            btnNouveauFichierAudio.setVisible(false);
        }
        // Without a stored video file there is nothing to preview, so any earlier preview is
        // cleared.
        if (context.getDcpParams().getVideoFile() == null)
            context.clearPreview();
    }

    /**
     * Nothing is held outside Swing, so there is nothing to free when the step is left.
     */
    @Override
    public final void release() {
    }

    /**
     * Returns null to keep the user on this step after a warning. Otherwise it commits every
     * control to DcpParams and returns a fresh DcpFormatPanel.
     */
    @Override
    public final WizardStep next() {
        // Validation
        if (! GuiUtils.isFieldFilled(txtFichierAudio1)) {
            GuiUtils.showMessageDialog(this.context, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    context.getMainTms().getTitle(), JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // The secondary source is mandatory only in the modes where its field is shown.
        if ((viewMode == 1 || viewMode == 3)
                && ! GuiUtils.isFieldFilled(txtFichierAudioSecondaire)) {
            GuiUtils.showMessageDialog(this.context, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    context.getMainTms().getTitle(), JOptionPane.WARNING_MESSAGE);
            return null;
        }
        // A zero length is refused only in modes 0 and 1, where the duration spinners are shown;
        // modes 2 and 3 skip this check.
        if (viewMode != 2 && viewMode != 3
                && (Integer) this.spnSecondes.getModel().getValue() == 0
                && (Integer) this.spnMinutes.getModel().getValue() == 0) {
            GuiUtils.showMessageDialog(this.context, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    context.getMainTms().getTitle(), JOptionPane.WARNING_MESSAGE);
            return null;
        }

        // The secondary path is written in every mode, taken from whatever the hidden or shown
        // field holds.
        context.getDcpParams().setVideoFile(new File(txtFichierAudio1.getText()));
        context.getDcpParams().setSubtitleFile(new File(txtFichierAudioSecondaire.getText()));
        // Inverse of the constructor's split: 2 minutes and 15 seconds give 60 * 2 + 15 = 135.
        context.getDcpParams()
                .setCopies(60 * (Integer) this.spnMinutes.getModel().getValue() + (Integer) this.spnSecondes.getModel().getValue());
        context.getDcpParams().setReversed(chkAjouterFonduSonore.isSelected());
        // With fading off, reelLength and startFrame keep their earlier values, but the
        // constructor reads them back only when the reversed flag is set.
        if (chkAjouterFonduSonore.isSelected()) {
            context.getDcpParams().setReelLength((Integer) spnFadeIN.getModel().getValue());
            context.getDcpParams().setStartFrame((Integer) spnFadeOUT.getModel().getValue());
        }
        // A new panel each time, so the next step rebuilds from DcpParams rather than reusing old
        // controls.
        return new DcpFormatPanel(context);
    }

    @Override
    public final WizardStep previous() {
        // Nothing is written back here, so edits made on this step since the last next() are
        // dropped.
        return new DcpTypeSelectionPanel(context);
    }

    /**
     * Sélection de la source secondaire (oeil droit).
     *
     */
    void btnSourceSecondaireActionPerformed(ActionEvent evt) {
        // Unlike the primary handler, this one only updates the text field; DcpParams gets the
        // path when next() runs.
        File file;
        // Modes 0 and 1 choose still images; every other reel number chooses a video file.
        if (context.getDcpParams().getReelNumber() != 0 && context.getDcpParams().getReelNumber() != 1) {
            file = context.chooseFile(true, "avi", "flv", "mkv", "mp4", "mpg", "mpeg", "mov", "ogm", "wmv");
        } else {
            file = context.chooseFile(true, "bmp", "png", "tif", "jpg");
        }
        // A null file means the chooser was dismissed, and the field keeps its previous path.
        if (file != null) {
            // Conversion applies only in mode 1; in mode 0 a chosen .tif is kept as it is.
            if (context.getDcpParams().getReelNumber() == 1) {
                String path = file.getPath();
                int lastIndexOf = path.lastIndexOf(".");
                // A path with no dot has no extension to test, so the choice is dropped and the
                // field is left unchanged.
                if (lastIndexOf < 0) {
                    return;
                }
                // The extension is taken from the last dot of the whole path and lowercased, so
                // scan.TIF gives .tif and is sent to convertToImage.
                String extension = path.substring(lastIndexOf).toLowerCase();
                // Les formats autres que BMP, PNG et JPG sont convertis
                if (!extension.equals(".bmp") && !extension.equals(".png") && !extension.equals(".jpg")) {
                    file = context.convertToImage(file);
                }
            }
            // convertToImage may return null, in which case the previous path stays in the field.
            if (file != null) {
                txtFichierAudioSecondaire.setText(file.getPath());
            }
        }
    }

    /**
     * Sélection de la source principale.
     *
     */
    void btnSourcePrincipaleActionPerformed(ActionEvent evt) {
        // In modes 0 and 1 the chosen or converted image goes straight into DcpParams and the
        // preview. In other modes only the field changes until next().
        File file;
        if (context.getDcpParams().getReelNumber() != 0 && context.getDcpParams().getReelNumber() != 1) {
            file = context.chooseFile(true, "avi", "flv", "mkv", "mp4", "mpg", "mpeg", "mov", "ogm", "wmv");
        } else {
            file = context.chooseFile(true, "bmp", "png", "tif", "jpg");
        }
        if (file != null) {
            // Same extension rule as the secondary handler, but applied to both modes 0 and 1.
            if (context.getDcpParams().getReelNumber() == 0 || context.getDcpParams().getReelNumber() == 1) {
                String path = file.getPath();
                int lastIndexOf = path.lastIndexOf(".");
                if (lastIndexOf < 0) {
                    return;
                }
                String extension = path.substring(lastIndexOf).toLowerCase();
                // Les formats autres que BMP, PNG et JPG sont convertis
                if (!extension.equals(".bmp") && !extension.equals(".png") && !extension.equals(".jpg")) {
                    file = context.convertToImage(file);
                }
                // Only a usable file updates the parameters, refreshes the preview and marks the
                // work as modified.
                if (file != null) {
                    context.getDcpParams().setVideoFile(file);
                    context.refreshPreview();
                    context.setModified(true);
                }
            }
            // Shared by all modes, so the field shows the converted file's path rather than the
            // one originally picked.
            if (file != null) {
                txtFichierAudio1.setText(file.getPath());
            }
        }
    }

    /**
     * Ajuste les durées maximales des fondus lorsque la durée change.
     *
     */
    void spnDureeStateChanged(ChangeEvent evt) {
        // Total fade time may not exceed the duration minus one second, capped at 60. For example,
        // 0:30 gives 29, 1:30 gives 89, capped to 60, and 0:00 gives -1, raised to 0.
        int maxFade = (Integer) spnMinutes.getModel().getValue() * 60
                + (Integer) spnSecondes.getModel().getValue() - 1;
        if (maxFade < 0) {
            maxFade = 0;
        }
        if (maxFade > 60) {
            maxFade = 60;
        }
        int fadeOut = (Integer) spnFadeOUT.getModel().getValue();
        int fadeIn = (Integer) spnFadeIN.getModel().getValue();
        // When the current pair no longer fits, both fades are zeroed before the maxima are
        // lowered. SpinnerNumberModel does not clamp an existing value when its maximum drops.
        // Example: 0:05 gives 4, so 3 + 3 resets both to 0 with a maximum of 4.
        if (fadeIn + fadeOut > maxFade) {
            ((SpinnerNumberModel) spnFadeIN.getModel()).setValue(0);
            ((SpinnerNumberModel) spnFadeOUT.getModel()).setValue(0);
            ((SpinnerNumberModel) spnFadeIN.getModel()).setMaximum(maxFade);
            ((SpinnerNumberModel) spnFadeOUT.getModel()).setMaximum(maxFade);
            return;
        }
        ((SpinnerNumberModel) spnFadeIN.getModel()).setMaximum(maxFade - fadeOut);
        ((SpinnerNumberModel) spnFadeOUT.getModel()).setMaximum(maxFade - fadeIn);
    }

    /**
     * Gestion de la CheckBox permettant de spécifier la création d'un fondu sonore.
     *
     */
    void chkAjouterFonduSonoreActionPerformed(ActionEvent evt) {
        // The fade panel is shown exactly while the checkbox is ticked.
        tpFonduSonore.setVisible(chkAjouterFonduSonore.isSelected());
        // Unticking zeroes both fades; ticking again does not restore the earlier values.
        if (!chkAjouterFonduSonore.isSelected()) {
            ((SpinnerNumberModel) spnFadeIN.getModel()).setValue(0);
            ((SpinnerNumberModel) spnFadeOUT.getModel()).setValue(0);
        }
    }

    /**
     * Limite le fondu de fin selon le fondu de début.
     *
     */
    void spnFadeINStateChanged(ChangeEvent evt) {
        // Same bound as spnDureeStateChanged: duration minus one second, kept between 0 and 60.
        int maxFade = (Integer) spnMinutes.getModel().getValue() * 60
                + (Integer) spnSecondes.getModel().getValue() - 1;
        if (maxFade < 0) {
            maxFade = 0;
        }
        if (maxFade > 60) {
            maxFade = 60;
        }
        int fadeIn = (Integer) spnFadeIN.getModel().getValue();
        // The fade-out maximum is set to what the new fade-in leaves, even when that is negative;
        // the clamped value below is used only for the fade-out value itself.
        Integer maximum = (Integer) ((SpinnerNumberModel) spnFadeOUT.getModel()).getMaximum();
        if (maximum.intValue() != maxFade - fadeIn) {
            ((SpinnerNumberModel) spnFadeOUT.getModel()).setMaximum(maxFade - fadeIn);
        }
        int maxFadeOut = maxFade - fadeIn;
        if (maxFadeOut < 0) {
            maxFadeOut = 0;
        }
        // Example: with 29 available and a fade-in of 20, a fade-out of 12 is cut to 9. Setting
        // the value notifies the fade-out spinner's own change listeners.
        if ((Integer) spnFadeOUT.getModel().getValue() > maxFadeOut) {
            ((SpinnerNumberModel) spnFadeOUT.getModel()).setValue(maxFadeOut);
        }
    }

    /**
     * Limite le fondu de début selon le fondu de fin.
     *
     */
    void spnFadeOUTStateChanged(ChangeEvent evt) {
        // Mirror of spnFadeINStateChanged with the roles of the two fades swapped.
        int maxFade = (Integer) spnMinutes.getModel().getValue() * 60
                + (Integer) spnSecondes.getModel().getValue() - 1;
        if (maxFade < 0) {
            maxFade = 0;
        }
        if (maxFade > 60) {
            maxFade = 60;
        }
        int fadeOut = (Integer) spnFadeOUT.getModel().getValue();
        // The fade-in maximum becomes what the new fade-out leaves, possibly negative; maxFadeIn
        // below is clamped to 0 for the value.
        Integer maximum = (Integer) ((SpinnerNumberModel) spnFadeIN.getModel()).getMaximum();
        if (maximum.intValue() != maxFade - fadeOut) {
            ((SpinnerNumberModel) spnFadeIN.getModel()).setMaximum(maxFade - fadeOut);
        }
        int maxFadeIn = maxFade - fadeOut;
        if (maxFadeIn < 0) {
            maxFadeIn = 0;
        }
        if ((Integer) spnFadeIN.getModel().getValue() > maxFadeIn) {
            ((SpinnerNumberModel) spnFadeIN.getModel()).setValue(maxFadeIn);
        }
    }

    /**
     * Crée une image blanche aux dimensions du DCP et l'ouvre dans un éditeur d'images.
     *
     */
    void btnNouveauFichierAudioActionPerformed(ActionEvent evt) {
        // Any failure from dialog, image writing or launching an editor lands in the single catch
        // below.
        try {
            String imageEditor = ConfigSettings.getImageEditor();
            // Proceeds only if there is some way to open the image: a configured editor or desktop
            // integration; otherwise the click does nothing.
            if (Desktop.isDesktopSupported() || imageEditor != null && !imageEditor.equals("")) {
                // Modal dialog, so isConfirmed is read only after the user closes it.
                NewImageDialog dialog = new NewImageDialog(context.getMainTms(), true, context);
                if (dialog.isConfirmed()) {
                    int width;
                    int height;
                    // Flat 1998x1080 ou Scope 2048x858, doublé hors 2K
                    if (context.getDcpParams().getRatingEnabled()) {
                        width = 1998;
                        height = 1080;
                    } else {
                        width = 2048;
                        height = 858;
                    }
                    // A left shift by one doubles each side, giving 3996x2160 or 4096x1716 when
                    // the active flag is off.
                    if (!context.getDcpParams().getActive()) {
                        width <<= 1;
                        height <<= 1;
                    }
                    // ARGB image painted fully white; the graphics context is disposed once
                    // filling is done.
                    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                    Graphics graphics = image.getGraphics();
                    graphics.setColor(Color.WHITE);
                    graphics.fillRect(0, 0, width, height);
                    graphics.dispose();
                    // Names already present, as returned by AudioProcessor.dc.list(), used to
                    // avoid overwriting an existing file.
                    List<String> existingFiles = Arrays.asList(AudioProcessor.dc.list());
                    boolean found = false;
                    String baseName = "newimage";
                    String fileName = "";
                    int index = 0;
                    // Recherche d'un nom de fichier libre
                    do {
                        String candidate;
                        // Tries newimage.png, then newimage1.png, newimage2.png and so on; the
                        // list of names is finite, so some candidate is always free and the loop
                        // ends.
                        if (index == 0) {
                            candidate = baseName + ".png";
                        } else {
                            candidate = baseName + index + ".png";
                        }
                        if (!existingFiles.contains(candidate)) {
                            fileName = candidate;
                            found = true;
                        }
                        index++;
                    } while (!found);
                    File file = new File(AudioProcessor.dc + File.separator + fileName);
                    // ImageIO may throw an IOException here, which skips the parameter updates and
                    // goes to the catch.
                    ImageIO.write(image, "png", file);
                    // A configured editor command takes precedence over desktop integration.
                    if (imageEditor != null && !imageEditor.equals("")) {
                        context.launchProcess(imageEditor, file.getPath());
                    } else if (Desktop.isDesktopSupported()) {
                        Desktop desktop = Desktop.getDesktop();
                        // EDIT is preferred, then OPEN; if neither is supported the file is still
                        // created and selected, just not opened.
                        if (desktop.isSupported(Desktop.Action.EDIT)) {
                            desktop.edit(file);
                        } else if (desktop.isSupported(Desktop.Action.OPEN)) {
                            desktop.open(file);
                        }
                    }
                    // Same updates as choosing a primary image: parameters, preview, modified flag
                    // and field.
                    context.getDcpParams().setVideoFile(file);
                    context.refreshPreview();
                    context.setModified(true);
                    txtFichierAudio1.setText(file.toString());
                }
                // The dialog is disposed whether or not it was confirmed.
                dialog.dispose();
            }
        } catch (Exception e) {
            // If the error comes before the parameter updates, DcpParams and the field are left as
            // they were.
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Initialisation des composants graphiques.
     *
     */
    private void initComponents() {
        // Three bundles supply the labels; a key missing from its bundle makes getString throw
        // while the panel is being built.
        ResourceBundle i18nMessages = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        ResourceBundle i18nInfosCplMessages = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        ResourceBundle i18nDcpCreationMessages = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");

        GridBagConstraints gridBagConstraints;

        ticsMusiquePadder1 = new JPanel();
        txtFichierAudioSecondaire = new JTextField();
        btnSourceSecondaire = new JButton();
        lblDuree = new JLabel();
        txtFichierAudio1 = new JTextField();
        btnSourcePrincipale = new JButton();
        lblSourceOeilGauche1 = new JLabel();
        tpDuree = new JPanel();
        spnMinutes = new JSpinner();
        lblFadePointsVirgule = new JLabel();
        spnSecondes = new JSpinner();
        lblSourceOeilGauche = new JLabel();
        chkAjouterFonduSonore = new JCheckBox();
        tpFonduSonore = new JPanel();
        lblFadeIN = new JLabel();
        spnFadeIN = new JSpinner();
        lblFadeOUT = new JLabel();
        spnFadeOUT = new JSpinner();
        lblFadeSecondes = new JLabel();
        lblFadeSecondes1 = new JLabel();
        btnNouveauFichierAudio = new JButton();

        // Outer grid: row 0 holds the source label, primary field, open button and new-image
        // button; row 1 the secondary source; row 2 the duration; row 3 the checkbox; row 4 the
        // fade panel.
        setLayout(new GridBagLayout());

        // The filler has no children; its gap of 0 to Short.MAX_VALUE lets it stretch to any size.
        GroupLayout ticsMusiquePadder1Layout = new GroupLayout(ticsMusiquePadder1);
        ticsMusiquePadder1.setLayout(ticsMusiquePadder1Layout);
        ticsMusiquePadder1Layout.setHorizontalGroup(ticsMusiquePadder1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));
        ticsMusiquePadder1Layout.setVerticalGroup(ticsMusiquePadder1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));

        // At column 4, row 6 with weights of 100, the filler takes all extra width and height,
        // keeping the real controls packed toward the top left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(ticsMusiquePadder1, gridBagConstraints);

        txtFichierAudioSecondaire.setColumns(18);
        // Not editable, so a path can only arrive through the buttons, which lets next() rely on a
        // filled field meaning a chosen file.
        txtFichierAudioSecondaire.setEditable(false);
        txtFichierAudioSecondaire.setFont(txtFichierAudioSecondaire.getFont()
                .deriveFont(txtFichierAudioSecondaire.getFont().getSize() + 4.0f));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(txtFichierAudioSecondaire, gridBagConstraints);

        // Icons come from the classpath, with separate pressed and rollover images to replace the
        // removed border and fill.
        btnSourceSecondaire.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png"))); // NOI18N
        btnSourceSecondaire.setToolTipText(i18nMessages.getString("BTN_OUVRIR"));
        btnSourceSecondaire.setBorder(null);
        btnSourceSecondaire.setBorderPainted(false);
        btnSourceSecondaire.setContentAreaFilled(false);
        btnSourceSecondaire.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png"))); // NOI18N
        btnSourceSecondaire.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png"))); // NOI18N
        btnSourceSecondaire.addActionListener(new FirstActionHandler(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(btnSourceSecondaire, gridBagConstraints);

        lblDuree.setText(i18nInfosCplMessages.getString("LBL_DUREE"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(lblDuree, gridBagConstraints);

        txtFichierAudio1.setColumns(18);
        txtFichierAudio1.setEditable(false);
        txtFichierAudio1.setFont(txtFichierAudio1.getFont().deriveFont(txtFichierAudio1.getFont().getSize() + 4.0f));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(txtFichierAudio1, gridBagConstraints);

        btnSourcePrincipale.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png"))); // NOI18N
        btnSourcePrincipale.setToolTipText(i18nMessages.getString("BTN_OUVRIR"));
        btnSourcePrincipale.setBorder(null);
        btnSourcePrincipale.setBorderPainted(false);
        btnSourcePrincipale.setContentAreaFilled(false);
        btnSourcePrincipale.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png"))); // NOI18N
        btnSourcePrincipale.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png"))); // NOI18N
        btnSourcePrincipale.addActionListener(new SecondActionHandler(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(btnSourcePrincipale, gridBagConstraints);

        lblSourceOeilGauche1.setText(i18nDcpCreationMessages.getString("LBL_SOURCE_SECONDAIRE"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(lblSourceOeilGauche1, gridBagConstraints);

        tpDuree.setLayout(new GridBagLayout());

        spnMinutes.setFont(spnMinutes.getFont().deriveFont(spnMinutes.getFont().getSize() + 4.0f));
        // Minutes start at 0 with no maximum; next() rejects 0:00 in the modes that show the
        // duration.
        spnMinutes.setModel(new SpinnerNumberModel(0, 0, null, 1));
        spnMinutes.addChangeListener(new FirstChangeHandler(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        tpDuree.add(spnMinutes, gridBagConstraints);

        lblFadePointsVirgule.setText(":");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        tpDuree.add(lblFadePointsVirgule, gridBagConstraints);

        spnSecondes.setFont(spnSecondes.getFont().deriveFont(spnSecondes.getFont().getSize() + 4.0f));
        // Seconds stay within 0 to 59, so 60 seconds must be entered as one minute.
        spnSecondes.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        spnSecondes.addChangeListener(new SecondChangeHandler(this));

        // Default constraints place the seconds spinner in the cell right after the colon label.
        tpDuree.add(spnSecondes, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(tpDuree, gridBagConstraints);

        lblSourceOeilGauche.setText(i18nDcpCreationMessages.getString("LBL_SOURCE"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(lblSourceOeilGauche, gridBagConstraints);

        chkAjouterFonduSonore.setText(i18nDcpCreationMessages.getString("LBL_AJOUTER_FONDU"));
        chkAjouterFonduSonore.addActionListener(new ThirdActionHandler(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // Spans the label and field columns so the longer checkbox text is not squeezed.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(chkAjouterFonduSonore, gridBagConstraints);

        tpFonduSonore.setLayout(new GridBagLayout());

        lblFadeIN.setText(i18nDcpCreationMessages.getString("LBL_DEBUT_FONDU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        tpFonduSonore.add(lblFadeIN, gridBagConstraints);

        spnFadeIN.setFont(spnFadeIN.getFont().deriveFont(spnFadeIN.getFont().getSize() + 4.0f));
        // Starts at 0 to 60, matching the 60-second cap later applied by the change methods.
        spnFadeIN.setModel(new SpinnerNumberModel(0, 0, 60, 1));
        spnFadeIN.addChangeListener(new ThirdChangeHandler(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // No left inset, so each spinner sits right next to its label.
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        tpFonduSonore.add(spnFadeIN, gridBagConstraints);

        lblFadeOUT.setText(i18nDcpCreationMessages.getString("LBL_FIN_FONDU"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        tpFonduSonore.add(lblFadeOUT, gridBagConstraints);

        spnFadeOUT.setFont(spnFadeOUT.getFont().deriveFont(spnFadeOUT.getFont().getSize() + 4.0f));
        spnFadeOUT.setModel(new SpinnerNumberModel(0, 0, 60, 1));
        spnFadeOUT.addChangeListener(new FourthChangeHandler(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        tpFonduSonore.add(spnFadeOUT, gridBagConstraints);

        lblFadeSecondes.setText(i18nMessages.getString("LBL_DUREE_PATTERN_SECONDES"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // The wider right inset separates the fade-in group from the fade-out group.
        gridBagConstraints.insets = new Insets(5, 0, 5, 20);
        tpFonduSonore.add(lblFadeSecondes, gridBagConstraints);

        lblFadeSecondes1.setText(i18nMessages.getString("LBL_DUREE_PATTERN_SECONDES"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        tpFonduSonore.add(lblFadeSecondes1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 20-pixel left inset indents the fade controls under their checkbox.
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        add(tpFonduSonore, gridBagConstraints);

        btnNouveauFichierAudio.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau32.png"))); // NOI18N
        btnNouveauFichierAudio.setToolTipText(i18nMessages.getString("BTN_NOUVEAU"));
        btnNouveauFichierAudio.setBorder(null);
        btnNouveauFichierAudio.setBorderPainted(false);
        btnNouveauFichierAudio.setContentAreaFilled(false);
        btnNouveauFichierAudio.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau32-lo.png"))); // NOI18N
        btnNouveauFichierAudio.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau32-hi.png"))); // NOI18N
        btnNouveauFichierAudio.addActionListener(new FifthActionHandler(this));

        gridBagConstraints = new GridBagConstraints();
        // Column 3 of row 0 puts the new-image button just right of the primary open button.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(btnNouveauFichierAudio, gridBagConstraints);
    }
}
