/*
 * Modal, undecorated dialog that lists NamedGroup designs and lets the user pick one. The
 * constructor stores the given vector, builds a single-selection list over it, centres the dialog,
 * and then blocks in setVisible(true) until onToggle hides it. The caller then reads
 * getSelectedDesign. The buttons are wired to ActionForwarder1100 and ActionForwarder1200, and a
 * double-click listener, scrollbar sizing and keyboard shortcuts are attached at the end of
 * initComponents.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public final class ModelSelectionDialog extends JDialog implements ToggleCallback {

	// ===========================================================
	// Attributs d'instance
	// ===========================================================

	private Vector<NamedGroup> designs = new Vector<NamedGroup>();

	/**
	 * Set only by a validate that found a selected row. While it is false, getSelectedDesign
	 * returns null.
	 */
	private boolean validated = false;

	private JButton cancelButton;
	private JButton validateButton;
	private JScrollPane listScroll;
	private JList designList;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel listPanel;
	private JPanel listBorderPanel;

	/**
	 * 
	 * @param owner
	 * @param modal
	 * @param playlists
	 */
	public ModelSelectionDialog(MainTMS owner, boolean modal,
			Vector<NamedGroup> playlists) {

		// The modal parameter is not read; true is passed, so setVisible(true) at the end of this
		// constructor blocks until the dialog is hidden.
		super(owner, true);

		// liste playlists
		this.designs = playlists;

		// Must come after designs is assigned, because initComponents builds the JList from that
		// vector.
		initComponents();

		// centre par rapport au parent
		this.setLocationRelativeTo(owner);

		// visible
		this.setVisible(true);
	}

	// ===========================================================
	// Gestionnaire ToggleCallback
	// ===========================================================

	@Override
	public final void onToggle(boolean validate) {

		// A validate with nothing selected returns early, so the dialog stays open and the flag
		// stays false. With an empty designs vector no row can be selected, so only
		// onToggle(false) closes the dialog.
		if (validate) {
			// rien a choisir
			if (this.designList.getSelectedIndex() == -1) {
				return;
			}

			// validate is true on this branch, so the flag becomes true.
			this.validated = validate;
		}

		// fermeture modale du dialog
		this.setVisible(false);
	}
	
	/**
	 * Reads the list's current selection, so it should be called after the constructor returns.
	 * The cast assumes the vector holds only NamedGroup values, because the raw JList returns
	 * Object.
	 */
	public final NamedGroup getSelectedDesign() {
		if (this.validated) {
			return (NamedGroup)this.designList.getSelectedValue();
		}
		
		return null;
	}

	private void initComponents() {
		final ButtonGroup buttonGroup1 = new ButtonGroup();
		final JPanel contentPanel = new JPanel();
		final JPanel listPanel = new JPanel();
		final JPanel listBorderPanel = new JPanel();
		final JScrollPane listScroll = new JScrollPane();
		final JList designList = new JList(designs);
		final JPanel buttonPanel = new JPanel();
		final JButton validateButton = new JButton();
		final JButton cancelButton = new JButton();

		//======== this ========
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setMinimumSize(new Dimension(600, 500));
		this.setModal(true);
		this.setUndecorated(true);
		this.setResizable(false);
		final Container contentPane = this.getContentPane();
		contentPane.setLayout(new GridBagLayout());

		//======== contentPanel ========
		{
			contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			contentPanel.setLayout(new GridBagLayout());

			//======== listPanel ========
			{
				listPanel.setLayout(new GridBagLayout());

				//======== listBorderPanel ========
				{
					final ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
					listBorderPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_SELECTION_MODELE_DESIGN"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
					listBorderPanel.setLayout(new GridBagLayout());

					//======== listScroll ========
					{

						//---- designList ----
						designList.setFont(new Font("Dialog", Font.PLAIN, 18));
						// Single selection means getSelectedValue refers to the one chosen design.
						designList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
						listScroll.setViewportView(designList);
					}
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 1;
						gbc.fill = GridBagConstraints.BOTH;
						gbc.weightx = 100;
						gbc.weighty = 100;
						gbc.insets = new Insets(5, 5, 5, 5);
						listBorderPanel.add(listScroll, gbc);
					}
				}
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 1;
					gbc.fill = GridBagConstraints.BOTH;
					gbc.weightx = 100;
					gbc.weighty = 100;
					listPanel.add(listBorderPanel, gbc);
				}
			}
			{
				final GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.weightx = 100;
				gbc.weighty = 100;
				contentPanel.add(listPanel, gbc);
			}

			//======== buttonPanel ========
			{
				buttonPanel.setLayout(new GridBagLayout());

				//---- validateButton ----
				validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
				validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				validateButton.setBorderPainted(false);
				validateButton.setContentAreaFilled(false);
				validateButton.setIconTextGap(0);
				validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
				validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
				// Validate is in column 2 and cancel in column 3; columns 0 and 1 of the button
				// row are empty.
				validateButton.addActionListener(new ActionForwarder1100(this));
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 2;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.EAST;
					gbc.weightx = 1;
					buttonPanel.add(validateButton, gbc);
				}

				//---- cancelButton ----
				cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
				cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				cancelButton.setBorderPainted(false);
				cancelButton.setContentAreaFilled(false);
				cancelButton.setIconTextGap(0);
				cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
				// Clicking cancel does not take keyboard focus from the list.
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
				cancelButton.addActionListener(new ActionForwarder1200(this));
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 3;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.EAST;
					gbc.weightx = 1;
					buttonPanel.add(cancelButton, gbc);
				}
			}
			{
				final GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 1;
				// The panel is anchored right with no fill, and its weighty of 1 against the
				// list's 100 keeps the buttons in a thin bottom-right strip.
				gbc.anchor = GridBagConstraints.EAST;
				gbc.weighty = 1;
				gbc.insets = new Insets(5, 0, 5, 0);
				contentPanel.add(buttonPanel, gbc);
			}
		}
		{
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 100;
			gbc.weighty = 100;
			contentPane.add(contentPanel, gbc);
		}
		this.pack();
		
		this.contentPanel = contentPanel;
		this.listPanel = listPanel;
		this.listBorderPanel = listBorderPanel;
		this.listScroll = listScroll;
		this.designList = designList;
		this.buttonPanel = buttonPanel;
		this.validateButton = validateButton;
		// The fields must be set before the double-click listener, scrollbar sizing and key
		// listeners below, because those calls use designList and contentPanel.
		this.cancelButton = cancelButton;
		
		// listener double click
		this.designList.addMouseListener(new DetailDoubleClickListener(this));
		
		// taille des scrollbars
		GuiUtils.setScrollBarSizes(this);
		
		// raccourcis clavier
		GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
	}

}
