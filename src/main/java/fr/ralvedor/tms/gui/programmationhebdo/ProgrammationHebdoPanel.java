package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ResultCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.TransferHelper;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXPanel;

/**
 * Container of the weekly schedule views: the week of one room (WeeklySchedulePanel) or one day of
 * all rooms (WeeklyScheduleView). It holds the channel list that sessions are dragged from, the
 * scrolled grid layers the views draw into, the drag window and the progress overlay.
 */
public class ProgrammationHebdoPanel extends BasePanel implements ResultCallback {

	private static final ResourceBundle LABELS = ResourceBundle
			.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");

	MainTMS tms;
	ProgressPanel progress;
	/** Holds the content (overlayPanel), the progress panel and the drag window. */
	JLayeredPane layerPanel;
	JXPanel overlayPanel;
	/** Name of the ticketing performances a playlist is being assigned to. */
	String selectedName;
	/** Number of session creation tasks still running. */
	int activeTasks;

	private ProgrammationPanelBase currentView;
	private final ActionQueue dragWindow = new ActionQueue();
	private ActionBinder layerDropListener;
	private ActionBinder moveDropListener;
	private ChannelItem selectedChannel;
	private boolean editable = true;
	private boolean taskRunning = false;

	private final DefaultListModel channelModel = new DefaultListModel();
	private final JList channelList = new JList(channelModel);
	private final JLayeredPane topLayer = new JLayeredPane();
	private final TrackingLayer contentLayer = new TrackingLayer(60);
	private final JLayeredPane hoursLayer = new JLayeredPane();
	private final GridPanel headerPanel = new GridPanel();
	private final JPanel sidePanel = new JPanel(new BorderLayout()) {
		@Override
		public Dimension getPreferredSize() {
			return new Dimension(60, headerPanel.getPreferredSize().height);
		}
	};
	private final JScrollPane scrollPane = new JScrollPane();

	private final JLabel titleLabel = new JLabel();
	private final JButton previousButton = new JButton();
	private final JButton nextButton = new JButton();
	private final JButton todayButton = new JButton();
	private final JButton zoomInButton = new JButton();
	private final JButton zoomOutButton = new JButton();
	private final JButton refreshButton = new JButton();
	private final JButton deleteButton = new JButton();
	private final JButton allWeeksButton = new JButton();
	private final JRadioButton weekRadioButton = new JRadioButton();
	private final JRadioButton dayRadioButton = new JRadioButton();
	private final JComboBox roomCombo = new JComboBox();
	private final JXDatePicker datePicker = new JXDatePicker();
	private final JCheckBox onePageCheckBox = new JCheckBox();
	private final JButton previousRoomsButton = new JButton();
	private final JButton nextRoomsButton = new JButton();
	private final JComboBox firstRoomCombo = new JComboBox();
	/** True while the combos and check boxes are set from code, so their listeners stay quiet. */
	private boolean updating = false;

	/**
	 * Builds the panel with the week view of the first room at the current week; its sessions are
	 * loaded by the view's setControlsEnabled(true, false) or by loadSchedule.
	 */
	public ProgrammationHebdoPanel(MainTMS tms) {
		this.tms = tms;
		initComponents();
		fillRooms();
		loadChannels();
		showView(false, Calendar.getInstance(), false);
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		layerPanel = new JLayeredPane();
		overlayPanel = new JXPanel(new BorderLayout());
		progress = new ProgressPanel(tms, layerPanel, overlayPanel);
		layerPanel.add(progress);
		layerPanel.add(overlayPanel);
		dragWindow.setVisible(false);
		layerPanel.add(dragWindow, JLayeredPane.DRAG_LAYER);
		add(layerPanel, BorderLayout.CENTER);
		addComponentListener(new ResizeListener(this));

		// toolbar
		JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ButtonGroup viewGroup = new ButtonGroup();
		weekRadioButton.setText(LABELS.getString("LBL_VUE_SEMAINE"));
		dayRadioButton.setText(LABELS.getString("LBL_VUE_JOUR"));
		viewGroup.add(weekRadioButton);
		viewGroup.add(dayRadioButton);
		weekRadioButton.setSelected(true);
		weekRadioButton.addItemListener(new ItemStateListener(this));
		toolbar.add(weekRadioButton);
		toolbar.add(dayRadioButton);
		roomCombo.setRenderer(new AuditoriumCellRenderer());
		roomCombo.addActionListener(new ScheduleActionListenerO(this));
		toolbar.add(roomCombo);
		setupButton(previousButton, "precedent", LABELS.getString("BTN_PRECEDENT"));
		previousButton.addActionListener(new ScheduleActionListenerG(this));
		toolbar.add(previousButton);
		setupButton(todayButton, "calendrier", LABELS.getString("LBL_AUJOURDHUI"));
		todayButton.addActionListener(new ScheduleActionListenerI(this));
		toolbar.add(todayButton);
		setupButton(nextButton, "suivant", LABELS.getString("BTN_SUIVANT"));
		nextButton.addActionListener(new ScheduleActionListenerH(this));
		toolbar.add(nextButton);
		datePicker.setToolTipText(LABELS.getString("LBL_CALENDRIER"));
		datePicker.addActionListener(new ScheduleActionListenerS(this));
		toolbar.add(datePicker);
		setupButton(zoomInButton, "zoom-in", LABELS.getString("TOOLTP_ZOOM_IN"));
		zoomInButton.addActionListener(new ScheduleActionListenerJ(this));
		toolbar.add(zoomInButton);
		setupButton(zoomOutButton, "zoom-out", LABELS.getString("TOOLTP_ZOOM_OUT"));
		zoomOutButton.addActionListener(new ScheduleActionListenerK(this));
		toolbar.add(zoomOutButton);
		setupButton(refreshButton, "rafraichir", LABELS.getString("TOOLTIP_RAFRAICHIR"));
		refreshButton.addActionListener(new ScheduleActionListenerL(this));
		toolbar.add(refreshButton);
		setupButton(deleteButton, "supprimer", LABELS.getString("TOOLTIP_SUPPRIMER"));
		deleteButton.addActionListener(new ScheduleActionListenerN(this));
		toolbar.add(deleteButton);
		setupButton(allWeeksButton, "dupliquer-apres", LABELS.getString("LBL_DUPLICATION_SEMAINE"));
		allWeeksButton.addActionListener(new SecondOwnerActionListener2(this));
		toolbar.add(allWeeksButton);
		onePageCheckBox.setText(LABELS.getString("LBL_AFFICHER_SUR_UNE_PAGE"));
		onePageCheckBox.addActionListener(new ScheduleActionListenerT(this));
		toolbar.add(onePageCheckBox);
		setupButton(previousRoomsButton, "precedent", LABELS.getString("OPT_SALLES_AFFICHEES_VUE_JOUR"));
		previousRoomsButton.addActionListener(new ScheduleActionListenerU(this));
		toolbar.add(previousRoomsButton);
		firstRoomCombo.setRenderer(new AuditoriumCellRenderer());
		firstRoomCombo.addActionListener(new ScheduleActionListenerW(this));
		toolbar.add(firstRoomCombo);
		setupButton(nextRoomsButton, "suivant", LABELS.getString("OPT_SALLES_AFFICHEES_VUE_JOUR"));
		nextRoomsButton.addActionListener(new ScheduleActionListenerV(this));
		toolbar.add(nextRoomsButton);
		dayRadioButton.addActionListener(new ScheduleActionListenerR(this));

		JPanel north = new JPanel(new BorderLayout());
		north.add(toolbar, BorderLayout.CENTER);
		north.add(titleLabel, BorderLayout.SOUTH);
		overlayPanel.add(north, BorderLayout.NORTH);

		// channel list the sessions are dragged from
		channelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		channelList.setCellRenderer(new AuditoriumCellRenderer());
		channelList.addMouseMotionListener(new DragWindowMover(dragWindow));
		JScrollPane listScroll = new JScrollPane(channelList);
		listScroll.setPreferredSize(new Dimension(260, 0));
		overlayPanel.add(listScroll, BorderLayout.WEST);

		// grid: hours on the left, one column header per day or room, the cells and blocks below
		headerPanel.setLayout(new BorderLayout());
		headerPanel.add(topLayer, BorderLayout.CENTER);
		sidePanel.add(hoursLayer, BorderLayout.CENTER);
		scrollPane.setViewportView(headerPanel);
		scrollPane.setRowHeaderView(sidePanel);
		scrollPane.setColumnHeaderView(contentLayer);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		scrollPane.setWheelScrollingEnabled(false);
		scrollPane.addMouseWheelListener(new ScheduleWheelListener(this));
		scrollPane.getViewport().addComponentListener(new ScheduleResizeAdapter(this));
		overlayPanel.add(scrollPane, BorderLayout.CENTER);
	}

	private void setupButton(JButton button, String image, String tooltip) {
		java.net.URL url = getClass().getResource("/fr/ralvedor/tms/ressources/" + image + ".png");
		if (url != null) {
			button.setIcon(new ImageIcon(url));
		} else {
			button.setText(tooltip);
		}
		button.setToolTipText(tooltip);
	}

	// ------------------------------------------------------------------ loading

	/**
	 * Fills the room combos and the channel list again, then reloads the sessions of the shown
	 * view.
	 */
	public final void loadSchedule() {
		fillRooms();
		loadChannels();
		currentView.setControlsEnabled(true, false);
	}

	private void fillRooms() {
		updating = true;
		try {
			Object selectedRoom = roomCombo.getSelectedItem();
			ArrayList<Salle> rooms = tms.getRooms();
			roomCombo.setModel(new DefaultComboBoxModel(rooms.toArray()));
			firstRoomCombo.setModel(new DefaultComboBoxModel(rooms.toArray()));
			if (selectedRoom != null && rooms.contains(selectedRoom)) {
				roomCombo.setSelectedItem(selectedRoom);
			} else if (!rooms.isEmpty()) {
				roomCombo.setSelectedIndex(0);
			}
		} finally {
			updating = false;
		}
	}

	/** Lists the playlists of the model, those of the selected room, and the event entry. */
	final void loadChannels() {
		channelModel.clear();
		Vector<ChannelItem> items = new Vector<>();
		Vector<ChannelItem> all = tms.getModel().getSplsSorted(false, true, false);
		if (all != null) {
			items.addAll(all);
		}
		Salle room = getSelectedScreen();
		if (room != null) {
			Vector<ChannelItem> forRoom = tms.getModel().getSplsForScreen(room);
			if (forRoom != null) {
				for (ChannelItem item : forRoom) {
					if (!items.contains(item)) {
						items.add(item);
					}
				}
			}
		}
		Collections.sort(items);
		if (isEventAllowed()) {
			ChannelItem eventItem = new ChannelItem(null, Messages.getInventoryMessage("LBL_EVENEMENT"));
			eventItem.setLocked(true);
			items.add(0, eventItem);
		}
		for (ChannelItem item : items) {
			channelModel.addElement(item);
		}
	}

	/** Builds the view of the given kind at the given day, and loads it when asked. */
	private void showView(boolean dayView, Calendar day, boolean load) {
		if (currentView != null) {
			currentView.onInit();
		}
		ArrayList<Salle> rooms = tms.getRooms();
		if (dayView) {
			currentView = new WeeklyScheduleView(tms, this, progress, rooms, 1);
		} else {
			currentView = new WeeklySchedulePanel(tms, this, progress, (Salle) roomCombo.getSelectedItem(),
					ConfigSettings.getWeekStartDay(), 7);
		}
		updateDayControls(dayView);
		// The blocks and headers of the first layout take their drop listeners from here; the
		// view installs its own once laid out.
		moveDropListener = new DropTargetListener(scrollPane, this, DropTargetListener.MODE_MOVE);
		layerDropListener = new DropOnLayeredListener(contentLayer, this);
		currentView.setCurrentDay(day);
		if (load) {
			currentView.setControlsEnabled(true, false);
		}
	}

	private void updateDayControls(boolean dayView) {
		roomCombo.setEnabled(!dayView);
		onePageCheckBox.setVisible(dayView);
		previousRoomsButton.setVisible(dayView);
		nextRoomsButton.setVisible(dayView);
		firstRoomCombo.setVisible(dayView);
		allWeeksButton.setEnabled(!dayView && editable);
	}

	/** Stops the refresh timer of the current view. */
	public final void stop() {
		if (currentView != null) {
			currentView.onInit();
		}
	}

	// ------------------------------------------------------------------ accessors

	public final ProgrammationPanelBase getCurrentView() {
		return currentView;
	}

	public final MainTMS getMainApp() {
		return tms;
	}

	public final ActionQueue getDragWindow() {
		return dragWindow;
	}

	public final JList getChannelList() {
		return channelList;
	}

	public final ChannelItem getSelectedChannel() {
		return selectedChannel;
	}

	public final void setSelectedChannel(ChannelItem channel) {
		this.selectedChannel = channel;
	}

	/** The room of the week view; null in the day view. */
	public final Salle getSelectedScreen() {
		if (currentView instanceof WeeklyScheduleView) {
			return null;
		}
		return (Salle) roomCombo.getSelectedItem();
	}

	public final JLayeredPane getTopLayer() {
		return topLayer;
	}

	public final JLayeredPane getContentLayer() {
		return contentLayer;
	}

	public final JLayeredPane getHoursLayer() {
		return hoursLayer;
	}

	public final JPanel getHeaderPanel() {
		return headerPanel;
	}

	public final JScrollPane getScrollPane() {
		return scrollPane;
	}

	public final JPanel getSidePanel() {
		return sidePanel;
	}

	/** Drop listener of the column headers (day and room copies). */
	public final ActionBinder getDropListener() {
		return layerDropListener;
	}

	public final void setLayerDropListener(ActionBinder listener) {
		this.layerDropListener = listener;
	}

	/** Drop listener of the session blocks (moves and swaps). */
	public final ActionBinder getMoveDropListener() {
		return moveDropListener;
	}

	public final void setMoveDropListener(ActionBinder listener) {
		this.moveDropListener = listener;
	}

	public final ProgressPanel getTransferTarget() {
		return progress;
	}

	public final Database getTransferInfo() {
		return tms.getDatabase();
	}

	/** Events (sessions without playlist) can be scheduled when display events are enabled. */
	public final boolean isEventAllowed() {
		return ConfigSettings.isEnableDisplayEvent();
	}

	public final void setWeekTitle(String title) {
		titleLabel.setText(title);
	}

	/** Shows the first displayed room of the day view in its combo. */
	public final void setRooms(ArrayList<Salle> rooms) {
		if (!rooms.isEmpty()) {
			updating = true;
			firstRoomCombo.setSelectedItem(rooms.get(0));
			updating = false;
		}
	}

	/** When every room fits in the day view, the room navigation is of no use. */
	public final void setAllRoomsShown(boolean allShown) {
		onePageCheckBox.setEnabled(!allShown);
		previousRoomsButton.setEnabled(!allShown);
		nextRoomsButton.setEnabled(!allShown);
		firstRoomCombo.setEnabled(!allShown);
	}

	public final void setFullModeSelected(boolean fullMode) {
		updating = true;
		onePageCheckBox.setSelected(fullMode);
		updating = false;
		previousRoomsButton.setEnabled(!fullMode);
		nextRoomsButton.setEnabled(!fullMode);
		firstRoomCombo.setEnabled(!fullMode);
	}

	/** Sessions can be dragged from the channel list only while the shown period can change. */
	public final void setEditable(boolean editable) {
		this.editable = editable;
		channelList.setEnabled(editable && !taskRunning);
	}

	public final void setActionsEnabled(boolean enabled) {
		deleteButton.setEnabled(enabled && !taskRunning);
		allWeeksButton.setEnabled(enabled && !taskRunning && !(currentView instanceof WeeklyScheduleView));
	}

	/** Locks the controls while session creation tasks run. */
	public final void setTaskRunning(boolean running) {
		this.taskRunning = running;
		channelList.setEnabled(editable && !running);
		deleteButton.setEnabled(!running);
		refreshButton.setEnabled(!running);
		allWeeksButton.setEnabled(!running && !(currentView instanceof WeeklyScheduleView));
	}

	public final void log(String action) {
		tms.getModel().notifyUserLogin("Local", tms.getCurrentAccount(), "TMS", "Scheduler", action);
	}

	// ------------------------------------------------------------------ editing

	/**
	 * Deletes a moved block's session from its old place through the block's own delete, and takes
	 * the block off the grid.
	 */
	public final void removeBlock(ScheduleBlock block) {
		block.deleteItemActionPerformed(null);
		Rectangle bounds = block.getBounds();
		topLayer.remove(block);
		topLayer.repaint(bounds);
	}

	/** Swaps two sessions, in the same room or in two rooms, on a background thread. */
	public final void swapSeances(ScheduleEntry2 source, ScheduleEntry2 target, ScreenTarget sourceScreen,
			ScreenTarget targetScreen) {
		new ScheduleCopyJob(tms, this, progress, currentView, source, target, (Salle) sourceScreen,
				(Salle) targetScreen).start();
	}

	/**
	 * Second half of a swap, once both sessions are deleted from their servers: the target
	 * session's playlist takes the source slot and the source playlist the target slot, each
	 * playlist keeping its display properties.
	 */
	public final void addSeance(ScheduleEntry2 source, ScheduleEntry2 target, Salle sourceScreen,
			Salle targetScreen, ArrayList<DisplayProperty> sourceProperties,
			ArrayList<DisplayProperty> targetProperties) throws Exception {
		planIn(sourceScreen, targetScreen, target, source.getDate(), targetProperties);
		planIn(targetScreen, sourceScreen, source, target.getDate(), sourceProperties);
		log("Swap schedules " + source.getTitle() + " (" + sourceScreen.getLabel() + ") <=> "
				+ target.getTitle() + " (" + targetScreen.getLabel() + ")");
		currentView.setControlsEnabled(true, false);
	}

	/**
	 * Plans a session at a date in a room: straight on the server of the room that held it, else
	 * its playlist is sent to the room's server first, as for a session added there.
	 */
	private void planIn(Salle room, Salle from, ScheduleEntry2 session, Date date,
			ArrayList<DisplayProperty> properties) throws Exception {
		if (room.getNumber() == from.getNumber()) {
			room.getServer().scheduleShow(tms, session.getRoom(), date, true, session.getTitle(),
					session.getDuration(), properties, room.getParentServer());
		} else {
			Calendar start = Calendar.getInstance();
			start.setTime(date);
			copyKeyedSchedule(new HashMap<String, BinaryValue>(), session.getRoom(), start, room, properties);
		}
	}

	/**
	 * Copies the schedule of one day onto another day: for the shown room, or for every room
	 * when the user asks so.
	 */
	public final void duplicateDay(Calendar sourceDay, Calendar targetDay) {
		DuplicationDialog dialog = new DuplicationDialog(tms, true, getSelectedScreen());
		Boolean allRooms = dialog.getAllServersSelected();
		dialog.dispose();
		if (allRooms == null) {
			return;
		}
		ArrayList<Salle> screens = new ArrayList<>();
		if (allRooms || getSelectedScreen() == null) {
			screens.addAll(tms.getRooms());
		} else {
			screens.add(getSelectedScreen());
		}
		Calendar sourceEnd = (Calendar) sourceDay.clone();
		sourceEnd.add(Calendar.HOUR, 24);
		Calendar targetEnd = (Calendar) targetDay.clone();
		targetEnd.add(Calendar.HOUR, 24);
		DuplicateScheduleManager manager = new DuplicateScheduleManager(tms, this, progress, screens, 1);
		progress.startTask(500L, true, 0, null);
		for (Salle screen : screens) {
			ScreenDuplicator duplicator = new ScreenDuplicator(tms, this, screen, manager, sourceDay,
					sourceEnd, targetDay, targetEnd);
			manager.finished.put(duplicator, false);
		}
		for (ScreenDuplicator duplicator : new ArrayList<>(manager.finished.keySet())) {
			duplicator.start();
		}
	}

	/** Copies (or swaps) the shown day's schedule of one room onto another room. */
	public final void duplicateSalle(Salle source, Salle target) {
		SwapDialog dialog = new SwapDialog(tms, true, source, target);
		int choice = dialog.getChoice();
		dialog.dispose();
		if (choice == 1 || choice == 2) {
			new ProgrammationJob(tms, this, progress, source, target, choice).start();
		}
	}

	/**
	 * End of a room copy: the start room's sessions go to the end room, and for a swap the end
	 * room's sessions go to the start room, each with its display properties.
	 */
	public final void updateSchedules(Salle startRoom, Salle endRoom, Vector<ScheduleEntry2> startSchedules,
			Vector<ScheduleEntry2> endSchedules, HashMap properties) {
		try {
			copySchedules(startSchedules, startRoom, endRoom, properties, new HashMap<String, BinaryValue>());
			copySchedules(endSchedules, endRoom, startRoom, properties, new HashMap<String, BinaryValue>());
			TaskExecutor.notifyListener(tms);
			if (tms.getModel() instanceof TabletWebServiceClient) {
				((TabletWebServiceClient) tms.getModel()).refreshScheduler();
			}
			log("Copy schedules of " + startRoom.getLabel() + " to " + endRoom.getLabel());
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
		currentView.setControlsEnabled(true, false);
	}

	private void copySchedules(Vector<ScheduleEntry2> schedules, Salle from, Salle to, HashMap properties,
			HashMap<String, BinaryValue> copies) throws Exception {
		for (ScheduleEntry2 entry : schedules) {
			if (!entry.getDate().after(from.getEndDate())) {
				continue;
			}
			ArrayList<DisplayProperty> list = (ArrayList<DisplayProperty>) properties.get(entry);
			Calendar date = Calendar.getInstance();
			date.setTime(entry.getDate());
			BinaryValue parent = tms.getModel().getSplParent(entry.getRoom());
			BinaryValue playlist = parent != null ? parent : entry.getRoom();
			if (!copies.containsKey(playlist.toString())) {
				copyKeyedSchedule(copies, playlist, date, to, list);
			} else {
				to.getServer().scheduleShow(tms, copies.get(playlist.toString()), entry.getDate(), true,
						entry.getTitle(), entry.getDuration(), list, to.getParentServer());
			}
		}
	}

	// Pending keyed copies, filled by onResult
	private HashMap<String, BinaryValue> keyedCopies;
	private BinaryValue keyedParent;
	private ArrayList<DisplayProperty> keyedProperties;

	/**
	 * Schedules a playlist, or the parent playlist a playlist was built from, in another room: it is
	 * built for the room and the date and sent to the room's server (TransferHelper), the session is
	 * created by onResult and the sent playlist is kept in copies under the given key, so later
	 * sessions of the same playlist reuse it.
	 */
	public final synchronized void copyKeyedSchedule(HashMap<String, BinaryValue> copies, BinaryValue parent,
			Calendar date, Salle screen, ArrayList properties) {
		keyedCopies = copies;
		keyedParent = parent;
		keyedProperties = properties;
		ArrayList<Salle> rooms = new ArrayList<>();
		rooms.add(screen);
		ArrayList<Calendar> dates = new ArrayList<>();
		dates.add(date);
		ChannelItem playlist = new ChannelItem(parent, tms.getModel().getSplTitle(parent));
		try {
			TransferHelper.generateTransfers(tms, null, progress, tms.getDatabase(), rooms, playlist, false, this,
					dates, true, null, false, false, false, null, null, false);
		} finally {
			keyedCopies = null;
			keyedParent = null;
			keyedProperties = null;
		}
	}

	@Override
	public final void onResult(HashMap<Date, ServerLink> links, Salle room, boolean simulation,
			ArrayList<DisplayProperty> displays) {
		if (links == null || links.isEmpty() || keyedCopies == null) {
			return;
		}
		try {
			ArrayList<Date> dates = new ArrayList<>(links.keySet());
			Collections.sort(dates);
			for (Date date : dates) {
				ServerLink link = links.get(date);
				String uuid = TransferHelper.extractPlaylistId(link.getLabel());
				if (uuid == null) {
					continue;
				}
				BinaryValue copy = new BinaryValue(uuid);
				keyedCopies.put(keyedParent.toString(), copy);
				ShowInfo2 show = link.getServer();
				Date start = HypervisorDao.subtractLeadTimeOf(tms, date, show);
				ArrayList<DisplayProperty> properties = keyedProperties != null ? keyedProperties : displays;
				if (show != null) {
					room.getServer().scheduleShow(tms, copy, start, true, show.getNote(), show.getDuration(),
							properties, room.getParentServer());
				} else {
					room.getServer().scheduleShow(tms, copy, start, true, "", 0L, properties,
							room.getParentServer());
				}
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
	}

	/** Links a CPL to the ticketing film of the given id. */
	public final void assignCplCaisse(String ticketingId, EncodedText cpl) {
		try {
			tms.getModel().addTicketing(ticketingId, cpl);
			log("Link ticketing film " + ticketingId + " to CPL " + cpl);
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
	}

	/**
	 * Schedules the playlist for every future ticketing performance of the given film in the given
	 * rooms: the playlist is built for each room (TransferHelper), then one SeanceCreationTask per
	 * room creates the sessions.
	 */
	public final void assignSplCaisse(String ticketingId, ChannelItem playlist, ArrayList<? extends ScreenTarget> rooms) {
		selectedName = ticketingId;
		ArrayList<Salle> salles = new ArrayList<>();
		for (ScreenTarget room : rooms) {
			salles.add((Salle) room);
		}
		if (salles.isEmpty()) {
			return;
		}
		ArrayList<Calendar> dates = new ArrayList<>();
		for (Salle salle : salles) {
			Vector<ScheduleEntry2> performances = currentView.getSeancesByDay().get(salle);
			if (performances == null) {
				continue;
			}
			for (ScheduleEntry2 performance : performances) {
				if (ticketingId.equals(performance.getName())
						&& performance.getDate().after(Calendar.getInstance().getTime())) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(performance.getDate());
					dates.add(cal);
				}
			}
		}
		activeTasks = salles.size();
		setTaskRunning(true);
		TransferHelper.generateTransfers(tms, null, progress, tms.getDatabase(), salles, playlist, false,
				new PerformanceLinker(), dates, true, null, false, false, false, null, null, false);
		log("Link ticketing film " + ticketingId + " to playlist " + playlist.getName());
	}

	/** Starts the session creation of one room once its playlists are built. */
	private final class PerformanceLinker implements ResultCallback {
		@Override
		public void onResult(HashMap<Date, ServerLink> links, Salle room, boolean simulation,
				ArrayList<DisplayProperty> displays) {
			new Thread(new SeanceCreationTask(ProgrammationHebdoPanel.this, room,
					links != null ? links : new HashMap<Date, ServerLink>())).start();
		}
	}

	/**
	 * Adds a session through the tablet client, which forwards it to the remote TMS. Returns false
	 * for a local model, whose sessions go straight to the room's server.
	 */
	final boolean addSchedule(ScheduleEntry2 session, Salle room, ArrayList<DisplayProperty> properties) {
		if (tms.getModel() instanceof TabletWebServiceClient) {
			((TabletWebServiceClient) tms.getModel()).saveSchedule(session, room);
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ handlers

	/** previous week (or day) */
	static void onActionG(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.currentView.updateView();
	}

	/** next week (or day) */
	static void onActionH(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.currentView.onSelectionChanged();
	}

	/** back to today */
	static void onActionI(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.showView(panel.currentView instanceof WeeklyScheduleView, Calendar.getInstance(), true);
	}

	static void onActionJ(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.currentView.zoomIn();
		panel.currentView.refreshView();
	}

	static void onActionK(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.currentView.zoomOut();
		panel.currentView.refreshView();
	}

	/** reload from the servers */
	static void onActionL(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.loadChannels();
		panel.currentView.setControlsEnabled(true, true);
	}

	/** delete the sessions of chosen days (week view) or rooms (day view) */
	static void onActionN(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.currentView.resetLayout();
	}

	/** another room for the week view */
	static void onActionO(ProgrammationHebdoPanel panel, ActionEvent e) {
		if (panel.updating || !(panel.currentView instanceof WeeklySchedulePanel)) {
			return;
		}
		Salle room = (Salle) panel.roomCombo.getSelectedItem();
		if (room != null) {
			((WeeklySchedulePanel) panel.currentView).setRoom(room);
			panel.loadChannels();
			panel.currentView.setControlsEnabled(true, false);
		}
	}

	/** day view chosen */
	static void onActionR(ProgrammationHebdoPanel panel, ActionEvent e) {
		if (!(panel.currentView instanceof WeeklyScheduleView)) {
			panel.showView(true, panel.currentView.getFirstDay(), true);
		}
	}

	/** date picked in the calendar */
	static void onActionS(ProgrammationHebdoPanel panel, ActionEvent e) {
		Date date = panel.datePicker.getDate();
		if (date != null) {
			Calendar day = Calendar.getInstance();
			day.setTime(date);
			panel.showView(panel.currentView instanceof WeeklyScheduleView, day, true);
		}
	}

	/** every room on one page (day view) */
	static void onActionT(ProgrammationHebdoPanel panel, ActionEvent e) {
		if (!panel.updating && panel.currentView instanceof WeeklyScheduleView) {
			((WeeklyScheduleView) panel.currentView).setFullMode(panel.onePageCheckBox.isSelected());
		}
	}

	/** previous rooms (day view) */
	static void onActionU(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.shiftRooms(-1);
	}

	/** next rooms (day view) */
	static void onActionV(ProgrammationHebdoPanel panel, ActionEvent e) {
		panel.shiftRooms(1);
	}

	/** first room shown (day view) */
	static void onActionW(ProgrammationHebdoPanel panel, ActionEvent e) {
		if (!panel.updating && panel.currentView instanceof WeeklyScheduleView) {
			Salle room = (Salle) panel.firstRoomCombo.getSelectedItem();
			if (room != null) {
				((WeeklyScheduleView) panel.currentView).showFromRoomId(room.getNumber());
			}
		}
	}

	private void shiftRooms(int direction) {
		if (!(currentView instanceof WeeklyScheduleView)) {
			return;
		}
		ArrayList<Salle> rooms = tms.getRooms();
		ArrayList<Salle> shown = currentView.getVisibleDays();
		if (rooms.isEmpty() || shown.isEmpty()) {
			return;
		}
		int first = rooms.indexOf(shown.get(0)) + direction * WeeklyScheduleView.maxVisibleRooms;
		first = Math.max(0, Math.min(first, rooms.size() - 1));
		((WeeklyScheduleView) currentView).showFromRoomId(rooms.get(first).getNumber());
	}

	/** The grid is laid out again at the new size. */
	static void onComponentResized(ProgrammationHebdoPanel panel, ComponentEvent e) {
		if (panel.currentView != null) {
			panel.currentView.refreshView();
		}
	}

	/** Ctrl + wheel zooms, the wheel alone scrolls. */
	static void onMouseWheel(ProgrammationHebdoPanel panel, MouseWheelEvent e) {
		if (e.isControlDown()) {
			if (e.getWheelRotation() < 0) {
				panel.currentView.zoomIn();
			} else {
				panel.currentView.zoomOut();
			}
			panel.currentView.refreshView();
		} else {
			javax.swing.JScrollBar bar = panel.scrollPane.getVerticalScrollBar();
			bar.setValue(bar.getValue() + e.getUnitsToScroll() * bar.getUnitIncrement());
		}
	}

	/** The overlay, progress panel and drag window follow the panel's size. */
	final void formComponentResized(ComponentEvent evt) {
		dragWindow.setBounds(0, 0, getWidth(), getHeight());
		SwingUtilities.invokeLater(new RepaintLayoutTask(this));
	}

	/** Copies the previous week's sessions into the shown week. */
	final void allWeeksButtonActionPerformed(ActionEvent evt) {
		DuplicationDialog dialog = new DuplicationDialog(tms, true, getSelectedScreen());
		Boolean allRooms = dialog.getAllServersSelected();
		dialog.dispose();
		if (allRooms == null) {
			return;
		}
		ArrayList<Salle> screens = new ArrayList<>();
		if (allRooms || getSelectedScreen() == null) {
			screens.addAll(tms.getRooms());
		} else {
			screens.add(getSelectedScreen());
		}
		new DuplicateScheduleManager(tms, this, progress, screens, currentView.getDayCount()).start();
	}

	/** week view chosen */
	final void weekRadioButtonItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED && !(currentView instanceof WeeklySchedulePanel)) {
			showView(false, currentView.getFirstDay(), true);
		}
	}

	/**
	 * Viewport view of the grid: as wide as the viewport, as high as its preferred size.
	 */
	private static final class GridPanel extends JPanel implements Scrollable {
		@Override
		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 20;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
			return visibleRect.height;
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			return false;
		}
	}

	/** Column header layer: as wide as the viewport, of a fixed height. */
	private static final class TrackingLayer extends JLayeredPane implements Scrollable {
		private final int height;

		TrackingLayer(int height) {
			this.height = height;
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(0, height);
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			return getPreferredSize();
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
			return 20;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
			return visibleRect.width;
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			return true;
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			return true;
		}
	}
}
