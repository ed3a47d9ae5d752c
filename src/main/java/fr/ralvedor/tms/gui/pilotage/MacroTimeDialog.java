/*
 * Shows a modal, undecorated dialog where an operator picks a time offset for a macro-event using
 * hours, minutes and seconds spinners, with a live time code label above them. The constructor
 * builds the components, loads the initial offset into the spinners, wires the listeners, and then
 * blocks in setVisible(true) until the dialog is hidden. Each spinner change calls updateTimeCode,
 * which sums the three spinners through computeTotalSeconds. validateActionPerformed and
 * cancelActionPerformed both go through onToggle. After the constructor returns, a caller reads
 * the result with getSelectedTime, which gives -1 while timeSelected is false.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public final class MacroTimeDialog extends JDialog implements ToggleCallback {

	/**
	 * Package-private and never assigned in this class; getSelectedTime reads it to choose between
	 * the spinner total and -1.
	 */
	boolean timeSelected = false;
	private JButton cancelButton;
	private JButton validateButton;
	private JSeparator separator;
	private JLabel macroTitleLabel;
	private JLabel macroLabel;
	private JLabel hoursLabel;
	private JLabel minutesLabel;
	private JLabel secondsLabel;
	private JLabel timeCodeLabel;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JPanel timeFieldsPanel;
	private JPanel offsetPanel;
	private JSpinner hoursSpinner;
	private JSpinner minutesSpinner;
	private JSpinner secondsSpinner;
	
	/**
	 * Returns only after the dialog is hidden, because it is modal and setVisible(true) is the
	 * last call. display provides the macro label text through toString, and initialOffsetSeconds
	 * is split across the spinners.
	 */
	public MacroTimeDialog(Frame parent, boolean withCursor, Frame2 display, long initialOffsetSeconds) {
		super(parent, true);
		createComponents();
		pack();
		
		macroLabel.setText(display.toString());
		
		// Splits the offset into whole hours, remaining minutes and remaining seconds. For
		// example, 3725 gives 1 h, then (3725 - 3600) / 60 = 2 min, then 3725 - 3600 - 120 = 5 s.
		long hours = initialOffsetSeconds / 3600L;
		long minutes = (initialOffsetSeconds - (hours * 3600L)) / 60L;
		long seconds = initialOffsetSeconds - (hours * 3600L) - (minutes * 60L);
		// The longs are boxed as Long to match the Long-typed spinner models built in
		// createComponents.
		hoursSpinner.setValue(hours);
		minutesSpinner.setValue(minutes);
		secondsSpinner.setValue(seconds);
		// Called directly because the change listeners are attached only after this, so these
		// setValue calls do not refresh the label themselves.
		updateTimeCode();
		
		hoursSpinner.addChangeListener(new HoursChangeListener(this));
		minutesSpinner.addChangeListener(new MinutesChangeListener(this));
		secondsSpinner.addChangeListener(new WindowChangeListener(this));
		addWindowListener(new DialogCloseListener(this));
		setLocationRelativeTo(parent);
		GuiUtils.addKeyListenerRecursively(mainPanel, this);
		// Must stay last: on a modal dialog this call does not return until the dialog is hidden,
		// so any code placed after it runs only once the operator has finished.
		setVisible(true);
	}

	/**
	 * mainPanel fills the content pane and stacks its parts by gridy: macro label (0), title (1),
	 * time code (3), offset panel (4), separator (6) and buttons (7). Rows 2 and 5 are empty and
	 * take no space. Placement follows gridy, not the order of the add calls.
	 */
	private void createComponents() {
		new ButtonGroup();
		new ButtonGroup();
		mainPanel = new JPanel();
		macroLabel = new JLabel();
		macroTitleLabel = new JLabel();
		timeCodeLabel = new JLabel();
		offsetPanel = new JPanel();
		timeFieldsPanel = new JPanel();
		hoursSpinner = new JSpinner();
		hoursLabel = new JLabel();

		minutesSpinner = new JSpinner();
		minutesLabel = new JLabel();
		secondsSpinner = new JSpinner();
		secondsLabel = new JLabel();
		buttonPanel = new JPanel();
		validateButton = new JButton();
		cancelButton = new JButton();
		separator = new JSeparator();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// getBundle and getString throw MissingResourceException when the bundle or key is absent,
		// which would abort construction.
		setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
		setMinimumSize(new Dimension(500, 500));
		setModal(true);
		// Without decorations the dialog has no title bar, so the two buttons are its visible
		// means of closing.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
		mainPanel.setLayout(new GridBagLayout());

		macroLabel.setFont(new Font("Dialog", Font.BOLD, 11));
		macroLabel.setText("Macro");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// weightx 100 gives this row the extra width of the panel.
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		mainPanel.add(macroLabel, gridBagConstraints);

		ResourceBundle langBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		macroTitleLabel.setText(langBundle.getString("LBL_CHOIX_MACRO_TITRE"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		mainPanel.add(macroTitleLabel, gridBagConstraints);

		timeCodeLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
		timeCodeLabel.setForeground(Color.blue);
		timeCodeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeCodeLabel.setText("TimeCode");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		mainPanel.add(timeCodeLabel, gridBagConstraints);

		offsetPanel.setBorder(BorderFactory.createTitledBorder(null, langBundle.getString("LBL_CHOIX_MACRO_DECALAGE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		offsetPanel.setLayout(new GridBagLayout());

		timeFieldsPanel.setLayout(new GridBagLayout());

		hoursSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		// Each spinner model holds Long values with minimum 0, no maximum (null) and step 1.
		// Minutes or seconds above 59 are therefore accepted and still counted by
		// computeTotalSeconds.
		hoursSpinner.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(1L)));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 10.0;
		gridBagConstraints.weighty = 1.0;
		timeFieldsPanel.add(hoursSpinner, gridBagConstraints);

		hoursLabel.setText(langBundle.getString("LBL_CHOIX_MACRO_HEURES"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 5.0;
		timeFieldsPanel.add(hoursLabel, gridBagConstraints);

		minutesSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		minutesSpinner.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(1L)));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 10.0;
		gridBagConstraints.weighty = 1.0;
		timeFieldsPanel.add(minutesSpinner, gridBagConstraints);

		minutesLabel.setText(langBundle.getString("LBL_CHOIX_MACRO_MINUTES"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 5.0;
		timeFieldsPanel.add(minutesLabel, gridBagConstraints);

		secondsSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		secondsSpinner.setModel(new SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), null, Long.valueOf(1)));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 10.0;
		gridBagConstraints.weighty = 1.0;
		timeFieldsPanel.add(secondsSpinner, gridBagConstraints);

		secondsLabel.setText(langBundle.getString("LBL_CHOIX_MACRO_SECONDES"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The much larger weightx on this last label sends most extra width to the right of the
		// fields, so the spinners and their labels stay grouped on the left.
		gridBagConstraints.weightx = 100.0;
		timeFieldsPanel.add(secondsLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 1.0;
		offsetPanel.add(timeFieldsPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		// weighty 100 gives the offset panel most of the extra height, against the weight-1 rows
		// above it.
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		mainPanel.add(offsetPanel, gridBagConstraints);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

		// getResource returns null for a missing image and ImageIcon then fails, so each icon path
		// must exist on the classpath for the dialog to build.
		validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
		validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
		validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
		validateButton.addActionListener(new WindowFirstActionListener(this));
		buttonPanel.add(validateButton);

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
		cancelButton.addActionListener(new WindowSecondActionListener(this));
		buttonPanel.add(cancelButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		mainPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		mainPanel.add(separator, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(mainPanel, gridBagConstraints);
	}

	/**
	 * Reads each spinner model as a long and sums hours * 3600 + minutes * 60 + seconds. Since
	 * minutes have no upper limit, 0 h 90 min 15 s gives 5415.
	 */
	private long computeTotalSeconds() {
		long hours = ((SpinnerNumberModel) hoursSpinner.getModel()).getNumber().longValue() * 3600L;
		long minutes = ((SpinnerNumberModel) minutesSpinner.getModel()).getNumber().longValue() * 60L;
		long seconds = ((SpinnerNumberModel) secondsSpinner.getModel()).getNumber().longValue();
		return hours + minutes + seconds;
	}

	/**
	 * Package-private so the spinner change listeners can call it. It recomputes the total from
	 * the spinners and shows it as formatted by HypervisorDao.formatHms.
	 */
	final void updateTimeCode() {
		long totalSeconds = computeTotalSeconds();
		timeCodeLabel.setText(HypervisorDao.formatHms(totalSeconds));
	}

	/**
	 * Recomputes from the spinners on every call, but only when timeSelected is true; otherwise it
	 * returns -1 without reading them.
	 */
	public final long getSelectedTime() {
		return timeSelected ? computeTotalSeconds() : -1L;
	}

	/**
	 * A true value queues WindowHideTask on the event thread. A false value hides the dialog at
	 * once, which ends the modal wait in the constructor.
	 */
	@Override
	public final void onToggle(boolean cursorVisible) {
		if(cursorVisible) {
			SwingUtilities.invokeLater(new WindowHideTask(this));
		} else {
			this.setVisible(false);
		}
	}

	/**
	 * Confirm path: onToggle(true) defers the hide to the event thread instead of hiding at once.
	 */
	final void validateActionPerformed(ActionEvent event) {
		onToggle(true);
	}

	/**
	 * Cancel path: onToggle(false) hides the dialog immediately and leaves timeSelected as it was.
	 */
	final void cancelActionPerformed(ActionEvent event) {
		onToggle(false);
	}

}
