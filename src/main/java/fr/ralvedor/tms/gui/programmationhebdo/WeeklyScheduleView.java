/*
 * Shows one scheduling day, from the configured start hour to just before it on the next day, as
 * side-by-side columns with one column per visible room. Behind the columns it keeps two per-room
 * maps: server schedules in roomPerformances, and ticketing sessions not yet covered by a server
 * schedule in roomPerformancesCache. setCurrentDay must run first, because the loaders, the
 * geometry and the day-shifting methods all read the single calendars in startDates and endDates.
 * setControlsEnabled(true, …) and getFilteredSeances fill the maps, and getFilteredSeances also
 * syncs server lists into the local database; setScrollable rebuilds the ticketing map from
 * performances, and refreshView then lays out the grid on the Swing event thread. A room's
 * position in visibleRooms times columnWidth sets its x, time since the day start times
 * pixelsPerHour sets y, and the room-navigation methods rebuild visibleRooms from allRooms and
 * reload.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.SalleCopyPanel;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.PlanningCell;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class WeeklyScheduleView extends ProgrammationPanelBase {
	/**
	 * Rooms drawn as columns, in display order; a room's index here times columnWidth is its x
	 * position, and rooms absent from this list get no blocks.
	 */
	ArrayList<Salle> visibleRooms = new ArrayList<Salle>();
	/**
	 * Every room passed to the constructor, in order; the room-navigation methods pick
	 * visibleRooms from it.
	 */
	ArrayList<Salle> allRooms;
	ArrayList<ScheduleBlock> sessionBlocks;
	/**
	 * startDates and endDates each hold exactly one calendar after setCurrentDay: the bounds of
	 * the shown day.
	 */
	ArrayList<Calendar> startDates;
	ArrayList<Calendar> endDates;
	/**
	 * -1 until computeHourHeight first runs; afterwards the vertical scrollbar's current value is
	 * kept instead of the default position.
	 */
	int scrollPosition = -1;
	/**
	 * linkedBlocks holds groups of linked blocks; roomIndexMap maps a block to the index of its
	 * group, as read by collectLinkedBlocks.
	 */
	ArrayList<ArrayList<ScheduleBlock>> linkedBlocks;
	HashMap roomIndexMap;
	/**
	 * Server schedules per room for the loaded window; a room only has a key when its load
	 * succeeded, which is what getDisplayedRooms tests.
	 */
	HashMap<Salle, Vector<ScheduleEntry2>> roomPerformances;
	/**
	 * Height of one hour in pixels; while it is 0 every vertical offset is 0.
	 */
	double pixelsPerHour = 0;
	private ListDragListener calendarMouseListener;
	private ActionBinder calendarSelectionListener;
	/**
	 * Read once when the class loads, so later configuration changes don't resize the window of
	 * rooms.
	 */
	public static int maxVisibleRooms = ConfigSettings.getSchedulerDailyColumns();
	boolean fullMode;
	int columnWidth;
	/**
	 * Index in allRooms of the first room of the current window, set by scrollToRoom and
	 * showFromRoomId and reset by setFullMode.
	 */
	private int firstRoomIndex = 0;
	/**
	 * Ticketing sessions per room that no server schedule already covers; returned by
	 * getSeancesByDay.
	 */
	HashMap<Salle, Vector<ScheduleEntry2>> roomPerformancesCache = new HashMap<Salle, Vector<ScheduleEntry2>>();
	private HashMap<Salle, ArrayList<Performance>> filmPerformancesByRoom = new HashMap<Salle, ArrayList<Performance>>();
	private MainTMS mainApp;
	/**
	 * Result of hasSlot(1500) per room; canShowDay reads it and treats a missing room as
	 * unavailable.
	 */
	private HashMap<Salle, Boolean> roomAvailability = new HashMap<Salle, Boolean>();
	private TimerTask refreshTask;
	private Timer refreshTimer;
	/**
	 * Pixel y of the current time marker, computed by buildTimeSlots and used by addTimeMarker.
	 */
	int contentHeight = 0;

	public WeeklyScheduleView(final MainTMS mainApp, final ProgrammationHebdoPanel layout, final ProgressPanel palette,
			ArrayList<Salle> rooms, final int height) {
		super(mainApp, layout, palette, height);
		this.allRooms = rooms;
		this.mainApp = mainApp;
		// Takes at most maxVisibleRooms rooms, in list order; e.g. 12 rooms with a limit of 8
		// shows the first 8.
		int roomCount = 0;
		for (Salle room : rooms) {
			if (roomCount < maxVisibleRooms) {
				visibleRooms.add(room);
				roomCount++;
			} else {
				break;
			}
		}

		// Tells the panel that no room is hidden, e.g. 5 rooms with a limit of 8.
		if (rooms.size() == visibleRooms.size()) {
			getHebdoPanel().setAllRoomsShown(true);
		}
		this.sessionBlocks = new ArrayList<ScheduleBlock>();
		this.roomPerformances = new HashMap<Salle, Vector<ScheduleEntry2>>();
		this.linkedBlocks = new ArrayList<ArrayList<ScheduleBlock>>();
		if (refreshTask == null) {
			refreshTask = new DelayedRefreshTask(this);
			refreshTimer = new Timer();
			// Runs every 60 000 ms on the timer's own thread, from one period after the
			// constructor (the slots it walks are set by setCurrentDay), until onInit cancels it.
			refreshTimer.schedule(refreshTask, 1000 * 60, 1000 * 60);
		}
	}

	@Override
	public final void setEditable(final boolean defaultEdit) {
		setControlsEnabled(defaultEdit, false);
	}

	@Override
	public final void setControlsEnabled(final boolean defaultEdit, final boolean refresh) {
		// With false nothing is reloaded; the grid is just redrawn from the maps already held.
		if (defaultEdit) {
			// Fresh maps, so rooms that fail to load this time drop out of getDisplayedRooms
			// instead of keeping old data.
			roomPerformances = new HashMap<Salle, Vector<ScheduleEntry2>>();
			roomPerformancesCache = new HashMap<Salle, Vector<ScheduleEntry2>>();
			Calendar start = (Calendar) startDates.get(0).clone();
			// The query window opens 4 hours before the day start, so sessions that began earlier
			// and run into the day are fetched; e.g. an 08:00 start loads from 04:00.
			start.add(Calendar.HOUR, -4);
			Calendar end = (Calendar) endDates.get(0).clone();
			// Loads inline unless forced refresh is configured; with it, only an explicit
			// refresh=true loads here, and otherwise ScheduleListLoader does the work.
			if (!ConfigSettings.isForceSchedulerRefresh() || refresh) {
				for (Salle room : visibleRooms) {
					try {
						// A failure here is reported and the room stays out of roomAvailability,
						// but its schedules are still loaded by the separate try below.
						boolean available = room.getServer().hasSlot(1500);
						roomAvailability.put(room, available);
					} catch (Exception e) {
						HypervisorDao.handleException(e, getHebdoPanel(), false, null);
					}
					try {
						// The boolean flags select server schedules here and ticketing sessions in
						// the next call; a null result leaves the room out of the map.
						Vector<ScheduleEntry2> schedulers = mainApp.getModel().getSchedules(room,
								start, end, false, true);
						if (schedulers != null) {
							roomPerformances.put(room, schedulers);
						}
						Vector<ScheduleEntry2> cplTicketings = mainApp.getModel().getSchedules(room, start, end, true,
								false);
						if (cplTicketings != null) {
							// CPL ticketing references keyed by the entry's name; read only when
							// ticketing is not linked to SPLs.
							HashMap<String, ArrayList<EncodedText>> allCpl = getMainTMS().getModel()
									.getAllCplTicketing();
							// Both caches live for one room: corrected dates per ticketing date,
							// and SPL content per room id, so each SPL is fetched once per room
							// pass.
							HashMap<Date, Date> correctedDateCache = new HashMap<Date, Date>();
							HashMap roomSignatures = new HashMap();
							// ticketing sessions already matched by a server schedule are dropped
							for (Iterator<ScheduleEntry2> iterator = cplTicketings.iterator(); iterator.hasNext();) {
								ScheduleEntry2 entry = iterator.next();
								Date date = entry.getDate();
								boolean mustRemove = false;
								String cplId = entry.getName();
								ArrayList<EncodedText> referencedFiles = allCpl.get(cplId);
								// Linked mode: a ticketing entry is covered when some server
								// schedule's SPL signature equals its name and the ticketing time
								// minus the room's lead time equals that schedule's time.
								if (ConfigSettings.isLinkTicketingWithSpl()) {
									Vector roomSchedules = roomPerformances.get(room);
									Date correctedDate;
									for (Iterator it2 = roomSchedules.iterator(); it2.hasNext();) {
										ScheduleEntry2 scheduleEntry = (ScheduleEntry2) it2.next();
										Date plDate = scheduleEntry.getDate();
										BinaryValue roomId = scheduleEntry.getRoom();
										BinaryValue parentRoomId = this.getMainTMS().getModel().getSplParent(roomId);
										String signature = null;
										ShowInfo2 showInfo = null;
										// An SPL with a parent is looked up under the parent id,
										// so child SPLs share their parent's signature and cache
										// entry.
										if (parentRoomId != null) {
											showInfo = (ShowInfo2) roomSignatures.get(parentRoomId);
										} else {
											showInfo = (ShowInfo2) roomSignatures.get(roomId);
										}
										if (showInfo != null) {
											signature = showInfo.getSignature();
										} else if (parentRoomId != null) {
											ShowInfo2 info = getMainTMS().getModel().getSplContent(parentRoomId);
											signature = info.getSignature();
											roomSignatures.put(parentRoomId, info);
										} else {
											ShowInfo2 info = getMainTMS().getModel().getSplContent(roomId);
											signature = info.getSignature();
											roomSignatures.put(roomId, info);
										}
										if (signature == null || !signature.equals(cplId)) {
											continue;
										}
										// Example: a ticketing time of 20:00 with a 10-minute lead
										// time gives 19:50, which must equal the server schedule
										// date exactly.
										correctedDate = HypervisorDao.subtractLeadTimeCached(mainApp, date, roomId,
												correctedDateCache);
										if (correctedDate.equals(plDate)) {
											mustRemove = true;
											break;
										}
									}
								} else if (referencedFiles != null && !referencedFiles.isEmpty()) {
									for (EncodedText reference : referencedFiles) {
										Vector<ChannelItem> playFilms = getMainTMS().getModel().getPlaylistsForCpl(reference);
										Vector<ScheduleEntry2> roomSchedules = roomPerformances.get(room);
										for (ScheduleEntry2 scheduleEntry : roomSchedules) {
											Date plDate = scheduleEntry.getDate();
											BinaryValue roomId = scheduleEntry.getRoom();
											Date correctedDate = HypervisorDao.subtractLeadTimeCached(mainApp, date, roomId,
													correctedDateCache);
											if (correctedDate.equals(plDate)) {
												ChannelItem item = new ChannelItem(roomId, "");
												if (playFilms.contains(item)) {
													mustRemove = true;
													break;
												}
											}
										}
										// Stops checking further CPL references once one has
										// matched.
										if (mustRemove) {
											break;
										}
									}
								}
								if (mustRemove) {
									iterator.remove();
								}
							}
							// The entries left after removal are the ticketing sessions still to
							// be shown for this room.
							this.roomPerformancesCache.put(room, cplTicketings);
						}
					} catch (Exception e) {
						// A failure for one room is reported without stopping the loop; that room
						// may then have server schedules but no ticketing entry.
						HypervisorDao.handleException(e, getHebdoPanel(), false, null);
					}
				}
				refreshView();
			} else {
				// The loader is started and this method returns at once, without redrawing here.
				ScheduleListLoader loader = new ScheduleListLoader(mainApp, getHebdoPanel(), getPalette());
				loader.start();
			}
		} else {
			refreshView();
		}
	}

	@Override
	public final void onLayoutChanged() {
		// Always reloads through ScheduleListLoader, never through the inline path of
		// setControlsEnabled.
		ScheduleListLoader loader = new ScheduleListLoader(getMainTMS(), getHebdoPanel(), getPalette());
		loader.start();
	}

	@Override
	public final void onDataChanged() {
		getHebdoPanel().getChannelList().setAutoscrolls(false);

		// Wires drag and drop from the channel list onto the grid: a copy-mode target for drops on
		// the calendar, plus a move-mode target and a layered-panel target handed to the panel.
		calendarMouseListener = new ListDragListener(getHebdoPanel().getDragWindow(), "jxcalendrier",
				getHebdoPanel(), visibleRooms.get(0));
		calendarMouseListener.removeListener(calendarSelectionListener);
		calendarSelectionListener = new DropTargetListener(getScrollPane(), getHebdoPanel(),
				DropTargetListener.MODE_COPY);
		getHebdoPanel().setMoveDropListener(new DropTargetListener(
				getScrollPane(), getHebdoPanel(), DropTargetListener.MODE_MOVE));
		getHebdoPanel().setLayerDropListener(new DropOnLayeredListener(getContentLayer(), getHebdoPanel()));
		calendarMouseListener.addListener(calendarSelectionListener);
		// Earlier ListDragListener and AutoScrollListener instances are removed first, so calling
		// this again does not stack those handlers on the channel list.
		MouseListener mouseListeners[] = getHebdoPanel().getChannelList()
				.getMouseListeners();
		MouseMotionListener mouseMotionListeners[] = getHebdoPanel().getChannelList().getMouseMotionListeners();
		for (int i = 0; i < mouseListeners.length; i++) {
			if (mouseListeners[i] instanceof ListDragListener) {
				getHebdoPanel().getChannelList().removeMouseListener(mouseListeners[i]);
			}
		}
		for (int i = 0; i < mouseMotionListeners.length; i++) {
			if (mouseMotionListeners[i] instanceof AutoScrollListener) {
				getHebdoPanel().getChannelList().removeMouseMotionListener(mouseMotionListeners[i]);
			}
		}
		getHebdoPanel().getChannelList().addMouseListener(calendarMouseListener);
		getHebdoPanel().getChannelList().addMouseMotionListener(
				new AutoScrollListener(getHebdoPanel().getDragWindow(), getScrollPane(), getHebdoPanel()));

		getHebdoPanel().getChannelList().addMouseListener(new SemaineDragAdapter(this));
	}

	@Override
	public final void refreshView() {
		// Layout is posted to the Swing event thread, so this can be called from any thread;
		// WeekGridLayoutTask rebuilds the grid.
		SwingUtilities.invokeLater(new WeekGridLayoutTask(this));
	}

	@Override
	public final void onInit() {
		// Stops the periodic refresh; the null checks make repeat calls harmless, and nothing in
		// this class restarts the timer afterwards.
		if (refreshTask != null && refreshTimer != null) {
			refreshTask.cancel();
			refreshTimer.cancel();
			refreshTask = null;
			refreshTimer = null;
		}
	}

	@Override
	public final HashMap<Salle, Vector<ScheduleEntry2>> getFilteredSeances() {
		// Same window as setControlsEnabled, from the day start minus 4 hours to the day end;
		// storageStart keeps that start because the loop below may move start.
		Calendar start = (Calendar) startDates.get(0).clone();
		start.add(Calendar.HOUR, -4);
		Calendar storageStart = (Calendar) start.clone();
		Calendar end = (Calendar) endDates.get(0).clone();
		roomPerformances = new HashMap<Salle, Vector<ScheduleEntry2>>();
		ArrayList<Salle> clone = (ArrayList<Salle>) visibleRooms.clone();
		// A TabletWebServiceClient model fetches every visible room in one call; availability is
		// only rechecked when forced or not yet known.
		if (getMainTMS().getModel() instanceof TabletWebServiceClient) {
			if (ConfigSettings.isForceSchedulerRefresh() || roomAvailability.isEmpty()) {
				for (Salle room : clone) {
					try {
						boolean available = room.getServer().hasSlot(1500);
						roomAvailability.put(room, available);
					} catch (Exception e) {
						HypervisorDao.handleException(e, getHebdoPanel(), false, null);
					}
				}
			}
			roomPerformances = ((TabletWebServiceClient) getMainTMS().getModel())
					.getSchedule(visibleRooms, start, end, true);
		} else {
			for (Salle room : clone) {
				// Restores the window start, which an earlier room of type 2 may have moved
				// forward.
				start.setTime(storageStart.getTime());
				try {
					boolean available = room.getServer().hasSlot(1500);
					roomAvailability.put(room, available);
					boolean isOffline = false;
					// A type 5 room counts as offline when the window ends before one second
					// before today's start hour; e.g. with an 08:00 start, any day ending before
					// 07:59:59 today is skipped.
					if (room.getType() == 5) {
						Calendar offlineDate = Calendar.getInstance();
						offlineDate.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
						offlineDate.set(Calendar.MINUTE, 0);
						offlineDate.set(Calendar.SECOND, 0);
						offlineDate.set(Calendar.MILLISECOND, 0);
						offlineDate.add(Calendar.SECOND, -1);
						if (end.before(offlineDate)) {
							isOffline = true;
						}
					}
					// Unavailable or offline rooms get no key in roomPerformances.
					if (available && !isOffline) {
						Vector<ScheduleEntry2> server = room.getServer().listPeriod(start, end,
								room.getParentServer());
						Vector<ScheduleEntry2> db = mainApp.getDatabase().loadPlanning(
								room, start, end, false, false, false);
						// Only a non-null server list is compared and synced into the local
						// database; the schedules are read back from the model either way.
						if (server != null && !(mainApp.getModel() instanceof TabletWebServiceClient)) {
							Vector<ScheduleEntry2> clonedMediaServer = (Vector<ScheduleEntry2>) server.clone();
							// For type 2 rooms the compared and stored period starts 2 minutes
							// after the room's last send, keeping only server entries strictly
							// after it; e.g. last sent 14:00 with a 04:00 window start moves the
							// start to 14:02.
							if (room.getType() == 2) {
								Date lastDate = room.getLastSent();
								Calendar lastDateInstance = Calendar.getInstance();
								lastDateInstance.setTime(lastDate);
								lastDateInstance.add(Calendar.MINUTE, 2);
								if (start.getTime().before(lastDateInstance.getTime())) {
									start.setTime(lastDateInstance.getTime());
									clonedMediaServer.clear();
									for (ScheduleEntry2 entry : server) {
										if (entry.getDate().compareTo(start.getTime()) > 0) {
											clonedMediaServer.add(entry);
										}
									}
								}
							}
							// Set when the counts differ or when any database entry has no equal
							// in the server list.
							boolean sizeDiffer = false;
							if (db.size() != clonedMediaServer.size()) {
								sizeDiffer = true;
							} else {
								for (ScheduleEntry2 dbEntry : db) {
									if (clonedMediaServer.contains(dbEntry)) {
										continue;
									} else {
										sizeDiffer = true;
										break;
									}
								}

							}
							// Any difference resets the schedule-done state in the database.
							if (sizeDiffer) {
								HypervisorDao.setThreadScheduleDone(mainApp.getDatabase(), null, false);
							}
							// The stored period, from start (possibly moved) to end, is replaced
							// by the server list.
							mainApp.getDatabase().savePlanning(room, start, end,
									Boolean.FALSE);
							ScheduleDao.insertSchedules(mainApp.getDatabase(), clonedMediaServer, room);
						}
						// The map is filled from the model over the full window from storageStart,
						// after the sync.
						Vector<ScheduleEntry2> schedulers = mainApp.getModel().getSchedules(room,
								storageStart, end, false, true);
						if (this.roomPerformances == null) {
							roomPerformances = new HashMap<Salle, Vector<ScheduleEntry2>>();
						}
						roomPerformances.put(room, schedulers);
					}
				} catch (Exception e) {
					HypervisorDao.handleException(e, getHebdoPanel(), false, null);
				}
			}
		}
		// Keys are the rooms that loaded; the map is empty when none did.
		return roomPerformances;
	}

	@Override
	public final ArrayList<Calendar> getDays() {
		// Returns the live list, whose calendar onSelectionChanged and updateView shift in place.
		return startDates;
	}

	/**
	 * Returns every block transitively linked to block, in depth-first order, adding each to
	 * blocks, which serves as the visited set across the recursion. Example: A links B and B links
	 * C, so the result is [B, C]. The starting block is never put in blocks, so it is returned too
	 * when a linked block lists it back.
	 */
	ArrayList<ScheduleBlock> collectLinkedBlocks(ArrayList<ScheduleBlock> blocks,
			ScheduleBlock block) {
		if (blocks == null) {
			blocks = new ArrayList<ScheduleBlock>();
		}
		ArrayList<ScheduleBlock> newBlocks = new ArrayList<ScheduleBlock>();
		ArrayList<ScheduleBlock> sessions = linkedBlocks.get((Integer) roomIndexMap.get(block));
		for (ScheduleBlock session : sessions) {
			if (!blocks.contains(session) && session != block) {
				blocks.add(session);
				newBlocks.add(session);
				newBlocks.addAll(collectLinkedBlocks(blocks, session));
			}
		}
		return newBlocks;
	}

	@Override
	public final boolean isSlotFree(final ScheduleEntry2 serverSchedule, final Salle room,
			final ScheduleEntry2 selected) {
		// The tested interval starts at the entry date minus its room's lead time and lasts its
		// duration in seconds, and the query range adds one day on each side. E.g. 20:00 with a
		// 2-hour film and a 10-minute lead gives 19:50–21:50, queried from 19:50 the day before to
		// 21:50 the day after. The result is whatever hasConflict reports.
		Date test = HypervisorDao.subtractLeadTime(mainApp, serverSchedule.getDate(), serverSchedule.getRoom());
		Calendar calStart = Calendar.getInstance();
		calStart.setTime(test);
		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(test);
		calEnd.add(Calendar.SECOND, serverSchedule.getDuration().intValue());
		Calendar startWide = Calendar.getInstance();
		startWide.setTime(calStart.getTime());
		startWide.add(Calendar.DATE, -1);
		Calendar endWide = Calendar.getInstance();
		endWide.setTime(calEnd.getTime());
		endWide.add(Calendar.DATE, 1);
		return HypervisorDao.hasConflict(mainApp, room, startWide, endWide, selected,
				serverSchedule, calStart, calEnd);
	}

	@Override
	public final ArrayList<Rectangle> computeBlocks(Calendar start, Calendar end, Salle room) {
		ArrayList<Rectangle> blocks = new ArrayList<Rectangle>();
		// At most one rectangle, and none for rooms outside the visible columns, so their entries
		// are not drawn.
		if (visibleRooms.contains(room) && getIndexOfRoom(room) >= 0) {
			int coors[] = computeRoomBounds(start, end, room);

			// A zero or negative span, e.g. a zero duration, still gets a 1-pixel block.
			int height = coors[2] - coors[1];
			if (height <= 0) {
				height = 1;
			}
			blocks.add(new Rectangle(coors[0], coors[1], columnWidth, height));
		}
		return blocks;
	}

	/**
	 * Returns {x, top, bottom}; all three are zero for a room not shown.
	 */
	private int[] computeRoomBounds(Calendar calStart, Calendar calEnd, Salle room) {
		int coors[] = new int[3];
		int x = getIndexOfRoom(room);
		if (x != -1) {
			coors[0] = x * columnWidth;
			coors[1] = computeVerticalOffset(calStart, startDates.get(0));
			coors[2] = computeVerticalOffset(calEnd, startDates.get(0));
		} else {
			coors[0] = 0;
			coors[1] = 0;
			coors[2] = 0;
		}
		return coors;
	}

	private int getIndexOfRoom(Salle room) {
		return visibleRooms.indexOf(room);
	}

	/**
	 * Pixels from date2 to date1. Both move into January 1980, keeping day and time, and date1 is
	 * then shifted by the real month and year gaps. When date1 is one month later, date2's day
	 * becomes 31, so a short month's last day sits just before day 1. E.g. 30 April 10:00 and 1
	 * May 02:00 become 31 January 10:00 and 1 February 02:00, which is 16 hours, or 960 px at 60
	 * px per hour.
	 */
	private int computeVerticalOffset(Calendar date1, Calendar date2) {
		Calendar cal1 = (Calendar) date1.clone();
		Calendar cal2 = (Calendar) date2.clone();
		cal1.set(Calendar.YEAR, 1980);
		cal1.set(Calendar.MONTH, 0);
		cal2.set(Calendar.YEAR, 1980);
		cal2.set(Calendar.MONTH, 0);
		int monthOffset = date1.get(Calendar.MONTH) - date2.get(Calendar.MONTH);
		int yearOffset = date1.get(Calendar.YEAR) - date2.get(Calendar.YEAR);

		cal1.add(Calendar.MONTH, monthOffset);
		cal1.add(Calendar.YEAR, yearOffset);

		if (monthOffset == 1 && cal2.get(Calendar.DAY_OF_MONTH) != 31) {
			cal2.set(Calendar.DAY_OF_MONTH, 31);
		}
		double pixelPerSecond = (pixelsPerHour / 3600);
		if (0 == cal1.compareTo(cal2)) {
			return 0;
		} else {
			// Milliseconds are cut to whole seconds before scaling and the result is truncated;
			// times before date2 give negative offsets.
			return (int) ((cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 1000 * pixelPerSecond);

		}
	}

	@Override
	public final void setCurrentDay(Calendar cal) {
		// Example with start hour 8: the day runs from 08:00 on the given date to 07:59:59.999 the
		// next day; with start hour 0 it runs from 00:00 to 23:59:59.999 on the same day.
		this.startDates = new ArrayList<Calendar>();
		this.endDates = new ArrayList<Calendar>();
		Calendar start = (Calendar) cal.clone();
		start.set(Calendar.HOUR_OF_DAY, getStartHour());
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		start.add(Calendar.DATE, 0);
		this.startDates.add(start);
		Calendar end = (Calendar) cal.clone();
		int roomEndHour = getStartHour() == 0 ? 23 : getStartHour() - 1;
		end.set(Calendar.HOUR_OF_DAY, roomEndHour);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);
		end.set(Calendar.MILLISECOND, 999);
		end.add(Calendar.DATE, getStartHour() == 0 ? 0 : 1);
		this.endDates.add(end);
	}

	@Override
	public final void resetLayout() {
		try {
			// The dialog returns the rooms the user selected; when none were chosen nothing is
			// changed or reloaded.
			WeeklyDeleteDialog box = new WeeklyDeleteDialog(getMainTMS(), true, null,
					visibleRooms, getDisplayedRooms());
			ArrayList<Salle> selectedRooms = box.getSelectedSalles();
			box.dispose();
			if (!selectedRooms.isEmpty()) {
				for (Salle room : selectedRooms) {
					// One second earlier, so a session exactly at the day start is included.
					Calendar start = ((Calendar) startDates.get(0).clone());
					start.add(Calendar.SECOND, -1);
					Vector<ScheduleEntry2> programs = mainApp.getModel().getSchedules(room,
							start, endDates.get(0), false, true);
					if (!programs.isEmpty()) {
						Iterator<ScheduleEntry2> iterator = programs.iterator();
						while (iterator.hasNext()) {
							ScheduleEntry2 schedule = iterator.next();
							// Dubbed entries are deleted through the model; all others go through
							// the room server's sendTo.
							if (schedule.isDubbed()) {
								getHebdoPanel().getMainApp().getModel().deleteSchedule(room, schedule);
							} else {
								room.getServer().sendTo(schedule, mainApp);
							}
						}
					}
				}
				if (mainApp.getModel() instanceof TabletWebServiceClient) {
					((TabletWebServiceClient) mainApp.getModel()).refreshScheduler();
				}
				// After the changes, listeners are notified and the grid reloads.
				TaskExecutor.notifyListener(mainApp);
				setControlsEnabled(true, false);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}
	}

	@Override
	public final Calendar getFirstDay() {
		// Returns a clone, because onSelectionChanged and updateView shift the stored calendar
		// in place.
		return (Calendar) startDates.get(0).clone();
	}

	@Override
	public final Calendar getLastDay() {
		// Only one day is shown, so the first and last day are the same.
		return getFirstDay();
	}

	@Override
	public final void onSelectionChanged() {
		// Moves the shown day one day later in place, then reloads; updateView below moves it one
		// day earlier the same way.
		startDates.get(0).add(Calendar.DATE, 1);
		endDates.get(0).add(Calendar.DATE, 1);
		setControlsEnabled(true, false);
	}

	@Override
	public final void updateView() {
		startDates.get(0).add(Calendar.DATE, -1);
		endDates.get(0).add(Calendar.DATE, -1);
		setControlsEnabled(true, false);
	}

	@Override
	public final boolean canShowDay(Salle room) {
		// Rooms never checked, or whose check threw, count as unavailable.
		if (!roomAvailability.containsKey(room)) {
			return false;
		}
		return roomAvailability.get(room);
	}

	/**
	 * @return the displayedRooms
	 */
	public final ArrayList<Salle> getDisplayedRooms() {
		// Visible rooms whose server schedules loaded, in column order.
		ArrayList<Salle> salles = new ArrayList<Salle>();
		for (Salle room : visibleRooms) {
			if (roomPerformances.containsKey(room)) {
				salles.add(room);
			}
		}
		return salles;
	}

	/**
	 * @param fullMode
	 *            the fullMode to set
	 */
	public final void setFullMode(boolean fullMode) {
		this.fullMode = fullMode;
		// Full mode shows every room; otherwise it shows the first maxVisibleRooms, always counted
		// from the start of allRooms.
		firstRoomIndex = 0;
		visibleRooms.clear();
		if (!this.fullMode) {
			int roomCount = 0;
			for (Salle room : allRooms) {
				if (roomCount < maxVisibleRooms) {
					visibleRooms.add(room);
					roomCount++;
				} else {
					break;
				}
			}

		} else {
			visibleRooms.addAll(allRooms);
		}
		getHebdoPanel().setFullModeSelected(fullMode);
		this.setControlsEnabled(true, false);
	}

	/**
	 * Clamped to the first room; a room not shown gives index -1, which also ends at the first
	 * room. An empty list throws.
	 */
	public final Salle getPreviousRoom(Salle room) {
		int index = this.visibleRooms.indexOf(room);
		index--;
		if (index < 0) {
			index = 0;
		}
		return visibleRooms.get(index);
	}

	/**
	 * Clamped to the last room; a room not shown gives index 0, the first room.
	 */
	public final Salle getNextRoom(Salle room) {
		int index = this.visibleRooms.indexOf(room);
		index++;
		if (index >= visibleRooms.size()) {
			index = visibleRooms.size() - 1;
		}
		return visibleRooms.get(index);
	}

	/**
	 * Rebuilds visibleRooms with as many rooms as there are SalleCopyPanel components on the content
	 * layer. Panels before the target keep their rooms. The target and later rooms follow allRooms
	 * order, wrapping to the start and skipping rooms already shown. Nothing wraps if the target
	 * is not among the panels.
	 */
	public final void scrollToRoom(Salle targetRoom) {
		// Example: allRooms holds R0..R4 and the panels show R3, R1, R2 with target R3. The target
		// gets index 3, the next panel takes R4, and the third, at index 5, wraps to R0.
		boolean applied = false;
		int roomCount = 0;
		visibleRooms.clear();
		for (Component component : getContentLayer().getComponents()) {
			if (component instanceof SalleCopyPanel) {
				roomCount++;
				SalleCopyPanel salleCopy = (SalleCopyPanel) component;
				if (!applied) {
					if (salleCopy.getSalle().equals(targetRoom)) {
						roomCount = allRooms.indexOf(targetRoom);
						applied = true;
						visibleRooms.add(targetRoom);
						firstRoomIndex = roomCount;
					} else {
						visibleRooms.add(salleCopy.getSalle());
					}
				} else {
					if (roomCount < allRooms.size()) {
						visibleRooms.add(allRooms.get(roomCount));
					} else {
						// wrap around to the first rooms not shown yet
						while (true) {
							// roomCount minus the list size counts from the start again, and each
							// skipped room that is already shown advances it by one.
							Salle room = allRooms.get(roomCount - allRooms.size());
							if (visibleRooms.contains(room)) {
								roomCount++;
								continue;
							}
							visibleRooms.add(room);
							break;
						}

					}
				}
			}
		}
		setControlsEnabled(true, false);
	}

	public final void showFromRoomId(int id) {
		// An unknown id keeps the previous firstRoomIndex.
		for (Salle room : allRooms) {
			if (room.getNumber() == id) {
				firstRoomIndex = allRooms.indexOf(room);
				break;
			}
		}
		visibleRooms.clear();
		int roomCount = 0;
		for (Salle room : allRooms) {
			// A window of maxVisibleRooms rooms from firstRoomIndex, shorter near the end with no
			// wrapping; e.g. 10 rooms, limit 4 and start 8 show rooms 8 and 9.
			if (roomCount >= firstRoomIndex && roomCount < firstRoomIndex + maxVisibleRooms) {
				visibleRooms.add(room);
			}
			roomCount++;
		}
		setControlsEnabled(true, false);
	}

	@Override
	public final void setScrollable(boolean visibleOnly) {
		// The visibleOnly argument is not read, and nothing happens unless the model imports
		// ticketing.
		if (getMainTMS().getModel().isTicketingImport()) {
			HashMap<String, EncodedText> referenced = getMainTMS().getModel().getCplTicketings();
			roomPerformancesCache.clear();
			for (Salle room : visibleRooms) {
				Vector<ScheduleEntry2> unchecked = new Vector<ScheduleEntry2>();
				Vector<ScheduleEntry2> all = new Vector<ScheduleEntry2>();
				ArrayList<Performance> filmPerformances;
				// Rooms without loaded server schedules get an empty list at the end.
				if (getDisplayedRooms().contains(room)) {
					filmPerformances = new ArrayList<Performance>();
					Vector<ScheduleEntry2> localPerformances = null;
					if (getMainTMS().getModel() instanceof TabletWebServiceClient) {
						// Tablet clients load performances from one day before the shown day; the
						// local branch reads stored ticketing planning up to the day after, and
						// performances for the shown day.
						Calendar start = (Calendar) startDates.get(0).clone();
						start.add(Calendar.DATE, -1);
						Calendar end = endDates.get(endDates.size() - 1);
						TabletWebServiceClient slave = (TabletWebServiceClient) getMainTMS().getModel();
						// This map is local to the branch; after it, roomPerformances again means
						// the field holding server schedules.
						HashMap<Salle, ArrayList<Performance>> roomPerformances = slave
								.getTicketingSchedules(room, start, end, false);
						filmPerformances = roomPerformances.get(room);
						this.filmPerformancesByRoom.put(room, filmPerformances);
					} else {
						Calendar end = (Calendar) endDates.get(endDates.size() - 1).clone();
						end.add(Calendar.DATE, 1);
						localPerformances = mainApp.getDatabase().loadPlanning(room,
								startDates.get(0), end, true, false, false);
						filmPerformances = MainTMS.getPerformances(getModele(), 
							startDates.get(0).getTime(), endDates.get(0).getTime(), room);
						this.filmPerformancesByRoom.put(room, filmPerformances);
					}

					// Stays true only while every performance has a stored local entry with the
					// same name and start; tablet clients skip that check.
					boolean hasSingleSpl = true;
					HashMap<Date, Date> correctedDateCache = new HashMap<Date, Date>();
					HashMap roomSignatures = new HashMap();
					for (Performance performance : filmPerformances) {
						Date showStart = performance.getShowStart();
						boolean mustRemove = false;
						String cplId = performance.getFilmScheduleId();
						EncodedText referencedSpl = referenced.get(cplId);
						// Same coverage test as in setControlsEnabled, applied to the
						// performance's start and film schedule id.
						if (ConfigSettings.isLinkTicketingWithSpl()) {
							Vector roomSchedules = roomPerformances.get(room);
							Date correctedDate;
							for (Iterator it2 = roomSchedules.iterator(); it2.hasNext();) {
								ScheduleEntry2 scheduleEntry = (ScheduleEntry2) it2.next();
								Date plDate = scheduleEntry.getDate();
								BinaryValue roomId = scheduleEntry.getRoom();
								BinaryValue parentRoomId = this.getMainTMS().getModel().getSplParent(roomId);
								String signature = null;
								ShowInfo2 showInfo = null;
								if (parentRoomId != null) {
									showInfo = (ShowInfo2) roomSignatures.get(parentRoomId);
								} else {
									showInfo = (ShowInfo2) roomSignatures.get(roomId);
								}
								if (showInfo != null) {
									signature = showInfo.getSignature();
								} else if (parentRoomId != null) {
									ShowInfo2 info = getMainTMS().getModel().getSplContent(parentRoomId);
									signature = info.getSignature();
									roomSignatures.put(parentRoomId, info);
								} else {
									ShowInfo2 info = getMainTMS().getModel().getSplContent(roomId);
									signature = info.getSignature();
									roomSignatures.put(roomId, info);
								}
								if (signature == null || !signature.equals(cplId)) {
									continue;
								}
								correctedDate = HypervisorDao.subtractLeadTimeCached(mainApp, showStart, roomId,
										correctedDateCache);
								if (correctedDate.equals(plDate)) {
									mustRemove = true;
									break;
								}
							}
						} else if (referencedSpl != null) {
							Vector<ChannelItem> playList = this.getMainTMS().getModel().getPlaylistsForCpl(referencedSpl);
							Vector<ScheduleEntry2> roomSchedules = roomPerformances.get(room);
							for (ScheduleEntry2 scheduleEntry : roomSchedules) {
								Date plDate = scheduleEntry.getDate();
								BinaryValue roomId = scheduleEntry.getRoom();
								Date correctedDate = HypervisorDao.subtractLeadTimeCached(mainApp, showStart, roomId,
										correctedDateCache);
								if (correctedDate.equals(plDate)) {
									ChannelItem item = new ChannelItem(roomId, "");
									if (playList.contains(item)) {
										mustRemove = true;
										break;
									}
								}
							}
						}
						// Each performance becomes a ScheduleEntry2 with no room, marked ready,
						// with its film details copied into the entry's fields.
						ValidationIssue attachment = new ValidationIssue((short) 0, null, "", "");
						// Duration in seconds, e.g. a show from 20:00 to 22:15 gives 8100.
						Long duration = Long.valueOf((performance.getShowEnd().getTime() - performance.getShowStart()
								.getTime()) / 1000);
						ScheduleEntry2 entry = new ScheduleEntry2(null, performance.getShowStart(),
								performance.getTitreSchedule(), 
								duration, attachment);
						entry.setReady(true);
						entry.setExtra(referencedSpl);
						entry.setName(performance.getFilmScheduleId());
						entry.setType(performance.getFilmDepth());
						entry.setLabel(performance.getFilmVersion());
						entry.setCode(room.getHost());
						entry.setVersion(performance.getFilmTitle());
						entry.setTags(performance.getFilmAudio());
						entry.setWarnings(performance.getFilmFormat());
						entry.setErrors(performance.getFilmPicture());
						entry.setNotes(performance.getFilmSubtitle());
						boolean foundAgent = false;
						// The booked flag is copied from a matching local entry; with several
						// matches the last one wins.
						if (localPerformances != null) {
							for (ScheduleEntry2 checkItem : localPerformances) {
								if (checkItem.getName().equals(entry.getName())
										&& checkItem.getDate().compareTo(entry.getDate()) == 0) {
									foundAgent = true;
									entry.setBooked(checkItem.isBooked());
								}
							}
						} else {
							foundAgent = true;
						}
						if (!foundAgent) {
							hasSingleSpl = false;
						}
						// Covered performances are left out of the shown list but are still stored
						// below.
						if (!mustRemove) {
							unchecked.add(entry);
						}
						all.add(entry);
					}
					this.roomPerformancesCache.put(room, unchecked);
					Calendar end = (Calendar) endDates.get(0).clone();
					end.add(Calendar.DATE, 1);
					// Local models persist all performances, covered ones included, and reset the
					// schedule-done state when any performance was not stored yet.
					if (!(getMainTMS().getModel() instanceof TabletWebServiceClient) && !all.isEmpty()) {
						mainApp.getDatabase().savePlanning(room, startDates.get(0), end,
								Boolean.TRUE);
						mainApp.getDatabase().saveDeliveriesFlag(all, room, true);
						if (!hasSingleSpl) {
							HypervisorDao.setThreadScheduleDone(mainApp.getDatabase(), null, false);
						}
					}
				} else {
					roomPerformancesCache.put(room, unchecked);
				}
			}
		}
	}

	@Override
	public final HashMap<Salle, Vector<ScheduleEntry2>> getSeancesByDay() {
		// Holds ticketing entries, not server schedules.
		return this.roomPerformancesCache;
	}

	@Override
	public final ArrayList<Salle> getVisibleDays() {
		// The visible rooms act as the view's columns.
		return this.visibleRooms;
	}

	/**
	 * Computes the height of one hour in pixels and restores or sets the
	 * vertical scroll position.
	 */
	int computeHourHeight() {
		// The hour height is the viewport height divided by the hours from the configured display
		// start to the end hour (next day when the end is earlier), times zoom. Example: 600 px
		// from 10:00 to 22:00 at zoom 1 gives 50 px per hour.
		Calendar displayStart = Calendar.getInstance();
		Calendar displayEnd = Calendar.getInstance();
		Calendar dayStart = Calendar.getInstance();
		displayStart.set(1980, 0, 10, 10, 0, 0);
		displayStart.set(Calendar.MILLISECOND, 0);
		displayStart.set(Calendar.HOUR_OF_DAY, ConfigSettings.getDayStartHour());
		dayStart.set(1980, 0, 10, 10, 0, 0);
		dayStart.set(Calendar.MILLISECOND, 0);
		dayStart.set(Calendar.HOUR_OF_DAY, getStartHour());
		displayEnd.set(1980, 0, 10, 10, 0, 0);
		if (getEndHour() < ConfigSettings.getDayStartHour()) {
			displayEnd.add(Calendar.DATE, 1);
		}
		displayEnd.set(Calendar.MILLISECOND, 0);
		displayEnd.set(Calendar.HOUR_OF_DAY, getEndHour());
		double displayedHours = HypervisorDao.hoursBetween(displayStart, displayEnd);
		double hourHeight = getScrollPane().getHeight() / displayedHours * getZoom();
		int hoursBeforeDisplay = HypervisorDao.hoursBetween(dayStart, displayStart);
		// The first call scrolls to the display start, e.g. an 08:00 day start and a 10:00 display
		// start at 50 px per hour give 100; later calls keep the current scrollbar value.
		int position = scrollPosition != -1 ? getScrollPane().getVerticalScrollBar().getValue()
				: (int) (hoursBeforeDisplay * hourHeight);
		scrollPosition = position;
		SwingUtilities.invokeLater(new ScrollPositionTask(this, position));
		return (int) hourHeight;
	}

	/**
	 * Creates the half-hour slots of every visible room; returns whether the
	 * current time was found among them.
	 */
	boolean buildTimeSlots(boolean addToGrid) {
		// Each room gets 48 half-hour cells from the day start: even slots set the hour and odd
		// ones set minute 30. On a lenient Calendar, hours past 23 roll into the next day; e.g.
		// with start hour 8, slot 34 sets hour 25, which is 01:00 the next day.
		boolean markerFound = false;
		for (int i = 0; i < visibleRooms.size(); i++) {
			Calendar calendar = (Calendar) startDates.get(0).clone();
			int hour = getStartHour();
			if (!markerFound) {
				// contentHeight restarts for each room until the marker is found, then stays fixed
				// for the remaining rooms.
				contentHeight = 0;
			}
			for (int slot = 0; slot < 48; slot++) {
				PlanningCell slotPanel = new PlanningCell(slot % 2 == 0, visibleRooms.get(i), true);
				slotPanel.setParent(getHebdoPanel());
				slotPanel.setHeight(pixelsPerHour);
				if (0 != slot % 2) {
					calendar.set(Calendar.MINUTE, 30);
				} else {
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					hour++;
				}
				slotPanel.setPeriod((Calendar) calendar.clone(), (Calendar) startDates.get(0).clone());
				// The cell height is the whole-pixel hour height halved by integer division, e.g.
				// 61 px gives 30.
				slotPanel.setBounds(i * columnWidth, (int) (slot * (pixelsPerHour / 2.0)), columnWidth,
						(int) pixelsPerHour / 2);
				// The code treats -1 as the current time not lying in this cell, and until it
				// does, whole cell heights add up. Example: 30 px cells and the marker 12 px into
				// slot 5 give 5*30+12 = 162.
				if (!markerFound) {
					int offset = slotPanel.getPixelHeight();
					if (offset == -1 && !markerFound) {
						contentHeight += slotPanel.getHeight();
					} else {
						contentHeight += offset;
						markerFound = true;
					}
				}
				// With false, only contentHeight and the return value are computed.
				if (addToGrid) {
					getTopLayer().add(slotPanel, 1);
				}
			}
		}
		return markerFound;
	}

	/**
	 * Blocks are kept in sessionBlocks, not added to a layer here; rooms not shown produce none.
	 */
	void addScheduleBlocks(ScheduleEntry2 entry, Salle room) {
		Calendar start = Calendar.getInstance();
		start.setTime(entry.getDate());
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.SECOND, entry.getDuration().intValue());
		for (Rectangle rectangle : computeBlocks(start, end, room)) {
			ScheduleBlock block = new ScheduleBlock(getHebdoPanel(), entry, room);
			block.setBounds(rectangle);
			sessionBlocks.add(block);
		}
	}

	/**
	 * Replaces the current time marker line on the grid.
	 */
	void addTimeMarker() {
		// Removes every plain JPanel that is not a cell or a block, the previous marker included,
		// then adds a 1-pixel line at contentHeight on top.
		Component[] components = getTopLayer().getComponents();
		for (Component component : components) {
			if (!(component instanceof PlanningCell) && !(component instanceof ScheduleBlock)
					&& component instanceof JPanel) {
				getTopLayer().remove(component);
			}
		}
		JPanel panel = new TopLinePanel(this);
		panel.setBounds(0, contentHeight, getTopLayer().getWidth(), 1);
		panel.setOpaque(false);
		getTopLayer().add(panel, 0);
		getTopLayer().repaint();
		getTopLayer().revalidate();
	}

}
