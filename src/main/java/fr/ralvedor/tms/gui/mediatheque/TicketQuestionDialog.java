/*
 * Asks the user to confirm or edit a media's ticket name in a modal, undecorated dialog. The
 * constructor builds the components, fills the text field from the media and then shows the
 * dialog, which blocks until the dialog is hidden. The confirm and cancel listeners call onToggle,
 * which records the choice and hides the dialog. The caller then reads getResult, which copies the
 * typed text into the media only if the user confirmed.
 */
package fr.ralvedor.tms.gui.mediatheque;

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
import javax.swing.border.TitledBorder;

public final class TicketQuestionDialog extends JDialog implements ToggleCallback {

    /**
     * The media passed in, possibly null; getResult changes this same object in place rather than
     * a copy.
     */
    private final MediaInfo media;
    /**
     * Set to true only by onToggle(true) and never reset, so a later cancel on the same dialog
     * does not undo an earlier confirm.
     */
    private boolean confirmed = false;
    public TicketQuestionDialog(MainTMS parentFrame, MediaLibraryPanel mediathequePanel, boolean modal, MediaInfo media) {

        // Always modal, so the setVisible(true) at the end of the constructor does not return
        // until onToggle or the close adapter hides the dialog.
        super(parentFrame, true);
        this.media = media;
        // Must run before the lines below, because ticketField is null until initComponents
        // creates it.
        initComponents();
        // si le media existe on affiche son nom
        if (media != null) {
            ticketField.setText(media.getDisplayName());
            // Moves the caret to the start so a long name shows its beginning rather than its end.
            ticketField.setCaretPosition(0);
        }
        // on ecoute la fenetre en entier
        addWindowListener(new TicketDialogCloseAdapter(this));
        setLocationRelativeTo(parentFrame);
        // Hands the whole component tree under mainPanel to GuiUtils together with this dialog as
        // the callback.
        GuiUtils.addKeyListenerRecursively(mainPanel, this);
        // affichage de notre fenetre
        setVisible(true);
    }

    /**
     * fermeture de la fenetre (confirm ou cancel).
     * 
     * @param confirm true si l'utilisateur ne s'est pas rétracté
     */
    @Override
    public final void onToggle(boolean confirm) {

        if (confirm) {
            confirmed = true;
        }
        // Hiding rather than disposing keeps ticketField alive, so getResult can still read the
        // text after the modal call returns.
        setVisible(false);
    }

    /**
     * 
     * @return le media, renommé avec le texte saisi si l'utilisateur a confirmé
     */
    public final MediaInfo getResult() {

        // On cancel, on window close, or when media is null, nothing is copied and the media comes
        // back as it was; a null media returns null.
        if (confirmed && media != null) {
            // Calling getResult more than once applies the same text again, with no other effect.
            this.media.setDisplayName(ticketField.getText());
        }
        return media;
    }
    private JButton cancelButton;
    private JTextField ticketField;
    private JPanel fieldPanel;
    private JPanel buttonPanel;
    private JPanel infoPanel;
    private JSeparator separator;
    private JButton validateButton;
    private JLabel questionLabel;
    private JPanel mainPanel;

    private void initComponents() {

        mainPanel = new JPanel();
        infoPanel = new JPanel();
        fieldPanel = new JPanel();
        questionLabel = new JLabel();
        ticketField = new JTextField();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        // The window-closing path also goes through TicketDialogCloseAdapter, which hides the
        // dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(650, 300));
        setModal(true);
        // With no title bar, the 5 pixel black border on mainPanel is what marks the edge of the
        // window.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());

        // The panel title comes from the mediatheque bundle, while the question label below comes
        // from the general MessagesBundle.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        infoPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_PANEL_INFOS_MEDIA"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        infoPanel.setLayout(new GridBagLayout());

        fieldPanel.setLayout(new GridBagLayout());

        bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        questionLabel.setText(bundle.getString("LBL_QUESTION_TITRE_TICKET"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        fieldPanel.add(questionLabel, gridBagConstraints);

        ticketField.setColumns(15);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The label column has weight 1 and the field column 100, so of 101 spare pixels about 1
        // goes to the label and 100 to the field.
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        fieldPanel.add(ticketField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        // Gives the field row 60 against 1 for the button row, so nearly all extra height goes to
        // the field area.
        gridBagConstraints.weighty = 60.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(fieldPanel, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new TicketDialogConfirmListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Validate takes all spare width in column 0 but is anchored EAST, so it sits right next
        // to cancel, and both end up at the right edge.
        gridBagConstraints.weightx = 100.0;
        buttonPanel.add(validateButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking cancel does not pull keyboard focus away from the field.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new TicketDialogCancelListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows in infoPanel are field panel at 0, separator at 1 and buttons at 2, so the
        // separator divides the input from the buttons.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        infoPanel.add(separator, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        mainPanel.add(infoPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints);

        // pack sizes the dialog to its preferred layout, held no smaller than the 650 by 300
        // minimum set above.
        pack();
    }
}
