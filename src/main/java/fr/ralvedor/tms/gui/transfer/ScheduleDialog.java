/*
 * Shows a modal, undecorated dialog where the user picks whether a transfer to a room starts now
 * or at a chosen day, hour and minute, and, for some rooms, which destination tag to use. The
 * constructor builds and fills the components, then calls setVisible(true), which blocks because
 * the dialog is modal; the caller reads the result through the getters once the constructor
 * returns. ConfirmTask, onToggle(false) and CloseHandler all end by hiding the dialog, but only
 * ConfirmTask sets confirmed, which the getters use to tell a confirmed choice from a cancel. The
 * now/later radio buttons decide which of the date panel and the destination panel is enabled.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

/** Dialog choosing when a transfer starts: now, or at a later date and time. */
public final class ScheduleDialog extends JDialog implements ToggleCallback
{
	/**
	 * Set only by ConfirmTask once both of its checks pass; while it is false, getStartTime and
	 * getLaterChoice return null.
	 */
	boolean confirmed = false;
	/**
	 * Copied from the checkbox on confirm and by onToggle(false), but not when the window is
	 * closed or the lite-mode branch closes the dialog, so it stays false in those cases.
	 */
	boolean yesToAll = false;
	/**
	 * Owner window, also asked whether lite mode is on and whether a room has a linked server
	 * config.
	 */
	MainTMS tms;
	/**
	 * When true, ConfirmTask skips the lite-mode license branch.
	 */
	boolean standalone;
	/**
	 * Room passed to the constructor; it may be null, and then updateDestinationPanel never
	 * changes the destination panel.
	 */
	private Salle item;
	private JButton cancelButton;
	private JButton okButton;
	private JComboBox<String> destinationBox;
	/**
	 * Package-visible so ConfirmTask can read it when confirming.
	 */
	JCheckBox yesToAllBox;
	private JPanel startPanel;
	private JXDatePicker datePicker;
	private ButtonGroup startGroup;
	private JLabel dateLabel;
	private JLabel timeSeparator;
	private JSeparator separator;
	private JLabel destinationLabel;
	private JLabel roomLabel;
	private JLabel errorLabel;
	private JRadioButton nowButton;
	/**
	 * Package-visible because ConfirmTask reads it; its selection drives both updateDatePanel and
	 * updateDestinationPanel.
	 */
	JRadioButton laterButton;
	private JSpinner hourSpinner;
	private JSpinner minuteSpinner;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel checkWrapper;
	private JPanel yesToAllPanel;
	private JPanel datePanel;
	private JPanel destinationPanel;
	private JPanel spacerPanel;
	
	/**
	 * Delegates with standalone set to false, so the lite-mode license branch in ConfirmTask
	 * applies.
	 */
	public ScheduleDialog(MainTMS tms, boolean modal, String errorMessage, boolean asNow, boolean showYesToAll, Salle destination)
	{
		this(tms, true, false, errorMessage, asNow, showYesToAll, destination);
	}
	
	/**
	 * Returns only after the dialog is hidden, because setVisible(true) on a modal dialog blocks.
	 * errorMessage is shown in red under the inputs, asNow locks the choice to "now", showYesToAll
	 * shows the checkbox, and destination may be null.
	 */
	public ScheduleDialog(MainTMS tms, boolean modal, boolean standalone, String errorMessage, boolean asNow, boolean showYesToAll, Salle destination)
	{
		super(tms, modal);
		this.tms = tms;
		this.standalone = standalone;
		
		// Must run first, because every statement below uses the components it creates.
		initComponents();

		// initComponents has already selected nowButton, so disabling laterButton leaves "now" as
		// the only choice.
		if (asNow)
		{
			laterButton.setEnabled(false);
		} else
		{
			laterButton.setEnabled(true);
		}
		// With "now" selected, this turns off the date, hour and minute inputs until "later" is
		// picked.
		updateDatePanel();

		// Default start: next 03:00
		Calendar c = Calendar.getInstance();
		// Example: at 14:20 the hour is 14, so the day moves forward and the default becomes
		// tomorrow at 03:00; at 01:10 it stays today at 03:00. Seconds are not cleared here, but
		// only the date, hour and minute are copied into the inputs.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour >= 3)
			c.add(Calendar.DATE, 1);
		c.set(Calendar.HOUR_OF_DAY, 3);
		c.set(Calendar.MINUTE, 0);
		errorLabel.setText(errorMessage);
		datePicker.setDate(c.getTime());
		// The hour spinner runs from 0 to 23 in steps of 1 and the minute spinner from 0 to 59 in
		// steps of 5; both start at the default computed above.
		hourSpinner.setModel(new CyclicSpinnerNumberModel(c.get(c.HOUR_OF_DAY), 0, 23, 1));
		minuteSpinner.setModel(new CyclicSpinnerNumberModel(c.get(c.MINUTE), 0, 59, 5));
		// The "00" pattern pads minutes to two digits, so 5 shows as 05.
		minuteSpinner.setEditor(new JSpinner.NumberEditor(minuteSpinner, "00"));
		datePicker.setFont(datePicker.getFont().deriveFont(16.0f));
		datePicker.getMonthView().setFont(datePicker.getFont().deriveFont(16.0f));
		// When the checkbox is hidden it stays unchecked, so yesToAll ends false.
		yesToAllBox.setVisible(showYesToAll);

		this.item = destination;
		if (destination != null)
		{
			// Shows the room's getLabel2 text above the radio buttons; without a room the label is
			// hidden.
			roomLabel.setText(destination.getLabel2());
		} else
		{
			roomLabel.setVisible(false);
		}

		// The destination list is filled from the room's tags only for type 10, or for type 6 with
		// screen number 10. Adding the first tag to the empty, non-editable box selects it, and
		// setSelectedItem then moves the selection to the notes value only if that value is in the
		// list.
		if (destination != null && (destination.getType() == 10 || (destination.getType() == 6 && destination.getScreenNumber() == 10)) && destination.getTags() != null)
		{
			ArrayList<String> destinations = destination.getTags();
			destinationBox.removeAllItems();
			for (String tag : destinations)
			{
				destinationBox.addItem(tag);
			}
			if (destination.getNotes() != null)
			{
				destinationBox.setSelectedItem(destination.getNotes());
			}
		}
		// The panel is hidden when there is no room, no tags, or at most one tag; with exactly one
		// tag the box still holds it, so getDestination returns that tag.
		if (destination == null || destination.getTags() == null || destination.getTags().size() <= 1)
		{
			destinationPanel.setVisible(false);
		}
		// Called after the visibility decision, because updateDestinationPanel does nothing for a
		// hidden panel.
		updateDestinationPanel();
		// Closing the window hides the dialog without confirming it.
		addWindowListener(new CloseHandler(this));
		
		setLocationRelativeTo(tms);
		GuiUtils.addKeyListenerRecursively(contentPanel, this);
		// Blocks here until OK, cancel or a window close hides the dialog.
		setVisible(true);
	}
	
	/**
	 * Null unless confirmed. With "now" chosen, the result is the time of this call, because
	 * buildScheduledTime returns a fresh Calendar.
	 */
	public final Calendar getStartTime()
	{
		if (confirmed) return buildScheduledTime();
		else return null;
	}
	
	/**
	 * Boxed so it can be null when the dialog was not confirmed; true means later and false means
	 * now.
	 */
	public final Boolean getLaterChoice()
	{
		if (confirmed) return laterButton.isSelected();
		else return null;
	}
	
	public final boolean isYesToAll()
	{
		return yesToAll;
	}

	/**
	 * Reads the combo box whether or not the dialog was confirmed; the result is null when the box
	 * has no items.
	 */
	public final String getDestination()
	{
		return (String) destinationBox.getSelectedItem();
	}
	
	/** Builds the dialog's components. The "now" button is selected. */
	private void initComponents()
	{
		GridBagConstraints constraints;

		startGroup = new ButtonGroup();
		contentPanel = new JPanel();
		startPanel = new JPanel();
		roomLabel = new JLabel();
		nowButton = new JRadioButton();
		laterButton = new JRadioButton();
		destinationPanel = new JPanel();
		destinationLabel = new JLabel();
		destinationBox = new JComboBox<String>();
		spacerPanel = new JPanel();
		datePanel = new JPanel();
		dateLabel = new JLabel();
		hourSpinner = new JSpinner();
		minuteSpinner = new JSpinner();
		timeSeparator = new JLabel();
		datePicker = new JXDatePicker();
		errorLabel = new JLabel();
		separator = new JSeparator();
		buttonPanel = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		checkWrapper = new JPanel();
		yesToAllPanel = new JPanel();
		yesToAllBox = new JCheckBox();

		// The window-close dispose runs after CloseHandler's windowClosing has hidden the dialog;
		// the getters still read the dialog's fields and components afterwards.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle"); // NOI18N
		setTitle(bundle.getString("TITRE_APPLI_TMS")); // NOI18N
		setMinimumSize(new Dimension(680, 450));
		setModal(true);
		// With no title bar, the black 5-pixel line border set on contentPanel below is what
		// frames the dialog.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		contentPanel.setLayout(new GridBagLayout());

		ResourceBundle transfertBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert"); // NOI18N
		startPanel.setBorder(BorderFactory.createTitledBorder(null, transfertBundle.getString("LBL_TITRE_DEMARRAGE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11))); // NOI18N
		startPanel.setLayout(new GridBagLayout());

		roomLabel.setFont(new Font("Dialog", Font.PLAIN, 18)); // NOI18N
		roomLabel.setHorizontalAlignment(SwingConstants.CENTER);
		roomLabel.setText("Salle");
		roomLabel.setMaximumSize(new Dimension(350, 21));
		roomLabel.setMinimumSize(new Dimension(350, 21));
		roomLabel.setPreferredSize(new Dimension(350, 21));
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.weighty = 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		startPanel.add(roomLabel, constraints);

		// Both radio buttons share startGroup, so selecting one clears the other.
		startGroup.add(nowButton);

		nowButton.setFont(new Font("Dialog", Font.PLAIN, 18));
		nowButton.setSelected(true);
		nowButton.setText(transfertBundle.getString("LBL_MAINTENANT")); // NOI18N
		nowButton.addActionListener(new NowListener(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 100;
		constraints.weighty = 1;
		startPanel.add(nowButton, constraints);

		startGroup.add(laterButton);

		laterButton.setFont(new Font("Dialog", Font.PLAIN, 18)); // NOI18N
		laterButton.setText(transfertBundle.getString("LBL_PLUS_TARD")); // NOI18N
		laterButton.addActionListener(new LaterListener(this));
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1;
		startPanel.add(laterButton, constraints);

		destinationPanel.setLayout(new GridBagLayout());

		destinationLabel.setFont(new Font("Dialog", Font.PLAIN, 18)); // NOI18N
		// rb is reassigned below to a different bundle for the date label.
		ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP"); // NOI18N
		destinationLabel.setText(rb.getString("LBL_DESTINATION")); // NOI18N
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(0, 5, 0, 0);
		destinationPanel.add(destinationLabel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 5, 0, 0);
		destinationPanel.add(destinationBox, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weighty = 1;
		constraints.insets = new Insets(20, 0, 0, 0);
		startPanel.add(destinationPanel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		startPanel.add(spacerPanel, constraints);

		// Sets only the panel's own flag; updateDatePanel decides whether its inputs are enabled.
		datePanel.setEnabled(false);
		datePanel.setLayout(new GridBagLayout());

		rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo"); // NOI18N
		dateLabel.setText(rb.getString("LBL_CHOIXSPL_DATE")); // NOI18N
		// Columns of datePanel, in order: date label 0, date picker 1, hour 2, colon 3, minute 4,
		// though they are added out of order.
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1;
		constraints.weighty = 1;
		datePanel.add(dateLabel, constraints);

		hourSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 10, 0, 0);
		datePanel.add(hourSpinner, constraints);

		minuteSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		constraints = new GridBagConstraints();
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		// A weight of 99 gives the minute cell almost all spare width, and its WEST anchor keeps
		// the time fields packed to the left.
		constraints.weightx = 99;
		constraints.insets = new Insets(0, 5, 0, 0);
		datePanel.add(minuteSpinner, constraints);

		timeSeparator.setText(":"); // NOI18N
		constraints = new GridBagConstraints();
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 5, 0, 0);
		datePanel.add(timeSeparator, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1;
		constraints.insets = new Insets(0, 5, 0, 0);
		datePanel.add(datePicker, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1;
		constraints.insets = new Insets(0, 20, 0, 0);
		startPanel.add(datePanel, constraints);

		// Bold red error text; weighty 50 on row 7 gives this row most of startPanel's spare
		// height, against weight 1 for the other rows.
		errorLabel.setFont(new Font("Dialog", Font.BOLD, 14)); // NOI18N
		errorLabel.setForeground(new Color(255, 0, 0));
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.weighty = 50;
		constraints.insets = new Insets(5, 5, 5, 5);
		startPanel.add(errorLabel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(startPanel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(5, 0, 0, 0);
		contentPanel.add(separator, constraints);

		buttonPanel.setLayout(new GridBagLayout());

		// Icon-only button: removing the border and fill leaves just the image and its pressed and
		// rollover variants.
		okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		okButton.setBorderPainted(false);
		okButton.setContentAreaFilled(false);
		okButton.setIconTextGap(0);
		okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		// OK goes through onToggle(true), which hands the checks to ConfirmTask.
		okButton.addActionListener(new OkListener(this));

		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.weightx = 1;
		buttonPanel.add(okButton, constraints);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		cancelButton.addActionListener(new CancelListener(this));

		constraints = new GridBagConstraints();
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.weightx = 1;
		buttonPanel.add(cancelButton, constraints);

		checkWrapper.setLayout(new GridBagLayout());

		yesToAllPanel.setLayout(new GridBagLayout());

		// The checkbox font is 4 points larger than its default size.
		yesToAllBox.setFont(yesToAllBox.getFont().deriveFont(yesToAllBox.getFont().getSize() + 4f));
		yesToAllBox.setText(bundle.getString("CHK_YES_TO_ALL")); // NOI18N
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 100;
		constraints.insets = new Insets(5, 0, 5, 5);
		yesToAllPanel.add(yesToAllBox, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 99;
		checkWrapper.add(yesToAllPanel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 99;
		// Column 1, left of OK and Cancel, has weight 99 against their 1 each, so the checkbox
		// area takes most of the row and pushes both buttons to the right.
		buttonPanel.add(checkWrapper, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(buttonPanel, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		getContentPane().add(contentPanel, constraints);

		// pack sizes the dialog to the layout, but not below the 680 by 450 minimum set above.
		pack();
	}

	/**
	 * With "now" selected, returns the current time. With "later", takes the picker's day,
	 * replaces the hour and minute with the spinner values and zeroes seconds and milliseconds;
	 * for example, hour 3 and minute 15 give that day at 03:15:00.000. ConfirmTask compares this
	 * against the current time, so a later time in the same minute that has already begun counts
	 * as past.
	 */
	final Calendar buildScheduledTime()
	{
		Calendar c = Calendar.getInstance();
		if (laterButton.isSelected())
		{
			c.setTime(datePicker.getDate());
			c.set(Calendar.HOUR_OF_DAY, ((Integer) hourSpinner.getModel().getValue()).intValue());
			c.set(Calendar.MINUTE, ((Integer) minuteSpinner.getModel().getValue()).intValue());
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		return c;
	}

	/**
	 * Turns datePanel's inputs on only while "later" is selected; called at construction and by
	 * both radio listeners.
	 */
	final void updateDatePanel()
	{
		GuiUtils.setComponentsEnabled(datePanel, laterButton.isSelected());
	}

	/**
	 * Acts only when a room was given, the owner returns a linked server config for it, and the
	 * panel is visible. Then the destination choice is enabled for "now" and disabled for "later";
	 * otherwise the panel keeps its built state.
	 */
	final void updateDestinationPanel()
	{
		if (item != null && (tms.getLinkedServerConfig(item) != null) && destinationPanel.isVisible())
		{
			GuiUtils.setComponentsEnabled(destinationPanel, !laterButton.isSelected());
		}
	}

	/** Validates (true) or cancels (false) the dialog. */
	@Override
	public final void onToggle(boolean selected)
	{
		// Confirm is queued with invokeLater, so the checks, and any warning or license dialog,
		// run after the current event handler returns.
		if (selected)
		{
			SwingUtilities.invokeLater(new ConfirmTask(this));
		} else
		{
			// Cancel records the checkbox but leaves confirmed false, so getStartTime and
			// getLaterChoice return null.
			yesToAll = yesToAllBox.isSelected();
			setVisible(false);
		}
	}
}
