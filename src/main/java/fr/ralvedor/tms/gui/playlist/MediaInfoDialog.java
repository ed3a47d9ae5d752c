/*
 * Modal, undecorated dialog that shows a media item's display name and media file next to
 * localized captions, with a single image button to dismiss it. The constructor builds the
 * component tree, fills in the two value labels, hooks up closing and keys, centres the dialog and
 * shows it. Because the dialog is modal, the constructor returns only after the dialog is hidden.
 * Both the cancel button, through CancelButtonListener and onToggle, and a window-close request,
 * through DialogWindowListener, end the same way: the dialog is hidden and then disposed.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

public final class MediaInfoDialog extends JDialog implements ToggleCallback {
	/**
	 * May be null; in that case the value labels keep the placeholder texts set in initComponents.
	 */
	private final MediaInfo media;
	private JButton cancelButton;
	private JLayeredPane layeredPane;
	private JSeparator separator;
	private JLabel titleLabel;
	private JLabel addressLabel;
	private JXPanel borderPanel;
	private JPanel buttonPanel;
	private JPanel infoPanel;
	private JPanel detailsPanel;
	private JLabel titleValueLabel;
	private JLabel urlValueLabel;

	public MediaInfoDialog(MainTMS tms, boolean modal, MediaInfo media) {
		super(tms, true);
		this.media = media;
		// Must run first, since the value labels written just below are created here.
		initComponents();
		if (this.media != null) {
			this.titleValueLabel.setText(this.media.getDisplayName());
			this.urlValueLabel.setText(this.media.getMediaFile());
		}
		addWindowListener(new DialogWindowListener(this));

		// Runs after pack() in initComponents, so the dialog already has its final size when it is
		// centred on the main window.
		setLocationRelativeTo(tms);

		// Done before setVisible, because a modal setVisible(true) does not return until the
		// dialog closes.
		GuiUtils.addKeyListenerRecursively(this.borderPanel, this);

		setVisible(true);
	}

	/**
	 * Builds content pane > layered pane > black-bordered panel, which holds the info panel in row
	 * 0 and the separator in row 1. The info panel stacks the caption/value grid above the button
	 * row, and pack() at the end sizes the window.
	 */
	private void initComponents() {
		this.layeredPane = new JLayeredPane();
		this.borderPanel = new JXPanel();
		this.separator = new JSeparator();
		this.infoPanel = new JPanel();
		this.detailsPanel = new JPanel();
		this.titleLabel = new JLabel();
		this.titleValueLabel = new JLabel();
		this.addressLabel = new JLabel();
		this.urlValueLabel = new JLabel();
		this.buttonPanel = new JPanel();
		this.cancelButton = new JButton();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(650, 650));
		setModal(true);
		// Without decorations there is no title bar, so the cancel button is the visible way to
		// close the dialog.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		this.layeredPane.setMinimumSize(new Dimension(650, 400));
		this.layeredPane.setLayout(new GridBagLayout());

		// The border panel gets a 5-pixel black line border, standing in for the missing window
		// frame.
		this.borderPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		this.borderPanel.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// The separator sits in row 1 below infoPanel.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 1.0D;
		this.borderPanel.add(this.separator, gridBagConstraints);

		// getString throws MissingResourceException if a key is absent from a bundle, which would
		// abort construction.
		ResourceBundle MESSAGES_TMS = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");

		this.infoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, MESSAGES_TMS.getString("TITRE_PANEL_INFOS_MEDIA"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));

		// Zero minimum and preferred sizes mean the info panel's size comes from the weights and
		// fill of its cell in the border panel, not from its contents.
		this.infoPanel.setMinimumSize(new Dimension(0, 0));
		this.infoPanel.setPreferredSize(new Dimension(0, 0));
		this.infoPanel.setLayout(new GridBagLayout());

		this.detailsPanel.setLayout(new GridBagLayout());

		ResourceBundle MESSAGES = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");

		this.titleLabel.setText(MESSAGES.getString("LBL_QUESTION_TITRE_TICKET"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.detailsPanel.add(this.titleLabel, gridBagConstraints);

		// Placeholder text, replaced by the constructor whenever media is non-null.
		this.titleValueLabel.setText("textTitle");
		// gridx and gridy are left at RELATIVE, so the label goes right after the previous
		// component in the same row, which is column 1 of row 0.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.detailsPanel.add(this.titleValueLabel, gridBagConstraints);

		ResourceBundle MESSAGES_TMS_PM = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");

		this.addressLabel.setText(MESSAGES_TMS_PM.getString("LBL_PLAYLIST_MEDIA_ADRESSE_STREAM"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0D;
		// Row weights are 1 for row 0 and 100 for row 1, so about 100/101 of any extra height goes
		// to row 1. The NORTHWEST anchor then keeps the address caption near the top of that row.
		gridBagConstraints.weighty = 100.0D;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.detailsPanel.add(this.addressLabel, gridBagConstraints);

		this.urlValueLabel.setText("textUrl");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.detailsPanel.add(this.urlValueLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0D;
		// Against the button panel's weighty of 100, the details panel receives 60/160 of the
		// extra height and the button row 100/160.
		gridBagConstraints.weighty = 60.0D;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.infoPanel.add(this.detailsPanel, gridBagConstraints);

		this.buttonPanel.setLayout(new GridBagLayout());

		// All three images must be on the classpath; getResource returns null for a missing one.
		this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		// With no border, no painted border and no filled background, the button is drawn only by
		// its normal, pressed and rollover images.
		this.cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		this.cancelButton.setBorderPainted(false);
		this.cancelButton.setContentAreaFilled(false);
		this.cancelButton.setIconTextGap(0);
		this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		this.cancelButton.setRequestFocusEnabled(false);
		this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));

		this.cancelButton.addActionListener(new CancelButtonListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 100.0D;
		// The EAST anchor combined with a horizontal weight pushes the button to the right edge of
		// its row.
		this.buttonPanel.add(this.cancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 100.0D;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		this.infoPanel.add(this.buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 100.0D;
		this.borderPanel.add(this.infoPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// The internal padding widens the border panel's minimum size by 619 by 419 pixels. The
		// insets add another 220 pixels below and 20 pixels to the right of its cell.
		gridBagConstraints.ipadx = 619;
		gridBagConstraints.ipady = 419;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 220, 20);
		this.layeredPane.add(this.borderPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0D;
		gridBagConstraints.weighty = 100.0D;
		getContentPane().add(this.layeredPane, gridBagConstraints);

		pack();
	}

	/**
	 * Ignores selected. Hiding the modal dialog lets the constructor's blocked setVisible call
	 * return, and dispose then releases the window.
	 */
	@Override
	public final void onToggle(boolean selected) {
		setVisible(false);
		dispose();
	}
}
