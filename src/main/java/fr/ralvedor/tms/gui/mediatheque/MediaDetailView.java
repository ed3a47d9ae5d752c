/*
 * The constructor calls load() on the calling thread, reading the poster with ImageIO and asking
 * the model for the compositions and playlist slots linked to the media. An optional ProgressPanel
 * shows the task meanwhile. An error is shown, and the window is still built afterwards with
 * whatever was read. buildAndShow then runs later on the event thread and lays out the poster, the
 * detail lines, the storyline and one list of linked names.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Détail d'un média de la médiathèque : affiche, informations du film et contenus (DCP et
 * playlists) qui lui sont liés. Construit hors du thread Swing : les données sont lues pendant
 * la construction, avec la progression affichée sur la médiathèque, puis la fenêtre s'ouvre.
 */
class MediaDetailView extends JDialog {

    final MainTMS mainTms;
    final MediaLibraryPanel library;
    final MediaInfo media;
    private final ProgressPanel progress;
    /** Copie locale de l'affiche quand elle a été rapatriée, sinon null. */
    private final String localPoster;

    /** Affiche lue, ou null. */
    Image poster;
    /**
     * Start as empty vectors and stay so when the model returns null, so buildAndShow can iterate
     * without null checks.
     */
    Vector<Composition2> contents = new Vector<Composition2>();
    Vector<ChannelItem> playlists = new Vector<ChannelItem>();

    /**
     * @param mainTms fenêtre principale
     * @param library médiathèque qui ouvre le détail
     * @param progress progression affichée pendant la lecture, ou null
     * @param media média à montrer
     * @param modal true pour une fenêtre modale
     * @param remote true quand les fichiers du média sont sur un TMS distant
     */
    MediaDetailView(MainTMS mainTms, MediaLibraryPanel library, ProgressPanel progress, MediaInfo media,
            boolean modal, boolean remote) {
        // Delegates with no local poster, so posterFile falls back to the media's own paths.
        this(mainTms, library, progress, media, modal, null);
    }

    MediaDetailView(MainTMS mainTms, MediaLibraryPanel library, ProgressPanel progress, MediaInfo media,
            boolean modal, String localPoster) {
        super(mainTms, modal);
        this.localPoster = localPoster;
        this.mainTms = mainTms;
        this.library = library;
        this.media = media;
        this.progress = progress;
        // progress may be null; when given, the task is started here and reset in finally, even
        // when load throws.
        if (progress != null) {
            progress.startTask(500L, true, 0, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
        }
        try {
            load();
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTms);
        } finally {
            if (progress != null) {
                progress.resetTask();
            }
        }
        // Swing components are built on the event thread; invokeLater queues buildAndShow, so the
        // constructor returns before the window appears, with poster, contents and playlists
        // already filled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                buildAndShow();
            }
        });
    }

    /** Lit l'affiche et les contenus liés. */
    private void load() throws Exception {
        String posterPath = posterFile();
        // Read only when the path names an existing regular file; otherwise poster stays null and
        // the poster area stays blank. ImageIO.read also returns null for a format it cannot
        // decode.
        if (posterPath != null && new File(posterPath).isFile()) {
            poster = ImageIO.read(new File(posterPath));
        }
        // An exception from either model call ends load, so a failure on schedules leaves
        // playlists empty as well.
        Vector<Composition2> linked = mainTms.getModel().getMediaSchedules(media);
        if (linked != null) {
            contents = linked;
        }
        Vector<ChannelItem> slots = mainTms.getModel().getMediaSlots(media);
        if (slots != null) {
            playlists = slots;
        }
    }

    /** Chemin local de l'affiche (copie rapatriée, grande affiche, sinon petite). */
    private String posterFile() {
        // Order: downloaded copy first, then the media path when non-empty, then the asset path,
        // which may be null, and load then skips the poster.
        if (localPoster != null) {
            return localPoster;
        }
        if (media.getMediaPath() != null && !media.getMediaPath().isEmpty()) {
            return media.getMediaPath();
        }
        return media.getAssetPath();
    }

    private void buildAndShow() {
        setTitle(media.getDisplayName());
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.NORTHWEST;

        ImagePanel posterPanel = new ImagePanel();
        // Fixed 200x270 area even without an image, so the layout does not change with or without
        // a poster.
        posterPanel.setPreferredSize(new Dimension(200, 270));
        if (poster != null) {
            posterPanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
            posterPanel.setImage(poster);
        }
        c.gridx = 0;
        c.gridy = 0;
        // Spans 8 rows at column 0: the six detail lines (rows 0 to 5), the storyline (row 6) and
        // the linked list (row 7) sit beside it in columns 1 and 2.
        c.gridheight = 8;
        panel.add(posterPanel, c);
        c.gridheight = 1;

        // addLine writes the given row and returns the next free one.
        int row = 0;
        row = addLine(panel, c, row, "LBL_TITRE", media.getDisplayName());
        row = addLine(panel, c, row, "LBL_MUSIC_YEAR", media.getYear());
        row = addLine(panel, c, row, "LBL_AUTHOR", media.getDirector());
        row = addLine(panel, c, row, "LBL_GENRE", media.getGenre());
        // A runtime of 0 or less shows an empty value instead of "0 min"; e.g. 95 shows "95 min".
        row = addLine(panel, c, row, "LBL_DUREE", media.getRuntime() > 0 ? media.getRuntime() + " min" : null);
        row = addLine(panel, c, row, "LBL_CASTING", media.getCast());

        JTextArea storyline = new JTextArea(media.getStoryline() == null ? "" : media.getStoryline(), 6, 40);
        storyline.setLineWrap(true);
        storyline.setWrapStyleWord(true);
        storyline.setEditable(false);
        c.gridx = 1;
        c.gridy = row++;
        // The storyline spans the label and value columns and fills both ways; these settings
        // carry over to the linked list on the next row.
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        panel.add(new JScrollPane(storyline), c);

        // Compositions first, then playlists, shown by name only.
        DefaultListModel<String> linked = new DefaultListModel<String>();
        for (Composition2 content : contents) {
            linked.addElement(content.getName());
        }
        for (ChannelItem playlist : playlists) {
            linked.addElement(playlist.getName());
        }
        c.gridy = row++;
        panel.add(new JScrollPane(new JList<String>(linked)), c);

        JButton closeButton = new JButton(Messages.getMessage("BTN_FERMER"));
        closeButton.addActionListener(e -> close());
        JPanel buttons = new JPanel();
        buttons.add(closeButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(mainTms);
        // library is null when opened from MediaDetailPanel; otherwise the library keeps this open
        // view in filterState.
        if (library != null) {
            library.filterState = this;
        }
        setVisible(true);
    }

    /**
     * Works on the caller's shared constraints: label in column 1, value in column 2 of the given
     * row, with gridwidth and fill reset so earlier settings do not leak in. A null value shows as
     * empty text.
     */
    private static int addLine(JPanel panel, GridBagConstraints c, int row, String labelKey, String value) {
        c.gridx = 1;
        c.gridy = row;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Messages.getMediathequeMessage(labelKey)), c);
        c.gridx = 2;
        panel.add(new JLabel(value == null ? "" : value), c);
        return row + 1;
    }

    /** Ferme la fenêtre du détail. */
    final void close() {
        setVisible(false);
        dispose();
    }
}
