/*
 * Shows a modal, undecorated dialog in which the user picks one poster from a list, downloading
 * each poster into the temp directory as a preview thumbnail. The constructor builds the widgets,
 * fills a five-column grid, preselects a poster and then blocks in setVisible(true) until onToggle
 * or the window listener hides the dialog. Clicks go through PosterThumbnailClickListener to
 * selectPoster, which records the poster and highlights only its panel. The Cancel and Validate
 * listeners call onToggle with false or true, which sets the validated flag, deletes the
 * downloaded previews and hides the dialog. The caller then reads the result with
 * getSelectedPoster, which also reports the choice to the media web service.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.themoviedb.Poster;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LabelBorder;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Boîte de dialogue de sélection d'un poster parmi les résultats retournés par
 * TMDB/CineMedia. Affiche les aperçus dans une grille défilante ; les boutons
 * Annuler/Valider invoquent {@link #onToggle(boolean)}, qui supprime les
 * aperçus temporaires et masque la boîte.
 */
public final class PosterChoiceDialog extends JDialog implements ToggleCallback {

    /**
     * Posters in display order; assigned after initComponents but before populatePosters reads it.
     */
    private List<Poster> posters;
    /**
     * Thumbnails actually added to the grid, in order; selectPoster walks it to clear highlights,
     * and its first entry is the default selection.
     */
    private ArrayList<PosterPanel> thumbnails = new ArrayList<PosterPanel>();
    MainTMS app;
    /**
     * Becomes true once any thumbnail is selected and is then overwritten by onToggle;
     * getSelectedPoster returns null while it is false.
     */
    private boolean validated = false;
    private Poster selectedPoster;
    /**
     * Provider name whose first matching poster is preselected; compared with each poster's
     * ContentProvider.getContentProvider().
     */
    private String providerName;
    private ImageIcon cameraIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera32.png"));
    private JButton cancelButton;
    private JButton validateButton;
    private JSeparator separator;
    private JScrollPane scrollPane;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JPanel posterGrid;
    private JPanel posterPanel;
    /**
     * Maps each decoded preview image to its downloaded file so onToggle can delete every preview;
     * fallback images are never added.
     */
    private HashMap<Image, File> tempFiles = new HashMap<Image, File>();

    /**
     * The modal argument is passed to JDialog, but initComponents then calls setModal(true), so
     * the dialog is always modal and this constructor does not return until the dialog is hidden.
     */
    public PosterChoiceDialog(MainTMS app, boolean modal, List<Poster> posters, String provider, CinemaProviderConfig licence) {
        super(app, modal);
        this.providerName = provider;

        // Must run before the lines below, since it creates posterPanel, posterGrid and
        // scrollPane.
        initComponents();
        this.posters = posters;
        this.app = app;

        String labelText = Messages.getMediathequeMessage("LBL_CHOIX_POSTER");
        // Ajout bordure à la zone centrale
        JLabel label = new JLabel(labelText);

        label.setIcon(cameraIcon);

        // Replaces the titled border set in initComponents with a border that shows the icon
        // label.
        LabelBorder labelBorder = new LabelBorder(label, posterPanel, BorderFactory.createEtchedBorder());
        this.posterPanel.setBorder(labelBorder);

        populatePosters();
        // Closing the window only hides the dialog, leaving validated as selectPoster last set it
        // and the preview files in place, unlike the Cancel and Validate buttons.
        addWindowListener(new PosterDialogWindowListener(this));
        setLocationRelativeTo(app);
        // Blocks here while the modal dialog is open; once it returns, the caller can call
        // getSelectedPoster.
        setVisible(true);
    }

    /**
     * Builds one thumbnail per poster in a five-column GridBagLayout, replacing the placeholder
     * GroupLayout set in initComponents. gridX is post-incremented and wraps at 5, so with 12
     * posters the sixth goes to (0,1) and the twelfth to (1,2). A poster whose processing throws
     * is reported and skipped, and the rest still load.
     */
    private void populatePosters() {

        posterGrid.setLayout(new GridBagLayout());
        int maxHeight = -1;
        int gridY = 0, gridX = 0, cpt = 0;
        boolean doSelect = true;

        for (Poster poster : posters) {
            try {

                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = gridX++;
                gridBagConstraints.gridy = gridY;
                gridBagConstraints.weighty = 1;
                gridBagConstraints.weightx = 1;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

                if (gridX >= 5) {
                    gridX = 0;
                    gridY++;
                }
                boolean useFallback = true;

                PosterPanel thumbnail = new PosterPanel(poster);
                // Preselects only the first poster whose provider matches providerName; setting
                // doSelect to false stops later matches from moving the selection.
                if (doSelect && poster.getContentProvider() != null
                        && providerName.equals(poster.getContentProvider().getContentProvider())) {
                    doSelect = false;
                    selectPoster(thumbnail);

                }

                // cpt counts only thumbnails added so far, so preview names run PREVIEW_0,
                // PREVIEW_1 and so on, and a poster that failed does not consume a number.
                File tmp = downloadPosterFile(poster, ("PREVIEW_" + cpt));

                Image posterImage;
                // downloadPosterFile returns null on error and may return a file that was never
                // written, so both checks decide between the download and the bundled empty-poster
                // image.
                if (tmp != null && tmp.exists()) {

                    posterImage = ImageIO.read(tmp);

                    tempFiles.put(posterImage, tmp);
                    useFallback = false;

                } else {
                    posterImage = ImageIO.read(getClass().getResource("/fr/ralvedor/tms/ressources/afficheFilmVide.png"));

                }
                if (maxHeight == -1 || maxHeight > posterImage.getHeight(null)) {
                    maxHeight = posterImage.getHeight(null);

                }
                thumbnail.setPosterImage(posterImage);
                // Thumbnails showing the fallback image are flagged as selected;
                // PosterThumbnailClickListener opens the double-click preview only when isSelected
                // is false, so fallback images get no preview.
                thumbnail.setSelected(useFallback);

                thumbnail.addMouseListener(new PosterThumbnailClickListener(this, thumbnail, posterImage));
                cpt++;
                thumbnails.add(thumbnail);
                posterGrid.add(thumbnail, gridBagConstraints);

            } catch (Exception ex) {

                HypervisorDao.showError(ex, this.app);
            }

        }
        // If no poster matched providerName, the first thumbnail that loaded is selected; with no
        // thumbnails nothing is selected and validated stays false.
        if (doSelect && !thumbnails.isEmpty()) {
            selectPoster(thumbnails.get(0));

        }

        // An empty panel at column 6, one row below the last thumbnail row, takes almost all extra
        // space with weights of 999, which keeps the thumbnails packed in the top-left corner
        // instead of spread across the viewport.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = gridY + 1;
        gridBagConstraints.weighty = 999;
        gridBagConstraints.weightx = 999;
        posterGrid.add(new JPanel(), gridBagConstraints);
        posterGrid.repaint();
        // Scrolls by 15 pixels per unit step instead of the Swing default.
        scrollPane.getVerticalScrollBar().setUnitIncrement(15);
        this.scrollPane.repaint();
        this.scrollPane.revalidate();
    }

    /**
     * Accepts the event source from the click listener; anything other than a PosterPanel is
     * ignored. Setting validated here means a selection counts as validated until onToggle
     * overwrites it.
     */
    void selectPoster(Object source) {
        if (source instanceof PosterPanel) {
            PosterPanel newlySelectedPanel = (PosterPanel) source;
            selectedPoster = newlySelectedPanel.getPoster();
            validated = true;
            newlySelectedPanel.setHighlighted(true);
            for (PosterPanel thumbnail : thumbnails) {
                if (!thumbnail.equals(newlySelectedPanel)) {
                    thumbnail.setHighlighted(false);
                }

            }

        }

    }

    /**
     * Sends the logimage notification before checking validated, so it is sent even when the
     * method then returns null; any failure there, including a missing selection, is reported
     * through HypervisorDao.showError and does not stop the return.
     */
    public final Poster getSelectedPoster() {
        // Notification du choix de poster au service d'images
        try {
            // The film title is URL-encoded as UTF-8, while the provider and film id are appended
            // as they are, followed by the licence parameters from
            // MediaLibraryPanel.getLicenseParams.
            URL url = new URL(MediaWebService.media("logimage?provider=" + selectedPoster.getContentProvider().getContentProvider() + "&film=" + URLEncoder.encode(selectedPoster.getStrFilm(), "UTF-8") + "&idfilm=" + selectedPoster.getStrIdFilm() + MediaLibraryPanel.getLicenseParams(app)));
            HttpUtil.fetchTextUtf8(url, 60_000);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        // retour du poster s'il a été validé
        if (validated) {
            return selectedPoster;

        } else {
            return null;
        }
    }

    /**
     * Shared by both buttons: true comes from ValidateButtonListener2, false from
     * CancelButtonListener. It deletes every downloaded preview before hiding, so the previews are
     * gone by the time the constructor returns.
     */
    @Override
    public final void onToggle(boolean b) {
        this.validated = b;
        for (File file : tempFiles.values()) {
            try {
                // If delete throws, the file is scheduled with deleteOnExit instead; a false
                // return from delete is not retried.
                file.delete();
            } catch (Exception e) {
                file.deleteOnExit();
            }
        }
        setVisible(false);
    }

    /**
     * Builds the fixed widget tree: the poster panel with its scroll pane in row 0 of
     * contentPanel, a separator in row 1 and the button panel in row 2. The 5-pixel black line
     * border stands in for the frame of the undecorated 895 by 655 dialog.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        contentPanel = new JPanel();
        separator = new JSeparator();
        posterPanel = new JPanel();
        scrollPane = new JScrollPane();
        posterGrid = new JPanel();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        validateButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(895, 655));
        setModal(true);
        setUndecorated(true);
        setPreferredSize(new Dimension(895, 655));
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setMinimumSize(new Dimension(500, 300));
        contentPanel.setPreferredSize(new Dimension(500, 300));
        contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(separator, gridBagConstraints);

        ResourceBundle resV3 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        posterPanel.setBorder(BorderFactory.createTitledBorder(null, resV3.getString("LBL_CHOIX_POSTER"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        posterPanel.setMinimumSize(new Dimension(850, 400));
        posterPanel.setPreferredSize(new Dimension(850, 400));
        posterPanel.setLayout(new GridBagLayout());

        // Horizontal scrolling is disabled, so the poster grid only scrolls vertically.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // Placeholder layout for the empty grid; populatePosters replaces it with a GridBagLayout.
        GroupLayout posterGridLayout = new GroupLayout(posterGrid);
        posterGrid.setLayout(posterGridLayout);
        posterGridLayout.setHorizontalGroup(
                posterGridLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 476, Short.MAX_VALUE)
        );
        posterGridLayout.setVerticalGroup(
                posterGridLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 281, Short.MAX_VALUE)
        );

        scrollPane.setViewportView(posterGrid);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        posterPanel.add(scrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(posterPanel, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(cancelButton, gridBagConstraints);

        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new ValidateButtonListener2(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The validate button in column 0 takes all spare width and is anchored east, which pushes
        // both buttons to the right edge with Validate left of Cancel.
        gridBagConstraints.weightx = 100.0;
        buttonPanel.add(validateButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }


    /**
     * Downloads a poster into java.io.tmpdir as the sanitized name plus the extension of
     * file_path; for example PREVIEW_3 and "/abc.jpg" give PREVIEW_3.jpg. Returns the destination
     * file even if nothing was written, and null when anything throws, including a file_path with
     * no dot, where substring(-1) fails.
     */
    private File downloadPosterFile(Poster poster, String fileName) {
        try {

            ContentProvider contentProvider = poster.getContentProvider();
            fileName = TextUtils.sanitizeFileName(fileName);
            String fichUrl = poster.getFile_path();

            URL url;
            String ext = fichUrl.substring(fichUrl.lastIndexOf("."));
            // Posters from themoviedb with direct access are fetched through
            // MediaWebService.tmdbImage at the w500 size; every other poster treats file_path as a
            // full URL.
            if (contentProvider != null && "themoviedb".equals(contentProvider.getContentProvider()) && "direct".equals(contentProvider.getContentProviderAccess())) {
                url = new URL(MediaWebService.tmdbImage("w500", fichUrl));
            } else {
                url = new URL(fichUrl);
                ext = fichUrl.substring(fichUrl.lastIndexOf("."));
            }

            File dest = new File(System.getProperty("java.io.tmpdir") + File.separator + fileName + ext);
            FileDownloader dl = new FileDownloader();
            dl.downloadToFile(url, dest);

            // en cas d'échec, nouvelle tentative avec l'URL d'origine du fichier
            if (!dest.exists() && contentProvider != null && ("themoviedb".equals(contentProvider.getContentProvider()) == false || "cinemedia".equals(contentProvider.getContentProviderAccess()))) {

                // The retry runs only when the file is still missing and the provider is not
                // themoviedb or its access is cinemedia; it downloads from file_path as a full URL
                // into the same destination name, so direct themoviedb posters are never retried.
                ext = fichUrl.substring(fichUrl.lastIndexOf("."));
                url = new URL(fichUrl);

                dest = new File(System.getProperty("java.io.tmpdir") + File.separator + fileName + ext);
                dl.downloadToFile(url, dest);
            } 

            return dest;
        } catch (Exception e) {
            HypervisorDao.showError(e, this.app);

        }
        return null;
    }

}
