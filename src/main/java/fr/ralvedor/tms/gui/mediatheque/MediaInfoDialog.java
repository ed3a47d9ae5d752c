/*
 * Modal, undecorated dialog that shows a media item's title, author, genre, duration and year in
 * editable text fields and can write them back to the item. The constructor builds the nested
 * GridBag layout, fills the fields from the item when there is one, and ends by showing the
 * dialog. It therefore blocks until the OK or cancel listener calls onToggle, which records the
 * choice in a flag and hides the window. The caller then invokes commit, which copies the fields
 * into the item and saves it through the application model only when OK was chosen.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public final class MediaInfoDialog 
extends JDialog
implements ToggleCallback
{
    /**
     * Set to true only by onToggle(true) and never reset afterwards, so once OK has been pressed,
     * a later commit always writes the fields back.
     */
    private boolean confirmed = false;
    /**
     * Item edited in place. It may be null, in which case the fields start empty and commit
     * modifies and saves nothing and returns null.
     */
    private final MediaInfo mediaItem;
    /**
     * Parent frame used to position the dialog and as the source of the model that commit saves
     * through.
     */
    private final MainTMS app;

    private JButton cancelButton;
    private JButton okButton;
    private JSeparator separator;
    private JLabel durationLabel;
    private JLabel genreLabel;
    private JLabel authorLabel;
    private JLabel titleLabel;
    private JLabel yearLabel;
    private JPanel buttonPanel;
    private JPanel infoPanel;
    private JPanel rootPanel;
    private JPanel fieldsPanel;
    private JPanel spacerPanel;
    private JTextField durationField;
    private JTextField genreField;
    private JTextField authorField;
    private JTextField titleField;
    private JTextField yearField;

    /**
    * @noinspection LeakingThisInConstructor
    */
    public MediaInfoDialog(
        final MainTMS app, 
        final MediaLibraryPanel owner,
        final boolean changed, 
        final MediaInfo mdfResource)
    {
        // super(app, true) already makes the dialog modal to the application frame, and the later
        // setModal(true) keeps that setting.
        super(app, true);
        this.mediaItem = mdfResource;
        this.app = app;

        this.rootPanel = new JPanel();
        this.infoPanel = new JPanel();
        this.fieldsPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.titleField = new JTextField();
        this.authorField = new JTextField();
        this.authorLabel = new JLabel();
        this.genreField = new JTextField();
        this.genreLabel = new JLabel();
        this.yearField = new JTextField();
        this.yearLabel = new JLabel();
        this.durationLabel = new JLabel();
        this.durationField = new JTextField();
        this.spacerPanel = new JPanel();
        this.separator = new JSeparator();
        this.buttonPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setMinimumSize(new Dimension(650, 370));
        this.setModal(true);
        // Without decorations there is no title bar, so the OK and cancel buttons are the visible
        // way to close the dialog. The 5-pixel black border below outlines the frameless window.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());

        this.rootPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.rootPanel.setLayout(new GridBagLayout());

        // Texts come from two bundles: the mediatheque bundle supplies the section title and most
        // labels, and the general bundle supplies the title label. A missing key throws
        // MissingResourceException and aborts construction.
        ResourceBundle messages = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        this.infoPanel.setBorder(BorderFactory.createTitledBorder(
            null, messages.getString("TITRE_PANEL_INFOS_MEDIA"), 
            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, 
            new Font("Dialog", Font.PLAIN, 11)));
        this.infoPanel.setLayout(new GridBagLayout());

        this.fieldsPanel.setLayout(new GridBagLayout());

        ResourceBundle elMessages = ResourceBundle.getBundle(
            "fr/ralvedor/tms/ressources/MessagesBundle");
        this.titleLabel.setText(elMessages.getString("LBL_QUESTION_TITRE_TICKET"));
        // Labels go in column 0 and fields in column 1, one row each: title 0, author 1, genre 2,
        // duration 3, year 4. The add order does not matter, only gridx and gridy do.
        GridBagConstraints gbcTitleLabel = new GridBagConstraints();
        gbcTitleLabel.gridx = 0;
        gbcTitleLabel.gridy = 0;
        gbcTitleLabel.anchor = GridBagConstraints.WEST;
        gbcTitleLabel.weightx = 1.0;
        gbcTitleLabel.weighty = 1.0;
        gbcTitleLabel.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.titleLabel, gbcTitleLabel);

        this.titleField.setColumns(15);
        GridBagConstraints gbcTitleField = new GridBagConstraints();
        gbcTitleField.gridx = 1;
        gbcTitleField.gridy = 0;
        gbcTitleField.fill = GridBagConstraints.HORIZONTAL;
        gbcTitleField.anchor = GridBagConstraints.WEST;
        // Each column's weight is the largest weight among its cells, 1 for labels and 100 for
        // fields, so the field column gets 100 of every 101 parts of spare width.
        gbcTitleField.weightx = 100.0;
        gbcTitleField.weighty = 1.0;
        gbcTitleField.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.titleField, gbcTitleField);

        this.authorField.setColumns(15);
        GridBagConstraints gbcAuthorField = new GridBagConstraints();
        gbcAuthorField.gridx = 1;
        gbcAuthorField.gridy = 1;
        gbcAuthorField.fill = GridBagConstraints.HORIZONTAL;
        gbcAuthorField.anchor = GridBagConstraints.WEST;
        gbcAuthorField.weightx = 100.0;
        gbcAuthorField.weighty = 1.0;
        gbcAuthorField.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.authorField, gbcAuthorField);

        this.authorLabel.setText(messages.getString("LBL_AUTHOR"));
        GridBagConstraints gbcAuthorLabel = new GridBagConstraints();
        gbcAuthorLabel.gridx = 0;
        gbcAuthorLabel.gridy = 1;
        gbcAuthorLabel.anchor = GridBagConstraints.WEST;
        gbcAuthorLabel.weightx = 1.0;
        gbcAuthorLabel.weighty = 1.0;
        gbcAuthorLabel.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.authorLabel, gbcAuthorLabel);

        this.genreField.setColumns(15);
        GridBagConstraints gbcGenreField = new GridBagConstraints();
        gbcGenreField.gridx = 1;
        gbcGenreField.gridy = 2;
        gbcGenreField.fill = GridBagConstraints.HORIZONTAL;
        gbcGenreField.anchor = GridBagConstraints.WEST;
        gbcGenreField.weightx = 100.0;
        gbcGenreField.weighty = 1.0;
        gbcGenreField.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.genreField, gbcGenreField);

        this.genreLabel.setText(messages.getString("LBL_GENRE"));
        GridBagConstraints gbcGenreLabel = new GridBagConstraints();
        gbcGenreLabel.gridx = 0;
        gbcGenreLabel.gridy = 2;
        gbcGenreLabel.anchor = GridBagConstraints.WEST;
        gbcGenreLabel.weightx = 1.0;
        gbcGenreLabel.weighty = 1.0;
        gbcGenreLabel.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.genreLabel, gbcGenreLabel);

        this.yearField.setColumns(15);
        // Year and duration carry no weights, so rows 3 and 4 get no spare height, while BOTH
        // still stretches each field to fill its cell.
        GridBagConstraints gbcYearField = new GridBagConstraints();
        gbcYearField.gridx = 1;
        gbcYearField.gridy = 4;
        gbcYearField.fill = GridBagConstraints.BOTH;
        gbcYearField.anchor = GridBagConstraints.WEST;
        gbcYearField.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.yearField, gbcYearField);

        this.yearLabel.setText(messages.getString("LBL_MUSIC_YEAR"));
        GridBagConstraints gbcYearLabel = new GridBagConstraints();
        gbcYearLabel.gridx = 0;
        gbcYearLabel.gridy = 4;
        gbcYearLabel.anchor = GridBagConstraints.WEST;
        gbcYearLabel.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.yearLabel, gbcYearLabel);

        this.durationLabel.setText(messages.getString("LBL_DUREE"));
        GridBagConstraints gbcDurationLabel = new GridBagConstraints();
        gbcDurationLabel.gridx = 0;
        gbcDurationLabel.gridy = 3;
        gbcDurationLabel.anchor = GridBagConstraints.WEST;
        gbcDurationLabel.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.durationLabel, gbcDurationLabel);

        this.durationField.setColumns(15);
        GridBagConstraints gbcDurationField = new GridBagConstraints();
        gbcDurationField.gridx = 1;
        gbcDurationField.gridy = 3;
        gbcDurationField.fill = GridBagConstraints.BOTH;
        gbcDurationField.anchor = GridBagConstraints.WEST;
        gbcDurationField.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.durationField, gbcDurationField);

        GridBagConstraints gbcSpacerPanel = new GridBagConstraints();
        gbcSpacerPanel.gridx = 1;
        gbcSpacerPanel.gridy = 5;
        // The empty spacer in row 5 has weighty 100 against 1 for each of rows 0 to 2, so it
        // absorbs 100 of 103 parts of spare height and keeps the fields at the top.
        gbcSpacerPanel.weighty = 100.0;
        this.fieldsPanel.add(this.spacerPanel, gbcSpacerPanel);

        GridBagConstraints gbcFieldsPanel = new GridBagConstraints();
        gbcFieldsPanel.gridx = 0;
        gbcFieldsPanel.gridy = 0;
        gbcFieldsPanel.fill = GridBagConstraints.BOTH;
        gbcFieldsPanel.weightx = 100.0;
        // In the info panel the fields take 60 of 62 parts of spare height, while the separator
        // row and the button row get 1 each.
        gbcFieldsPanel.weighty = 60.0;
        gbcFieldsPanel.insets = new Insets(5, 5, 5, 5);
        this.infoPanel.add(this.fieldsPanel, gbcFieldsPanel);

        GridBagConstraints gbcSeparator = new GridBagConstraints();
        gbcSeparator.gridx = 0;
        gbcSeparator.gridy = 1;
        gbcSeparator.fill = GridBagConstraints.HORIZONTAL;
        gbcSeparator.anchor = GridBagConstraints.SOUTH;
        gbcSeparator.weightx = 1.0;
        gbcSeparator.weighty = 1.0;
        this.infoPanel.add(this.separator, gbcSeparator);

        this.buttonPanel.setLayout(new GridBagLayout());

        // getResource returns null for an image that is not on the classpath, and ImageIcon then
        // throws a NullPointerException, so all six button images must be present.
        this.okButton.setIcon(new ImageIcon(
            this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert.png")));
        // An empty border with no painted border and no filled content area leaves only the icon
        // showing. The pressed and rollover icons give the click and hover feedback.
        this.okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.okButton.setBorderPainted(false);
        this.okButton.setContentAreaFilled(false);
        this.okButton.setIconTextGap(0);
        this.okButton.setPressedIcon(new ImageIcon(
            this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.okButton.setRolloverIcon(new ImageIcon(
            this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // OK reports true to onToggle, and cancel, wired below, reports false.
        this.okButton.addActionListener(new OkButtonListener(this));
        GridBagConstraints gbcOkButton = new GridBagConstraints();
        gbcOkButton.gridx = 0;
        gbcOkButton.gridy = 0;
        gbcOkButton.anchor = GridBagConstraints.EAST;
        // weightx 100 and an EAST anchor push the OK button to the right of its wide cell, so it
        // sits just left of cancel in column 1.
        gbcOkButton.weightx = 100.0;
        this.buttonPanel.add(this.okButton, gbcOkButton);

        this.cancelButton.setIcon(new ImageIcon(
            this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(
            this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking cancel does not move the keyboard focus onto it.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(
            this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new CancelButtonListener3(this));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.EAST;
        this.buttonPanel.add(this.cancelButton, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        this.infoPanel.add(this.buttonPanel, gbc);

        GridBagConstraints gbcInfoPanel = new GridBagConstraints();
        gbcInfoPanel.gridx = 0;
        gbcInfoPanel.gridy = 0;
        gbcInfoPanel.fill = GridBagConstraints.BOTH;
        gbcInfoPanel.weightx = 100.0;
        gbcInfoPanel.weighty = 100.0;
        this.rootPanel.add(this.infoPanel, gbcInfoPanel);

        GridBagConstraints gbcRootPanel = new GridBagConstraints();
        gbcRootPanel.gridx = 0;
        gbcRootPanel.gridy = 0;
        gbcRootPanel.fill = GridBagConstraints.BOTH;
        gbcRootPanel.weightx = 100.0;
        gbcRootPanel.weighty = 100.0;
        this.getContentPane().add(this.rootPanel, gbcRootPanel);

        // pack sizes the window from the preferred sizes of its contents but enlarges it to at
        // least the 650 by 370 minimum set earlier.
        this.pack();

        // With a null item every field stays empty.
        if(mdfResource != null)
        {
            this.authorField.setText(mdfResource.getDirector());
            // setCaretPosition(0) keeps the start of a long value in view in the 15-column field.
            // The duration field is the one field left without it.
            this.authorField.setCaretPosition(0);
            this.titleField.setText(mdfResource.getDisplayName());
            this.titleField.setCaretPosition(0);
            // The genre field shows and later saves the item's rating, and the author field shows
            // and saves its director.
            this.genreField.setText(mdfResource.getRating());
            this.genreField.setCaretPosition(0);
            this.yearField.setText(mdfResource.getYear());
            this.yearField.setCaretPosition(0);
            // Duration is shown as formatHms renders it, but commit parses it back only in the
            // three-part h:m:s form.
            this.durationField.setText(HypervisorDao.formatHms(mdfResource.getDuration()));
        }

        // A close request then hides the dialog the same way cancel does, leaving confirmed
        // unchanged.
        this.addWindowListener(new DialogWindowCloser(this));
        this.setLocationRelativeTo(app);

        // Key handling is attached to the whole panel tree before showing, because the modal
        // setVisible below does not return until the dialog is hidden.
        GuiUtils.addKeyListenerRecursively(this.rootPanel, this);

        // The constructor returns only after onToggle or a close request hides the dialog, so the
        // caller can call commit right after construction.
        this.setVisible(true);
    }

    /**
     * Receives true from the OK listener and false from cancel. False leaves the flag as it was,
     * and both paths hide the dialog, which releases the constructor's modal wait.
     */
    @Override
    public final void onToggle(final boolean choice)
    {
        if(choice)
        {
            this.confirmed = true;
        }
        this.setVisible(false);
    }

    /**
     * Returns the same item it was given: changed and saved only when OK was pressed and the item
     * is not null, otherwise untouched. A second call after OK writes and saves again.
     */
    public final MediaInfo commit()
    {
        if(this.confirmed)
        {
            if(this.mediaItem != null)
            {
                this.mediaItem.setDirector(this.authorField.getText());
                this.mediaItem.setDisplayName(this.titleField.getText());
                this.mediaItem.setRating(this.genreField.getText());
                // Duration is only applied when entered as hh:mm:ss
                final String duration = this.durationField.getText();
                // Example: "1:02:03" gives 3 parts, so 3600*1 + 60*2 + 3 = 3723. "62:03" gives 2
                // parts and leaves the stored duration unchanged, and so does a non-numeric part.
                final String[] components = duration.split(":");
                if(components.length == 3)
                {
                    try
                    {
                        // Each part is parsed as a Long and used as is, so out-of-range values
                        // pass: "0:90:00" gives 60 * 90 = 5400. A space around a part makes it
                        // non-numeric.
                        this.mediaItem.setDuration(
                                (3600 * new Long(components[0])) 
                                + (60 * new Long(components[1])) + 
                                new Long(components[2]));
                    }
                    catch(NumberFormatException e)
                    {
                        // A duration that is not a number leaves the previous value.
                    }
                }
                // Year is stored as raw text without any check.
                this.mediaItem.setYear(this.yearField.getText());
                // The save runs on every confirmed commit, even when no field was edited.
                this.app.getModel().saveMedia(this.mediaItem);
            }
        }

        return this.mediaItem;
    }
}
