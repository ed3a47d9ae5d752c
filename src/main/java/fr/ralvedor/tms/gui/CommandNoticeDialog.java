/*
 * Builds and shows a borderless modal warning dialog and records whether the user confirmed it.
 * The dialog holds a title, an icon, an optional general message, optional details from the caller
 * and a command message. The constructor lays out every component, then calls setVisible(true),
 * which blocks because the dialog is modal, so the constructor returns only after the dialog has
 * been hidden. The OK button calls onToggle(true), which queues a task on the event thread that
 * sets the package-visible confirmed field and then hides the dialog. Cancel and a window-closing
 * request only hide it, leaving confirmed false, and callers then read getConfirmed().
 */
package fr.ralvedor.tms.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

/**
 * Une dialogue d'avertissement de la version allégée, avec un message
 * général, des détails facultatifs et un message de commande.
 */
public final class CommandNoticeDialog extends javax.swing.JDialog implements ToggleCallback {
  // variables déclarées - ne pas modifier
  private JButton cancelButton;
  private JButton okButton;
  private JSeparator separator;
  private JLabel commandLabel;
  private JLabel detailsLabel;
  private JLabel generalLabel;
  private JLabel titleLabel;
  private JLabel iconLabel;
  private JPanel contentPanel;
  private JPanel buttonPanel;
  private JPanel textPanel;
  // fin des variables déclarées

  /**
   * Enregistre la confirmation renvoyée par l'utilisateur.
   */
  boolean confirmed = false;

  /**
   * Constructeur.
   *
   * @param parent la fenêtre parent
   *
   * @param modal non utilisé, le dialogue est toujours modal
   *
   * @param message le message à afficher dans le panneau central
   *
   * @param seul vrai pour cacher le message général
   */
  public CommandNoticeDialog (final Frame parent, final boolean modal, final String message, boolean seul) {
    // The modal argument is ignored: modality is forced to true here and again below, and that is
    // what makes the later setVisible(true) block until the dialog is hidden.
    super (parent, true);
    this.contentPanel = new JPanel ();
    this.textPanel = new JPanel ();
    this.titleLabel = new JLabel ();
    this.iconLabel = new JLabel ();
    this.generalLabel = new JLabel ();
    this.detailsLabel = new JLabel ();
    this.commandLabel = new JLabel ();
    this.buttonPanel = new JPanel ();
    this.okButton = new JButton ();
    this.cancelButton = new JButton ();
    this.separator = new JSeparator ();

    // A close request also passes through the close listener added at the end, which hides the
    // dialog without touching confirmed, so the result then reads as false.
    this.setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);

    // charger les textes depuis le fichier de ressources
    ResourceBundle bundle = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/MessagesBundle" );
    // getBundle and getString throw MissingResourceException when the bundle or the key is absent,
    // so the dialog cannot be built without them.
    this.setTitle(bundle.getString("TITRE_APPLI_TMS"));


    // pack() enlarges the window to at least this minimum, so the dialog is never smaller than 500
    // by 350 pixels even when its content prefers less.
    this.setMinimumSize (new java.awt.Dimension (500, 350));
    this.setModal (true);
    this.setResizable (false);
    // setUndecorated must run before the window becomes displayable; pack() makes it displayable,
    // so moving this after pack would throw IllegalComponentStateException. Without decorations,
    // the 5-pixel black border on contentPanel is the only visible frame.
    this.setUndecorated ( true);

    this.getContentPane ().setLayout (new GridBagLayout ());

    contentPanel.setBorder (BorderFactory.createLineBorder (new java.awt.Color (0, 0, 0), 5));
    contentPanel.setLayout (new GridBagLayout ());

    textPanel.setLayout (new GridBagLayout ());

    // Style 0 is Font.PLAIN; this label and every text label below use the logical Dialog font.
    titleLabel.setFont (new java.awt.Font ("Dialog", 0, 18));
    titleLabel.setText (
      "Projecteur Central \u00c9dition All\u00e9g\u00e9e");
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // textPanel has one column; rows 0 to 4 hold title, icon, general message, details and command
    // message from top to bottom, and the title's weightx lets that column take all spare width.
    gridBagConstraints.weightx = 100;
    gridBagConstraints.weighty = 1;
    textPanel.add (titleLabel, gridBagConstraints);

    // getResource returns null when the image is not on the classpath, and the ImageIcon
    // constructor then fails, so every icon path used here must exist.
    iconLabel.setIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/warningOrange72.png")));
    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new java.awt.Insets (10, 0, 0, 0);
    textPanel.add (iconLabel, gridBagConstraints);

    generalLabel.setFont (new java.awt.Font ("Dialog", 0, 14));
    // textes propres à la version allégée
    ResourceBundle liteBundle = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesTmsVersionLite");
    generalLabel.setText (liteBundle.getString("MESSAGE_GENERAL"));

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    // FIRST_LINE_START pins the text to the leading top corner of its cell, left-aligned in a
    // left-to-right locale, while the title and icon stay centred.
    gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new java.awt.Insets (10, 0, 0, 0);
    textPanel.add (generalLabel, gridBagConstraints);

    detailsLabel.setFont (new java.awt.Font ("Dialog", 0, 14));
    detailsLabel.setText ("DETAILS");
    // The fixed 53x80 preferred size, widened by the HORIZONTAL fill below, keeps the details row
    // 80 pixels high whatever text it later receives, so pack() does not depend on the caller's
    // message.
    detailsLabel.setPreferredSize (new java.awt.Dimension (53, 80));

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new java.awt.Insets (20, 0, 0, 0);
    textPanel.add (detailsLabel, gridBagConstraints);

    commandLabel.setFont (new java.awt.Font ("Dialog", 0, 14));
    commandLabel.setText (liteBundle.getString("MESSAGE_COMMANDE"));

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
    // With weights 1, 1, 1, 1 and 100 down the column, nearly all spare height goes to this last
    // row: 104 extra pixels give roughly 100 here and 1 to each other row, which keeps the labels
    // above packed at the top.
    gridBagConstraints.weighty = 100;
    gridBagConstraints.insets = new java.awt.Insets (20, 0, 0, 0);
    textPanel.add (commandLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 100;
    // The separator and button rows have no weighty, so this text row absorbs all extra height in
    // contentPanel and the buttons stay at the bottom.
    gridBagConstraints.weighty = 99;
    gridBagConstraints.insets = new java.awt.Insets (5, 5, 0, 5);
    contentPanel.add (textPanel, gridBagConstraints);

    buttonPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 5, 0));

    okButton.setIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/valider-vert.png")));
    // With no painted border and no filled content area only the icon shows; the pressed and
    // rollover icons set below swap the image to show the button's state.
    okButton.setBorder (BorderFactory.createEmptyBorder (1, 1, 1, 1));
    okButton.setBorderPainted (false);
    okButton.setContentAreaFilled (false);
    okButton.setIconTextGap (0);
    okButton.setPressedIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
    okButton.setRolloverIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
    okButton.addActionListener (new CommandNoticeOkListener(this));
    buttonPanel.add (okButton);

    cancelButton.setIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
    cancelButton.setBorder (BorderFactory.createEmptyBorder (1, 1, 1, 1));
    cancelButton.setBorderPainted (false);
    cancelButton.setContentAreaFilled (false);
    cancelButton.setIconTextGap (0);
    cancelButton.setPressedIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
    // Clicking cancel does not move keyboard focus onto it.
    cancelButton.setRequestFocusEnabled (false);
    cancelButton.setRolloverIcon (new ImageIcon(
        this.getClass().getResource ("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
    cancelButton.addActionListener (new CommandNoticeCancelListener(this));
    buttonPanel.add (cancelButton);

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    // The button row has no weightx but shares the column widened by textPanel, so NORTHEAST
    // pushes the buttons to the right edge.
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new java.awt.Insets (5, 0, 5, 0);
    contentPanel.add (buttonPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.insets = new java.awt.Insets (5, 0, 0, 0);
    contentPanel.add (separator, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints ();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100;
    gridBagConstraints.weighty = 100;
    this.getContentPane ().add (contentPanel, gridBagConstraints);

    // Pack le dialog
    this.pack ();

    // These changes happen after pack(), so the window keeps its packed size and the remaining
    // rows spread over the freed space instead of the dialog shrinking.
    if (seul) generalLabel.setVisible(false);
    // A null or empty message hides the details row; otherwise the message replaces the initial
    // DETAILS text. Example: message "" with seul false shows the title, icon, general and command
    // messages only.
    if (message != null && !"".equals(message)) {
    	detailsLabel.setText(message);
    }
    else detailsLabel.setVisible(false);

    // Listeners must be in place before setVisible(true), because that call blocks until the
    // dialog is hidden and nothing after it runs while the dialog is up.
    this.addWindowListener(new CommandNoticeCloseListener(this));
    // Hands this dialog, as its ToggleCallback, to GuiUtils together with contentPanel, giving
    // that helper the same onToggle entry point the buttons use.
    GuiUtils.addKeyListenerRecursively (contentPanel, this);
    this.setLocationRelativeTo(parent);
    // Blocks here until onToggle, the confirm task or the close listener hides the dialog; only
    // then does the constructor return to its caller.
    this.setVisible (true);
  }

  /**
   * Obtient l'état de la réponse de l'utilisateur.
   *
   * @return vrai si l'utilisateur a confirmé la question posée dans le
   *         dialogue, faux si l'utilisateur a annulé l'action ou fermé la fenêtre
   */
  public final boolean getConfirmed () {
    // Meaningful only once the constructor has returned: true only if the confirm task ran, false
    // after cancel or close.
    return confirmed;
  }
  /* (non-Javadoc)
   * @see fr.ralvedor.inventory.ToggleCallback#onToggle(boolean)
   */
  @Override
  public final void onToggle (boolean flag) {
    // The confirm task sets confirmed before hiding the dialog, so the caller released by that
    // hide already sees true; the false branch hides at once and leaves confirmed unchanged.
    if (flag) {
      SwingUtilities.invokeLater (new CommandNoticeConfirmTask(this));
    }
    else {
      // fermer la fenêtre puisque l'action est annulée
      this.setVisible (false);
    }

  }
}
