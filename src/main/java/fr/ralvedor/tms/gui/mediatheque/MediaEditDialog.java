/*
 * The constructor builds the form, fills it from the media through refresh, registers itself as
 * library.currentEditor and then shows itself. onToggle copies the fields back into the media only
 * on confirm, and hides the window in every case. MediathequeController shows and edits the linked
 * contents through linksModel and linksList. A search copies the fields into the media, disables
 * input and hands the media to a MediaFetcher started at once.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Fiche d'un média : titre, réalisateur, acteurs, genre, année, durée, visa, âge, résumé,
 * affiche et bande annonce, et les contenus (DCP, playlists, films de caisse) liés au média,
 * gérés par un MediathequeController. Le bouton de recherche complète la fiche auprès des
 * fournisseurs en ligne. Modale : le constructeur rend la main quand la fiche est validée ou
 * abandonnée ; l'appelant appelle alors save(), qui n'enregistre qu'une fiche validée.
 */
public final class MediaEditDialog extends JDialog implements ToggleCallback {

    final MainTMS tms;
    final MediaLibraryPanel library;
    final ProgressPanel progress;
    private MediaInfo media;
    private final MediathequeController controller;

    /**
     * Set only by onToggle(true); save() checks it, so a cancelled or closed sheet never writes
     * the media.
     */
    private boolean validated = false;
    /**
     * Becomes true only after saveMedia returns without an exception.
     */
    private boolean saved = false;
    /** Bande annonce à l'ouverture, pour savoir si elle a changé. */
    private final String initialTrailer;

    private JTextField titleField;
    private JTextField directorField;
    private JTextField castField;
    private JTextField genreField;
    private JTextField yearField;
    private JTextField runtimeField;
    private JTextField visaField;
    private JTextField ratingField;
    private JTextArea storylineArea;
    private JTextField posterField;
    private JTextField trailerField;
    private JButton searchButton;
    private JButton validateButton;
    private JButton cancelButton;
    final DefaultListModel<Object> linksModel = new DefaultListModel<Object>();
    final JList<Object> linksList = new JList<Object>(linksModel);

    /**
     * @param tms fenêtre principale
     * @param library médiathèque, qui montre la fiche complétée par une recherche en ligne
     * @param progress progression des recherches en ligne
     * @param modal true pour une fenêtre modale
     * @param media média modifié
     * @param existing true pour un média déjà enregistré, false pour une nouvelle fiche
     */
    public MediaEditDialog(MainTMS tms, MediaLibraryPanel library, ProgressPanel progress, boolean modal,
            MediaInfo media, boolean existing) {
        super(tms, modal);
        this.tms = tms;
        this.library = library;
        this.progress = progress;
        this.media = media;
        // Captured before any edit, so isVideoChanged compares against the trailer at opening; a
        // null media gives null.
        this.initialTrailer = media == null ? null : media.getKeyPath();
        this.controller = new MediathequeController(tms, this);
        setTitle(Messages.getMediathequeMessage(existing ? "TITRE_PANEL_INFOS_MEDIA" : "TITRE_FICHE_FILM"));
        // Must run before refresh, which writes into the fields created here.
        initComponents();
        refresh();
        addWindowListener(new ParentWindowCloser(this));
        addComponentListener(new ParentResizeListener(this));
        // Passes this dialog as the ToggleCallback for the keys GuiUtils handles on the content
        // pane; it runs after initComponents so every field exists.
        GuiUtils.addKeyListenerRecursively((JPanel) getContentPane(), this);
        pack();
        setLocationRelativeTo(tms);
        if (library != null) {
            // Set just before showing; after setVisible returns, the reference is cleared only if
            // it still points to this dialog, so another editor that replaced it keeps its slot.
            library.currentEditor = this;
        }
        // Blocks here when modal until onToggle hides the window.
        setVisible(true);
        if (library != null && library.currentEditor == this) {
            library.currentEditor = null;
        }
    }

    private void initComponents() {
        JPanel form = new JPanel(new GridBagLayout());
        titleField = new JTextField(30);
        directorField = new JTextField(30);
        castField = new JTextField(30);
        genreField = new JTextField(30);
        yearField = new JTextField(6);
        runtimeField = new JTextField(6);
        visaField = new JTextField(10);
        ratingField = new JTextField(10);
        storylineArea = new JTextArea(6, 30);
        storylineArea.setLineWrap(true);
        storylineArea.setWrapStyleWord(true);
        posterField = new JTextField(30);
        trailerField = new JTextField(30);
        // Each addField puts one label and component pair on the next row; the 11 fields take rows
        // 0 to 10 and the links panel row 11.
        int row = 0;
        row = addField(form, row, "LBL_TITRE", titleField);
        row = addField(form, row, "LBL_AUTHOR", directorField);
        row = addField(form, row, "LBL_CASTING", castField);
        row = addField(form, row, "LBL_GENRE", genreField);
        row = addField(form, row, "LBL_MUSIC_YEAR", yearField);
        row = addField(form, row, "LBL_DUREE", runtimeField);
        row = addField(form, row, "LBL_VISA", visaField);
        row = addField(form, row, "LBL_AGE", ratingField);
        row = addField(form, row, "LBL_RESUME", new JScrollPane(storylineArea));
        row = addField(form, row, "LBL_AFFICHE", withBrowse(posterField));
        row = addField(form, row, "LBL_AFFICHAGE_BA", withBrowse(trailerField));

        JPanel linksPanel = new JPanel(new BorderLayout());
        linksPanel.add(new JScrollPane(linksList), BorderLayout.CENTER);
        JPanel linkButtons = new JPanel();
        JButton addButton = new JButton(Messages.getMediathequeMessage("BTN_AJOUTER_LIEN"));
        JButton removeButton = new JButton(Messages.getMediathequeMessage("BTN_SUPPRIMER_LIEN"));
        JButton saveButton = new JButton(Messages.getMediathequeMessage("BTN_ENREGISTRER_LIENS"));
        // The three link buttons act through the shared controller.
        addButton.addActionListener(new AddButtonListener(controller));
        removeButton.addActionListener(new RemoveButtonListener(controller));
        saveButton.addActionListener(new SaveButtonListener(controller));
        linkButtons.add(addButton);
        linkButtons.add(removeButton);
        linkButtons.add(saveButton);
        linksPanel.add(linkButtons, BorderLayout.SOUTH);
        row = addField(form, row, "LBL_CONTENUS_LIES", linksPanel);

        searchButton = new JButton(Messages.getMediathequeMessage("BTN_RECHERCHE_FICHE"));
        searchButton.addActionListener(e -> searchOnline());
        validateButton = new JButton(Messages.getMessage("BTN_VALIDER"));
        validateButton.addActionListener(new ControllerValidateListener(this));
        cancelButton = new JButton(Messages.getMessage("BTN_ANNULER"));
        cancelButton.addActionListener(new ControllerCancelListener(this));
        JPanel buttons = new JPanel();
        buttons.add(searchButton);
        buttons.add(validateButton);
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout());
        content.add(form, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
    }

    private static int addField(JPanel form, int row, String labelKey, java.awt.Component field) {
        // A fresh GridBagConstraints per row; the component column grows horizontally with weightx
        // 1 while the label column keeps its preferred width.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.NORTHWEST;
        form.add(new JLabel(Messages.getMediathequeMessage(labelKey)), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        form.add(field, c);
        return row + 1;
    }

    private JPanel withBrowse(final JTextField field) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(field, BorderLayout.CENTER);
        JButton browse = new JButton("...");
        browse.addActionListener(e -> {
            // Opens in the folder of the current path. An empty field passes null, which opens the
            // default folder, and so does a bare file name, whose getParent is null.
            JFileChooser chooser = new JFileChooser(field.getText().isEmpty() ? null : new File(field.getText()).getParent());
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getPath());
            }
        });
        panel.add(browse, BorderLayout.EAST);
        return panel;
    }

    /** Recherche la fiche du film auprès des fournisseurs en ligne, d'après le titre saisi. */
    private void searchOnline() {
        // Copies the typed values into the media first, so the fetcher works on the sheet as
        // currently entered.
        readFields();
        setSearchRunning(true);
        // The whole form stays disabled until setInputEnabled(true) is called again.
        setInputEnabled(false);
        new MediaFetcher(tms, progress, null, this, media, library).start();
    }

    /** Remplit les champs depuis le média. */
    final void refresh() {
        // A null media leaves the fields untouched.
        if (media == null) {
            return;
        }
        titleField.setText(text(media.getDisplayName()));
        directorField.setText(text(media.getDirector()));
        castField.setText(text(media.getCast()));
        genreField.setText(text(media.getGenre()));
        yearField.setText(text(media.getYear()));
        // A runtime of 0 or less shows empty, matching readFields, which turns an empty field back
        // into 0.
        runtimeField.setText(media.getRuntime() > 0 ? String.valueOf(media.getRuntime()) : "");
        visaField.setText(text(media.getVisa()));
        ratingField.setText(text(media.getRating()));
        storylineArea.setText(text(media.getStoryline()));
        posterField.setText(text(media.getMediaPath()));
        trailerField.setText(text(media.getKeyPath()));
        controller.showLinks(media);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** Recopie les champs dans le média. */
    private void readFields() {
        // The title is trimmed but kept even when empty, while the other single-line fields become
        // null when blank. On confirm, validateButtonActionPerformed has already refused an empty
        // title.
        media.setDisplayName(titleField.getText().trim());
        media.setDirector(titleOrNull(directorField));
        media.setCast(titleOrNull(castField));
        media.setGenre(titleOrNull(genreField));
        media.setYear(titleOrNull(yearField));
        try {
            // Blank gives 0 and " 95 " gives 95. "1h35" throws NumberFormatException, and the
            // previous runtime stays.
            media.setRuntime(runtimeField.getText().trim().isEmpty() ? 0 : Integer.parseInt(runtimeField.getText().trim()));
        } catch (NumberFormatException e) {
            // A runtime that is not a number leaves the previous value.
        }
        media.setVisa(titleOrNull(visaField));
        media.setRating(titleOrNull(ratingField));
        // Stored untrimmed and never null, unlike the single-line fields.
        media.setStoryline(storylineArea.getText());
        media.setMediaPath(titleOrNull(posterField));
        media.setKeyPath(titleOrNull(trailerField));
    }

    private static String titleOrNull(JTextField field) {
        String value = field.getText().trim();
        return value.isEmpty() ? null : value;
    }

    public final void setMedia(MediaInfo media) {
        this.media = media;
    }

    public final MediaInfo getMedia() {
        return media;
    }

    /** Enregistre la fiche si elle a été validée. */
    public final void save() {
        // Does nothing unless validated, and also when setMedia set a null media.
        if (!validated || media == null) {
            return;
        }
        // If saveMedia throws, saved stays false and the exception reaches the caller.
        tms.getModel().saveMedia(media);
        saved = true;
    }

    public final boolean isSaved() {
        return saved;
    }

    /** La bande annonce a été changée dans la fiche. */
    public final boolean isVideoChanged() {
        String trailer = media == null ? null : media.getKeyPath();
        // Null-safe comparison: initial null and now "ba.mp4" gives true, both null gives false,
        // equal strings give false.
        return trailer == null ? initialTrailer != null : !trailer.equals(initialTrailer);
    }

    final void setInputEnabled(boolean enabled) {
        // Applies to the components of the content pane through GuiUtils, buttons included.
        GuiUtils.setComponentsEnabled((JPanel) getContentPane(), enabled);
    }

    final void setSearchRunning(boolean running) {
        // Only the search button follows the search state.
        searchButton.setEnabled(!running);
    }

    final void validateButtonActionPerformed(ActionEvent evt) {
        // A blank title shows an error and keeps the dialog open, with nothing copied into the
        // media.
        if (titleField.getText().trim().isEmpty()) {
            GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        onToggle(true);
    }

    final void cancelButtonActionPerformed(ActionEvent evt) {
        onToggle(false);
    }

    /** Le résumé suit la largeur de la fenêtre. */
    final void formComponentResized(ComponentEvent evt) {
        // revalidate makes the layout recompute the text area's size after the window is resized.
        storylineArea.revalidate();
    }

    @Override
    public final void onToggle(boolean confirm) {
        // Cancel skips readFields, so typed edits are not copied. Values already copied into the
        // media by a search stay there.
        if (confirm) {
            readFields();
            validated = true;
        }
        // Hiding ends the modal wait in the constructor; the dialog is hidden, not disposed, so
        // its fields stay readable.
        setVisible(false);
    }
}
