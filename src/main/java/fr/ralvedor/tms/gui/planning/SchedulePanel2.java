/*
 * Builds and drives a Swing screen that schedules layouts onto displays week by week. The left
 * side holds a sorted list of layouts and a start and end date-time. The right side hosts a
 * CalendarPanel grid drawn into layered panes, which this class lays out and exposes through
 * getters, plus a toolbar for navigation, zoom, refresh, delete and copy. Static handlers take the
 * panel as their first argument and work on its package-private fields, above all selectedDisplay,
 * schedules and grid. The grid is created only when at least one display exists, and the handlers
 * call it directly, so they assume it was created.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Calendar;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXPanel;

public final class SchedulePanel2 extends JPanel
{

	/**
	 * Read from ConfigSettings in the constructor and given to both date pickers' month views and
	 * to the CalendarPanel, so all three start the week on the same day.
	 */
	private int firstDayOfWeek;

	/**
	 * Configured first hour, used as the initial value of both hour spinners and given to the
	 * grid.
	 */
	private int startHour;

	/**
	 * Package-private so the static handlers can reach the model; it stays null when the
	 * no-argument constructor is used.
	 */
	MainTMS mainWindow;

	/**
	 * Displays whose names do not start with "preview". The combo box is built on this same
	 * Vector, so a combo index is also an index here, and displaySelected relies on that.
	 */
	Vector<DisplayEntry> displays;

	/**
	 * Display whose week the grid shows; it stays null when no display passed the filter.
	 */
	DisplayEntry selectedDisplay;

	/**
	 * Model layouts followed by fixed layouts, sorted in natural order; this is the list's data.
	 */
	private Vector<LayoutItem> schedules;

	private ActionQueue settings;

	/**
	 * Progress overlay placed in rootLayer and handed to every background job started from this
	 * panel.
	 */
	ProgressPanel timeline;

	/**
	 * Stays null when there was no display at construction; getSlotModel, getEndSlotModel and
	 * every handler that uses it assume it exists.
	 */
	CalendarPanel grid;

	private JButton createButton;

	private JButton expandButton;

	private JButton refreshButton;

	private JButton previousButton;

	private JButton nextButton;

	private JButton deleteButton;

	private JButton zoomOutButton;

	private JButton zoomInButton;

	/**
	 * Its items are the displays Vector itself, which keeps its indexes aligned with that Vector.
	 */
	JComboBox displayCombo;

	JXDatePicker startDatePicker;

	/**
	 * Not editable; its date is derived from the start date and the times by updateEndDate.
	 */
	JXDatePicker endDatePicker;

	private JSplitPane splitPane;

	private JLayeredPane timeRulerLayer;

	private JLayeredPane hoursLayer;

	JLayeredPane rootLayer;

	/**
	 * Receives the mouse-wheel listener, so Ctrl+wheel zooming works only over the slot area.
	 */
	private JLayeredPane slotLayer;

	private JLayeredPane headerLayer;

	private JScrollPane listScroll;

	JSpinner startHourSpinner;

	JSpinner endHourSpinner;

	private JScrollPane headerScroll;

	JSpinner startMinuteSpinner;

	JSpinner endMinuteSpinner;

	/**
	 * Its unit increment, set to 50 at the end of the constructor, is the pixel step used for each
	 * wheel notch in wheelMoved.
	 */
	JScrollPane gridScroll;

	private JLabel dateLabel;

	private JLabel startSeparator;

	private JLabel endSeparator;

	private JLabel choiceLabel;

	JList scheduleList;

	private JPanel displayPanel;

	private JPanel planningPanel;

	private JPanel calendarPanel;

	private JPanel choicePanel;

	private JPanel selectionPanel;

	private JPanel rightPanel;

	private JPanel leftPanel;

	/**
	 * Holds every other control; it sits inside rootLayer with explicit bounds and is also passed
	 * to ProgressPanel.
	 */
	JXPanel contentPanel;

	private JPanel toolbar;

	private JPanel endDatePanel;

	private JPanel dateLabelPanel;

	private JPanel startDatePanel;

	private JPanel headerPanel;

	private JPanel gridPanel;

	private JPanel hoursPanel;

	/**
	 * Builds the controls with empty data and no model. mainWindow, grid and timeline stay null,
	 * so getters and handlers that use them cannot be used on such an instance.
	 */
	public SchedulePanel2()
	{
		super();
		// Both Vectors must exist before initComponents, which builds the combo box and the list
		// on them.
		displays = new Vector<DisplayEntry>();
		schedules = new Vector<LayoutItem>();
		initComponents();
	}

	@SuppressWarnings("unchecked")
	public SchedulePanel2(MainTMS mainWindow)
	{
		super();
		Vector<DisplayEntry> allDisplays;
		// A null or empty display list from the model is treated the same way: both end with an
		// empty Vector.
		if ((allDisplays = mainWindow.getModel().getDisplays()) == null || allDisplays.isEmpty())
		{
			allDisplays = new Vector<DisplayEntry>();
		}
		displays = new Vector<DisplayEntry>();
		// Filters by name prefix. For example, names "preview1" and "Hall" leave only "Hall",
		// which then becomes the selected display.
		for (DisplayEntry d : allDisplays)
		{
			if (!d.getName().startsWith("preview"))
			{
				displays.add(d);
			}
		}
		if (!displays.isEmpty())
		{
			selectedDisplay = displays.get(0);
		}

		schedules = mainWindow.getModel().getLayouts();
		if (schedules == null)
		{
			schedules = new Vector<LayoutItem>();
		}
		Vector<LayoutItem> manuelSchedules;
		// Fixed layouts are appended after the regular ones; the sort below mixes the two groups
		// into one order.
		if ((manuelSchedules = mainWindow.getModel().getFixedLayouts()) != null)
		{
			schedules.addAll(manuelSchedules);
		}
		Collections.sort(schedules);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 2);
		settings = mainWindow.getActionQueue();
		this.mainWindow = mainWindow;
		// Runs only after displays and schedules are assigned, because the combo box and the list
		// are built on those Vectors.
		initComponents();
		// Must follow initComponents, since rootLayer and contentPanel are created there.
		timeline = new ProgressPanel(mainWindow, rootLayer, contentPanel);
		rootLayer.add(timeline);
		GuiUtils.setScrollBarSizes(this);
		// Read from configuration here, after initComponents, so the pickers and the grid below
		// receive them.
		firstDayOfWeek = ConfigSettings.getWeekStartDay();
		startHour = ConfigSettings.getStartHour();
		// The month popups get a 16-point font and the configured week start.
		startDatePicker.getMonthView().setFont(startDatePicker.getFont().deriveFont(16f));
		startDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);
		startDatePicker.setDate(Calendar.getInstance().getTime());
		// The end defaults to the same time one day later. This is the same result updateEndDate
		// gives when the end time is not after the start time, as here where both hour spinners
		// get startHour and both minute spinners stay at 0.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		endDatePicker.getMonthView().setFont(endDatePicker.getFont().deriveFont(16f));
		endDatePicker.getMonthView().setFirstDayOfWeek(firstDayOfWeek);
		endDatePicker.setDate(tomorrow.getTime());
		startHourSpinner.setValue(startHour);
		endHourSpinner.setValue(startHour);
		// Without a display no grid is built and only an error dialog is shown, so the panel stays
		// without a calendar.
		if (selectedDisplay != null)
		{
			// The grid receives this panel so it can draw into the layered panes returned by the
			// getters.
			grid = new CalendarPanel(mainWindow, this, selectedDisplay, firstDayOfWeek, startHour);
			grid.setModel(selectedDisplay);
			grid.setWeek(Calendar.getInstance());
		}
		else
		{
			GuiUtils.showMessageDialog(mainWindow, Messages.getAfficheursMessage("MSG_ECHEC_RECUPERATION_AFFICHEURS"),
					mainWindow.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		listScroll.setAutoscrolls(false);
		// Clears the placeholder text that initComponents puts in the label; setDateLabelText is
		// how the text is changed afterwards.
		dateLabel.setText("");
		// Fills the list and, now that the grid may exist, refreshes it.
		reloadSchedules();
		GuiUtils.setScrollBarSizes(this);
		// Each wheel notch scrolls 50 pixels; for example, a rotation of 3 moves the view by 150.
		gridScroll.getVerticalScrollBar().setUnitIncrement(50);
	}

	public final DisplayEntry getSelectedDisplay()
	{
		return selectedDisplay;
	}

	/**
	 * Shows the week of the given day on the display of that name, chosen as in the combo box,
	 * which reloads the grid.
	 */
	public final void showWeek(String displayName, Calendar day)
	{
		// The week moves before the display changes, so the reload triggered through the combo box
		// shows the new week.
		grid.setWeek(day);
		// With duplicate names the last match wins; with no match selectedDisplay keeps its
		// previous value.
		for (DisplayEntry d : displays)
		{
			if (d.getName().equals(displayName))
			{
				selectedDisplay = d;
			}
		}
		displayCombo.setSelectedItem(selectedDisplay);
	}

	public final JLayeredPane getSlotLayer()
	{
		return slotLayer;
	}

	public final JLayeredPane getHeaderLayer()
	{
		return headerLayer;
	}

	public final JScrollPane getGridScroll()
	{
		return gridScroll;
	}

	public final JPanel getHeaderPanel()
	{
		return headerPanel;
	}

	public final JPanel getGridPanel()
	{
		return gridPanel;
	}

	public final JPanel getHoursPanel()
	{
		return hoursPanel;
	}

	public final JLayeredPane getHoursLayer()
	{
		return hoursLayer;
	}

	public final JScrollPane getListScroll()
	{
		return listScroll;
	}

	public final JList getScheduleList()
	{
		return scheduleList;
	}

	public final ActionQueue getSettings()
	{
		return settings;
	}

	public final void setDateLabelText(String text)
	{
		dateLabel.setText(text);
	}

	public final CalendarPanel getGrid()
	{
		return grid;
	}

	public final MainTMS getMainWindow()
	{
		return mainWindow;
	}

	/**
	 * Reads the model on every call, appends the fixed layouts, sorts, and swaps the list data.
	 * The grid is refreshed with refresh(true) only when it exists, which is why the constructor
	 * can call this method even with no display.
	 */
	public final void reloadSchedules()
	{
		schedules = mainWindow.getModel().getLayouts();
		if (schedules == null)
		{
			schedules = new Vector<LayoutItem>();
		}
		Vector<LayoutItem> manSchedules;
		if ((manSchedules = mainWindow.getModel().getFixedLayouts()) != null)
		{
			schedules.addAll(manSchedules);
		}
		Collections.sort(schedules);
		scheduleList.setListData(schedules);
		if (grid != null)
		{
			grid.refresh(true);
		}
	}

	public final Vector<LayoutItem> getSchedules()
	{
		return schedules;
	}

	/**
	 * Delegates to the grid, so it can be called only when a display existed at construction.
	 */
	public final ActionBinder getSlotModel()
	{
		return grid.getLeftSource();
	}

	public final JLayeredPane getTimeRulerLayer()
	{
		return timeRulerLayer;
	}

	public final JScrollPane getHeaderScroll()
	{
		return headerScroll;
	}

	public final JPanel getCalendarPanel()
	{
		return calendarPanel;
	}

	public final ActionBinder getEndSlotModel()
	{
		return grid.getRightSource();
	}

	public final ProgressPanel getTimeline()
	{
		return timeline;
	}

	/**
	 * Keeps the end date consistent with the chosen times: it copies the start date and adds one
	 * day when the end time in minutes is less than or equal to the start time. For example, 22:00
	 * gives 1320 and 06:30 gives 390; since 390 <= 1320, the end date becomes the next day. Equal
	 * times also roll over. The method does nothing when no start date is set.
	 */
	final void updateEndDate()
	{
		if (startDatePicker.getDate() == null)
		{
			return;
		}
		Calendar tmpCal = Calendar.getInstance();
		tmpCal.setTime(startDatePicker.getDate());
		// Spinner values are Integers because their SpinnerNumberModels were built from int
		// arguments.
		if ((((Integer) endHourSpinner.getValue()) * 60 + ((Integer) endMinuteSpinner.getValue())) <= (((Integer) startHourSpinner
				.getValue()) * 60 + ((Integer) startMinuteSpinner.getValue())))
		{
			tmpCal.add(Calendar.DAY_OF_YEAR, 1);
		}
		endDatePicker.setDate(tmpCal.getTime());
	}

	/**
	 * Wraps the single entry in a Vector so removal goes through the same background
	 * ScheduleDeleter job, which reports through the timeline.
	 */
	public final void removeSchedule(TimedEntry timeSchedule, DisplayEntry slotDisp, boolean showMsg)
	{
		Vector<TimedEntry> sv = new Vector<TimedEntry>();
		sv.add(timeSchedule);
		new ScheduleDeleter(mainWindow, this, timeline, sv, slotDisp, showMsg).start();
	}

	/**
	 * Starts a ScheduleDeleter job on the whole Vector of entries, with the timeline for progress.
	 */
	public final void addSchedules(Vector<TimedEntry> sv, DisplayEntry slotDisp, boolean showMsg)
	{
		new ScheduleDeleter(mainWindow, this, timeline, sv, slotDisp, true).start();
	}

	/**
	 * Sends a fixed set of context strings to the model, with the message prefixed by the selected
	 * display's name. It therefore needs selectedDisplay to be non-null.
	 */
	public final void logAction(String description)
	{
		mainWindow.getModel().notifyUserLogin("Local", mainWindow.getCurrentAccount(), "TMS",
				"Displays schedule", "Display " + selectedDisplay.getName() + " : " + description);
	}

	/**
	 * Creates every control, wires each one to a listener that receives this panel, and nests them
	 * with GridBagLayout. displays and schedules must already be set, because the combo box and
	 * the list keep references to them.
	 */
	private void initComponents()
	{// GEN-BEGIN:initComponents
		rootLayer = new JLayeredPane();
		contentPanel = new JXPanel();
		choicePanel = new JPanel();
		choiceLabel = new JLabel();
		displayPanel = new JPanel();
		displayCombo = new AutoWidthComboBox(displays);
		splitPane = new JSplitPane();
		planningPanel = new JPanel();
		leftPanel = new JPanel();
		createButton = new JButton();
		selectionPanel = new JPanel();
		listScroll = new JScrollPane();
		scheduleList = new JList(schedules);
		startDatePanel = new JPanel();
		startDatePicker = new JXDatePicker();
		startHourSpinner = new JSpinner();
		startSeparator = new JLabel();
		startMinuteSpinner = new JSpinner();
		endDatePanel = new JPanel();
		endDatePicker = new JXDatePicker();
		endHourSpinner = new JSpinner();
		endSeparator = new JLabel();
		endMinuteSpinner = new JSpinner();
		rightPanel = new JPanel();
		calendarPanel = new JPanel();
		headerScroll = new JScrollPane();
		headerScroll.getVerticalScrollBar().setUnitIncrement(16);
		headerPanel = new JPanel();
		headerLayer = new JLayeredPane();
		hoursPanel = new JPanel();
		timeRulerLayer = new JLayeredPane();
		gridScroll = new JScrollPane();
		gridPanel = new JPanel();
		hoursLayer = new JLayeredPane();
		slotLayer = new JLayeredPane();
		toolbar = new JPanel();
		nextButton = new JButton();
		previousButton = new JButton();
		dateLabelPanel = new JPanel();
		dateLabel = new JLabel();
		zoomOutButton = new JButton();
		zoomInButton = new JButton();
		refreshButton = new JButton();
		deleteButton = new JButton();
		// A toggle button built from two resource paths, one for the normal state and one for the
		// active state.
		expandButton = new IconToggleButton(
				"/fr/ralvedor/tms/ressources/etendre",
				"/fr/ralvedor/tms/ressources/etendre-actif");

		// Resizes of the whole panel go through panelResized, which defers the work to
		// DeferredResize.
		addComponentListener(new PlanningResizeAdapter(this));

		this.setLayout(new GridBagLayout());

		contentPanel.setLayout(new GridBagLayout());

		choicePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 1));

		choiceLabel.setFont(new Font("Dialog", Font.PLAIN, 15));
		choiceLabel.setText(java.util.ResourceBundle
				.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs").getString("LBL_CHOIX_AFFICHEUR")); // NOI18N
		choicePanel.add(choiceLabel);

		displayPanel.setMaximumSize(new Dimension(200, 40));
		displayPanel.setMinimumSize(new Dimension(200, 40));
		displayPanel.setPreferredSize(new Dimension(200, 40));
		displayPanel.setLayout(new GridBagLayout());

		// Enlarges the combo font by 8 points over its default size.
		displayCombo.setFont(displayCombo.getFont().deriveFont(displayCombo.getFont().getSize() + 8f));
		displayCombo.addActionListener(new DisplayComboListener(this));
		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 2;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_3.weightx = 1.0;
		gridBagConstraints_3.weighty = 1.0;
		displayPanel.add(displayCombo, gridBagConstraints_3);

		choicePanel.add(displayPanel);

		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		// A weighty of 10 against the split pane's 999 gives almost all extra height to the split
		// pane.
		gridBagConstraints_2.weightx = 1000;
		gridBagConstraints_2.weighty = 10;
		gridBagConstraints_2.insets = new Insets(5, 4, 0, 4);
		contentPanel.add(choicePanel, gridBagConstraints_2);

		// The left pane starts 450 pixels wide, and one-touch arrows let the user collapse either
		// side.
		splitPane.setDividerLocation(450);
		splitPane.setFont(new Font("Dialog", Font.PLAIN, 16));
		splitPane.setOneTouchExpandable(true);

		planningPanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs").getString(
				"LBL_PLANIFICATION_DESIGN"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		planningPanel.setLayout(new GridBagLayout());

		leftPanel.setLayout(new GridBagLayout());

		createButton.setFont(new Font("Dialog", Font.PLAIN, 18));
		createButton
				.setText(java.util.ResourceBundle
						.getBundle(
						"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("BTN_CREER")); // NOI18N
		// The create button goes in row 4 of leftPanel, below the layout list in row 1, the start
		// block in row 2 and the end block in row 3.
		createButton.addActionListener(new CreateButtonListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 4;
		gridBagConstraints_2.weighty = 1;
		gridBagConstraints_2.insets = new Insets(8, 0, 0, 0);
		leftPanel.add(createButton, gridBagConstraints_2);

		selectionPanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs").getString(
				"LBL_SELECTION_DESIGN"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		selectionPanel.setLayout(new GridBagLayout());

		scheduleList.setFont(new Font("Dialog", Font.PLAIN, 18));
		listScroll.setViewportView(scheduleList);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.gridwidth = 2;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 100;
		selectionPanel.add(listScroll, gridBagConstraints_2);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 100;
		gridBagConstraints_2.insets = new Insets(8, 5, 0, 5);
		leftPanel.add(selectionPanel, gridBagConstraints_2);

		startDatePanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs").getString(
				"LBL_SELECTION_DATE_DEBUT"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		startDatePanel.setLayout(new GridBagLayout());

		startDatePicker.setFont(new Font("Dialog", Font.PLAIN, 16));
		startDatePicker.setPreferredSize(new Dimension(200, 32));
		// Only the start picker is listened to; the end picker follows through updateEndDate.
		startDatePicker.addActionListener(new ActionForwarder(this));

		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.weightx = 1.0;
		gridBagConstraints_3.weighty = 1.0;
		gridBagConstraints_3.insets = new Insets(0, 5, 0, 0);
		startDatePanel.add(startDatePicker, gridBagConstraints_3);

		startHourSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		// Hours run from 0 to 23 in steps of 1.
		startHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
		// Each of the four time spinners has its own relay listener, so any change to a start or
		// end time triggers an end-date recalculation.
		startHourSpinner.addChangeListener(new StateChangeRelayOne(this));

		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 1;
		gridBagConstraints_3.gridy = 0;
		startDatePanel.add(startHourSpinner, gridBagConstraints_3);

		startSeparator.setText(":");
		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 2;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.insets = new Insets(5, 5, 5, 5);
		startDatePanel.add(startSeparator, gridBagConstraints_3);

		startMinuteSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		// Minutes run from 0 to 59 in steps of 5, and the "00" pattern shows 5 as "05".
		startMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 5));
		startMinuteSpinner.setEditor(new JSpinner.NumberEditor(startMinuteSpinner, "00"));
		startMinuteSpinner.addChangeListener(new StateChangeRelayTwo(this));

		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 3;
		gridBagConstraints_3.gridy = 0;
		startDatePanel.add(startMinuteSpinner, gridBagConstraints_3);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 2;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 1;
		gridBagConstraints_2.insets = new Insets(8, 5, 0, 5);
		leftPanel.add(startDatePanel, gridBagConstraints_2);

		endDatePanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs").getString(
				"LBL_SELECTION_DATE_FIN"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11)));
		endDatePanel.setLayout(new GridBagLayout());

		endDatePicker.setFont(new Font("Dialog", Font.PLAIN, 16));
		endDatePicker.setEditable(false);
		endDatePicker.setPreferredSize(new Dimension(200, 32));

		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.weightx = 1.0;
		gridBagConstraints_3.weighty = 1.0;
		gridBagConstraints_3.insets = new Insets(0, 5, 0, 0);
		endDatePanel.add(endDatePicker, gridBagConstraints_3);

		endHourSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		endHourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
		endHourSpinner.addChangeListener(new StateChangeRelayThree(this));

		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 1;
		gridBagConstraints_3.gridy = 0;
		endDatePanel.add(endHourSpinner, gridBagConstraints_3);

		endSeparator.setText(":");
		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 2;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.insets = new Insets(5, 5, 5, 5);
		endDatePanel.add(endSeparator, gridBagConstraints_3);

		endMinuteSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
		endMinuteSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 5));
		endMinuteSpinner.setEditor(new JSpinner.NumberEditor(endMinuteSpinner, "00"));
		endMinuteSpinner.addChangeListener(new StateChangeRelayFour(this));

		(gridBagConstraints_3 = new GridBagConstraints()).gridx = 3;
		gridBagConstraints_3.gridy = 0;
		endDatePanel.add(endMinuteSpinner, gridBagConstraints_3);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 3;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weighty = 1;
		gridBagConstraints_2.insets = new Insets(8, 5, 0, 5);
		leftPanel.add(endDatePanel, gridBagConstraints_2);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 100;
		planningPanel.add(leftPanel, gridBagConstraints_2);

		splitPane.setLeftComponent(planningPanel);

		rightPanel.setBorder(BorderFactory.createTitledBorder(null, ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString(
				"LBL_CALENDRIER"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(
				"Dialog", Font.PLAIN, 11)));
		rightPanel.setLayout(new GridBagLayout());

		calendarPanel.addComponentListener(new ResizeForwarder(this));
		calendarPanel.setLayout(new GridBagLayout());

		headerScroll.setBorder(null);
		headerScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// This scroll pane and gridScroll both always show a vertical bar, so their viewports have
		// the same width and the header columns line up with the slot columns below.
		headerScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		headerScroll.setPreferredSize(new Dimension(60, 60));

		headerPanel.setLayout(new GridBagLayout());

		headerLayer.setBackground(ThemeColors.BLUE_MID);
		headerLayer.setMaximumSize(new Dimension(60, 60));
		headerLayer.setMinimumSize(new Dimension(60, 60));
		headerLayer.setOpaque(true);
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 1;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints_2.weightx = 10000;
		gridBagConstraints_2.weighty = 1000;
		headerPanel.add(headerLayer, gridBagConstraints_2);

		hoursPanel.setMinimumSize(new Dimension(60, 60));
		hoursPanel.setPreferredSize(new Dimension(60, 60));
		hoursPanel.setLayout(new GridBagLayout());
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.gridheight = 2;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 1;
		headerPanel.add(hoursPanel, gridBagConstraints_2);

		// The time ruler sits in row 1 under headerLayer, with almost no vertical weight, so it
		// stays thin.
		timeRulerLayer.setBackground(ThemeColors.BLUE_MID);
		timeRulerLayer.setOpaque(true);
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 1;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints_2.weightx = 10000;
		gridBagConstraints_2.weighty = 1;
		headerPanel.add(timeRulerLayer, gridBagConstraints_2);

		headerScroll.setViewportView(headerPanel);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 1;
		calendarPanel.add(headerScroll, gridBagConstraints_2);

		gridScroll.setBorder(null);
		gridScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		gridPanel.setAutoscrolls(true);
		// Starts with a zero preferred size; only the components and code that size it later give
		// the scroll pane a range.
		gridPanel.setPreferredSize(new Dimension(0, 0));
		gridPanel.setLayout(new GridBagLayout());

		hoursLayer.setBackground(ThemeColors.BLUE_MID);
		hoursLayer.setOpaque(true);
		hoursLayer.setPreferredSize(new Dimension(60, 60));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_2.weightx = 1;
		gridBagConstraints_2.weighty = 1000;
		gridPanel.add(hoursLayer, gridBagConstraints_2);

		slotLayer.addMouseWheelListener(new PlanningWheelListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 1;
		// slotLayer gets weight 10000 against hoursLayer's 1, so nearly all extra width goes to
		// the slots.
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_2.weightx = 10000;
		gridPanel.add(slotLayer, gridBagConstraints_2);

		gridScroll.setViewportView(gridPanel);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weighty = 100;
		calendarPanel.add(gridScroll, gridBagConstraints_2);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weighty = 99;
		rightPanel.add(calendarPanel, gridBagConstraints_2);

		toolbar.setLayout(new GridBagLayout());

		nextButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekforward48.png"))); // NOI18N
		nextButton.setToolTipText(java.util.ResourceBundle
				.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("BTN_SUIVANT")); // NOI18N
		nextButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		nextButton.setBorderPainted(false);
		nextButton.setContentAreaFilled(false);
		nextButton.setIconTextGap(0);
		nextButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekforward48-lo.png"))); // NOI18N
		nextButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekforward48-hi.png"))); // NOI18N
		nextButton.addActionListener(new PlanningForwardListener(this));

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 1;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.anchor = GridBagConstraints.WEST;
		gridBagConstraints_2.weightx = 1;
		toolbar.add(nextButton, gridBagConstraints_2);

		previousButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekback48.png"))); // NOI18N
		previousButton.setToolTipText(java.util.ResourceBundle
				.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("BTN_PRECEDENT")); // NOI18N
		previousButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		previousButton.setBorderPainted(false);
		previousButton.setContentAreaFilled(false);
		previousButton.setIconTextGap(0);
		previousButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekback48-lo.png"))); // NOI18N
		previousButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/seekback48-hi.png"))); // NOI18N
		previousButton.addActionListener(new PlanningBackwardListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.anchor = GridBagConstraints.WEST;
		gridBagConstraints_2.weightx = 1;
		gridBagConstraints_2.weighty = 100;
		toolbar.add(previousButton, gridBagConstraints_2);

		dateLabelPanel.setLayout(new GridBagLayout());

		dateLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		dateLabel.setText("date debut");
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.weightx = 10;
		gridBagConstraints_2.insets = new Insets(5, 5, 5, 5);
		dateLabelPanel.add(dateLabel, gridBagConstraints_2);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 2;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.anchor = GridBagConstraints.WEST;
		// The date label panel takes nearly all spare toolbar width, which pushes the action
		// buttons to the right.
		gridBagConstraints_2.weightx = 999;
		toolbar.add(dateLabelPanel, gridBagConstraints_2);

		zoomOutButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/zoom-out48.png"))); // NOI18N
		zoomOutButton
				.setToolTipText(java.util.ResourceBundle
						.getBundle(
						"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTP_ZOOM_OUT")); // NOI18N
		zoomOutButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		zoomOutButton.setBorderPainted(false);
		zoomOutButton.setContentAreaFilled(false);
		zoomOutButton.setIconTextGap(0);
		zoomOutButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/zoom-out-lo48.png"))); // NOI18N
		zoomOutButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/zoom-out-hi48.png"))); // NOI18N
		zoomOutButton.addActionListener(new PlanningZoomOutListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 7;
		gridBagConstraints_2.gridy = 0;
		toolbar.add(zoomOutButton, gridBagConstraints_2);

		zoomInButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/zoom-in48.png"))); // NOI18N
		zoomInButton
				.setToolTipText(java.util.ResourceBundle
						.getBundle(
						"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTP_ZOOM_IN")); // NOI18N
		zoomInButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		zoomInButton.setBorderPainted(false);
		zoomInButton.setContentAreaFilled(false);
		zoomInButton.setIconTextGap(0);
		zoomInButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/zoom-in-lo48.png"))); // NOI18N
		zoomInButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/zoom-in-hi48.png"))); // NOI18N
		zoomInButton.addActionListener(new PlanningZoomInListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 8;
		gridBagConstraints_2.gridy = 0;
		toolbar.add(zoomInButton, gridBagConstraints_2);

		refreshButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/rafraichir.png"))); // NOI18N
		refreshButton.setToolTipText(java.util.ResourceBundle
				.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTIP_RAFRAICHIR")); // NOI18N
		refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		refreshButton.setBorderPainted(false);
		refreshButton.setContentAreaFilled(false);
		refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		refreshButton.setIconTextGap(0);
		refreshButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/rafraichir-lo.png"))); // NOI18N
		refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/rafraichir-hi.png"))); // NOI18N
		refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		refreshButton.addActionListener(new PlanningFifthActionListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 5;
		gridBagConstraints_2.gridy = 0;
		toolbar.add(refreshButton, gridBagConstraints_2);

		deleteButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/supprimer.png"))); // NOI18N
		deleteButton.setToolTipText(java.util.ResourceBundle
				.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTIP_SUPPRIMER")); // NOI18N
		deleteButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		deleteButton.setBorderPainted(false);
		deleteButton.setContentAreaFilled(false);
		deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		deleteButton.setIconTextGap(0);
		deleteButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/supprimer-lo.png"))); // NOI18N
		deleteButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/supprimer-hi.png"))); // NOI18N
		deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		deleteButton.addActionListener(new DeleteButtonListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 6;
		gridBagConstraints_2.gridy = 0;
		toolbar.add(deleteButton, gridBagConstraints_2);

		expandButton.setIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/dupliquerSemaine48.png"))); // NOI18N
		expandButton.setToolTipText(ResourceBundle.getBundle(
				"fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString(
				"LBL_AFFICHER_SUR_UNE_PAGE")); // NOI18N
		expandButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		expandButton.setBorderPainted(false);
		expandButton.setContentAreaFilled(false);
		expandButton.setHorizontalTextPosition(SwingConstants.CENTER);
		expandButton.setIconTextGap(0);
		expandButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/dupliquerSemaine48-lo.png"))); // NOI18N
		expandButton.setRolloverIcon(new ImageIcon(getClass().getResource(
				"/fr/ralvedor/tms/ressources/dupliquerSemaine48-hi.png"))); // NOI18N
		expandButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		expandButton.addActionListener(new PlanningLongDimensionListener(this));
		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 4;
		gridBagConstraints_2.gridy = 0;
		toolbar.add(expandButton, gridBagConstraints_2);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 1;
		rightPanel.add(toolbar, gridBagConstraints_2);

		splitPane.setRightComponent(rightPanel);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 1;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weighty = 999;
		gridBagConstraints_2.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(splitPane, gridBagConstraints_2);

		// JLayeredPane has no layout manager by default, so contentPanel needs explicit bounds.
		// These are only the starting size before any resize handling runs.
		rootLayer.add(contentPanel);

		contentPanel.setBounds(0, 0, 856, 422);

		(gridBagConstraints_2 = new GridBagConstraints()).gridx = 0;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.BOTH;
		gridBagConstraints_2.weightx = 100;
		gridBagConstraints_2.weighty = 100;
		add(rootLayer, gridBagConstraints_2);
	}// </editor-fold>//GEN-END:initComponents

	// Event handlers called by the listener classes of this package

	static void panelResized(SchedulePanel2 panel, ComponentEvent event)
	{
		// invokeLater runs DeferredResize after the current event has been handled, once the new
		// size is in place.
		SwingUtilities.invokeLater(new DeferredResize(panel));
	}

	/**
	 * Index -1 means nothing is selected; the previous display is then kept. The grid gets the
	 * display model first, reloadSchedules then refreshes it, and reload runs last.
	 */
	static void displaySelected(SchedulePanel2 panel, ActionEvent event)
	{
		if (panel.displayCombo.getSelectedIndex() != -1)
		{
			panel.selectedDisplay = panel.displays.get(panel.displayCombo.getSelectedIndex());
		}
		panel.grid.setModel(panel.selectedDisplay);
		panel.reloadSchedules();
		panel.grid.reload();
	}

	/**
	 * Does nothing when no layout is selected. Otherwise it builds start and end Calendars from
	 * the pickers and spinners. It warns and stops when the start is before now, and stops
	 * silently when the end is not after the start. The model call returns null on failure, which
	 * shows a warning. The grid is reloaded and the action logged whether or not creation
	 * succeeded. A null picker date makes setTime throw inside the try, and the error is reported
	 * through showError.
	 */
	static void createSchedule(SchedulePanel2 panel, ActionEvent event)
	{
		LayoutItem selectedLayout;
		if ((selectedLayout = (LayoutItem) panel.scheduleList.getSelectedValue()) != null)
		{
			try
			{
				Calendar start = Calendar.getInstance();
				start.setTime(panel.startDatePicker.getDate());
				// Spinner values go through String and Integer to get an int; each hour is from 0
				// to 23 and each minute from 0 to 59 by the spinner models.
				start.set(Calendar.HOUR, new Integer(String.valueOf(panel.startHourSpinner.getValue())).intValue());
				start.set(Calendar.MINUTE, new Integer(String.valueOf(panel.startMinuteSpinner.getValue())).intValue());
				Calendar end = Calendar.getInstance();
				end.setTime(panel.endDatePicker.getDate());
				end.set(Calendar.HOUR, new Integer(String.valueOf(panel.endHourSpinner.getValue())).intValue());
				end.set(Calendar.MINUTE, new Integer(String.valueOf(panel.endMinuteSpinner.getValue())).intValue());
				if (start.before(Calendar.getInstance()))
				{
					GuiUtils.showMessageDialog(panel, Messages.getProgrammationHebdoMessage("MSG_AJOUT_SEANCE_PASSE"),
							Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
					return;
				}
				if (end.compareTo(start) <= 0)
				{
					return;
				}
				if (panel.mainWindow.getModel().createSchedule(selectedLayout.getTitle(), panel.selectedDisplay, start,
						end, panel.grid.findNextSlot(start, -1L)) == null)
				{
					GuiUtils.showMessageDialog(panel,
							Messages.getFormattedMessage("LBL_ECHEC_PLANIFICATION", new Object[] { selectedLayout.getTitle() }),
							Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
				}
				panel.grid.reload();
				panel.logAction("Add schedule for display " + panel.selectedDisplay.getName() + "("
						+ panel.selectedDisplay.getId() + ") : " + selectedLayout.getTitle());
				return;
			}
			catch (Exception e)
			{
				HypervisorDao.showError(e, panel);
				return;
			}
		}
	}

	static void startDateChanged(SchedulePanel2 panel, ActionEvent event)
	{
		Calendar selected = Calendar.getInstance();
		if (panel.startDatePicker.getDate() != null)
		{
			// The selected day spans from its picked time to 23:59. The grid moves only when that
			// span ends before the shown week starts or begins after the shown week ends. A day
			// inside the shown week therefore leaves the grid where it is.
			selected.setTime(panel.startDatePicker.getDate());
			Calendar endOfDay = (Calendar) selected.clone();
			endOfDay.set(Calendar.HOUR_OF_DAY, 23);
			endOfDay.set(Calendar.MINUTE, 59);
			// Move the calendar only when the chosen day is outside the displayed period
			if (endOfDay.before(panel.grid.getWeekStart()) || selected.after(panel.grid.getWeekEnd()))
			{
				panel.grid.setWeek(selected);
				panel.grid.reload();
			}
		}
		// Runs even without a start date, in which case updateEndDate returns at once.
		panel.updateEndDate();
	}

	static void timeChanged(SchedulePanel2 panel, ChangeEvent event)
	{
		// Every change to a start or end time recomputes the end date, so the end date reflects
		// the latest pair of times.
		panel.updateEndDate();
	}

	static void calendarResized(SchedulePanel2 panel, ComponentEvent event)
	{
		panel.grid.refresh(false);
	}

	static void wheelMoved(SchedulePanel2 panel, MouseWheelEvent event)
	{
		// Ctrl + wheel zooms, the plain wheel scrolls the grid
		if (event.isControlDown())
		{
			// The sign of the rotation chooses the direction and its size the step count. A
			// rotation of +2 calls zoomOut twice, -1 calls zoomIn once, and one refresh follows
			// either way.
			boolean zoomOut = event.getWheelRotation() > 0;
			for (int step = 0; step < Math.abs(event.getWheelRotation()); step++)
			{
				if (zoomOut)
				{
					panel.grid.zoomOut();
				}
				else
				{
					panel.grid.zoomIn();
				}
			}
			panel.grid.refresh(false);
			return;
		}
		// Without Ctrl it scrolls by rotation times the unit increment, for example 3 × 50 = 150
		// pixels; JScrollBar.setValue keeps the result within the bar's range.
		panel.gridScroll.getVerticalScrollBar().setValue(
				panel.gridScroll.getVerticalScrollBar().getValue()
						+ event.getWheelRotation() * panel.gridScroll.getVerticalScrollBar().getUnitIncrement());
	}

	static void nextPeriod(SchedulePanel2 panel, ActionEvent event)
	{
		// Week navigation is left entirely to the grid; this panel's pickers and spinners are not
		// changed.
		panel.grid.nextWeek();
	}

	static void previousPeriod(SchedulePanel2 panel, ActionEvent event)
	{
		panel.grid.previousWeek();
	}

	static void zoomOut(SchedulePanel2 panel, ActionEvent event)
	{
		// Each button press is one zoom step followed by a refresh without argument true, the same
		// as one Ctrl+wheel notch.
		panel.grid.zoomOut();
		panel.grid.refresh(false);
	}

	static void zoomIn(SchedulePanel2 panel, ActionEvent event)
	{
		panel.grid.zoomIn();
		panel.grid.refresh(false);
	}

	static void runRefresh(SchedulePanel2 panel, ActionEvent event)
	{
		// Starts a background worker that gets the main window, this panel and the timeline for
		// progress.
		DragSessionController task = new DragSessionController(panel.mainWindow, panel, panel.timeline);
		task.startWorker();
	}

	static void deleteSelected(SchedulePanel2 panel, ActionEvent event)
	{
		// Deletion goes through the grid's own selection dialog; the list on the left is not used.
		panel.grid.showSelectionDialog();
	}

	@SuppressWarnings("unchecked")
	static void copySchedule(SchedulePanel2 panel, ActionEvent event)
	{
		// The dialog is offered every display except the current one; the clone keeps the panel's
		// own Vector, which backs the combo box, unchanged.
		Vector<DisplayEntry> otherDisplays = (Vector<DisplayEntry>) panel.displays.clone();
		otherDisplays.remove(panel.selectedDisplay);
		DuplicateSessionDialog dialog;
		if ((dialog = new DuplicateSessionDialog(panel.mainWindow, true, otherDisplays)).isConfirmed())
		{
			DisplayEntry source = dialog.getSourceSession();
			DisplayEntry target = dialog.getTargetSession();
			// When the dialog returns neither side, nothing is copied.
			if (source == null && target == null)
			{
				return;
			}
			// The current display fills the side left empty in the dialog
			if (source == null)
			{
				// The current display fills whichever side the dialog leaves out. With a source
				// chosen, the current display becomes the target and replaces any target the
				// dialog returned; for example, picking "Hall" as source copies from Hall to the
				// displayed one.
				source = panel.selectedDisplay;
			}
			else
			{
				target = panel.selectedDisplay;
			}
			// The week bounds are cloned so that moving the grid while the job runs does not
			// change the copied range.
			DuplicateJob copyTask;
			(copyTask = new DuplicateJob(panel.mainWindow, panel, source, target,
					(Calendar) panel.grid.getWeekStart().clone(), (Calendar) panel.grid.getWeekEnd().clone(),
					panel.timeline)).launch();
		}
		// The dialog is released after the copy job is launched or after the user cancels.
		dialog.dispose();
	}

}
