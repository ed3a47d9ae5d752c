/*
 * Shows a modal, undecorated detail window for one composition (CPL) or for one playlist or pack,
 * and lets the user edit its note, plus, for a CPL, its archive flag and Rentrak id. Each
 * constructor first calls initComponents to build every widget, fills the labels and the location
 * list from the model held by the main window, and then calls setVisible(true), which blocks until
 * the dialog is closed. Only the CPL constructor sets server and only the playlist constructor
 * sets playlistRef, so close(true) knows what to write back by checking which of the two is
 * non-null. The static helpers isLocationAllowed and getKdmStatus compute the per-location
 * restriction flag and KDM icon for the CPL rows. The inner renderers turn those rows into list
 * cells, stacking a marker, the KDM icon and an ingest icon into one image.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.IconLabel;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.MaxLengthFilter;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

/**
 * Fenêtre modale de détail d'un CPL, d'une playlist ou d'un pack.
 */
public final class ContentInfoDialog extends JDialog {

    /** The audio format labels known in content names (DCP naming convention), in display order. */
    public static final ArrayList<String> audioFormats = new AudioFormatList();


    /**
     * KDM state icons, loaded from the classpath when the dialog is created. They are passed to
     * getKdmStatus, which returns one of them (or null) for each location row.
     */
    private ImageIcon expiredKdmIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-perime.png"));
    private ImageIcon validKdmPresentIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente.png"));
    private ImageIcon invalidKdmIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-non-valide.png"));
    private ImageIcon arrivingExpiryKdmIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration.png"));
    private ImageIcon validKdmAbsentIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente.png"));
    /**
     * Ingest icons for locations with a transfer job: a job whose status rank is 0 gets the paused
     * icon, rank 1 gets the running icon, and any other rank gets no ingest icon.
     */
    private ImageIcon ingestPausedIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ingestEnPause.png"));
    private ImageIcon ingestRunningIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ingestEnCours.png"));
    /**
     * Main window, set by both constructors. close uses it to reach the model and to refresh the
     * view after saving.
     */
    private MainTMS mainFrame;
    /**
     * CPL identifier. It is non-null only in a dialog built by the CPL constructor, and close then
     * saves the archive flag, the note and the Rentrak id against it.
     */
    private EncodedText server;
    /**
     * Playlist or pack reference. It is non-null only in a dialog built by the playlist
     * constructor, and close then saves the note against it.
     */
    private BinaryValue playlistRef;
    /**
     * Starts empty. The CPL constructor fills it from the database unless the model is a tablet
     * client, and then inserts a placeholder entry at index 0.
     */
    private Vector<MediaInfo> choices = new Vector<>();

    /**
     * Builds the dialog for a CPL.
     *
     * @param mainFrame main window
     * @param modal unused, the dialog is always modal
     * @param CPLid identifier of the CPL
     * @param selectedSalles salles holding the CPL
     * @param selectedServers servers holding the CPL
     * @param keyGroup2List KDMs per salle
     * @param jobIdToLabelList CPL restrictions per salle or server
     * @param serversConfigList tablet clients holding the CPL
     */
    public ContentInfoDialog(MainTMS mainFrame, boolean modal, EncodedText CPLid,
            ArrayList<Salle> selectedSalles,
            ArrayList<ServerConfig> selectedServers,
            ArrayList<ItemGroup> keyGroup2List,
            ArrayList<ContentList2> jobIdToLabelList,
            ArrayList<TabletWebServiceClient> serversConfigList) {
        super(mainFrame, true);
        // With a TabletWebServiceClient model the database query is skipped, so the vector keeps
        // only the placeholder added next.
        if (!(mainFrame.getModel() instanceof TabletWebServiceClient)) {
            choices = HypervisorDao.loadCplEntries(mainFrame.getDatabase());
        }
        // The placeholder goes in front in both cases, so the vector holds at least one entry.
        choices.add(0, new MediaInfo("-1", ""));
        // Every widget field is null until initComponents runs, so it must come before any of the
        // setText or setVisible calls below.
        initComponents();
        Composition2 CPL = mainFrame.getModel().getCpl(CPLid);
        this.mainFrame = mainFrame;
        // Gathers every room and every server configuration. Only the Salle entries that also
        // appear in selectedSalles are used, in the last-read scan further down.
        ArrayList<ServerTarget> itemsStockagesValides = new ArrayList<>();
        itemsStockagesValides.addAll(mainFrame.getRooms());
        itemsStockagesValides.addAll(mainFrame.getServerConfigs());

        // The pack localisation panel is only used for packs.
        packLocalisationPanel.setVisible(false);

        // A non-null server is what makes close save CPL data rather than playlist data.
        this.server = CPLid;
        // Archiving is allowed only when no salle holds the CPL. If the box is disabled, the
        // tooltip added next is what tells the user why.
        archiveCheckBox.setEnabled(selectedSalles.isEmpty());
        if (!archiveCheckBox.isEnabled()) {
            archiveCheckBox.setToolTipText(Messages.getCplInfosMessage("TOOLTIP_ARCHIVE"));
        }
        uuidValue.setText(CPL.getOwner().getText());
        titleValue.setText(CPL.getName());
        titleValue.setToolTipText(CPL.getName());
        typeValue.setText(CPL.getDetails().getKindLabel());
        // The timecode is treated as a frame count and divided by the frame rate to get seconds.
        // Example: 172800 at 24.0 fps gives 7200, which formatHms then renders.
        long duration = CPL.getTimecode();
        double fps = CPL.getRatio();
        // A rate of 0.0 falls back to 24 fps, so the division never yields an infinite value.
        if (fps == 0.0) {
            fps = 24.0;
        }
        // The cast truncates toward zero: 1000 frames at 24 fps is 41.67 and becomes 41 seconds.
        long realDuration = (long) (duration / fps);
        String dure = HypervisorDao.formatHms(realDuration);
        durationValue.setText(dure);
        encodingValue.setText(CPL.getDetails().getFormatLabel() + " (" + CPL.getLength() + " x " + CPL.getRank() + ")");
        // Uses the raw ratio truncated to a whole number, not the 24 fps fallback, so a zero rate
        // is shown as "0 1".
        frequencyValue.setText((long) CPL.getRatio() + " 1");
        channelsValue.setText(CPL.getDetails().getSubtype() + "");
        quantizationValue.setText(CPL.getDetails().getRole() + " bits");
        // Picks the format text in order: the explicit kind when present; otherwise "length x
        // rank" when length is nonzero; otherwise an empty label.
        if (CPL.getKind() != null) {
            kindValue.setText(CPL.getKind());
        } else if (CPL.getLength() != 0) {
            kindValue.setText(CPL.getLength() + " x " + CPL.getRank());
        } else {
            kindValue.setText("");
        }
        // Divides the raw value by one million before formatting. Example: 2500000000 becomes
        // 2500.0, which is then passed to TextUtils.formatSize.
        double taille = CPL.getDuration();
        taille = taille / (1000 * 1000);
        sizeValue.setText(TextUtils.formatSize(taille));
        // The audio panel and the encoding row are hidden for CPLs as well, so only the kind and
        // frequency rows of the image panel stay visible.
        audioPanel.setVisible(false);
        encodingLabel.setVisible(false);
        encodingValue.setVisible(false);
        // Despite its name, this vector ends up holding every row, in display order: selected
        // salles, salles with transfers, selected servers, servers with transfers, then tablet
        // clients.
        Vector<ContentItem> itemsNonValides = new Vector<>();
        // When the CPL is not valid, getKdmStatus returns null for every location, so no row gets
        // a KDM icon.
        boolean CPL_valide = CPL.isValid();
        ArrayList<ContentItem> itemsValidesSalles = new ArrayList<>();
        ArrayList<ContentItem> itemsValidesServeurs = new ArrayList<>();
        ArrayList<ScheduledJob> validesSalles = new ArrayList<>();
        ArrayList<ScheduledJob> validesServeurs = new ArrayList<>();
        // Without a transfer panel, both job lists stay empty and no in-progress rows are added.
        if (mainFrame.getTransfertPanel() != null) {
            validesSalles = mainFrame.getTransfertPanel().getSalleTransfersFor(CPL);
            validesServeurs = mainFrame.getTransfertPanel().getImbTransfersFor(CPL);
        }
        for (ScheduledJob salle : validesSalles) {
            ImageIcon jobStateIcon = null;
            if (salle.getStatus().getRank() == 0) {
                jobStateIcon = ingestPausedIcon;
            } else if (salle.getStatus().getRank() == 1) {
                jobStateIcon = ingestRunningIcon;
            }
            // The cast assumes every job returned by getSalleTransfersFor targets a Salle; any
            // other target type would throw ClassCastException here.
            Salle item = (Salle) salle.resolveTarget();
            boolean keyIsAllowed = isLocationAllowed(CPL.getOwner(), jobIdToLabelList, item, null);
            // Forced to true when the CPL is fully matched. Otherwise it is false exactly when
            // this location appears among the CPL's markers.
            boolean centralIsValid = (CPL.isFullyMatched()) ? true : !CPL.getMarkers().contains(item);
            IconLabel icon = getKdmStatus(CPL_valide, CPL.getOwner(), keyGroup2List, false, item, validKdmPresentIcon, arrivingExpiryKdmIcon, expiredKdmIcon, invalidKdmIcon, validKdmAbsentIcon);
            ImageIcon iconImage = (icon == null) ? null : icon.getIcon();
            String iconLabel = (icon == null) ? null : icon.getLabel();
            // Transfer rows show the job progress after the label, for example "Salle 3 (45%)".
            String label = item.getLabel() + " (" + salle.getPercent() + "%)";
            // The sixth argument is true only for rows built from transfer jobs, and only those
            // rows carry an ingest state icon.
            itemsValidesSalles.add(new ContentItem(label, iconImage, iconLabel, keyIsAllowed, centralIsValid, true, jobStateIcon));
        }
        for (ScheduledJob serveur : validesServeurs) {
            ImageIcon jobStateIcon = null;
            if (serveur.getStatus().getRank() == 0) {
                jobStateIcon = ingestPausedIcon;
            } else if (serveur.getStatus().getRank() == 1) {
                jobStateIcon = ingestRunningIcon;
            }
            // Same cast assumption as for salles: getImbTransfersFor must yield jobs whose target
            // is a ServerConfig.
            ServerConfig item = (ServerConfig) serveur.resolveTarget();
            boolean keyIsAllowed = isLocationAllowed(CPL.getOwner(), jobIdToLabelList, null, item);
            boolean centralIsValid = (CPL.isFullyMatched()) ? true : !CPL.getMarkers().contains(item);
            // Server rows pass audio as true and a null salle. getKdmStatus therefore returns the
            // invalid KDM icon with no tooltip, or null for an invalid CPL, without reading the
            // KDM groups.
            IconLabel icon = getKdmStatus(CPL_valide, CPL.getOwner(), keyGroup2List, true, null, validKdmPresentIcon, arrivingExpiryKdmIcon, expiredKdmIcon, invalidKdmIcon, validKdmAbsentIcon);
            ImageIcon iconImage = (icon == null) ? null : icon.getIcon();
            String iconLabel = (icon == null) ? null : icon.getLabel();
            String label = item.getLabel() + " (" + serveur.getPercent() + "%)";
            itemsValidesServeurs.add(new ContentItem(label, iconImage, iconLabel, keyIsAllowed, centralIsValid, true, jobStateIcon));
        }
        // Rows for salles that already hold the CPL use toString rather than getLabel, and carry
        // no percentage and no ingest icon.
        for (Salle salle : selectedSalles) {
            boolean keyIsAllowed = isLocationAllowed(CPL.getOwner(), jobIdToLabelList, salle, null);
            boolean centralIsValid = (CPL.isFullyMatched()) ? true : !CPL.getMarkers().contains(salle);
            IconLabel icon = getKdmStatus(CPL_valide, CPL.getOwner(), keyGroup2List, false, salle, validKdmPresentIcon, arrivingExpiryKdmIcon, expiredKdmIcon, invalidKdmIcon, validKdmAbsentIcon);
            ImageIcon iconImage = (icon == null) ? null : icon.getIcon();
            String iconLabel = (icon == null) ? null : icon.getLabel();
            itemsNonValides.add(new ContentItem(salle.toString(), iconImage, iconLabel, keyIsAllowed, centralIsValid, false, null));
        }
        // Salle transfer rows are appended after the held salles. Server rows follow, so each kind
        // of location stays grouped.
        itemsNonValides.addAll(itemsValidesSalles);
        for (ServerConfig serveur : selectedServers) {
            boolean keyIsAllowed = isLocationAllowed(CPL.getOwner(), jobIdToLabelList, null, serveur);
            boolean centralIsValid = (CPL.isFullyMatched()) ? true : !CPL.getMarkers().contains(serveur);
            IconLabel icon = getKdmStatus(CPL_valide, CPL.getOwner(), keyGroup2List, true, null, validKdmPresentIcon, arrivingExpiryKdmIcon, expiredKdmIcon, invalidKdmIcon, validKdmAbsentIcon);
            ImageIcon iconImage = (icon == null) ? null : icon.getIcon();
            String iconLabel = (icon == null) ? null : icon.getLabel();
            itemsNonValides.add(new ContentItem(serveur.toString(), iconImage, iconLabel, keyIsAllowed, centralIsValid, false, null));
        }
        itemsNonValides.addAll(itemsValidesServeurs);
        // Tablet clients get no KDM icon, and both flags are passed as true.
        for (TabletWebServiceClient client : serversConfigList) {
            itemsNonValides.add(new ContentItem(client.getName(), null, null, true, true, false, null));
        }
        contentList.setListData(itemsNonValides);
        // The renderer is created per dialog with the CPL, and expects the ContentItem rows built
        // above.
        contentList.setCellRenderer(new ValidatedItemRenderer(CPL));

        // Code en dessous pour la date de dernière lecture
        Date lastRead = null;
        // Keeps the most recent last-played date across the selected salles. A null result never
        // replaces a known date. Example: results of null, day 1 and day 5 in that order end with
        // day 5.
        for (ServerTarget salle : itemsStockagesValides) {

            if (salle instanceof Salle) {

                if (selectedSalles.contains((Salle) salle)) {
                    Date currentLastRead = mainFrame.getModel().getLastTimePlayedCpl(CPLid, (Salle) salle);
                    // A null lastRead is replaced even by a null result, which keeps it null until
                    // the first real date is seen.
                    if (lastRead == null || (currentLastRead != null && lastRead.before(currentLastRead))) {
                        lastRead = currentLastRead;
                    }
                }
            }
        }
        // Stays null when no selected salle is found or none has a recorded play, and the
        // "unknown" message is shown instead.
        if (lastRead != null) {
            lastReadValue.setText(HypervisorDao.formatDayHourWithYear(lastRead));
        } else {
            lastReadValue.setText(Messages.getDeletionToolMessage("LBL_DATE_DERNIERE_LECTURE_INCONNU"));
        }
        // Code en dessous pour le texte de la note
        noteArea.setText(CPL.getLabel());
        // Moves the caret to the start so a long note is shown from its first line rather than
        // scrolled to its end.
        noteArea.setCaretPosition(0);
        AbstractDocument doc = (AbstractDocument) noteArea.getDocument();
        // Caps the note at 1024 characters for later edits. The filter is installed after setText,
        // so the initial text is loaded before the cap applies. The playlist dialog installs no
        // such filter.
        doc.setDocumentFilter(new MaxLengthFilter(1024));
        archiveCheckBox.setSelected(CPL.isActive());
        rentrakField.setText(CPL.getPath());
        // The Rentrak id row is shown only when the main window reports trailer data. close saves
        // the field's text either way.
        rentrakPanel.setVisible(mainFrame.isTrailerData());

        // Closing the window through the platform discards edits, the same as the quit button.
        addWindowListener(new DialogCloseListener());
        this.setLocationRelativeTo(mainFrame);

        GuiUtils.setScrollBarSizes(this);
        // The dialog is modal, so this call blocks until close disposes it, and the constructor
        // returns only afterwards.
        setVisible(true);

    }

    /**
     * Builds the dialog for a playlist or a pack.
     *
     * @param mainFrame main window
     * @param modal unused, the dialog is always modal
     * @param titreSpl reference of the playlist
     * @param typeElementASupprimer -5 for a playlist, -6 for a pack
     * @param selectedSalles salles holding the playlist
     * @param selectedServers servers holding the playlist
     */
    public ContentInfoDialog(MainTMS mainFrame, boolean modal, BinaryValue titreSpl, byte typeElementASupprimer,
            ArrayList<Salle> selectedSalles,
            ArrayList<ServerConfig> selectedServers
    ) {
        super(mainFrame, true);
        // Builds the widgets before any of them are filled, as in the CPL constructor.
        initComponents();
        this.mainFrame = mainFrame;
        ArrayList<ServerTarget> itemsStockagesValides = new ArrayList<>();
        itemsStockagesValides.addAll(mainFrame.getRooms());
        itemsStockagesValides.addAll(mainFrame.getServerConfigs());
        // Setting playlistRef, with server left null, makes close save only the note, against the
        // playlist.
        this.playlistRef = titreSpl;
        // Resolves the title first, then loads the playlist content by that title; null is passed
        // as the second argument.
        String splTitle = mainFrame.getModel().getSplTitle(titreSpl);
        ShowInfo2 SPL = mainFrame.getModel().getSplContent(splTitle, null);
        // The UUID row shows the content's own title, while the title row shows the title resolved
        // from the reference.
        uuidValue.setText(SPL.getTitle());
        titleValue.setText(splTitle);
        titleValue.setToolTipText(splTitle);
        // Hides the type row and the whole image panel, since they only hold CPL fields.
        typeLabel.setVisible(false);
        typeValue.setVisible(false);
        kindPanel.setVisible(false);
        double taille = 0.0;
        // Sums the raw size of each entry of kind 2 whose CPL the model knows. Other kinds and
        // unknown CPLs add nothing. Example: two such entries of 1000000000 and 500000000 total
        // 1500000000, shown as 1500.0 after the division below.
        for (ScheduleRow entry : SPL.getEntries()) {
            if (entry.getKind() == 2) {
                Composition2 cpl = mainFrame.getModel().getCpl(entry.getPayload());
                if (cpl != null) {
                    taille += cpl.getDuration();

                }
            }
        }
        // The playlist duration is formatted directly, with no frame-rate division, unlike the CPL
        // path.
        String dure = HypervisorDao.formatHms(SPL.getDuration());
        durationValue.setText(dure);
        encodingValue.setText("");
        frequencyValue.setText("");
        taille = taille / (1000 * 1000);

        // Relabels the size row so it reads as the size of the playlist's contents.
        sizeLabel.setText(Messages.getCplInfosMessage("LBL_TAILLE_CONTENU_PLAYLIST"));
        sizeValue.setText(TextUtils.formatSize(taille));
        audioPanel.setVisible(false);
        encodingLabel.setVisible(false);
        encodingValue.setVisible(false);
        // Rows here carry only the location name and a null icon, so no KDM or restriction state
        // is shown.
        Vector<ContentItem> items = new Vector<>();
        for (Salle salle : selectedSalles) {
            items.add(new ContentItem(salle.toString(), null));
        }
        for (ServerConfig serveur : selectedServers) {
            items.add(new ContentItem(serveur.toString(), null));
        }

        audioPanel.setVisible(false);
        encodingLabel.setVisible(false);
        encodingValue.setVisible(false);
        contentList.setListData(items);
        // A plain renderer is used because these rows carry none of the state that
        // ValidatedItemRenderer reads.
        contentList.setCellRenderer(new ItemRenderer());

        // Lists the titles of the playlists that use this reference as a pack. They are shown in
        // the pack localisation panel, which is only made visible for packs.
        ArrayList<String> splTitles = mainFrame.getModel().getSplTitlesWithPack(titreSpl);
        otherSPLList.setListData(splTitles.toArray());
        otherSPLList.setCellRenderer(new StringRenderer());

        // Code en dessous pour la date de dernière lecture
        Date lastRead = null;
        // Same most-recent-date scan as the CPL constructor, but it queries playlist play dates.
        for (ServerTarget salle : itemsStockagesValides) {

            if (salle instanceof Salle) {

                if (selectedSalles.contains((Salle) salle)) {
                    Date currentLastRead = mainFrame.getModel().getLastTimePlayedSpl(titreSpl, (Salle) salle);
                    if (lastRead == null || (currentLastRead != null && lastRead.before(currentLastRead))) {
                        lastRead = currentLastRead;
                    }
                }
            }
        }
        if (lastRead != null) {
            lastReadValue.setText(HypervisorDao.formatDayHourWithYear(lastRead));
        } else {
            lastReadValue.setText(Messages.getDeletionToolMessage("LBL_DATE_DERNIERE_LECTURE_INCONNU"));
        }
        // Code en dessous pour le texte de la note
        noteArea.setText(SPL.getKey());
        noteArea.setCaretPosition(0);
        // Archiving and the Rentrak id apply to CPLs only, so both are hidden here.
        archiveCheckBox.setVisible(false);
        rentrakPanel.setVisible(false);
        // -5 marks a playlist and -6 a pack. Any other value leaves the pack panel at its initial
        // visible state and the type text at its placeholder.
        if (typeElementASupprimer == -5) {
            // Playlist
            typeValue.setText("Playlist");
            packLocalisationPanel.setVisible(false);
        } else if (typeElementASupprimer == -6) {
            // Pack
            typeValue.setText("Pack");
            packLocalisationPanel.setVisible(true);
        }

        // Closing the window discards edits, the same as in the CPL dialog.
        addWindowListener(new ItemWindowCloseListener());
        this.setLocationRelativeTo(mainFrame);

        GuiUtils.setScrollBarSizes(this);
        setVisible(true);
    }

    /**
     * Checks that the CPL is not excluded for the given salle or server.
     *
     * @param CPLid identifier of the CPL
     * @param jobIdToLabel CPL restrictions per salle or server, may be null
     * @param salle salle to check, or null
     * @param serveur server to check, or null
     * @return false when the location lists the CPL as not selected
     */
    public static boolean isLocationAllowed(EncodedText CPLid, ArrayList<ContentList2> jobIdToLabel, Salle salle, ServerConfig serveur) {
        // A null restriction list means no location is excluded.
        if (jobIdToLabel == null) {
            return true;
        }
        // A group applies when its salle code equals the salle's name2, or its library id equals
        // the server's name2. Within a matching group, a composition with the same owner that is
        // not selected excludes the location, and that first exclusion wins over any other group.
        for (ContentList2 keyGroup2 : jobIdToLabel) {
            if ((salle != null && salle.getName2().equals(keyGroup2.getCodeSalle())) || (serveur != null && serveur.getName2().equals(keyGroup2.getLibrairieId()))) {
                for (Composition2 cpl : keyGroup2.getCompositions()) {
                    if (cpl.getOwner().equals(CPLid) && !cpl.isSelected()) {
                        return false;
                    }
                }
            }
        }
        // Reached when no group matches the location, when every matching entry is selected, or
        // when both salle and serveur are null.
        return true;
    }

    /**
     * Gets the icon and tooltip corresponding to the KDM status.
     *
     * @param valid whether the CPL is valid; no status is given otherwise
     * @param server identifier of the CPL
     * @param keys KDMs per salle
     * @param audio true for a server location
     * @param salle salle whose KDMs are checked
     * @param validKdmPresentIcon icon for a valid KDM
     * @param arrivingExpiryKdmIcon icon for a KDM expiring within 72 hours
     * @param expiredKdmIcon icon for an expired or missing KDM
     * @param invalidKdmIcon icon for a server location
     * @param validKdmAbsentIcon icon for a KDM not yet started
     * @return the icon and its tooltip, or null
     */
    public static IconLabel getKdmStatus(boolean valid, EncodedText server, ArrayList<ItemGroup> keys,
            boolean audio, Salle salle, ImageIcon validKdmPresentIcon,
            ImageIcon arrivingExpiryKdmIcon, ImageIcon expiredKdmIcon,
            ImageIcon invalidKdmIcon, ImageIcon validKdmAbsentIcon) {
        // Callers turn a null result into a row with no KDM icon.
        if (!valid) {
            return null;
        }
        // Server locations get the invalid KDM icon with a null tooltip, and the keys are never
        // read.
        if (audio) {
            return new IconLabel(invalidKdmIcon, null);
        }
        // allValid starts true. A salle with no group titled after its name2 therefore ends with
        // the valid-present icon and a null tooltip.
        boolean allValid = true;
        boolean isArrivingExpiry = false;
        boolean validLater = false;
        String toolTip = null;
        for (ItemGroup key : keys) {
            // Only groups whose title equals the salle's name2 are checked. Several groups can
            // match, and they are checked in list order.
            if (salle.getName2().equals(key.getTitle())) {
                boolean present = false;
                ArrayList<ScheduleRequest> kdmsForCpl = new ArrayList<>();
                // Collects the KDMs whose data equals the CPL identifier. Entries with null data
                // are skipped.
                for (ScheduleRequest kdm : key.getItems()) {
                    if (kdm.getData() != null && kdm.getData().equals(server)) {
                        present = true;
                        kdmsForCpl.add(kdm);
                    }
                }
                // A matching group with no KDM for this CPL counts as a failure and gets the
                // "absent" tooltip, which ends with the expired icon.
                if (!present) {
                    allValid = false;
                    toolTip = Messages.getUserManagementMessage("TOOLTIP_KDM_ABSENTE");
                } else {
                    // When several KDMs target the CPL, KdmCellRenderer.selectBestKdm picks the
                    // one to judge.
                    ScheduleRequest kdm = KdmCellRenderer.selectBestKdm(kdmsForCpl);
                    Calendar debut = Calendar.getInstance();
                    debut.setTime(kdm.getStart());
                    Calendar fin = Calendar.getInstance();
                    fin.setTime(kdm.getEnd());
                    Date startDate = debut.getTime();
                    Date endDate = fin.getTime();
                    Calendar now = Calendar.getInstance();
                    // Valid only strictly between start and end. If the end falls within the next
                    // 72 hours the KDM is flagged as expiring. Example: an end 48 hours away is
                    // before now plus 72 hours, so it is flagged; an end 100 hours away is not.
                    if (now.after(debut) && now.before(fin)) { // KDM valide
                        now = Calendar.getInstance();
                        now.add(Calendar.HOUR, 72);
                        if (now.after(fin)) {
                            isArrivingExpiry = true;
                            toolTip = Messages.getUserManagementMessage("TOOLTIP_KDM_ARRIVANT_A_ECHEANCE") + " " + HypervisorDao.formatDayHourWithYear(endDate);
                        }
                    } else if (now.before(debut)) { // KDM valide mais démarrage pas encore atteint
                        validLater = true;
                        toolTip = Messages.getUserManagementMessage("TOOLTIP_KDM_VALIDE") + " " + HypervisorDao.formatDayHourWithYear(startDate);
                    } else { // KDM expirées
                        allValid = false;
                        toolTip = Messages.getUserManagementMessage("TOOLTIP_KDM_EXPIREE");
                    }
                }
                // Stops at the first failing group, so its tooltip is the one returned and later
                // groups are not checked.
                if (!allValid) {
                    break;
                }
            }
        }
        // Any failure gives the expired icon. Otherwise valid-later beats expiring, which beats
        // valid-present. The tooltip is whatever text the last checked group wrote, which can
        // differ from the group that decided the icon.
        ImageIcon icon;
        if (allValid) {
            if (validLater) {
                icon = validKdmAbsentIcon;
            } else if (isArrivingExpiry) {
                icon = arrivingExpiryKdmIcon;
            } else {
                icon = validKdmPresentIcon;
            }
        } else {
            icon = expiredKdmIcon;
        }
        return new IconLabel(icon, toolTip);
    }

    /**
     * Called by both buttons and both window listeners. With save, a CPL dialog writes the archive
     * flag with the note and then the Rentrak id, a playlist dialog writes the note, and the main
     * view is refreshed. It always hides and disposes the dialog, which ends the modal wait in the
     * constructor.
     */
    final void close(boolean save) {
        if (save) {
            if (server != null) {
                mainFrame.getModel().archiveCplWithNote(archiveCheckBox.isSelected(), noteArea.getText(), server);
                mainFrame.getModel().setRentrakId(rentrakField.getText(), server);
            }
            if (playlistRef != null) {
                mainFrame.getModel().saveSplNote(noteArea.getText(), playlistRef);
            }
            mainFrame.refreshView();
        }
        setVisible(false);
        dispose();
    }

    /**
     * Builds the widget tree. The main panel's grid rows are: content facts (0), image (1), audio
     * (2), location lists (3), note (4), Rentrak (5), separator (6) and buttons (7). The CPL
     * locations and the pack users share row 3.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        consequencesPanel = new JPanel();
        uuidLabel = new JLabel();
        uuidValue = new JLabel();
        titleLabel = new JLabel();
        titleValue = new JLabel();
        typeLabel = new JLabel();
        typeValue = new JLabel();
        durationLabel = new JLabel();
        durationValue = new JLabel();
        sizeLabel = new JLabel();
        sizeValue = new JLabel();
        lastReadLabel = new JLabel();
        lastReadValue = new JLabel();
        kindPanel = new JPanel();
        encodingLabel = new JLabel();
        encodingValue = new JLabel();
        frequencyLabel = new JLabel();
        frequencyValue = new JLabel();
        kindLabel = new JLabel();
        kindValue = new JLabel();
        audioPanel = new JPanel();
        channelsLabel = new JLabel();
        channelsValue = new JLabel();
        quantizationLabel = new JLabel();
        quantizationValue = new JLabel();
        localisationPanel = new JPanel();
        contentScrollPane = new JScrollPane();
        contentList = new JList<>();
        notePanel = new JPanel();
        noteScrollPane = new JScrollPane();
        noteArea = new JTextArea();
        rentrakPanel = new JPanel();
        rentrakLabel = new JLabel();
        rentrakField = new JTextField();
        buttonPanel = new JPanel();
        archiveCheckBox = new JCheckBox();
        validButton = new JButton();
        quitButton = new JButton();
        jSeparator3 = new JSeparator();
        packLocalisationPanel = new JPanel();
        scrollPane1 = new JScrollPane();
        otherSPLList = new JList<>();

        // The dialog has no title bar, so it is closed with the two buttons. DISPOSE_ON_CLOSE
        // covers any window-closing request.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The minimum size is set before pack at the end, so pack cannot shrink the dialog below
        // 550 by 650.
        setMinimumSize(new Dimension(550, 650));
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        // The thick black border takes the place of the frame decoration that setUndecorated
        // removes.
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());

        // Every localized label below comes from this bundle. A missing key throws
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        consequencesPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_CONTENU"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        consequencesPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints1;

        uuidLabel.setText(bundle.getString("LBL_UUID"));
        // The fixed 150-pixel label width keeps the label column aligned across the info, image
        // and audio panels.
        uuidLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
        consequencesPanel.add(uuidLabel, gridBagConstraints1);

        // The "jLabel1" placeholders are overwritten by the constructors. In the playlist dialog,
        // the hidden labels can keep them.
        uuidValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // A weight of 999 against the label's 1 gives the value column almost all extra width.
        gridBagConstraints1.weightx = 999.0;
        consequencesPanel.add(uuidValue, gridBagConstraints1);

        titleLabel.setText(bundle.getString("LBL_TITRE"));
        titleLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        consequencesPanel.add(titleLabel, gridBagConstraints1);

        titleValue.setFont(new Font("Dialog", Font.BOLD, 11));
        titleValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        consequencesPanel.add(titleValue, gridBagConstraints1);

        typeLabel.setText(bundle.getString("LBL_TYPE_CONTENU"));
        typeLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        consequencesPanel.add(typeLabel, gridBagConstraints1);

        typeValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        consequencesPanel.add(typeValue, gridBagConstraints1);

        durationLabel.setText(bundle.getString("LBL_DUREE"));
        durationLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        consequencesPanel.add(durationLabel, gridBagConstraints1);

        durationValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        consequencesPanel.add(durationValue, gridBagConstraints1);

        sizeLabel.setText(bundle.getString("LBL_TAILLE"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        consequencesPanel.add(sizeLabel, gridBagConstraints1);

        sizeValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        consequencesPanel.add(sizeValue, gridBagConstraints1);

        lastReadLabel.setText(bundle.getString("LBL_DERNIERE_LECTURE"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        // The large vertical weight on the last row takes the spare height, so the rows above stay
        // packed at the top.
        gridBagConstraints1.weighty = 99.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        consequencesPanel.add(lastReadLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        consequencesPanel.add(lastReadValue, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(consequencesPanel, gridBagConstraints1);

        kindPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_IMAGE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        kindPanel.setLayout(new GridBagLayout());

        encodingLabel.setText(bundle.getString("LBL_ENCODAGE"));
        encodingLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
        kindPanel.add(encodingLabel, gridBagConstraints1);

        encodingValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 99.0;
        kindPanel.add(encodingValue, gridBagConstraints1);

        frequencyLabel.setText(bundle.getString("LBL_CADENCE"));
        frequencyLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 99.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        kindPanel.add(frequencyLabel, gridBagConstraints1);

        frequencyValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 99.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        kindPanel.add(frequencyValue, gridBagConstraints1);

        kindLabel.setText(bundle.getString("LBL_FORMAT"));
        kindLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 99.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        kindPanel.add(kindLabel, gridBagConstraints1);

        kindValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        kindPanel.add(kindValue, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(kindPanel, gridBagConstraints1);

        audioPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_AUDIO"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        audioPanel.setLayout(new GridBagLayout());

        channelsLabel.setText(bundle.getString("LBL_CANAUX"));
        channelsLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
        audioPanel.add(channelsLabel, gridBagConstraints1);

        channelsValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 99.0;
        audioPanel.add(channelsValue, gridBagConstraints1);

        quantizationLabel.setText(bundle.getString("LBL_QUANTIZATION"));
        quantizationLabel.setPreferredSize(new Dimension(150, 14));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 99.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 5);
        audioPanel.add(quantizationLabel, gridBagConstraints1);

        quantizationValue.setText("jLabel1");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        audioPanel.add(quantizationValue, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(audioPanel, gridBagConstraints1);

        localisationPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_LOCALISATION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        // A zero preferred size lets the grid weights, rather than the list length, decide the
        // panel size. Long lists scroll inside it.
        localisationPanel.setPreferredSize(new Dimension(0, 0));
        localisationPanel.setLayout(new GridBagLayout());

        contentList.setFont(new Font("Dialog", Font.PLAIN, 18));
        contentScrollPane.setViewportView(contentList);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        localisationPanel.add(contentScrollPane, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // Weight 40 here against 60 for the pack panel splits row 3 between the two lists when
        // both are visible.
        gridBagConstraints1.weightx = 40.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(localisationPanel, gridBagConstraints1);

        notePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_NOTE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        notePanel.setLayout(new GridBagLayout());

        noteArea.setLineWrap(true);
        noteScrollPane.setViewportView(noteArea);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        notePanel.add(noteScrollPane, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        // Gives the note panel part of the spare height, so the text area grows with the dialog.
        gridBagConstraints1.weighty = 40.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(notePanel, gridBagConstraints1);

        rentrakPanel.setBorder(BorderFactory.createTitledBorder(null, "Rentrak", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        rentrakPanel.setLayout(new GridBagLayout());

        rentrakLabel.setText("Rentrak id :");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 5);
        rentrakPanel.add(rentrakLabel, gridBagConstraints1);

        rentrakField.setMinimumSize(new Dimension(150, 24));
        rentrakField.setPreferredSize(new Dimension(150, 24));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        rentrakPanel.add(rentrakField, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(rentrakPanel, gridBagConstraints1);

        buttonPanel.setLayout(new GridBagLayout());

        // Enlarges the archive box text by 4 points over its default font.
        archiveCheckBox.setFont(archiveCheckBox.getFont().deriveFont(archiveCheckBox.getFont().getSize() + 4.0F));
        archiveCheckBox.setText(bundle.getString("LBL_ARCHIVE"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(archiveCheckBox, gridBagConstraints1);

        validButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validButton.setBorderPainted(false);
        validButton.setContentAreaFilled(false);
        validButton.setIconTextGap(0);
        validButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        // The validate button saves and closes.
        validButton.addActionListener(new ItemActionForwarder());
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(validButton, gridBagConstraints1);

        quitButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        quitButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        quitButton.setBorderPainted(false);
        quitButton.setContentAreaFilled(false);
        quitButton.setIconTextGap(0);
        quitButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        // The cancel button does not take focus when clicked.
        quitButton.setRequestFocusEnabled(false);
        quitButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        // The cancel button closes without saving.
        quitButton.addActionListener(new ItemActionListener());
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        buttonPanel.add(quitButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 5, 0);
        mainPanel.add(buttonPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
        mainPanel.add(jSeparator3, gridBagConstraints1);

        packLocalisationPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_LOCALISATION_PACK"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        // Zero preferred size, as for the CPL location panel, so the weights decide the split.
        packLocalisationPanel.setPreferredSize(new Dimension(0, 0));
        packLocalisationPanel.setLayout(new GridBagLayout());

        otherSPLList.setFont(new Font("Dialog", Font.PLAIN, 18));
        scrollPane1.setViewportView(otherSPLList);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        packLocalisationPanel.add(scrollPane1, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 60.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
        // Column 1 of row 3, beside the CPL location list.
        mainPanel.add(packLocalisationPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints1);

        // Sizes the dialog to its contents, but no smaller than the minimum set above.
        pack();
    }

    // Variables declaration - do not modify
    private JCheckBox archiveCheckBox;
    private JPanel audioPanel;
    private JPanel buttonPanel;
    private JLabel channelsLabel;
    private JLabel channelsValue;
    private JPanel consequencesPanel;
    private JScrollPane contentScrollPane;
    /**
     * Package-visible, unlike the other widgets, so other classes of this package can reach the
     * location list.
     */
    JList<ContentItem> contentList;
    private JLabel durationLabel;
    private JLabel durationValue;
    private JLabel encodingLabel;
    private JLabel encodingValue;
    private JLabel frequencyLabel;
    private JLabel frequencyValue;
    private JSeparator jSeparator3;
    private JLabel kindLabel;
    private JPanel kindPanel;
    private JLabel kindValue;
    private JLabel lastReadLabel;
    private JLabel lastReadValue;
    private JPanel localisationPanel;
    private JPanel packLocalisationPanel;
    private JPanel mainPanel;
    private JTextArea noteArea;
    private JPanel notePanel;
    private JScrollPane noteScrollPane;
    /**
     * Raw list, filled with the Object array of playlist titles.
     */
    private JList otherSPLList;
    private JButton quitButton;
    private JLabel quantizationLabel;
    private JLabel quantizationValue;
    private JLabel rentrakLabel;
    private JTextField rentrakField;
    private JPanel rentrakPanel;
    private JScrollPane scrollPane1;
    private JLabel sizeLabel;
    private JLabel sizeValue;
    private JLabel titleLabel;
    private JLabel titleValue;
    private JLabel typeLabel;
    private JLabel typeValue;
    private JLabel uuidLabel;
    private JLabel uuidValue;
    private JButton validButton;
    // End of variables declaration

    /**
     * Saves the changes and closes the dialog.
     */
    private class ItemActionForwarder implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Saves the edits before the dialog is disposed.
            close(true);
        }
    }

    /**
     * Closes the dialog without saving.
     */
    private class ItemActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            close(false);
        }
    }

    /**
     * Registered by the CPL constructor. Closing the window discards the archive, note and Rentrak
     * edits.
     */
    private class DialogCloseListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent evt) {
            close(false);
        }
    }

    /**
     * Registered by the playlist constructor. Closing the window discards the note edits.
     */
    private class ItemWindowCloseListener extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent evt) {
            close(false);
        }
    }

    /**
     * Renders the locations of a CPL with their KDM status, their markers and
     * the state of a running ingest.
     */
    private class ValidatedItemRenderer extends DefaultListCellRenderer {

        /**
         * Row markers: red for a row whose restriction flag fails, black for one that is valid but
         * not complete.
         */
        private ImageIcon redIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/carre-rouge-14.png"));
        private ImageIcon blackIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/carre-noir-14.png"));
        private Composition2 CPL;

        public ValidatedItemRenderer(Composition2 CPL) {
            this.CPL = CPL;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The superclass sets the text from the item's toString and the selection colors. Only
            // the icon and tooltip are adjusted here.
            Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Every list value must be a ContentItem, as built by the CPL constructor; anything
            // else throws ClassCastException.
            ContentItem item = (ContentItem) value;
            ((JLabel) renderer).setToolTipText(item.getTooltip());
            ((JLabel) renderer).setHorizontalTextPosition(SwingConstants.LEFT);
            // Red takes priority over black. A row that is both valid and complete gets no marker.
            ImageIcon marker = null;
            if (!item.isValid()) {
                marker = redIcon;
            } else if (!item.isComplete()) {
                marker = blackIcon;
            }

            ((JLabel) renderer).setVerticalTextPosition(SwingConstants.CENTER);
            ((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);

            // Without a KDM icon, only the marker (possibly null) is shown, and no image is
            // composed.
            ImageIcon currentIcon = item.getIcon();
            if (currentIcon != null) {
                // Two layers by default, a third for transfer rows. Null entries stay in the array
                // and are skipped when drawn.
                ImageIcon[] images = {marker, currentIcon};
                if (item.isCurrentJob()) {
                    images = new ImageIcon[3];
                    images[0] = marker;
                    images[1] = currentIcon;
                    images[2] = item.getJobStateIcon();
                }
                // The canvas is sized from the largest non-null icon, so icons of different sizes
                // are centered within it.
                int width = 0, height = 0;
                for (Icon cellIcon : images) {
                    if (cellIcon != null) {
                        width = Math.max(width, cellIcon.getIconWidth());
                        height = Math.max(height, cellIcon.getIconHeight());
                    }
                }

                // Offset between the stacked icons
                final int AMPLITUDE = 2;
                // The canvas is widened by twice the offset so the shifted icons fit side by side.
                // Example: 14-pixel icons give an 18 by 14 canvas.
                int iconWidth = width + 2 * AMPLITUDE;
                int iconHeight = height;

                BufferedImage resultImage = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
                Graphics graphics = resultImage.getGraphics();

                // The start position makes three layers begin at x=0 and two layers at x=2. Each
                // drawn icon then moves the next one 2 pixels right and down. Example: with three
                // 14-pixel icons, they land at (0,0), (2,2) and (4,4).
                int xcoord = AMPLITUDE * (2 - images.length + 1);
                int ycoord = 0;

                for (Icon cellIcon : images) {
                    // A null layer is skipped without advancing the offset. With a null marker,
                    // the KDM icon takes the first position.
                    if (cellIcon != null) {
                        int y = ycoord + (iconHeight - cellIcon.getIconHeight()) / 2;
                        int x = xcoord + (width - cellIcon.getIconWidth()) / 2;
                        cellIcon.paintIcon(null, graphics, x, y);
                        xcoord += AMPLITUDE;
                        ycoord += AMPLITUDE;
                    }
                }
                ((JLabel) renderer).setIcon(new ImageIcon(resultImage));
            } else {
                ((JLabel) renderer).setIcon(marker);
            }
            return renderer;
        }
    }

    /**
     * Renders the locations of a playlist or a pack.
     */
    private class ItemRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            ContentItem item = (ContentItem) value;
            ((JLabel) renderer).setIcon(item.getIcon());
            ((JLabel) renderer).setToolTipText(item.getTooltip());
            ((JLabel) renderer).setVerticalTextPosition(SwingConstants.CENTER);
            ((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);
            ((JLabel) renderer).setHorizontalTextPosition(SwingConstants.LEFT);
            return renderer;
        }
    }

    /**
     * Renders the titles of the playlists using the pack.
     */
    private class StringRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The cell text is the playlist title itself. Only alignment is changed from the
            // default rendering.
            Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            ((JLabel) renderer).setVerticalTextPosition(SwingConstants.CENTER);
            ((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);
            ((JLabel) renderer).setHorizontalTextPosition(SwingConstants.LEFT);
            return renderer;
        }
    }
}
