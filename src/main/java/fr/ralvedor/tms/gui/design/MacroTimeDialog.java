/*
 * Asks the user for a duration in hours, minutes and seconds in a modal, borderless dialog and
 * reports it as a total number of seconds. The constructor builds the layout and then shows the
 * dialog, and because the dialog is modal the constructor only returns once it has been hidden.
 * The OK button leads through onToggle(true) to CloseDialogTask, which sets confirmed and hides
 * the window; cancel and window closing just hide it. Callers read getTotalSeconds after the
 * constructor returns and get -1 unless OK was used.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

public final class MacroTimeDialog extends JDialog implements ToggleCallback {
	private JPanel mainPanel;
	private JPanel durationPanel;
	private JPanel timePanel;
	private JSpinner hoursSpinner;
	private JLabel hoursLabel;
	private JSpinner minutesSpinner;
	private JLabel minutesLabel;
	private JSpinner secondsSpinner;
	private JLabel secondsLabel;
	private JLabel durationLabel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JSeparator separator;
	/**
	 * Written only by CloseDialogTask, on the event thread, before the dialog is hidden; stays
	 * false for cancel or window closing, which makes getTotalSeconds return -1.
	 */
	boolean confirmed = false;

	/**
	 * Constructor de la classe MacroTimeDialog.
	 */
	public MacroTimeDialog (Frame owner, boolean cloture) {
		// Modal from the start, so setVisible(true) at the end of this constructor blocks until
		// the dialog is hidden again.
		super(owner, true);
		mainPanel = new JPanel();
		durationPanel = new JPanel();
		timePanel = new JPanel();
		hoursSpinner = new JSpinner();
		hoursLabel = new JLabel();
		minutesSpinner = new JSpinner();
		minutesLabel = new JLabel();
		secondsSpinner = new JSpinner();
		secondsLabel = new JLabel();
		durationLabel = new JLabel();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		separator = new JSeparator();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(500, 400));
		setModal(true);
		// Undecorated, so the 5-pixel black line border added to mainPanel below is the only
		// visible window frame.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0),
				5));
		mainPanel.setLayout(new GridBagLayout());

		durationPanel.setLayout(new GridBagLayout());

		timePanel.setLayout(new GridBagLayout());

		// hours
		hoursSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		// Hours start at 0 with no upper bound (null maximum) and step 1; minutes and seconds
		// below are capped at 59.
		hoursSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(0),
				Integer.valueOf(0), null, Integer.valueOf(1)));
		GridBagConstraints hoursSpinner_gridBagConstraints = new GridBagConstraints();
		hoursSpinner_gridBagConstraints.gridx = 0;
		hoursSpinner_gridBagConstraints.gridy = 0;
		hoursSpinner_gridBagConstraints.anchor = GridBagConstraints.WEST;
		hoursSpinner_gridBagConstraints.weightx = 5.0;
		timePanel.add(hoursSpinner, hoursSpinner_gridBagConstraints);

		// Unit labels are looked up here; a missing key throws MissingResourceException and the
		// constructor fails before the dialog is shown.
		ResourceBundle messages = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		hoursLabel.setText(messages.getString("LBL_CHOIX_MACRO_HEURES"));
		GridBagConstraints hoursLabel_gridBagConstraints = new GridBagConstraints();
		hoursLabel_gridBagConstraints.gridx = 1;
		hoursLabel_gridBagConstraints.gridy = 0;
		hoursLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		hoursLabel_gridBagConstraints.weightx = 5.0;
		timePanel.add(hoursLabel, hoursLabel_gridBagConstraints);

		// min
		minutesSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		minutesSpinner
				.setModel(new SpinnerNumberModel(0, 0, 59, 1));
		GridBagConstraints minutesSpinner_gridBagConstraints = new GridBagConstraints();
		minutesSpinner_gridBagConstraints.gridx = 2;
		minutesSpinner_gridBagConstraints.gridy = 0;
		minutesSpinner_gridBagConstraints.anchor = GridBagConstraints.WEST;
		minutesSpinner_gridBagConstraints.weightx = 5.0;
		timePanel.add(minutesSpinner, minutesSpinner_gridBagConstraints);

		minutesLabel.setText(messages.getString("LBL_CHOIX_MACRO_MINUTES"));
		GridBagConstraints minutesLabel_gridBagConstraints = new GridBagConstraints();
		minutesLabel_gridBagConstraints.gridx = 3;
		minutesLabel_gridBagConstraints.gridy = 0;
		minutesLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		minutesLabel_gridBagConstraints.weightx = 5.0;
		timePanel.add(minutesLabel, minutesLabel_gridBagConstraints);

		// sec
		secondsSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		secondsSpinner
				.setModel(new SpinnerNumberModel(0, 0, 59, 1));
		GridBagConstraints secondsSpinner_gridBagConstraints = new GridBagConstraints();
		secondsSpinner_gridBagConstraints.gridx = 4;
		secondsSpinner_gridBagConstraints.gridy = 0;
		secondsSpinner_gridBagConstraints.anchor = GridBagConstraints.WEST;
		secondsSpinner_gridBagConstraints.weightx = 5.0;
		timePanel.add(secondsSpinner, secondsSpinner_gridBagConstraints);

		secondsLabel.setText(messages.getString("LBL_CHOIX_MACRO_SECONDES"));
		GridBagConstraints secondsLabel_gridBagConstraints = new GridBagConstraints();
		secondsLabel_gridBagConstraints.gridx = 5;
		secondsLabel_gridBagConstraints.gridy = 0;
		secondsLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The seconds label takes almost all spare width (weight 100 against 5), which keeps the
		// three spinners packed to the left.
		secondsLabel_gridBagConstraints.weightx = 100.0;
		timePanel.add(secondsLabel, secondsLabel_gridBagConstraints);

		// time panel
		GridBagConstraints timePanel_gridBagConstraints = new GridBagConstraints();
		// Inside durationPanel the heading label sits in row 0 and this row of spinners in row 1,
		// indented 20 pixels from the top and left.
		timePanel_gridBagConstraints.gridx = 0;
		timePanel_gridBagConstraints.gridy = 1;
		timePanel_gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		timePanel_gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		timePanel_gridBagConstraints.weightx = 100.0;
		timePanel_gridBagConstraints.weighty = 100.0;
		timePanel_gridBagConstraints.insets = new Insets(20, 20, 0, 0);
		durationPanel.add(timePanel, timePanel_gridBagConstraints);

		// The variable is reused for a second bundle; the heading text comes from this one, not
		// from the bundle used for the units.
		messages = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
		durationLabel.setText(messages.getString("LBL_DUREE_AFFICHAGE_MEDIA"));
		GridBagConstraints durationLabel_gridBagConstraints = new GridBagConstraints();
		durationLabel_gridBagConstraints.gridx = 0;
		durationLabel_gridBagConstraints.gridy = 0;
		durationLabel_gridBagConstraints.anchor = GridBagConstraints.WEST;
		durationLabel_gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		durationPanel.add(durationLabel, durationLabel_gridBagConstraints);

		GridBagConstraints durationPanel_gridBagConstraints = new GridBagConstraints();
		durationPanel_gridBagConstraints.gridx = 0;
		// mainPanel rows are set by gridy, not by add order: 0 holds the heading and spinners, 1
		// the separator and 2 the buttons, anchored top right.
		durationPanel_gridBagConstraints.gridy = 0;
		durationPanel_gridBagConstraints.fill = GridBagConstraints.BOTH;
		durationPanel_gridBagConstraints.anchor = GridBagConstraints.NORTH;
		durationPanel_gridBagConstraints.weightx = 100.0;
		durationPanel_gridBagConstraints.weighty = 100.0;
		durationPanel_gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		mainPanel.add(durationPanel, durationPanel_gridBagConstraints);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

		// ok button
		okButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/valider-vert.png")));
		okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		okButton.setBorderPainted(false);
		okButton.setContentAreaFilled(false);
		okButton.setIconTextGap(0);
		okButton.setPressedIcon(new ImageIcon(
				getClass()
						.getResource(
								"/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		okButton.setRolloverIcon(new ImageIcon(
				getClass()
						.getResource(
								"/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		// OK goes through onToggle(true), the only path that sets confirmed.
		okButton.addActionListener(new OkButtonListener(this));
		buttonPanel.add(okButton);

		// cancel button
		cancelButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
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
		// Clicking cancel does not pull keyboard focus onto it.
		cancelButton.setRequestFocusEnabled(false);
		cancelButton
				.setRolloverIcon(new ImageIcon(
						getClass()
								.getResource(
									"/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		// Cancel goes through onToggle(false), which only hides the dialog, so getTotalSeconds
		// then yields -1.
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancelButton);

		GridBagConstraints buttonPanel_gridBagConstraints = new GridBagConstraints();
		buttonPanel_gridBagConstraints.gridx = 0;
		buttonPanel_gridBagConstraints.gridy = 2;
		buttonPanel_gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		buttonPanel_gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		mainPanel.add(buttonPanel, buttonPanel_gridBagConstraints);

		GridBagConstraints separator_gridBagConstraints = new GridBagConstraints();
		separator_gridBagConstraints.gridx = 0;
		separator_gridBagConstraints.gridy = 1;
		separator_gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		separator_gridBagConstraints.anchor = GridBagConstraints.NORTH;
		separator_gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		mainPanel.add(separator, separator_gridBagConstraints);

		GridBagConstraints mainPanel_gridBagConstraints = new GridBagConstraints();
		mainPanel_gridBagConstraints.gridx = 0;
		mainPanel_gridBagConstraints.gridy = 0;
		mainPanel_gridBagConstraints.fill = GridBagConstraints.BOTH;
		mainPanel_gridBagConstraints.weightx = 100.0;
		mainPanel_gridBagConstraints.weighty = 100.0;
		getContentPane().add(mainPanel, mainPanel_gridBagConstraints);

		pack();

		// Each spinner shows at least two digits, zero-padded: 7 minutes displays as 07, and hours
		// above 99 simply show more digits.
		hoursSpinner.setEditor(new JSpinner.NumberEditor(hoursSpinner, "00"));
		minutesSpinner.setEditor(new JSpinner.NumberEditor(minutesSpinner, "00"));
		secondsSpinner.setEditor(new JSpinner.NumberEditor(secondsSpinner, "00"));

		// Window closing hides the dialog like cancel, leaving confirmed false.
		addWindowListener(new WindowCloseHandler(this));
		// Centres the dialog over the owner frame, or on screen when owner is null.
		setLocationRelativeTo(owner);
		// Done before setVisible, because the modal setVisible(true) below does not return until
		// the dialog is hidden, and any later line would run too late.
		GuiUtils.addKeyListenerRecursively(mainPanel, this);
		setVisible(true);
	}

	/**
	 * Calcule et renvoie le temps en secondes. Compte les h, min, s.
	 */
	public final long getTotalSeconds () {
		long totalSecs;

		if (confirmed) {
			// Computed in long, so a large unbounded hour count cannot overflow int: 1 h 2 min 3 s
			// gives 3600 + 120 + 3 = 3723.
			totalSecs = ((SpinnerNumberModel) hoursSpinner.getModel())
					.getNumber().longValue()
					* 3600L;
			totalSecs += ((SpinnerNumberModel) minutesSpinner.getModel())
					.getNumber().longValue()
					* 60L;
			totalSecs += ((SpinnerNumberModel) secondsSpinner.getModel())
					.getNumber().longValue();
			
			return totalSecs;
		} else {
			// -1 marks a dialog that was cancelled or closed; a confirmed 00:00:00 returns 0, so
			// callers must test for -1, not for zero.
			return -1;
		}
	}

	public final void onToggle (boolean isUp) {
		// true confirms and closes later on the event thread via CloseDialogTask; false hides at
		// once without touching confirmed.
		if (isUp) {
			// Queued with invokeLater, so the close runs after the current event has finished
			// dispatching.
			SwingUtilities.invokeLater(new CloseDialogTask(this));
		} else {
			setVisible(false);
		}
	}

}
