/*
 * Builds and shows a borderless modal dialog telling the user that no licence is available. It
 * holds a title, an icon, a fixed no-licence text, a caller-supplied message and a request text.
 * The constructor lays everything out, hides the OK button and then calls setVisible(true), which
 * blocks because the dialog is modal until the dialog is hidden. Cancel and a window-closing
 * request hide it with confirmed left false, while onToggle(true) queues LicenseNoticeConfirmTask,
 * which sets the package-visible confirmed field before hiding the dialog. Callers read
 * getConfirmed() after the constructor returns.
 */
package fr.ralvedor.tms.gui;

import java.awt.FlowLayout;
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
 * Une dialogue qui signale qu'aucune licence de l'application n'est disponible.
 */
public final class LicenseNoticeDialog extends javax.swing.JDialog implements ToggleCallback {
  // variables déclarées - ne pas modifier
  private JButton cancelButton;
  private JButton okButton;
  private JSeparator separator;
  private JLabel messageLabel;
  private JLabel requestLabel;
  private JLabel noLicenseLabel;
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
   * @param parent -  la fenêtre parent
   *
   * @param modal - non utilisé, le dialogue est toujours modal
   *
   * @param message - le message à afficher
   */
  public LicenseNoticeDialog(java.awt.Frame parent, boolean modal,String message) {
		    // The modal argument is ignored; the dialog is always modal, which makes
		    // setVisible(true) at the end block until the dialog is hidden.
		    super (parent, true);
		    this.contentPanel = new JPanel();
		    this.textPanel = new JPanel();
		    this.titleLabel = new JLabel();
		    this.iconLabel = new JLabel();
		    this.noLicenseLabel = new JLabel();
		    this.requestLabel = new JLabel();
		    this.messageLabel = new JLabel();
		    this.buttonPanel = new JPanel();
		    this.okButton = new JButton();
		    this.cancelButton = new JButton();
		    this.separator = new JSeparator();

		    // A close request also runs LicenseNoticeCloseListener, which hides the dialog without
		    // setting confirmed, so closing reads as a refusal.
		    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		    // charger les textes depuis le fichier de ressources
		    ResourceBundle bundle = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/MessagesBundle" );
		    // getBundle and getString throw MissingResourceException when the bundle or the key is
		    // absent.
		    this.setTitle(bundle.getString("TITRE_APPLI_TMS"));

		    // pack() enlarges the window to at least 500 by 300 pixels even if the content prefers
		    // less.
		    this.setMinimumSize (new java.awt.Dimension (500, 300));
		    this.setModal (true);
		    this.setResizable (false);
		    // This must precede pack(), which makes the window displayable; setUndecorated after
		    // that throws IllegalComponentStateException. The 5-pixel black border on contentPanel
		    // then acts as the frame.
		    this.setUndecorated ( true);

		    this.getContentPane ().setLayout (new GridBagLayout ());

		    contentPanel.setBorder (BorderFactory.createLineBorder (new java.awt.Color (0, 0, 0), 5));
		    contentPanel.setLayout (new GridBagLayout ());

		    textPanel.setLayout (new GridBagLayout ());

		    titleLabel.setFont (new java.awt.Font ("Dialog", 0, 18));
		    titleLabel.setText (
		      "Projecteur Central \u00c9dition All\u00e9g\u00e9e");
		    // Cells are placed by gridy, not by the order of add calls: title 0, icon 1,
		    // no-licence text 2, caller message 3, request text 4, even though messageLabel is
		    // added after requestLabel.
		    GridBagConstraints gridBagConstraints;
		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.weightx = 100;
		    gridBagConstraints.weighty = 1;
		    textPanel.add (titleLabel, gridBagConstraints);

		    // getResource returns null for an image missing from the classpath, and the ImageIcon
		    // constructor then fails, so each icon path here must exist.
		    iconLabel.setIcon (new ImageIcon(
		        this.getClass().getResource ("/fr/ralvedor/tms/ressources/warningOrange72.png")));
		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 1;
		    gridBagConstraints.weighty = 1;
		    gridBagConstraints.insets = new java.awt.Insets (10, 0, 0, 0);
		    textPanel.add (iconLabel, gridBagConstraints);

		    noLicenseLabel.setFont (new java.awt.Font ("Dialog", 0, 14));
		    // textes propres à la version allégée
		    ResourceBundle liteBundle = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesTmsVersionLite");
		    noLicenseLabel.setText (liteBundle.getString("MESSAGE_AUCUNE_LICENCE"));
		    // The fixed 305x60 preferred size, stretched across the column by the HORIZONTAL fill,
		    // gives the no-licence text a constant 60-pixel-high row whatever its length.
		    noLicenseLabel.setPreferredSize (new java.awt.Dimension (305, 60));

		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 2;
		    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		    gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		    gridBagConstraints.weighty = 1;
		    gridBagConstraints.insets = new java.awt.Insets (10, 0, 0, 0);
		    textPanel.add (noLicenseLabel, gridBagConstraints);

		    requestLabel.setFont (new java.awt.Font ("Dialog", 0, 14));
		    requestLabel.setText (liteBundle.getString("MESSAGE_DEMANDE_LICENCE"));
		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 4;
		    gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		    // Row weights are 1, 1, 1, 0 and 100, so almost all spare height goes to this last row
		    // and the texts above stay grouped at the top under their insets.
		    gridBagConstraints.weighty = 100;
		    gridBagConstraints.insets = new java.awt.Insets (20, 0, 0, 0);
		    textPanel.add (requestLabel, gridBagConstraints);

		    messageLabel.setFont (new java.awt.Font ("Dialog", 0, 14));
		    // pack() measures this label with the text set here; the caller's message replaces it
		    // only after pack(), so the window is not resized to fit that message.
		    messageLabel.setText ("jLabel1");
		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 3;
		    // With no anchor or fill, the caller's message is centred in its row, unlike the
		    // left-anchored texts around it.
		    gridBagConstraints.insets = new java.awt.Insets (20, 0, 0, 0);
		    textPanel.add (messageLabel, gridBagConstraints);

		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 0;
		    gridBagConstraints.fill = GridBagConstraints.BOTH;
		    gridBagConstraints.anchor = GridBagConstraints.NORTH;
		    gridBagConstraints.weightx = 100;
		    // Only this text row carries weighty in contentPanel, so it absorbs every extra pixel
		    // of height and the separator and buttons stay at the bottom.
		    gridBagConstraints.weighty = 99;
		    gridBagConstraints.insets = new java.awt.Insets (5, 5, 0, 5);
		    contentPanel.add (textPanel, gridBagConstraints);

		    buttonPanel.setLayout (new FlowLayout (FlowLayout.CENTER, 5, 0));

		    okButton.setIcon (new ImageIcon(
		        this.getClass().getResource ("/fr/ralvedor/tms/ressources/valider-vert.png")));
		    // With no painted border and no filled content area only the icon shows; the pressed
		    // and rollover icons below swap the image.
		    okButton.setBorder (BorderFactory.createEmptyBorder (1, 1, 1, 1));
		    okButton.setBorderPainted (false);
		    okButton.setContentAreaFilled (false);
		    okButton.setIconTextGap (0);
		    okButton.setPressedIcon (new ImageIcon(
		        this.getClass().getResource ("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		    okButton.setRolloverIcon (new ImageIcon(
		        this.getClass().getResource ("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		    okButton.addActionListener (new LicenseNoticeOkListener(this));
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
		    cancelButton.addActionListener (new LicenseNoticeCancelListener(this));
		    buttonPanel.add (cancelButton);

		    gridBagConstraints = new GridBagConstraints ();
		    gridBagConstraints.gridx = 0;
		    gridBagConstraints.gridy = 2;
		    // The button row lies in the column widened by textPanel, so NORTHEAST pushes it to
		    // the right edge.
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

		    this.pack ();

		    // Unlike the details row of CommandNoticeDialog there is no null or empty check here;
		    // this row stays visible and shows whatever the caller passed.
		    messageLabel.setText(message);
		    // le bouton OK est caché
		    okButton.setVisible(false);
		    // With OK hidden, the visible buttons only lead to onToggle(false), but the OK
		    // listener stays attached and any other caller of onToggle(true) can still confirm.
		    this.addWindowListener(new LicenseNoticeCloseListener(this));
		    // Hands this dialog, as its ToggleCallback, to GuiUtils with contentPanel, giving that
		    // helper the same onToggle entry point the buttons use.
		    GuiUtils.addKeyListenerRecursively (contentPanel, this);
		    this.setLocationRelativeTo(parent);
		    // Blocks until onToggle, the confirm task or the close listener hides the dialog, and
		    // only then does the constructor return.
		    this.setVisible (true);
  }

  /**
   * Obtient l'état de la réponse de l'utilisateur.
   *
   * @return vrai si l'utilisateur a confirmé la question posée dans le
   *         dialogue, faux si l'utilisateur a annulé l'action ou fermé la fenêtre
   */
  public final boolean getConfirmed () {
    // Read after the constructor returns: true only if LicenseNoticeConfirmTask ran, false after
    // cancel or close.
    return confirmed;
  }
  /* (non-Javadoc)
   * @see fr.ralvedor.inventory.ToggleCallback#onToggle(boolean)
   */
  @Override
  public final void onToggle (boolean flag) {
    // traiter l'affirmative si nécessaire puis fermer le dialogue
    if (flag) {
      // The task runs later on the event thread and sets confirmed before hiding, so the caller
      // released by that hide sees true; the false branch hides immediately and leaves confirmed
      // unchanged.
      SwingUtilities.invokeLater (new LicenseNoticeConfirmTask(this));
    }
    else {
      // fermer la fenêtre
      this.setVisible (false);
    }

  }
}
