/*
 * Shows a modal, borderless Swing dialog in which the user picks how far back to search for KDMs:
 * from the last interrogation date, from a chosen start day, or all of them. The constructor
 * builds the layout, reads the last interrogation date from the owner's model and calls
 * setVisible(true) last. Because the dialog is modal, that call blocks, so construction returns
 * only after the dialog is hidden. ValidateListener and CancelListener call onToggle, and
 * KdmDialogCloseListener hides the window without confirming. The caller then reads isConfirmed
 * and getSelectedDate, which depend on the confirmed flag and on which radio button was left
 * selected.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

/**
 * La boîte de dialogue demandant une date pour la recherche de KDM, et donnant
 * le choix entre la date de dernière interrogation (si elle est connue), une
 * date arbitraire, et la récupération de toutes les KDM.
 */
public final class KdmDateDialog extends JDialog implements ToggleCallback {

	/**
	 * Set to true only by onToggle(true), so cancelling or closing the window leaves it false and
	 * getSelectedDate then returns null.
	 */
	private boolean confirmed = false;
	/**
	 * Stays null when the model reports no start date; otherwise it holds that date and is
	 * returned as-is by getSelectedDate.
	 */
	private Calendar lastInterrogation;
	private JButton cancelButton;
	private JButton validateButton;
	private JPanel dateSearchPanel;
	/**
	 * Package-private, like startDateLabel and startDateRadio, because StartDateToggleListener
	 * toggles their enabled state directly.
	 */
	JXDatePicker startDatePicker;
	private ButtonGroup choiceGroup;
	private JSeparator separator;
	JLabel startDateLabel;
	JRadioButton startDateRadio;
	private JRadioButton lastInterrogationRadio;
	private JRadioButton allMailsRadio;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
	private JPanel startDatePanel;
	private JPanel bottomFillerPanel;

	/**
	 * The dialog is modal whatever value modal has, since super and setModal both force it.
	 */
	public KdmDateDialog(MainTMS owner, boolean modal) {
		super(owner, true);
		choiceGroup = new ButtonGroup();
		contentPanel = new JPanel();
		dateSearchPanel = new JPanel();
		allMailsRadio = new JRadioButton();
		startDateRadio = new JRadioButton();
		bottomFillerPanel = new JPanel();
		startDatePanel = new JPanel();
		startDateLabel = new JLabel();
		startDatePicker = new JXDatePicker();
		lastInterrogationRadio = new JRadioButton();
		separator = new JSeparator();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		spacerPanel = new JPanel();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(680, 450));
		setModal(true);
		// Without decorations there is no title bar, so the buttons are the visible way to leave
		// the dialog.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		contentPanel.setLayout(new GridBagLayout());

		// getBundle throws MissingResourceException if the bundle is absent, and getString does
		// the same for a missing key, so every label key used below must exist.
		ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM");

		dateSearchPanel.setBorder(BorderFactory.createTitledBorder(null, messages
				.getString("LBL_TITRE_CHOIX_DATE_RECHERCHE_KDM"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		dateSearchPanel.setLayout(new GridBagLayout());

		// Choix : toutes les KDM
		choiceGroup.add(allMailsRadio);
		allMailsRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		allMailsRadio.setText(messages.getString("LBL_TOUT_LES_MAIL"));
		// Rows of dateSearchPanel: 0 last interrogation, 1 start-date radio, 2 start-date panel, 3
		// all KDMs, 4 filler.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		dateSearchPanel.add(allMailsRadio, gridBagConstraints);

		// Choix : date de début
		choiceGroup.add(startDateRadio);
		startDateRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		startDateRadio.setText(messages.getString("LBL_DATE_DEBUT_RECHERCHE_KDM"));
		// Adding the listener before any selection change means the later setSelected calls also
		// update the picker's enabled state.
		startDateRadio.addItemListener(new StartDateToggleListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		dateSearchPanel.add(startDateRadio, gridBagConstraints);

		// Espace sous la zone de choix de date
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		// The extra height is shared by weight: rows 0 to 3 each weigh 1 and this filler weighs
		// 100, so the filler takes 100 of every 104 spare pixels and pushes the choices upward.
		gridBagConstraints.weighty = 100.0;
		dateSearchPanel.add(bottomFillerPanel, gridBagConstraints);

		// Panneau contenant la zone de choix de la date de début
		startDatePanel.setEnabled(false);
		startDatePanel.setLayout(new GridBagLayout());

		// Libellé sélecteur de date
		startDateLabel.setText(messages.getString("LBL_CHOIXKDM_DATE"));
		// The label and picker start disabled to match the default selection of the
		// last-interrogation radio.
		startDateLabel.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		startDatePanel.add(startDateLabel, gridBagConstraints);

		// Sélecteur de date pour le jour de début
		startDatePicker.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Against the label's weight of 1, the picker's column takes 99 of every 100 spare pixels
		// of width, while anchor WEST keeps the picker at the left of it.
		gridBagConstraints.weightx = 99.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		startDatePanel.add(startDatePicker, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 20, 0, 0);
		dateSearchPanel.add(startDatePanel, gridBagConstraints);

		// Choix : dernière interrogation
		choiceGroup.add(lastInterrogationRadio);
		lastInterrogationRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
		// This is only the default; it is overridden further down when no last interrogation date
		// exists.
		lastInterrogationRadio.setSelected(true);
		lastInterrogationRadio.setText(messages.getString("LBL_DERNIERE_INTERROGATION"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		dateSearchPanel.add(lastInterrogationRadio, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(dateSearchPanel, gridBagConstraints);

		// Séparateur au-dessus des boutons
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		contentPanel.add(separator, gridBagConstraints);

		// Panneau des boutons
		buttonPanel.setLayout(new GridBagLayout());

		// Bouton valider
		validateButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert.png")));
		validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		validateButton.addActionListener(new ValidateListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(validateButton, gridBagConstraints);

		// Bouton annuler
		cancelButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		cancelButton.addActionListener(new CancelListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		buttonPanel.add(cancelButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Column 0 is empty, so the spacer weighing 99 takes 99 of every 101 spare pixels and
		// pushes the validate and cancel buttons, each weighing 1, to the right edge.
		gridBagConstraints.weightx = 99.0;
		buttonPanel.add(spacerPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(contentPanel, gridBagConstraints);

		pack();

		Date start = null;
		try {
			// If reading the model fails, the error is shown and start stays null, so the dialog
			// then behaves as if no interrogation had ever happened.
			start = owner.getModel().getStartDate();
		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}
		if (start == null) {
			// Hiding this option and selecting the start-date radio fires StartDateToggleListener,
			// which enables the label and the picker.
			lastInterrogationRadio.setVisible(false);
			startDateRadio.setSelected(true);
		} else {
			lastInterrogation = Calendar.getInstance();
			lastInterrogation.setTime(start);
			// The formatted date is put into the message template for this key, replacing the
			// plain label set earlier from the bundle.
			String formattedDate = HypervisorDao.formatDayHourWithYear(start);
			String lbl = Messages.getFormattedUserManagementMessage("LBL_DERNIERE_INTERROGATION",
					new Object[] { formattedDate });
			lastInterrogationRadio.setText(lbl);
		}

		// Date de début proposée par défaut : il y a une semaine
		Calendar cal = Calendar.getInstance();
		// Subtracting seven from DAY_OF_YEAR also rolls back across month or year boundaries, so
		// the default is always one week before the current moment, time of day included.
		cal.add(Calendar.DAY_OF_YEAR, -7);
		startDatePicker.setDate(cal.getTime());

		startDatePicker.setFont(startDatePicker.getFont().deriveFont(16f));
		// The month view gets a font of its own, because changing the picker's font does not
		// resize the popup calendar.
		startDatePicker.getMonthView().setFont(startDatePicker.getFont().deriveFont(16f));

		// Closing the window only hides it, so confirmed keeps its current value.
		addWindowListener(new KdmDialogCloseListener(this));

		setLocationRelativeTo(owner);
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		// This blocks until a listener hides the dialog; the code after construction in the caller
		// runs only then.
		setVisible(true);
	}

	/**
	 * Renvoie la date sélectionnée, ou null si la boîte de dialogue a été
	 * annulée, si aucune date de début n'est saisie ou si l'utilisateur a choisi de récupérer toutes les KDM.
	 * 
	 * @return La date sélectionnée
	 */
	public final Calendar getSelectedDate() {
		// An unconfirmed dialog yields null whichever radio is selected.
		if (confirmed) {
			Calendar result = Calendar.getInstance();
			if (startDateRadio.isSelected()) {
				// When the start-date option is chosen but the picker is empty, null is returned
				// even though the dialog was confirmed.
				if (startDatePicker.getDate() == null) {
					return null;
				}
				result.setTime(startDatePicker.getDate());
				// Truncates to local midnight: a picker value of 14:35:20.500 on some day becomes
				// 00:00:00.000 on that same day.
				result.set(Calendar.HOUR_OF_DAY, 0);
				result.set(Calendar.MINUTE, 0);
				result.set(Calendar.SECOND, 0);
				result.set(Calendar.MILLISECOND, 0);
			} else if (allMailsRadio.isSelected()) {
				// Returns null just as cancelling does, so callers must check isConfirmed to tell
				// "all KDMs" apart from a cancel.
				result = null;
			} else if (lastInterrogationRadio.isSelected()) {
				// This is the dialog's own Calendar instance, so a caller that changes it also
				// changes what a later call returns.
				result = lastInterrogation;
			}
			return result;
		} else {
			return null;
		}
	}

	public final boolean isConfirmed() {
		return confirmed;
	}

	@Override
	public final void onToggle(boolean choice) {
		// A false choice never resets the flag, so once confirmed the dialog stays confirmed.
		if (choice) {
			confirmed = true;
		}
		// Hiding the dialog releases the blocking setVisible(true) at the end of the constructor.
		setVisible(false);
	}
}
