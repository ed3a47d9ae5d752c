/*
 * Modal, undecorated dialog where the user chooses which media type codes, 0 to 4, a filter keeps.
 * The constructor builds the layout, pre-ticks boxes from the previous type list, and then blocks
 * in setVisible(true) until onToggle or a window close hides the dialog. After that the caller
 * reads getSelectedTypes. The validate and cancel buttons reach onToggle with true or false, while
 * the check-all and uncheck-all listeners act on the package-visible filterPanel. The optional
 * IconToggleButton is set to show whether only part of the types is kept.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public final class MediaFilterDialog extends JDialog implements ToggleCallback {

	/**
	 * Raised only by onToggle(true). It stays false after cancel or a window close, and
	 * getSelectedTypes then returns null.
	 */
	private boolean validated = false;

	/**
	 * Toolbar toggle whose on/off state getSelectedTypes updates. It may be null, and both uses
	 * check for that.
	 */
	private final IconToggleButton listener;
	
	/**
	 * Queried in restoreSelection: isDisplay and isAudioPlayer decide which check boxes are
	 * hidden.
	 */
	private MainTMS app;

	/**
	 * 
	 * @param owner
	 * @param modal
	 * @param buttonToToggle
	 * @param types
	 */
	public MediaFilterDialog(MainTMS owner, boolean modal, IconToggleButton buttonToToggle, ArrayList<Integer> types) {
		// The modal parameter is not read; true is passed, so the dialog is always modal and the
		// setVisible(true) at the end of this constructor blocks until the dialog is hidden.
		super(owner, true);

		this.listener = buttonToToggle;
		this.app = owner;

		// Must run before restoreSelection, because the check box fields stay null until
		// initComponents assigns them at its end.
		initComponents();

		this.restoreSelection(types);

		// Closing the window only hides the dialog and leaves validated false, so it has the same
		// effect as cancel.
		this.addWindowListener(new WindowCloseHandler2(this));

		// initComponents has already called pack, so the dialog's final size is known when it is
		// centred on the owner.
		this.setLocationRelativeTo(owner);
		
		// raccourcis clavier
		GuiUtils.addKeyListenerRecursively(this.contentPanel, this);

		// visible
		this.setVisible(true);
	}

	// ===========================================================
	// Gestionnaire ToggleCallback
	// ===========================================================
	
	@Override
	public final void onToggle(boolean validate) {
		
		// Only a validate raises the flag; a cancel leaves it as it is. In both cases the dialog
		// is then hidden, which lets the blocking setVisible(true) in the constructor return to
		// the caller.
		if (validate) {
			validated = true;
		}

		// fermeture modale du dialog
		this.setVisible(false);
	}

	// ===========================================================
	// Gestion restauration selection
	// ===========================================================
	
	/**
	 * 
	 * @param types
	 */
	private void restoreSelection(ArrayList<Integer> types) {

		// cachons les options non liees aux produits utilisees
		if (!this.app.isDisplay()) {
			// Hiding a box does not deselect it. The loop below can still tick a hidden box, and
			// getSelectedTypes then still reports its code.
			this.filmBox.setVisible(false);
			this.cartonBox.setVisible(false);
			this.videoBox.setVisible(false);
		}
		if (!this.app.isAudioPlayer()) {
			this.audioBox.setVisible(false);
			this.audioStreamBox.setVisible(false);
		}

		// A null list and an empty list both mean there is no previous filter, so everything
		// starts ticked. Otherwise only the listed codes are ticked and the rest keep the unticked
		// default. For example, [1, 3, 9] ticks cartonBox and audioBox only, and 9 is ignored.
		if (types != null && !types.isEmpty()) {
			for (Integer type : types) {
				// The literal is boxed to Integer, so equals compares values. A null element in
				// the list would throw here.
				if (type.equals(0)) {
					this.filmBox.setSelected(true);
				} else if (type.equals(1)) {
					this.cartonBox.setSelected(true);
				} else if (type.equals(2)) {
					this.videoBox.setSelected(true);
				} else if (type.equals(3)) {
					this.audioBox.setSelected(true);
				} else if (type.equals(4)) {
					this.audioStreamBox.setSelected(true);
				}
			}

		} else {
			// par defaut tout sel
			GuiUtils.setAllCheckBoxesSelected(this.filterPanel, true);
		}

	}

	/**
	 * Returns null when the dialog was not validated. Otherwise it returns the codes of the ticked
	 * boxes in ascending order; the list is empty if nothing was ticked.
	 */
	public final ArrayList<Integer> getSelectedTypes() {

		// le bouton cliqué n'etait pas le bouton ok
		if (!validated) {
			return null;
		}

		// The toggle is switched off first and switched back on below only for a partial
		// selection. A cancel returns before this point, so it leaves the button as it was.
		if (this.listener != null) {
			this.listener.setOff();
		}
		// Computed over the whole filter panel, hidden boxes included, to tell a partial selection
		// apart from a full one.
		boolean allSelected = GuiUtils.allCheckBoxesSelected(this.filterPanel);

		// Codes use the same mapping as restoreSelection: 0 film, 1 carton, 2 video, 3 audio, 4
		// audio stream. A change to one method needs the same change in the other.
		ArrayList<Integer> result = new ArrayList<Integer>();
		// Fims
		if (this.filmBox.isSelected()) {
			result.add(0);
		}
		// Cartons
		if (this.cartonBox.isSelected()) {
			result.add(1);
		}
		// Videos
		if (this.videoBox.isSelected()) {
			result.add(2);
		}
		// Audios locaux
		if (this.audioBox.isSelected()) {
			result.add(3);
		}
		// Stream audio
		if (this.audioStreamBox.isSelected()) {
			result.add(4);
		}

		// filtre actif seulement si une partie des cases est cochee
		if (!result.isEmpty() && this.listener != null && !allSelected) {
			// For example, with only film and video ticked the result is [0, 2] and the toggle
			// turns on. With all boxes ticked, or with none (result []), it stays off.
			this.listener.setOn();
		}

		// An empty list means the user validated with nothing ticked, which is not the same as the
		// null returned after a cancel.
		return result;
	}

	/**
	 * Builds the whole component tree into locals and copies them into fields only at the very
	 * end. Until this method returns, every component field is null.
	 */
	private void initComponents() {
		JPanel contentPanel;
		JPanel filterPanel;
		JPanel checkboxPanel;
		JCheckBox filmBox;
		JCheckBox cartonBox;
		JCheckBox videoBox;
		JCheckBox audioBox;
		JCheckBox audioStreamBox;
		JPanel spacerPanel;
		JPanel buttonPanel;
		JButton validateButton;
		JButton cancelButton;
		JButton checkAllButton;
		JButton uncheckAllButton;
		JPanel buttonSpacer;

		contentPanel = new JPanel();
		filterPanel = new JPanel();
		checkboxPanel = new JPanel();
		filmBox = new JCheckBox();
		cartonBox = new JCheckBox();
		videoBox = new JCheckBox();
		audioBox = new JCheckBox();
		audioStreamBox = new JCheckBox();
		spacerPanel = new JPanel();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		checkAllButton = new JButton();
		uncheckAllButton = new JButton();
		buttonSpacer = new JPanel();

		//======== this ========
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The minimum size is fixed at 500x400 and resizing is off. setModal(true) repeats the
		// modal flag already passed to super.
		setMinimumSize(new Dimension(500, 400));
		setModal(true);
		// There is no title bar, so the dialog is closed through its buttons or key shortcuts. The
		// black 5-pixel line border on contentPanel outlines the window instead.
		setUndecorated(true);
		setResizable(false);
		Container contentPane = getContentPane();
		contentPane.setLayout(new GridBagLayout());

		//======== contentPanel ========
		{
			contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			contentPanel.setMinimumSize(new Dimension(0, 0));
			// A zero preferred size leaves this panel's extent to the outer GridBag weights and
			// the dialog's minimum size rather than to its children.
			contentPanel.setPreferredSize(new Dimension(0, 0));
			contentPanel.setLayout(new GridBagLayout());

			//======== filterPanel ========
			{
				// ResourceBundle.getBundle and getString throw MissingResourceException if the
				// bundle or key is missing, which would abort construction of the dialog.
				final ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
				filterPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_FILTRE_MEDIA"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
				filterPanel.setMinimumSize(new Dimension(545, 184));
				filterPanel.setPreferredSize(new Dimension(545, 184));
				filterPanel.setLayout(new GridBagLayout());

				//======== checkboxPanel ========
				{
					checkboxPanel.setLayout(new GridBagLayout());

					//---- filmBox ----
					filmBox.setFont(filmBox.getFont().deriveFont(filmBox.getFont().getSize() + 4f));
					final ResourceBundle mediathequeBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
					filmBox.setText(mediathequeBundle.getString("TITRE_FICHE_FILM"));
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 0;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						// The check boxes stack in column 0, one per row from 0 to 4, anchored
						// top-left. Only the first has a 5-pixel top inset; the others use 3.
						gbc.insets = new Insets(5, 5, 0, 3);
						checkboxPanel.add(filmBox, gbc);
					}

					//---- cartonBox ----
					cartonBox.setFont(cartonBox.getFont().deriveFont(cartonBox.getFont().getSize() + 4f));
					cartonBox.setText(mediathequeBundle.getString("TITRE_CARTON"));
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 1;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.insets = new Insets(3, 5, 0, 3);
						checkboxPanel.add(cartonBox, gbc);
					}

					//---- videoBox ----
					videoBox.setFont(videoBox.getFont().deriveFont(videoBox.getFont().getSize() + 4f));
					videoBox.setText(mediathequeBundle.getString("TITRE_VIDEO"));
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 2;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.insets = new Insets(3, 5, 0, 3);
						checkboxPanel.add(videoBox, gbc);
					}

					//---- audioBox ----
					audioBox.setFont(audioBox.getFont().deriveFont(audioBox.getFont().getSize() + 4f));
					audioBox.setText(mediathequeBundle.getString("TITRE_AUDIO"));
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 3;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.insets = new Insets(3, 5, 0, 3);
						checkboxPanel.add(audioBox, gbc);
					}

					//---- audioStreamBox ----
					audioStreamBox.setFont(audioStreamBox.getFont().deriveFont(audioStreamBox.getFont().getSize() + 4f));
					audioStreamBox.setText(mediathequeBundle.getString("TITRE_AUDIO_STREAM"));
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 0;
						gbc.gridy = 4;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.insets = new Insets(3, 5, 0, 3);
						checkboxPanel.add(audioStreamBox, gbc);
					}

					//======== spacerPanel ========
					{
						final GridBagConstraints gbc = new GridBagConstraints();
						gbc.gridx = 2;
						// This empty spacer at column 2, row 7 takes all the spare weight and
						// pushes the check boxes into the top-left corner.
						gbc.gridy = 7;
						gbc.weightx = 100;
						gbc.weighty = 100;
						checkboxPanel.add(spacerPanel, gbc);
					}
				}
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.fill = GridBagConstraints.BOTH;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 100;
					gbc.weighty = 50;
					filterPanel.add(checkboxPanel, gbc);
				}
			}
			{
				final GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.fill = GridBagConstraints.BOTH;
				gbc.anchor = GridBagConstraints.NORTH;
				gbc.weightx = 100;
				// A weighty of 99 against the button panel's 1 gives almost all extra height to
				// the filter area.
				gbc.weighty = 99;
				gbc.insets = new Insets(5, 5, 0, 5);
				contentPanel.add(filterPanel, gbc);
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
				// ValidateAction calls onToggle(true), which is the only way validated becomes
				// true.
				validateButton.addActionListener(new ValidateAction(this));
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					// Button row columns: check-all 0, uncheck-all 1, spacer 3, validate 4, cancel
					// 5. Column 2 is empty.
					gbc.gridx = 4;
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
				// Clicking cancel does not take keyboard focus away from the current component.
				cancelButton.setRequestFocusEnabled(false);
				cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
				cancelButton.addActionListener(new CancelAction2(this));
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 5;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.EAST;
					gbc.weightx = 1;
					buttonPanel.add(cancelButton, gbc);
				}

				//---- checkAllButton ----
				checkAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png")));
				final ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
				checkAllButton.setToolTipText(playlistsBundle.getString("BTN_TOUT_COCHER"));
				checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				checkAllButton.setBorderPainted(false);
				checkAllButton.setContentAreaFilled(false);
				checkAllButton.setIconTextGap(0);
				checkAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png")));
				checkAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png")));
				checkAllButton.addActionListener(new CheckAllAction(this));
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 0;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					gbc.weightx = 1;
					gbc.weighty = 100;
					buttonPanel.add(checkAllButton, gbc);
				}

				//---- uncheckAllButton ----
				uncheckAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png")));
				uncheckAllButton.setToolTipText(playlistsBundle.getString("BTN_TOUT_DECOCHER"));
				uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
				uncheckAllButton.setBorderPainted(false);
				uncheckAllButton.setContentAreaFilled(false);
				uncheckAllButton.setIconTextGap(0);
				uncheckAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png")));
				uncheckAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png")));
				uncheckAllButton.addActionListener(new UncheckAllAction(this));
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 1;
					gbc.gridy = 0;
					gbc.anchor = GridBagConstraints.WEST;
					// Uncheck-all and the spacer have weight 100 against 1 for the others, so
					// spare width gathers between the select buttons and the validate/cancel pair.
					gbc.weightx = 100;
					buttonPanel.add(uncheckAllButton, gbc);
				}

				//======== buttonSpacer ========
				{
					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.gridx = 3;
					gbc.gridy = 0;
					gbc.weightx = 100;
					buttonPanel.add(buttonSpacer, gbc);
				}
			}
			{
				final GridBagConstraints gbc = new GridBagConstraints();
				gbc.gridx = 0;
				// Rows 1 to 4 of contentPanel are empty, so the button panel sits directly below
				// the filter panel.
				gbc.gridy = 5;
				gbc.fill = GridBagConstraints.HORIZONTAL;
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
		// pack sizes the dialog from its preferred sizes and the minimum size before the
		// constructor centres it.
		pack();
		
		// These assignments must stay last: CheckAllAction, UncheckAllAction, restoreSelection and
		// getSelectedTypes all read these fields.
		this.contentPanel = contentPanel;
		this.filterPanel = filterPanel;
		
		this.checkboxPanel = checkboxPanel;
		
		this.filmBox = filmBox;
		this.cartonBox = cartonBox;
		this.videoBox = videoBox;
		this.audioBox = audioBox;
		this.audioStreamBox = audioStreamBox;
		this.spacerPanel = spacerPanel;
		this.buttonPanel = buttonPanel;
		this.validateButton = validateButton;
		this.cancelButton = cancelButton;
		this.checkAllButton = checkAllButton;
		this.uncheckAllButton = uncheckAllButton;
		this.buttonSpacer = buttonSpacer;
	}

	/**
	 * Package-visible so that CheckAllAction and UncheckAllAction can pass it to GuiUtils. It is
	 * also the scope allCheckBoxesSelected checks.
	 */
	JPanel
	filterPanel;

	private JPanel contentPanel;
	/**
	 * Each box stands for one media code: film 0, carton 1, video 2, audio 3, audio stream 4.
	 */
	private JCheckBox filmBox;
	private JCheckBox cartonBox;
	private JCheckBox videoBox;
	private JCheckBox audioBox;
	private JCheckBox audioStreamBox;
	private JPanel spacerPanel;
	private JPanel buttonPanel;
	private JButton validateButton;
	private JButton cancelButton;
	private JButton checkAllButton;
	private JButton uncheckAllButton;
	private JPanel checkboxPanel;
	private JPanel buttonSpacer;

}
