/*
 * Modal dialog where the user picks from one of four lists, chosen with radio buttons in a single
 * group: server packs, entracte packs, generic packs, or the single film-slot entry. Each radio's
 * listener calls refreshList, which swaps the list model and records the kind in mode. The
 * validate button, the cancel button and a double-click on the list only hide the dialog. Because
 * the dialog is modal, the constructor returns only at that point. The caller then reads
 * getSelectedServer, getSelectedPack and getMode, whose results depend on validated and on
 * whichever radio is still selected.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * Dialogue de sélection d'un pack (serveur ou générique),
 * d'un emplacement en séance ou d'un pack entracte.
 *
 */
public final class PackChooserDialog extends JDialog implements ToggleCallback {
	/**
	 * Shown in mode 0. getSelectedServer casts the highlighted element back to ChannelItem.
	 */
	private Vector<ChannelItem> packs;
	/**
	 * Shown in mode 1. getSelectedPack returns the highlighted element of this list.
	 */
	private Vector<ContentCode> genericPacks;
	/**
	 * Shown in mode 3. Like packs, its elements are read back as ChannelItem.
	 */
	private Vector<ChannelItem> entracteList;
	/**
	 * Holds one localized film-slot label, shown in mode 2. getSelectedServer never reads it back
	 * and builds a fresh ChannelItem instead.
	 */
	private Vector emplacements;

	/**
	 * Written only by refreshList. Its default of 0 matches packsRadio being preselected, so it is
	 * meaningful before any radio is clicked.
	 */
	private byte mode;

	private MainTMS mainApp;

	/**
	 * Package-private so the double-click listener can set it. It stays false on cancel, and in
	 * lite mode when packs or generic is chosen, so both selection getters then return null.
	 */
	boolean validated;

	/** Crée le dialogue de choix de pack et l'affiche. */
	public PackChooserDialog(MainTMS mPlaylistsManager, boolean mLocalModuleEnabled, Vector<ChannelItem> pPacks, Vector<ContentCode> pGenericPacks, boolean pEmplacementActive, Vector<ChannelItem> pEntracteList) {
		// The true argument makes the dialog modal, so the setVisible(true) at the end blocks
		// until an action hides it.
		super(mPlaylistsManager, true);
		// Must run first: the lines below use list and emplacementRadio, which are created here.
		initComponents();
		emplacements = new Vector();
		emplacements.add(Messages.getUserManagementMessage("LBL_EMPLACEMENT_FILM"));
		mainApp = mPlaylistsManager;
		packs = pPacks;
		genericPacks = pGenericPacks;
		entracteList = pEntracteList;
		// When pEmplacementActive is false, the film-slot radio can't be clicked, so mode 2 is not
		// reached through the radios.
		emplacementRadio.setEnabled(pEmplacementActive);

		// mode still holds its default 0 here, so the packs list is shown, in line with the
		// preselected packsRadio.
		if (mode == 0) {
			list.setListData(packs);
		} else {
			list.setListData(genericPacks);
		}
		// A double-click confirms the highlighted entry without pressing validate.
		list.addMouseListener(new PackChooserDoubleClickListener(this));
		GuiUtils.setScrollBarSizes(this);
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		setLocationRelativeTo(mPlaylistsManager);
		// Blocks here until the dialog is hidden. Only after that do the getters report the user's
		// choice.
		setVisible(true);
	}

	/**
	 * Met à jour la liste selon le bouton sélectionné.
	 */
	final void refreshList() {
		// The radios share one ButtonGroup, so at most one is selected. The checks run generic,
		// packs, entracte, and anything else falls into the emplacement branch.
		if (genericRadio.isSelected()) {
			list.setListData(genericPacks);
			// The prompt label stays visible for the pack lists and is hidden only for the single
			// film-slot entry.
			label.setVisible(true);
			mode = 1;
		} else if (packsRadio.isSelected()) {
			list.setListData(packs);
			label.setVisible(true);
			mode = 0;
		} else if (entracteRadio.isSelected()) {
			list.setListData(entracteList);
			label.setVisible(true);
			mode = 3;
		} else {
			list.setListData(emplacements);
			// Preselects the only entry, so pressing validate works without clicking it first.
			list.setSelectedIndex(0);
			label.setVisible(false);
			mode = 2;
		}
	}

	/** Construit les composants du dialogue. */
	private void initComponents() {
		radioGroup = new javax.swing.ButtonGroup();
		contentPanel = new javax.swing.JPanel();
		scrollPane = new javax.swing.JScrollPane();
		list = new javax.swing.JList<>();
		label = new javax.swing.JLabel();
		separator = new javax.swing.JSeparator();
		buttonPanel = new javax.swing.JPanel();
		radioPanel = new javax.swing.JPanel();
		packsRadio = new javax.swing.JRadioButton();
		entracteRadio = new javax.swing.JRadioButton();
		genericRadio = new javax.swing.JRadioButton();
		emplacementRadio = new javax.swing.JRadioButton();
		spacerPanel = new javax.swing.JPanel();
		validateButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new java.awt.Dimension(750, 600));
		setModal(true);
		// With no title bar, the buttons and the list double-click are the visible ways to close
		// the dialog.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		contentPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
		contentPanel.setLayout(new java.awt.GridBagLayout());

		list.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		list.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(list);

		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Of the spare height in contentPanel, this row gets 999 parts against 1 for the button
		// row, so the list takes nearly all of it.
		gridBagConstraints.weightx = 999.0;
		gridBagConstraints.weighty = 999.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		contentPanel.add(scrollPane, gridBagConstraints);

		// The prompt text comes from this bundle and the radio texts from a second bundle below. A
		// missing key throws MissingResourceException while the dialog is being built.
		ResourceBundle langue = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		label.setText(langue.getString("LBL_CHOIXPACK"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		contentPanel.add(label, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		contentPanel.add(separator, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.GridBagLayout());

		radioPanel.setLayout(new java.awt.GridBagLayout());

		radioGroup.add(packsRadio);
		packsRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		// This preselection is what makes the constructor's mode 0 branch match the visible radio.
		packsRadio.setSelected(true);
		langue = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		packsRadio.setText(langue.getString("LBL_PACKS"));
		packsRadio.addActionListener(new PacksRadioAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		radioPanel.add(packsRadio, gridBagConstraints);

		radioGroup.add(entracteRadio);
		entracteRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		entracteRadio.setText(langue.getString("LBL_PACK_ENTRACTE"));
		entracteRadio.addActionListener(new EntracteRadioAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		radioPanel.add(entracteRadio, gridBagConstraints);

		radioGroup.add(genericRadio);
		genericRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		genericRadio.setText(langue.getString("LBL_PACKS_GENERIQUES"));
		genericRadio.addActionListener(new GenericRadioAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The generic row takes almost all of radioPanel's spare height, which pushes the
		// emplacement radio to the bottom.
		gridBagConstraints.weighty = 999.0;
		radioPanel.add(genericRadio, gridBagConstraints);

		radioGroup.add(emplacementRadio);
		emplacementRadio.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
		emplacementRadio.setText(langue.getString("LBL_EMPLACEMENT_FILM"));
		emplacementRadio.addActionListener(new EmplacementRadioAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		radioPanel.add(emplacementRadio, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(radioPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		// Spare width in buttonPanel is split 1:99:1:1 between radioPanel, this spacer, validate
		// and cancel, so the two buttons sit at the right.
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 99.0;
		buttonPanel.add(spacerPanel, gridBagConstraints);

		// Icons are loaded from the classpath. A missing image makes getResource return null and
		// construction fail.
		validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		// Validation goes through onToggle(true), where the lite-mode license check applies.
		validateButton.addActionListener(new ValidateAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(validateButton, gridBagConstraints);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		// Cancel calls onToggle(false), which only hides the dialog, so validated keeps its false
		// value.
		cancelButton.addActionListener(new CancelAction(this));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(contentPanel, gridBagConstraints);

		pack();
	}

	/**
	 * Called with true by ValidateAction and with false by CancelAction. With true in lite mode
	 * and packs or generic selected, the license dialog is shown and validated is left unchanged.
	 * Otherwise validated becomes true; for example, entracte in lite mode is accepted. Every path
	 * ends by hiding the dialog, which releases the blocked constructor.
	 */
	@Override
	public final void onToggle(boolean mToggle) {
		if (mToggle) {
			if (mainApp.isLiteMode() && (packsRadio.isSelected() || genericRadio.isSelected())) {
				GuiUtils.showLicenseDialog(mainApp);
			} else {
				validated = mToggle;
			}
			setVisible(false);
		} else {
			setVisible(false);
		}
	}

	/**
	 * Renvoie le serveur source sélectionné.
	 *
	 * @return ChannelItem serveur source sélectionné.
	 */
	public final ChannelItem getSelectedServer() {
		// An unvalidated dialog (cancel, or lite-mode refusal) returns null whatever is selected.
		if (validated) {
			if (genericRadio.isSelected()) {
				// Generic packs have no server. The caller gets the pack from getSelectedPack
				// instead.
				return null;
			} else if (packsRadio.isSelected()) {
				// Returns null when nothing is highlighted, so a validated result can still be
				// null.
				return (ChannelItem) list.getSelectedValue();
			} else if (entracteRadio.isSelected()) {
				return (ChannelItem) list.getSelectedValue();
			} else {
				// Builds a new ChannelItem on each call from a null first argument and the
				// film-slot label, rather than reading the emplacements list.
				return new ChannelItem(null, Messages.getUserManagementMessage("LBL_EMPLACEMENT_FILM"));
			}
		} else {
			return null;
		}
	}

	/**
	 * Renvoie le pack sélectionné.
	 *
	 * @return Pack sélectionné ou null.
	 */
	public final ContentCode getSelectedPack() {
		// Non-null only for a validated, highlighted generic pack, the one case where
		// getSelectedServer returns null.
		if (validated) {
			if (genericRadio.isSelected()) {
				return (ContentCode) list.getSelectedValue();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Récupère le mode d'affichage sélectionné.
	 *
	 * @return Un byte représentant le mode selectionné dans la liste. 0 == packs,
	 * 1 == packs génériques, 2 == emplacement, 3 == pack d'entracte.
	 */
	public final byte getMode() {
		// Holds the last list shown whether or not the user validated, so callers need the null
		// results of the other getters to detect a cancel.
		return mode;
	}

	private javax.swing.JButton cancelButton;
	private javax.swing.JButton validateButton;
	private javax.swing.ButtonGroup radioGroup;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JPanel radioPanel;
	private javax.swing.JPanel spacerPanel;
	private javax.swing.JSeparator separator;
	private javax.swing.JLabel label;
	/**
	 * Raw type, so getSelectedValue returns Object and the getters cast to ChannelItem or
	 * ContentCode depending on the selected radio.
	 */
	private javax.swing.JList list;
	private javax.swing.JRadioButton emplacementRadio;
	private javax.swing.JRadioButton packsRadio;
	private javax.swing.JRadioButton entracteRadio;
	private javax.swing.JRadioButton genericRadio;
	private javax.swing.JScrollPane scrollPane;
}
