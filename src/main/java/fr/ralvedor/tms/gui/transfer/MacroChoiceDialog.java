/*
 * Modal, undecorated dialog that lets the user pick one Assignment for a trigger from a list. The
 * constructor puts a "do nothing" entry at the head of the caller's vector, builds the widgets,
 * fills the list and shows the dialog, which blocks until the dialog is hidden. The validate
 * button (onToggle(true)) and a double click set accepted. Cancel (onToggle(false)) and closing
 * the window only hide the dialog. After the constructor returns, the caller reads
 * getSelectedChoice(), which is null unless the dialog was accepted, and isSaveMatchChecked().
 * Every listener class it creates holds this dialog and calls back into it.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.NullableValue;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayId;
import fr.ralvedor.tms.serveurs.gdc.GdcTextEntry;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Choix d'une macro.
 * 
 * Boite de dialogue qui liste plusieurs choix possibles pour un trigger et dans laquelle l'utilisateur selectionne
 * celui a appliquer.
 */
public final class MacroChoiceDialog extends JDialog implements ToggleCallback {

	private JPanel contentPanel;
	private JScrollPane listScroll;
	private JList choiceList;
	private JPanel buttonPanel;
	private JButton validateButton;
	private JButton cancelButton;
	private JSeparator separator;
	private JLabel chooseTriggerLabel;
	private JLabel triggerLabel;
	private JLabel cinemaLabel;
	private JCheckBox saveMatchCheckBox;
	/**
	 * Package-private so ChoiceDoubleClickAdapter can set it directly. Code in this dialog only
	 * ever sets it to true, so once accepted a dialog stays accepted.
	 */
	boolean accepted = false;

	/**
	 * Chargement et preparation de la boite de dialogue.
	 * 
	 * Creation de la boite de dialogue avec les choix en parametre.
	 * 
	 * @param parent
	 *            parent
	 * @param modal
	 *            non utilise, la boite de dialogue est toujours modale
	 * @param triggers
	 *            liste des choix
	 * @param triggerText
	 *            texte plusieurs choix disponibles
	 * @param statusServer
	 *            salle concernee
	 * @param cinemaName
	 *            nom du cinema, masque si null
	 */
	public MacroChoiceDialog(Frame parent, boolean modal, Salle statusServer,
			Vector<Assignment> triggers, String triggerText,
			String cinemaName)
	{
		// The modal argument is ignored and the dialog is always modal. This is what makes
		// setVisible(true) at the end of the constructor block until the dialog is hidden. The
		// triggers vector must be non-null, since the code below calls add on it. The vector is
		// changed in place: the caller's items shift down by one.
		super(parent, true);
		
		// entree "ne rien faire" en tete de liste, selon le type de serveur de la salle
		if(statusServer == null || statusServer.getType() == 6)
			triggers.add(0, new Assignment((new StatusKey(
					"LBL_NE_RIEN_FAIRE")), new Caption(
					Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
		else if(statusServer.getType() != 1
						&& statusServer.getType() != 9
						&& statusServer.getType() != 10
						&& statusServer.getType() != 12){
			// Among the remaining types, type 2 wraps the label in a GdcTextEntry and any other
			// type uses a NullableValue. Types 1, 9, 10 and 12 use the label bytes as a
			// ByteArrayId, and null or type 6 uses a StatusKey.
			if(statusServer.getType() == 2)
				triggers.add(0, new Assignment(
					(new GdcTextEntry("LBL_NE_RIEN_FAIRE")), new Caption(
							Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
			else
				triggers.add(0, new Assignment(
						(new NullableValue("LBL_NE_RIEN_FAIRE")), new Caption(
								Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
		}else
			triggers.add(0, new Assignment(
					(new ByteArrayId("LBL_NE_RIEN_FAIRE".getBytes())), new Caption(
							Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"))));
		
		// initGui must run before the lines below, because it creates every label, list and
		// checkbox they touch. By this point triggers holds at least the inserted "do nothing"
		// entry, so the size check below always passes and that entry is the default selection.
		initGui();
		// A null name hides the label, so the "Cinema" placeholder set in initGui is never shown.
		if(cinemaName == null)
			cinemaLabel.setVisible(false);
		else
			cinemaLabel.setText(cinemaName);
		// Replaces the "Trigger" placeholder text set in initGui.
		triggerLabel.setText(triggerText);
		// The list uses the default renderer, so each Assignment appears as its toString() text.
		choiceList.setListData(triggers);
		if (triggers.size() > 0) {
			// With this preselection, validating straight away returns the "do nothing" entry
			// rather than null.
			choiceList.setSelectedIndex(0);
		}
		// A double click accepts the current selection and hides the dialog without going through
		// onToggle.
		choiceList.addMouseListener(new ChoiceDoubleClickAdapter(this));
		// Closing the window hides the dialog without setting accepted, so the outcome is the same
		// as cancelling.
		addWindowListener(new DialogCloseAdapter2(this));
		GuiUtils.setScrollBarSizes((Container) contentPanel);
		// Runs after initGui so the recursive walk reaches every child already added to
		// contentPanel. This dialog is passed along with it.
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		// Positioned before it is shown, so the dialog first appears already centred on the
		// parent.
		setLocationRelativeTo(parent);
		// Blocks here until a listener hides the dialog. Only then does the constructor return.
		setVisible(true);
	}

	/**
	 * Creation de la boite de dialogue.
	 */
	private void initGui() {
		// All components are created first, because the layout code below uses them in no fixed
		// order.
		contentPanel = new JPanel();
		listScroll = new JScrollPane();
		choiceList = new JList();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		separator = new JSeparator();
		chooseTriggerLabel = new JLabel();
		triggerLabel = new JLabel();
		cinemaLabel = new JLabel();
		saveMatchCheckBox = new JCheckBox();
		// On a window close, DialogCloseAdapter2 hides the dialog and then Swing disposes it. The
		// fields stay readable, so the choice and checkbox can still be queried afterwards.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle(ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/MessagesBundle")
				.getString("LBL_CHOIXMACRO"));
		// Window enforces this minimum, so pack() at the end cannot make the dialog smaller than
		// 400x300.
		setMinimumSize(new Dimension(400, 300));
		setModal(true);
		// Must be set before pack() makes the dialog displayable, or Swing throws
		// IllegalComponentStateException. Without a title bar, the buttons are the visible way to
		// close it.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());
		// The 5-pixel black line border gives the frameless window a visible edge.
		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0,
				0), 5));
		contentPanel.setLayout(new GridBagLayout());
		choiceList.setFont(new Font("Dialog", Font.PLAIN, 18));
		choiceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listScroll.setViewportView(choiceList);
		// Grid rows in contentPanel: 0 cinema label, 1 prompt, 2 trigger label, 3 separator, 4
		// list, 5 checkbox (column 0) and buttons (column 1). The list's weights of 999, against 1
		// for the labels, give it nearly all extra space.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 999;
		gridBagConstraints.weighty = 999;
		// Java 2D layout gap only: 5 pixels on top, left and right, and none below, because the
		// separator/buttons rows add their own spacing.
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		contentPanel.add(listScroll, gridBagConstraints);
		// Icon-only buttons, centred with a 5-pixel horizontal gap.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		// getResource returns null for a missing image. ImageIcon then fails with a
		// NullPointerException, so every icon path must exist on the classpath.
		validateButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert.png")));
		// Border, border painting and content fill are all switched off, so only the normal,
		// pressed and rollover images are drawn.
		validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton
				.setPressedIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		validateButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		// Validate calls onToggle(true), which sets accepted and hides the dialog.
		validateButton.addActionListener(new ValidateListener2(this));
		buttonPanel.add(validateButton);
		cancelButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton
				.setPressedIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		cancelButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
										"/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		// Cancel calls onToggle(false), which hides the dialog and leaves accepted unchanged.
		cancelButton.addActionListener(new CancelListener2(this));
		buttonPanel.add(cancelButton);
		gridBagConstraints = new GridBagConstraints();
		// The buttons sit in column 1 of row 5, right-aligned. Column 0 of the same row holds the
		// checkbox.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 50;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
		contentPanel.add(buttonPanel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
		contentPanel.add(separator, gridBagConstraints);
		// Texts come from language bundles. A missing bundle or key throws
		// MissingResourceException while the dialog is being built.
		ResourceBundle messages = ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert");
		chooseTriggerLabel.setText(messages.getString("LBL_CHOIX_TRIGGER"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		contentPanel.add(chooseTriggerLabel, gridBagConstraints);
		triggerLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
		triggerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		triggerLabel.setText("Trigger");
		// Fixing the size at 350x21 keeps long trigger text from widening the dialog. Text that
		// does not fit is clipped by the label.
		triggerLabel.setMaximumSize(new Dimension(350, 21));
		triggerLabel.setMinimumSize(new Dimension(350, 21));
		triggerLabel.setPreferredSize(new Dimension(350, 21));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		contentPanel.add(triggerLabel, gridBagConstraints);
		cinemaLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
		cinemaLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cinemaLabel.setText("Cinema");
		cinemaLabel.setMaximumSize(new Dimension(350, 21));
		cinemaLabel.setMinimumSize(new Dimension(350, 21));
		cinemaLabel.setPreferredSize(new Dimension(350, 21));
		cinemaLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		contentPanel.add(cinemaLabel, gridBagConstraints);
		
		// The checkbox label comes from a different bundle than the other texts.
		ResourceBundle messages2 = ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		saveMatchCheckBox.setText(messages2.getString("LBL_ENREGISTRER_CORRESPONDANCE"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.ipadx = 1;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(saveMatchCheckBox, gridBagConstraints);
		
		// contentPanel fills the whole content pane and absorbs all resizing.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100;
		gridBagConstraints.weighty = 100;
		getContentPane().add(contentPanel, gridBagConstraints);
		// Sizes the dialog to its layout's preferred size, held at no less than the minimum set
		// above.
		pack();
	}

	/**
	 * Retourne le choix effectue par l'utilisateur.
	 * 
	 * @return assignment selectionne par l'utilisateur
	 */
	public Assignment getSelectedChoice() {
		// Without acceptance this is always null. When accepted, it can still be null if the list
		// has no selection, because getSelectedValue returns null in that case.
		if (accepted)
			return (Assignment) choiceList.getSelectedValue();
		else
			return null;
		
	}
	
	/**
	 * Fermeture du dialog.
	 * 
	 * true si le dialog à été accepté, false sinon (annulation)
	 * 
	 * @param accept
	 *            true ou false
	 */
	@Override
	public void onToggle(boolean accept) {
		// Only true sets the flag. False never clears it, so a double click followed by cancel
		// still counts as accepted.
		if(accept){
			this.accepted = true;
		}
		// Hiding the modal dialog lets the constructor return to its caller.
		setVisible(false);
	}
	
	
	/**
	 * Reports the checkbox whether or not the dialog was accepted.
	 */
	public boolean isSaveMatchChecked(){
		return saveMatchCheckBox.isSelected();
	}
}
