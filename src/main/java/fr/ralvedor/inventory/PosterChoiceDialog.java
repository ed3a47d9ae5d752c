/*
 * Collects a Movie in a modal dialog that blocks inside its own constructor, so the caller builds
 * it and then reads getResult() once it returns. There are two ways to fill the result. Manual
 * validation copies the title field, the other-information field and the current poster into a
 * placeholder Movie. A search builds a results table, and choosing a row (validate button or
 * double click) yields that row's Movie plus its fetched poster. Small listener classes call back
 * into package-private methods and fields; resultTable is null until a search returns a model, so
 * search() must come before selectFilm(). Both validations set selectionConfirmed before hiding,
 * while closing the window only hides it and leaves getResult() null.
 */
package fr.ralvedor.inventory;

import chrriis.dj.nativeswing.swtimpl.components.JFileDialog;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.movies.Movie;
import fr.ralvedor.movies.MovieSearcher;
import fr.ralvedor.movies.MovieTableModel;
import fr.ralvedor.movies.PosterFetcher;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;
import org.jdesktop.swingx.JXTable;

/**
 * Fenêtre modale de choix de l'affiche d'un film : saisie manuelle (titre, autres informations,
 * image choisie sur le disque) ou recherche automatique dans une table de résultats. Le bouton de
 * validation de la recherche reste désactivé tant qu'aucune ligne de la table n'est sélectionnée.
 */
public final class PosterChoiceDialog
        extends JDialog {

    /**
     * Owner frame, used to centre the dialog and passed to the MovieSearcher and PosterFetcher
     * calls.
     */
    private Frame parentFrame;
    /**
     * Set only by a completed validation, manual or by search; while it is false getResult()
     * returns null, for example after the window is closed.
     */
    boolean selectionConfirmed = false;
    /**
     * Starts as an empty Movie so manual validation has an object to fill; selectFilm() replaces
     * it with the Movie of the chosen row.
     */
    Movie result;
    /**
     * Null until the first search that returns a model; selectFilm() and ResultSelectionListener
     * read it.
     */
    JXTable resultTable;
    /**
     * Full path of the last image picked with the browse button, set before the file is read.
     */
    String selectedFilePath = null;
    /**
     * True after the delete button; manual validation then stores no poster even though imageBytes
     * and image are kept, and a later successful browse resets it.
     */
    boolean posterCleared = false;
    /**
     * Raw bytes and decoded image of the manual poster, kept together: both come from the
     * constructor argument or both from the same browsed file.
     */
    byte[] imageBytes;
    Image image;

    /**
     * Because the superclass is built modal, setVisible(true) at the end blocks until the dialog
     * is hidden, so the constructor returns only after the user validates or closes the window;
     * the caller then reads getResult().
     */
    public PosterChoiceDialog(final Frame frame, final boolean modal,
                              String filmTitle, String titleText, byte[] imageBytes, String otherInfo) {
        super(frame, true);
        parentFrame = frame;
        // Placeholder filled by manual validation; selectFilm() discards it.
        result = new Movie(null, null, null, null, null);
        // Components must exist before the fields below are filled.
        initComponents();
        titleField.setText(titleText);
        otherInfoField.setText(otherInfo);
        imagePanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
        // The preview is set only when GuiUtils yields a non-null image; the bytes are stored
        // either way.
        image = GuiUtils.createImage(imageBytes);
        this.imageBytes = imageBytes;
        if (image != null) {
            imagePanel.setImage(image);
        }
        // Search text is the film title cut at its first underscore, e.g. "Alien_1979" gives
        // "Alien"; a title without an underscore is kept whole, and a null or empty title gives an
        // empty field.
        searchField.setText(filmTitle != null && !("".equals(filmTitle))
                ? filmTitle.indexOf("_") == -1 ? filmTitle : filmTitle.substring(0, filmTitle.indexOf("_")) : "");
        // The close listener only hides the dialog, which releases the blocking setVisible call
        // without setting selectionConfirmed.
        addWindowListener(new PosterDialogCloseListener(this));
        setLocationRelativeTo(parentFrame);
        // Blocks here until something calls setVisible(false).
        setVisible(true);
    }

    /**
     * Asks MovieSearcher for a model built from the search text and shows it in a new table; each
     * call that gets a model replaces the previous table and attaches fresh listeners to the new
     * one.
     */
    final void search() {
        MovieTableModel model;
        // A null model means nothing to show: the previous table, its selection and the button
        // state stay untouched.
        if ((model = MovieSearcher.searchMovies(parentFrame, searchField.getText())) == null) {
            return;
        }
        resultTable = new JXTable(model);
        // Only the view's column is removed; the model still holds the IdFilm column.
        resultTable.removeColumn(resultTable.getColumn("IdFilm"));
        scrollPane.add(resultTable);
        scrollPane.setViewportView(resultTable);
        // Empêche le clic puisque il n'y a aucune sélection
        validateAutoButton.setEnabled(false);
        // Single selection means getSelectedRow() names the one row that selectFilm() will use.
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The selection listener enables the validate button, and the mouse listener treats a
        // double click as validation.
        resultTable.getSelectionModel().addListSelectionListener(new ResultSelectionListener(this));
        resultTable.addMouseListener(new ResultRowClickListener(this));
    }

    /**
     * Takes the selected row, converted from view to model index because the view rows can be
     * reordered, fetches its poster and hides the dialog with the choice confirmed. It expects a
     * table with a selected row.
     */
    final void selectFilm() {
        result = ((MovieTableModel) resultTable.getModel()).
                getMovie(resultTable.convertRowIndexToModel(resultTable.getSelectedRow()));
        Image image = PosterFetcher.fetchPoster(parentFrame, result.getId());
        // posterBytes is a static field of PosterFetcher, read right after fetchPoster and stored
        // alongside its image.
        byte[] value = PosterFetcher.posterBytes;
        result.setPoster(image);
        result.setPosterData(value);
        // Confirm before hiding: hiding releases the constructor's blocking setVisible, and
        // getResult() checks this flag.
        selectionConfirmed = true;
        setVisible(false);
    }

    /**
     * Returns the chosen Movie only after a validation; a dialog closed by the window's close
     * control yields null.
     */
    public final Movie getResult() {
        if (selectionConfirmed) {
            return result;
        }
        return null;
    }

    /**
     * Fills the placeholder Movie from the manual fields and hides the dialog. With posterCleared
     * set, the poster and its bytes become null; otherwise the current imageBytes and image go in,
     * which may still be the ones given to the constructor.
     */
    void validateManualActionPerformed(ActionEvent evt) {
        try {
            if (posterCleared) {
                result.setPoster(null);
                result.setPosterData(null);
            } else {
                result.setPosterData(imageBytes);
                result.setPoster(image);
            }
            result.setTitle(titleField.getText());
            result.setSummary(otherInfoField.getText());
            // Reached only if the setters did not throw; on an exception the handler reports it,
            // the dialog still hides and getResult() returns null.
            selectionConfirmed = true;
        } catch (Exception e) {
            HypervisorDao.handleException(e, this, true, null);
        }
        setVisible(false);
    }

    void titleFieldActionPerformed(ActionEvent evt) {
        // Aucune action sur validation du champ titre
    }

    /**
     * Only flags the deletion and blanks the preview; imageBytes and image stay, so the deletion
     * takes effect at manual validation and a later browse can undo it.
     */
    void deletePosterActionPerformed(ActionEvent evt) {
        posterCleared = true;
        imagePanel.setImage(null);
    }

    /**
     * Lets the user pick an image starting in the home directory, reads the whole file into
     * imageBytes, decodes image from the same path, shows it and clears posterCleared. Nothing
     * changes when no file is chosen.
     */
    void browsePosterActionPerformed(ActionEvent evt) {
        JFileDialog fileDialog = new JFileDialog();
        fileDialog.setParentDirectory(System.getProperty("user.home"));
        // One filter covering GIF, PNG and JPEG, described with the localized MOT_IMAGES text.
        fileDialog.setExtensionFilters(new String[]{"*.gif;*.png;*.jpg;*.jpeg"},
                new String[]{Messages.getMessage("MOT_IMAGES") + " (*.gif, *.png, *.jpg, *.jpeg)"}, 1);
        fileDialog.setSelectionMode(JFileDialog.SelectionMode.SINGLE_SELECTION);
        fileDialog.show(this);
        if (fileDialog.getSelectedFileName() != null) {
            try {
                // Path built from the directory and file name that the chooser returns.
                selectedFilePath = fileDialog.getParentDirectory() + File.separator + fileDialog.getSelectedFileName();
                FileInputStream input = new FileInputStream(selectedFilePath);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                FileDownloader copier = new FileDownloader();
                copier.copyStream(input, output, true);
                input.close();
                // The copied stream holds the whole file, and its bytes become the manual poster
                // data.
                imageBytes = output.toByteArray();
                // Both the stored image and the preview are decoded from the file path, separately
                // from the bytes read above.
                image = new ImageIcon(selectedFilePath).getImage();
                imagePanel.setImage(new ImageIcon(selectedFilePath).getImage());
                // A newly chosen image cancels an earlier delete.
                posterCleared = false;
            } catch (Exception e) {
                HypervisorDao.handleException(e, this, true, null);
            }
        }
    }

    void otherInfoFieldActionPerformed(ActionEvent evt) {
        // Aucune action sur validation du champ autres informations
    }

    void searchFieldKeyAction(KeyEvent evt) {
        // Touche Entrée : lance la recherche
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            search();
        }
    }

    /**
     * Builds two bordered panels, the manual panel on top and the search panel below, in a
     * GridBagLayout content pane, then packs the dialog. Texts come from two resource bundles
     * whose keys must exist, since getString throws MissingResourceException otherwise.
     */
    private void initComponents() {
        manualPanel = new JPanel();
        validateManualButton = new JButton();
        titleField = new JTextField();
        manualTitleLabel = new JLabel();
        posterLabel = new JLabel();
        spacerPanel = new JPanel();
        posterPanel = new JPanel();
        deleteButton = new JButton();
        imagePanel = new JXImagePanel();
        logoButton = new JButton();
        otherInfoField = new JTextField();
        otherInfoLabel = new JLabel();
        autoPanel = new JPanel();
        autoTitleLabel = new JLabel();
        searchField = new JTextField();
        searchButton = new JButton();
        scrollPane = new JScrollPane();
        validateAutoButton = new JButton();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesInventaire");
        this.setTitle(bundle.getString("TITRE_FENETRE_CHOIX_AFFICHE"));
        this.setMinimumSize(new Dimension(600, 450));
        this.setModal(true);
        this.setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        ResourceBundle configBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurConfiguration");
        manualPanel.setBorder(BorderFactory.createTitledBorder(configBundle
                .getString("TITRE_PANEL_CHOIX_AFFICHE_MANUEL")));
        manualPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        manualPanel.setLayout(new GridBagLayout());
        validateManualButton.setText(bundle.getString("BTN_VALIDER"));
        validateManualButton.setActionCommand("btnValiderManuel");
        // Each button and field forwards to this dialog through its own small listener class
        // holding a reference to it.
        validateManualButton.addActionListener(new PosterFirstActionListener(this));
        GridBagConstraints gbc = new GridBagConstraints();
        // Manual panel grid: labels in column 0, text fields in columns 1 to 3 of rows 0 and 1,
        // the poster block in columns 1 and 2 of rows 2 and 3, a spacer in column 3 and this
        // button at the bottom right of column 4, row 3.
        gbc.gridx = 4;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 3, 0, 3);
        manualPanel.add(validateManualButton, gbc);

        titleField.setColumns(15);
        titleField.addActionListener(new PosterSecondActionListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 50.0;
        gbc.insets = new Insets(0, 3, 0, 3);
        manualPanel.add(titleField, gbc);

        manualTitleLabel.setText(bundle.getString("LBL_TITRE_FILM"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 3, 0, 3);
        manualPanel.add(manualTitleLabel, gbc);

        posterLabel.setText(bundle.getString("LBL_AFFICHE_FILM"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(4, 4, 0, 4);
        manualPanel.add(posterLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.gridheight = 2;
        // The spacer's horizontal weight of 100 takes the spare width, keeping the poster block
        // packed to the left.
        gbc.weightx = 100.0;
        manualPanel.add(spacerPanel, gbc);

        posterPanel.setLayout(new GridBagLayout());
        deleteButton.setText(bundle.getString("BTN_SUPPRESSION_AFFICHE_FILM"));
        deleteButton.addActionListener(new PosterThirdActionListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 50.0;
        gbc.insets = new Insets(3, 3, 3, 3);
        posterPanel.add(deleteButton, gbc);

        imagePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Fixed 100 by 100 preview; the SCALED_KEEP_ASPECT_RATIO style set in the constructor fits
        // any poster into it.
        imagePanel.setMaximumSize(new Dimension(100, 100));
        imagePanel.setMinimumSize(new Dimension(100, 100));
        imagePanel.setPreferredSize(new Dimension(100, 100));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridheight = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(3, 3, 3, 3);
        posterPanel.add(imagePanel, gbc);

        // Poster block grid: the preview spans rows 1 and 2 of column 1, with this button above
        // the delete button in column 2.
        logoButton.setText(configBundle.getString("BTN_LOGO"));
        logoButton.setActionCommand("Search2");
        logoButton.addActionListener(new PosterFourthActionListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 50.0;
        gbc.insets = new Insets(3, 3, 2, 3);
        posterPanel.add(logoButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.gridheight = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        manualPanel.add(posterPanel, gbc);

        otherInfoField.setColumns(15);
        otherInfoField.addActionListener(new PosterFifthActionListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 50.0;
        gbc.insets = new Insets(0, 3, 0, 3);
        manualPanel.add(otherInfoField, gbc);

        otherInfoLabel.setText(configBundle.getString("LBL_AUTRES_INFORMATIONS"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 3, 0, 3);
        manualPanel.add(otherInfoLabel, gbc);

        // Manual panel on row 0 and search panel on row 1 share extra height 20 to 80, so the
        // results table gets most of the vertical space.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 100.0;
        gbc.weighty = 20.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(manualPanel, gbc);

        autoPanel.setBorder(BorderFactory.createTitledBorder(
                configBundle.getString("TITRE_PANEL_CHOIX_AFFICHE_AUTOMATIQUE")));
        autoPanel.setLayout(new GridBagLayout());
        autoTitleLabel.setText(bundle.getString("LBL_TITRE_FILM"));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(5, 9, 1, 9);
        autoPanel.add(autoTitleLabel, gbc);

        searchField.setColumns(15);
        searchField.addKeyListener(new PosterKeyReleaseListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 0, 0, 5);
        autoPanel.add(searchField, gbc);

        searchButton.setText(bundle.getString("BTN_RECHERCHER"));
        searchButton.addActionListener(new SearchActionListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // A weight of 99 against 1 each for the label and field hands this column 99 of every 101
        // spare pixels, so the label and field keep their size.
        gbc.weightx = 99.0;
        gbc.insets = new Insets(5, 0, 0, 5);
        autoPanel.add(searchButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // The scroll pane spans columns 0 to 2 of row 1 and takes the panel's extra height.
        gbc.weighty = 99.0;
        gbc.insets = new Insets(5, 5, 6, 5);
        autoPanel.add(scrollPane, gbc);

        validateAutoButton.setText(bundle.getString("BTN_VALIDER"));
        // Disabled until a result row is selected; search() disables it again for each new table.
        validateAutoButton.setEnabled(false);
        validateAutoButton.addActionListener(new ValidateActionListener(this));
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(0, 0, 5, 5);
        autoPanel.add(validateAutoButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weighty = 80.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(autoPanel, gbc);
        pack();
    }

    private JPanel manualPanel;
    private JPanel autoPanel;
    private JButton searchButton;
    private JButton logoButton;
    private JButton deleteButton;
    private JButton validateManualButton;
    /**
     * Package-private so ResultSelectionListener can toggle it.
     */
    JButton validateAutoButton;
    JXImagePanel imagePanel;
    private JLabel otherInfoLabel;
    private JLabel posterLabel;
    private JLabel autoTitleLabel;
    private JLabel manualTitleLabel;
    private JPanel posterPanel;
    private JScrollPane scrollPane;
    private JPanel spacerPanel;
    JTextField otherInfoField;
    private JTextField searchField;
    JTextField titleField;
}
