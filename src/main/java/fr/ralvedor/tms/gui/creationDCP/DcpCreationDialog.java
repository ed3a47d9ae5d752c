/*
 * Builds and shows a modal, undecorated form that collects the settings for a new DCP: its type,
 * its destination (a room or a server config), a name typed through a twelve-character mask, and
 * whether it starts now or at a chosen date and time. The constructor lays out the form and may
 * probe the source video's frame rate to offer forcing 24 fps. It then blocks in setVisible(true)
 * until the dialog is hidden. OK runs onToggle(true), which checks the name and looks for clashes
 * on the chosen target, and only a full pass sets validated. After the constructor returns, the
 * caller reads the getters, which return null unless validated, except isForce24Fps.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.opendcp.FrameExtractor;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.apache.commons.lang.StringEscapeUtils;
import org.jdesktop.swingx.JXDatePicker;

public final class DcpCreationDialog extends JDialog implements ToggleCallback {

	/**
	 * Owner window and source of the room labels, server configs, rooms and CPL model used for the
	 * combo and for validation.
	 */
	private MainTMS mainTms;

	/**
	 * Supplies the full DCP name built from the typed text and the schedule, and the check for an
	 * existing DCP on the target.
	 */
	private DcpCreationPanel creationPanel;

	/**
	 * Starts false and turns true only inside onToggle(true) once every check passes; the getters
	 * read it to decide between a value and null.
	 */
	private boolean validated;

	private ButtonGroup radioGroup;

	private JButton buttonCancel;

	private JButton buttonOk;

	private JComboBox<String> comboBoxDcpDestination;

	private JComboBox<String> comboBoxDcpType;

	private JCheckBox checkBoxForce24fps;

	private JPanel formPanel;

	private JXDatePicker datePicker;

	private JLabel labelDate;

	private JLabel labelColon;

	private JSeparator separator;

	private JLabel labelDcpType;

	private JLabel labelDcpDestination;

	private JLabel labelDcpName;

	private JLabel labelDcp24fps;

	private JRadioButton radioNow;

	private JRadioButton radioLater;

	private JSpinner spinnerHour;

	private JSpinner spinnerMinute;

	private JPanel contentPanel;

	private JPanel buttonsPanel;

	private JPanel buttonsFiller;

	private JPanel startPanel;

	private JPanel fillerPanel;

	private JPanel schedulePanel;

	private JPanel bottomFiller;

	private JFormattedTextField textFieldDcpName;

	/**
	 * Combo items for the destination, room labels first and server config names after, so a
	 * selected label is resolved against rooms before servers.
	 */
	private Vector<String> destinations;

	/**
	 * Localized type labels in sorted order; getDcpType returns one of these display strings, not
	 * a message key.
	 */
	private Vector<String> dcpTypes;

	/**
	 * The options argument supplies the reel number and video file for the frame rate probe.
	 * Because the dialog is modal, the final setVisible(true) does not return until the dialog is
	 * hidden, so this constructor only returns once the user has confirmed or cancelled.
	 */
	public DcpCreationDialog( MainTMS mainTms, DcpCreationPanel creationPanel, boolean flag, DcpCreationOptions options ) {

		super( mainTms, true );
		this.validated = false;
		this.creationPanel = creationPanel;
		this.mainTms = mainTms;
		Vector roomLabels = mainTms.getRoomLabels();
		Vector serverNames = mainTms.getServerConfigNames();
		this.destinations = new Vector<String>();
		this.dcpTypes = new Vector<String>();
		// Adding rooms before server names fixes the order the user sees in the destination combo.
		this.destinations.addAll( roomLabels );
		this.destinations.addAll( serverNames );
		Vector typeLabels = new Vector();
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_ADVERTISEMENT" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_FEATURE" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_POLICY" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_TEASER" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_TEST" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_TRAILER" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_TRANSITIONAL" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_PSA" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_RATING" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_SHORT" ) );
		typeLabels.add( Messages.getUserManagementMessage( "LIGNE_TITRE_LIVE" ) );
		// Sorting uses the translated text, so the order of types in the combo depends on the
		// active language.
		Collections.sort( typeLabels );
		this.dcpTypes.addAll( typeLabels );
		final ResourceBundle creationBundle = ResourceBundle.getBundle( "fr/ralvedor/tms/ressources/langues/MessagesCreationDCP" );
		this.radioGroup = new ButtonGroup();
		this.contentPanel = new JPanel();
		this.formPanel = new JPanel();
		this.fillerPanel = new JPanel();
		this.labelDcpDestination = new JLabel();
		this.comboBoxDcpDestination = new JComboBox<String>( this.destinations );
		this.labelDcpName = new JLabel();
		this.startPanel = new JPanel();
		this.radioNow = new JRadioButton();
		this.radioLater = new JRadioButton();
		this.schedulePanel = new JPanel();
		this.labelDate = new JLabel();
		this.spinnerHour = new JSpinner();
		this.spinnerMinute = new JSpinner();
		this.labelColon = new JLabel();
		this.datePicker = new JXDatePicker();
		this.textFieldDcpName = new JFormattedTextField();
		this.labelDcpType = new JLabel();
		this.comboBoxDcpType = new JComboBox<String>( this.dcpTypes );
		this.labelDcp24fps = new JLabel();
		this.checkBoxForce24fps = new JCheckBox();
		this.bottomFiller = new JPanel();
		this.separator = new JSeparator();
		this.buttonsPanel = new JPanel();
		this.buttonOk = new JButton();
		this.buttonCancel = new JButton();
		this.buttonsFiller = new JPanel();
		// The dialog is undecorated, so it has no title bar close button.
		this.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
		this.setMinimumSize( new Dimension( 650, 500 ) );
		this.setModal( true );
		this.setUndecorated( true );
		this.setResizable( false );
		// A one-row GridLayout gives its single child, contentPanel, the whole content area.
		this.getContentPane().setLayout( new GridLayout( 1, 0 ) );
		this.contentPanel.setBorder( BorderFactory.createLineBorder( new Color( 0, 0, 0 ), 5 ) );
		this.contentPanel.setLayout( new GridBagLayout() );
		this.formPanel.setBorder( BorderFactory.createTitledBorder( null, creationBundle.getString( "TITRE_ONGLET_CREATION_DCP" ), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font( "Dialog", Font.PLAIN, 11 ) ) );
		this.formPanel.setLayout( new GridBagLayout() );
		// The form grid holds the start choice in row 0, type in row 1, destination in row 2, name
		// in row 3, the frame rate warning in row 4, the force checkbox in row 5 and a filler in
		// row 6.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.weightx = 100D;
		constraints.weighty = 100D;
		// With a weight of 100 against 1 for the labels, this empty panel takes nearly all the
		// spare width and height, keeping the fields packed to the top left.
		this.formPanel.add( this.fillerPanel, constraints );
		this.labelDcpName.setText( creationBundle.getString( "LBL_TITRE_DCP" ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 0 );
		this.formPanel.add( this.labelDcpName, constraints );
		// The font grows by four points, so a 12-point default becomes 16.
		this.comboBoxDcpDestination.setFont( this.comboBoxDcpDestination.getFont().deriveFont( (float) this.comboBoxDcpDestination.getFont().getSize() + 4F ) );
		// The width of the combo comes from this fifteen-character prototype, not from the longest
		// destination, so long labels are clipped rather than widening the form.
		this.comboBoxDcpDestination.setPrototypeDisplayValue( "000000000000000" );
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 5 );
		this.formPanel.add( this.comboBoxDcpDestination, constraints );
		this.labelDcpDestination.setText( creationBundle.getString( "LBL_DESTINATION" ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 0 );
		this.formPanel.add( this.labelDcpDestination, constraints );
		this.startPanel.setLayout( new GridBagLayout() );
		this.radioGroup.add( this.radioNow );
		this.radioNow.setFont( new Font( "Dialog", Font.PLAIN, 18 ) );
		// "Now" starts selected, which is why updateSchedulePanelState leaves the date and time
		// controls disabled when the dialog first appears.
		this.radioNow.setSelected( true );
		ResourceBundle transfertBundle = ResourceBundle.getBundle( "fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert" );
		this.radioNow.setText( transfertBundle.getString( "LBL_MAINTENANT" ) );
		this.radioNow.addActionListener( new CreationFrameActionListener1( this ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 100D;
		constraints.weighty = 1.0D;
		this.startPanel.add( this.radioNow, constraints );
		this.radioGroup.add( this.radioLater );
		this.radioLater.setFont( new Font( "Dialog", Font.PLAIN, 18 ) );
		this.radioLater.setText( transfertBundle.getString( "LBL_PLUS_TARD" ) );
		this.radioLater.addActionListener( new CreationFrameActionListener2( this ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 4;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1.0D;
		this.startPanel.add( this.radioLater, constraints );
		// Disabling the panel itself does not reach its child components; updateSchedulePanelState
		// is what enables or disables them.
		this.schedulePanel.setEnabled( false );
		this.schedulePanel.setLayout( new GridBagLayout() );
		ResourceBundle programmationBundle = ResourceBundle.getBundle( "fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo" );
		this.labelDate.setText( programmationBundle.getString( "LBL_CHOIXSPL_DATE" ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		this.schedulePanel.add( this.labelDate, constraints );
		this.spinnerHour.setFont( new Font( "Dialog", Font.PLAIN, 24 ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets( 0, 10, 0, 0 );
		this.schedulePanel.add( this.spinnerHour, constraints );
		this.spinnerMinute.setFont( new Font( "Dialog", Font.PLAIN, 24 ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.WEST;
		// The minute spinner carries a weight of 99, so it takes the spare width of the row and
		// keeps the date, hour and colon together on the left.
		constraints.weightx = 99D;
		constraints.insets = new Insets( 0, 5, 0, 0 );
		this.schedulePanel.add( this.spinnerMinute, constraints );
		this.labelColon.setText( ":" );
		constraints = new GridBagConstraints();
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets( 0, 5, 0, 0 );
		this.schedulePanel.add( this.labelColon, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets( 0, 5, 0, 0 );
		this.schedulePanel.add( this.datePicker, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 4;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 0, 20, 0, 0 );
		this.startPanel.add( this.schedulePanel, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0D;
		this.formPanel.add( this.startPanel, constraints );
		// Twelve columns match the twelve positions of the mask set below.
		this.textFieldDcpName.setColumns( 12 );

		try {
			// Each '*' in a MaskFormatter accepts any character, so the mask limits the length to
			// twelve positions without restricting which characters are used.
			this.textFieldDcpName.setFormatterFactory( new DefaultFormatterFactory( new MaskFormatter( "************" ) ) );
		} catch ( ParseException parseException ) {
			// A failure only prints the trace, and the field is then left without the mask.
			parseException.printStackTrace();
		}

		this.textFieldDcpName.setFont( this.textFieldDcpName.getFont().deriveFont( (float) this.textFieldDcpName.getFont().getSize() + 4F ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 5 );
		this.formPanel.add( this.textFieldDcpName, constraints );
		this.labelDcpType.setText( creationBundle.getString( "LBL_TYPE_DCP" ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 0 );
		this.formPanel.add( this.labelDcpType, constraints );
		this.comboBoxDcpType.setFont( this.comboBoxDcpType.getFont().deriveFont( (float) this.comboBoxDcpType.getFont().getSize() + 4F ) );
		this.comboBoxDcpType.setPrototypeDisplayValue( "000000000000000" );
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 5 );
		this.formPanel.add( this.comboBoxDcpType, constraints );
		// The red text is a placeholder; when the probe finds a rate above 24 it is replaced with
		// a message that includes the measured rate.
		this.labelDcp24fps.setForeground( new Color( 255, 0, 0 ) );
		this.labelDcp24fps.setText( creationBundle.getString( "LBL_WARNING_FRAMERATE" ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 3;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 25, 5, 5, 0 );
		this.formPanel.add( this.labelDcp24fps, constraints );
		this.checkBoxForce24fps.setText( creationBundle.getString( "CHK_FORCE_24_FPS" ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 0 );
		this.formPanel.add( this.checkBoxForce24fps, constraints );
		constraints = new GridBagConstraints();
		constraints.gridy = 6;
		constraints.weighty = 100D;
		// This bottom filler has a weight of 100 in row 6, so it pushes the visible rows of the
		// form upward.
		this.formPanel.add( this.bottomFiller, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.weightx = 100D;
		constraints.weighty = 100D;
		constraints.insets = new Insets( 5, 5, 5, 5 );
		// The content panel stacks the form in row 0, where it takes all spare space, the
		// separator in row 1 and the buttons in row 2.
		this.contentPanel.add( this.formPanel, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets( 5, 0, 0, 0 );
		this.contentPanel.add( this.separator, constraints );
		this.buttonsPanel.setLayout( new GridBagLayout() );
		this.buttonOk.setIcon( new ImageIcon( this.getClass().getResource( "/fr/ralvedor/tms/ressources/valider-vert.png" ) ) );
		this.buttonOk.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
		this.buttonOk.setBorderPainted( false );
		this.buttonOk.setContentAreaFilled( false );
		this.buttonOk.setIconTextGap( 0 );
		this.buttonOk.setPressedIcon( new ImageIcon( this.getClass().getResource( "/fr/ralvedor/tms/ressources/valider-vert-lo.png" ) ) );
		this.buttonOk.setRolloverIcon( new ImageIcon( this.getClass().getResource( "/fr/ralvedor/tms/ressources/valider-vert-hi.png" ) ) );
		this.buttonOk.addActionListener( new CreationFrameActionListener3( this ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.weightx = 1.0D;
		this.buttonsPanel.add( this.buttonOk, constraints );
		this.buttonCancel.setIcon( new ImageIcon( this.getClass().getResource( "/fr/ralvedor/tms/ressources/annuler-rouge.png" ) ) );
		this.buttonCancel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
		this.buttonCancel.setBorderPainted( false );
		this.buttonCancel.setContentAreaFilled( false );
		this.buttonCancel.setIconTextGap( 0 );
		this.buttonCancel.setPressedIcon( new ImageIcon( this.getClass().getResource( "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png" ) ) );
		this.buttonCancel.setRequestFocusEnabled( false );
		this.buttonCancel.setRolloverIcon( new ImageIcon( this.getClass().getResource( "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png" ) ) );
		this.buttonCancel.addActionListener( new CreationFrameActionListener4( this ) );
		constraints = new GridBagConstraints();
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.weightx = 1.0D;
		this.buttonsPanel.add( this.buttonCancel, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		// With a weight of 99 the filler in column 1 absorbs the row's spare width, pushing OK and
		// Cancel to the right edge.
		constraints.weightx = 99D;
		this.buttonsPanel.add( this.buttonsFiller, constraints );
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weighty = 1.0D;
		constraints.insets = new Insets( 5, 5, 5, 5 );
		this.contentPanel.add( this.buttonsPanel, constraints );
		this.getContentPane().add( this.contentPanel );
		// Packing happens before the spinner models and the date are set, and the 650 by 500
		// minimum size still applies afterward.
		this.pack();
		// Because "now" is selected at this point, this call disables the date picker and spinners
		// inside schedulePanel.
		this.updateSchedulePanelState();
		// For example, opened at 14:20 the calendar moves to tomorrow and is set to 03:00, while
		// opened at 01:10 it stays on today at 03:00. Seconds are not cleared here;
		// buildScheduleTime later takes only the date from the picker.
		Calendar calendar = Calendar.getInstance();

		// The deferred schedule defaults to the next 03:00
		if ( calendar.get( Calendar.HOUR_OF_DAY ) >= 3 ) {

			calendar.add( Calendar.DAY_OF_MONTH, 1 );

		}

		calendar.set( Calendar.HOUR_OF_DAY, 3 );
		calendar.set( Calendar.MINUTE, 0 );
		this.datePicker.setDate( calendar.getTime() );
		// Both models start from the calendar's 3 and 0. Hours cycle over 0 to 23 in steps of 1
		// and minutes over 0 to 59 in steps of 5.
		this.spinnerHour.setModel( new CyclicSpinnerNumberModel( calendar.get( Calendar.HOUR_OF_DAY ), 0, 23, 1 ) );
		this.spinnerMinute.setModel( new CyclicSpinnerNumberModel( calendar.get( Calendar.MINUTE ), 0, 59, 5 ) );
		// The "00" pattern pads single digits, so a minute of 5 shows as 05.
		this.spinnerMinute.setEditor( new javax.swing.JSpinner.NumberEditor( this.spinnerMinute, "00" ) );
		this.datePicker.setFont( this.datePicker.getFont().deriveFont( 16F ) );
		this.datePicker.getMonthView().setFont( this.datePicker.getFont().deriveFont( 16F ) );
		// The default type is selected by looking up the same localized string that was added to
		// the list, so it matches whatever the sort put in its place.
		this.comboBoxDcpType.setSelectedItem( Messages.getUserManagementMessage( "LIGNE_TITRE_ADVERTISEMENT" ) );
		this.addWindowListener( new FrameCloseListener( this ) );

		// This one flag drives the visibility of both the warning label and the force checkbox
		// below.
		boolean frameRateTooHigh = false;

		try {

			int frameRate = 0;

			// The probe runs only for a reel number of 2 or 3; any other value keeps frameRate at
			// 0, and no warning appears.
			if ( options.getReelNumber() == 2 || options.getReelNumber() == 3 ) {
				frameRate = FrameExtractor.probeFrameRate( mainTms, options.getVideoFile().getAbsolutePath() );
			}

			// A 25 fps source sets the flag and shows the warning text with "25"; a rate of 24 or
			// less leaves both controls hidden.
			if ( frameRate > 24 ) {
				frameRateTooHigh = true;
				this.labelDcp24fps.setText( Messages.getFormattedCreationDcpMessage( "LBL_WARNING_FRAMERATE", new Object[] { String.valueOf( frameRate ) } ) );
			}

		} catch ( Exception exception ) {

			// A failed probe is only printed, so the dialog opens without the warning and without
			// the checkbox.
			exception.printStackTrace();

		}

		// The checkbox starts unticked and cannot be clicked while hidden, so isForce24Fps stays
		// false whenever no high frame rate was found.
		this.checkBoxForce24fps.setVisible( frameRateTooHigh );
		this.labelDcp24fps.setVisible( frameRateTooHigh );
		this.setLocationRelativeTo( mainTms );
		// This dialog is passed as the ToggleCallback for every component inside contentPanel.
		GuiUtils.addKeyListenerRecursively( this.contentPanel, this );
		// This call blocks here until onToggle hides the dialog.
		this.setVisible( true );

	}

	/**
	 * With confirm true, the dialog runs validation and closes only if every check passes. With
	 * confirm false, it closes without setting validated.
	 */
	@Override
	public final void onToggle( boolean confirm ) {

		if ( confirm ) {

			boolean valid;

			// The checks run in order: name filled, name unchanged by XML escaping, then clashes
			// on the target. The first check that fails shows its message, and the dialog stays
			// open.
			if ( !GuiUtils.isFieldFilled( this.textFieldDcpName ) ) {

				GuiUtils.showMessageDialog( this, Messages.getAssistantMessage( "MSG_PANEL_INCOMPLET" ), this.mainTms.getTitle(), JOptionPane.WARNING_MESSAGE );
				valid = false;

			} else if ( !this.textFieldDcpName.getText().equals( StringEscapeUtils.escapeXml( this.textFieldDcpName.getText() ) ) ) {

				// Reached when escapeXml changes the text, meaning the name contains a character
				// it rewrites, such as & or <.
				GuiUtils.showMessageDialog( this, Messages.getTransportMessage( "MSG_NOM_DCP_INCORRECT" ), Messages.getMessage( "TITRE_APPLI_TMS" ), JOptionPane.WARNING_MESSAGE );
				valid = false;

			} else {

				// Stays null until a room or server config label equals the selected item.
				ServerTarget target = null;

				// Every room and every server is scanned with no early exit. The first match wins,
				// so a room keeps precedence over a server config with the same label, as in
				// getDestination.
				for ( Salle salle : mainTms.getRooms() ) {

					// The room label is compared through String.valueOf, so it is matched by its
					// string form against the combo text.
					if ( target == null && comboBoxDcpDestination.getSelectedItem().equals( String.valueOf( salle.getLabel2() ) ) ) {

						target = salle;

					}

				}

				for ( ServerConfig serverConfig : mainTms.getServerConfigs() ) {

					if ( target == null && comboBoxDcpDestination.getSelectedItem().equals( serverConfig.getDisplayLabel() ) ) {

						target = serverConfig;

					}

				}

				// The name that is checked combines the typed text with the schedule time, while
				// getDcpName later returns only the typed text.
				String dcpName = creationPanel.buildDcpName( textFieldDcpName.getText(), buildScheduleTime().getTime() );

				if ( creationPanel.hasMatchingDcp( dcpName, target ) ) {

					GuiUtils.showMessageDialog( mainTms, Messages.getTransportMessage( "MSG_TRANSFERT_EXISTANT" ), mainTms.getTitle(), JOptionPane.ERROR_MESSAGE );
					valid = false;

				} else {

					Object cpls;

					// A server config is checked against its library's CPLs and a room against its
					// screen's CPLs, each looked up by getName2.
					if ( target instanceof ServerConfig ) {

						cpls = mainTms.getModel().getCplsByLibraryId( ( (ServerConfig) target ).getName2() );

					} else {

						cpls = mainTms.getModel().getCplsByScreenId( ( (Salle) target ).getName2() );

					}

					Iterator cplIterator = ( (Vector) cpls ).iterator();
					valid = true;

					while ( true ) {

						if ( !cplIterator.hasNext() ) {

							break;

						}

						Composition2 cpl = (Composition2) cplIterator.next();

						// Names are compared with exact, case-sensitive equality; the first match
						// shows the error and stops the scan.
						if ( cpl.getName().equals( dcpName ) ) {

							GuiUtils.showMessageDialog( mainTms, Messages.getTransportMessage( "MSG_NOM_DEJA_UTILISE" ), mainTms.getTitle(), JOptionPane.ERROR_MESSAGE );

							valid = false;
							break;

						}

					}

				}

			}

			// Returning before setVisible(false) keeps the dialog open so the user can correct the
			// input.
			if ( !valid ) {

				return;

			}

			validated = true;

		}

		// Hiding the dialog ends the modal wait in the constructor. This happens on cancel and on
		// a confirm that passes every check.
		this.setVisible( false );

	}

	/**
	 * With "now" selected this returns the current instant, seconds and milliseconds included.
	 * With "later" it returns the picker's date with the spinner hour and minute and zero seconds,
	 * for example tomorrow with 3 and 5 gives tomorrow 03:05:00.000.
	 */
	private Calendar buildScheduleTime() {

		Calendar calendar = Calendar.getInstance();

		if ( radioLater.isSelected() ) {

			calendar.setTime( datePicker.getDate() );
			calendar.set( Calendar.HOUR_OF_DAY, ( (Integer) spinnerHour.getModel().getValue() ).intValue() );
			calendar.set( Calendar.MINUTE, ( (Integer) spinnerMinute.getModel().getValue() ).intValue() );
			calendar.set( Calendar.SECOND, 0 );
			calendar.set( Calendar.MILLISECOND, 0 );

		}

		return calendar;

	}

	/**
	 * Returns the raw text of the name field, not the full name built by buildDcpName, and null
	 * unless validated.
	 */
	public final String getDcpName() {

		if ( validated ) {

			return textFieldDcpName.getText();

		} else {

			return null;

		}

	}

	/**
	 * The calendar is rebuilt on each call, so with "now" selected it holds the moment of the call
	 * rather than the moment OK was pressed.
	 */
	public final Calendar getSchedule() {

		if ( validated ) {

			return buildScheduleTime();

		} else {

			return null;

		}

	}

	/**
	 * Resolves the selected label with the same room-first order as onToggle; it returns null when
	 * not validated or when nothing matches.
	 */
	public final ServerTarget getDestination() {

		if ( validated ) {

			for ( Salle salle : mainTms.getRooms() ) {

				if ( comboBoxDcpDestination.getSelectedItem().equals( String.valueOf( salle.getLabel2() ) ) ) {

					return salle;

				}

			}

			for ( ServerConfig serverConfig : mainTms.getServerConfigs() ) {

				if ( comboBoxDcpDestination.getSelectedItem().equals( serverConfig.getDisplayLabel() ) ) {

					return serverConfig;

				}

			}

		}

		return null;

	}

	/**
	 * Returns the localized display label chosen in the combo, or null unless validated.
	 */
	public final String getDcpType() {

		if ( validated ) {

			return (String) comboBoxDcpType.getSelectedItem();

		} else {

			return null;

		}

	}

	/**
	 * This getter does not check validated, so it reports the checkbox state even after a cancel.
	 */
	public final boolean isForce24Fps() {

		return checkBoxForce24fps.isSelected();

	}

	/**
	 * Called once during construction and again from the radio handlers, so the date and time
	 * controls are enabled only while "later" is selected.
	 */
	final void updateSchedulePanelState() {

		GuiUtils.setComponentsEnabled( schedulePanel, radioLater.isSelected() );

	}

	/**
	 * The event argument is ignored by all four handlers. This one and the next only refresh the
	 * schedule controls.
	 */
	static void onNowSelected( DcpCreationDialog dialog, ActionEvent event ) {

		dialog.updateSchedulePanelState();

	}

	static void onLaterSelected( DcpCreationDialog dialog, ActionEvent event ) {

		dialog.updateSchedulePanelState();

	}

	/**
	 * Takes the confirm path of onToggle, which validates before closing.
	 */
	static void onOk( DcpCreationDialog dialog, ActionEvent event ) {

		dialog.onToggle( true );

	}

	/**
	 * Takes the cancel path of onToggle, which hides the dialog without setting validated, so
	 * every getter except isForce24Fps then returns null.
	 */
	static void onCancel( DcpCreationDialog dialog, ActionEvent event ) {

		dialog.onToggle( false );

	}

}
