/*
 * A clickable slot in a weekly schedule grid that covers one time period and starts the creation
 * of scheduled sessions. A double click, or the popup create item, calls createSessions. It
 * gathers playlists, asks the user through PlaylistSelectionDialog, checks each chosen date
 * against the current view, and then hands the transfers to TransferHelper with this cell as the
 * callback. onResult then schedules a show for each chosen date and refreshes the view.
 * selectedDates and selectedSlot carry the choice from createSessions to onResult, which clears
 * them.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ResultCallback;
import fr.ralvedor.tms.gui.PlaylistSelectionDialog;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoDialog;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationPanelBase;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.TextHolder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public final class PlanningCell extends JPanel implements ResultCallback, MouseListener {

	/**
	 * Cell with no seance; firstRow and useCurrentUser stay false.
	 */
	public PlanningCell() {
		
		super();
		
		initUi();
		
		// This listener handles double clicks, while the PopupMouseAdapter added in initUi handles
		// right clicks.
		addMouseListener(this);
	}

	/**
	 * seance is the Salle this cell is bound to; when useCurrentUser is true, new entries take
	 * their host and target from it instead of from the panel's selected screen.
	 */
	public PlanningCell(final boolean firstRow, final Salle showExists, final boolean useCurrentUser) {
		
		super();
		
		initUi();
        this.firstRow = firstRow;
        this.seance = showExists;
        this.useCurrentUser = useCurrentUser;
		
		addMouseListener(this);
	}

	
	public final Calendar getStart() {
		return start;
	}

	public final void setPeriod(Calendar start, Calendar end) {
		
		this.start = start;
		this.end = end;
		
		// Slots that started more than 30 minutes ago can no longer be edited
		final Calendar now = Calendar.getInstance();
		// Example: at 10:00 the cutoff is 9:30, so a slot starting at 9:20 becomes read-only while
		// one starting at 9:45 stays editable.
		now.add(Calendar.MINUTE, -30);
		// A cell with a seance also becomes read-only whenever hasConflict returns false, which is
		// always the case before setParent. This method never clears readOnly.
		if (start.before(now) || (seance != null && !hasConflict())) { 
			setBackground(Color.LIGHT_GRAY);
			readOnly = true;
		}
		repaint();
	}

	/**
	 * Used by paintComponent, which outlines the top height/2 pixels.
	 */
	public final void setHeight(final double height) {
		this.height = height;
	}
	
	public final void setParent(final ProgrammationHebdoPanel parent) {
		this.parent = parent;
	}
	
	/**
	 * Returns true when creation finished or the transfers all reported status 1. It returns false
	 * on cancel, on a slot conflict or on any exception; exceptions are shown to the user, not
	 * thrown.
	 */
	public final boolean createSessions(final ChannelItem selectedItemVal, final TextHolder applySelectedUrl, final boolean isRepeated, final boolean keepDate, final ScheduleEntry2 seance) {
		
		try {
			final boolean realDateMode = true;
			// The sorted list is extended with the playlists for the bound seance, or for the
			// selected screen when there is none, and then sorted again.
			final Vector items = parent.getMainApp().getModel().getSplsSorted(false, true, false);
			
			if (this.seance != null) {
				items.addAll(parent.getMainApp().getModel().getSplsForScreen(this.seance));
			} else {
				items.addAll(parent.getMainApp().getModel().getSplsForScreen(parent.getSelectedScreen()));
			}
			Collections.sort(items);
			
			// The locked event entry is inserted after sorting so it stays first, and a locked
			// choice is routed to scheduleList below.
			if (parent.isEventAllowed()) {
				final ChannelItem favItem = new ChannelItem(null, Messages.getInventoryMessage("LBL_EVENEMENT"));
				favItem.setLocked(true);
				items.add(0, favItem);
			}
			
			// A locked preselected item skips the dialog: only this cell's start is scheduled,
			// with the item's timeout as its length in seconds.
			if (selectedItemVal != null && selectedItemVal.isLocked()) {
				final ArrayList<Calendar> selectedDates = new ArrayList<>();
				selectedDates.add(start);
				selectedItemVal.getName();
				selectedItemVal.getUrl();
				final long duration = selectedItemVal.getTimeout();
				return scheduleList(selectedDates, duration, keepDate, seance);
			} else {
				
				PlaylistSelectionDialog  dlg = new PlaylistSelectionDialog(
						parent.getMainApp(),
						true,
						items,
						false,
						null, 
						start,
						end,
						seance,
						selectedItemVal, 
					    useCurrentUser,
					    this.seance
						);
				
				
				// A null choice disposes the dialog and ends creation with false.
				selectedSlot = dlg.getSelectedPlaylist();
				
				if (selectedSlot != null) {
					final ArrayList<DisplayProperty> selectedItems = dlg.getSelectedItems();
					
					if (selectedSlot.isLocked()) {
						
						ArrayList<Calendar> selectedDates = dlg.getSelectedDates();
						dlg.dispose();
						
						// Passing -1 makes scheduleList use its three-hour default length.
						return scheduleList(selectedDates, -1, keepDate, seance);
					}
					
					// Kept in the field so onResult can schedule the same dates later; it stays
					// set if a conflict returns early below.
					selectedDates = dlg.getSelectedDates();
					for (Calendar scheduled : selectedDates) {
						
						long duration = parent.getMainApp().getModel().findPlaylist(selectedSlot.getName()).getDuration();
						final ScheduleEntry2 event = new ScheduleEntry2(selectedSlot.getOwner(), scheduled.getTime(), selectedSlot.getName(), Long.valueOf(duration), null);
						if (useCurrentUser) {
							// With useCurrentUser the host comes from the bound seance, which must
							// then be non-null.
							event.setCode(this.seance.getHost());
						} else {
							event.setCode(parent.getSelectedScreen().getHost());
						}
						// In this branch selectedItemVal is either null or not locked, and the
						// session link is applied only when the creation is not repeated.
						if (selectedItemVal != null && applySelectedUrl != null && !isRepeated) {
							event.setSession(applySelectedUrl);
						}
						
						final ProgrammationPanelBase scheduleTab = parent.getCurrentView();
						// When isSlotFree returns true for any date, the user gets a warning
						// naming that date's weekday, and nothing is transferred.
						if (scheduleTab.isSlotFree(event, this.seance, null)) {
							final SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
							final String day = sdf.format(scheduled.getTime());
							
							GuiUtils.showMessageDialog(dlg, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT") + " ("+day+").", Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);	
							dlg.dispose();
							return false;
						}
					}
					
					final boolean isToday = (start.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
					// The target Salle follows the same useCurrentUser rule as the host above.
					Salle currentShowCat = this.seance;
					if (!this.useCurrentUser) {
						currentShowCat = parent.getSelectedScreen();
					}
					final ArrayList<Salle> currentShowCatList = new ArrayList<>();
					currentShowCatList.add(currentShowCat);
					dlg.dispose();
					boolean noError = true;
					final ScheduleOptions scheduleOpts = new ScheduleOptions();
					// This cell is passed as the ResultCallback, and its onResult schedules the
					// shows.
					final HashMap<Salle, HashMap<BinaryValue, Integer>> report =	TransferHelper.generateTransfers(parent.getMainApp(), null, parent.getTransferTarget(), parent.getTransferInfo(), currentShowCatList, selectedSlot, false, this, selectedDates, realDateMode, null, isToday, keepDate, false, selectedItems, scheduleOpts, true);
					// Every transfer must report status 1 for the creation to succeed
					root_loop:
					for (Map.Entry<Salle, HashMap<BinaryValue, Integer>> entry : report.entrySet()) {
						 HashMap<BinaryValue, Integer> dateMap = entry.getValue();
						for (Map.Entry<BinaryValue, Integer> zone_entry : dateMap.entrySet()) {
							// Example: statuses 1, 1, 0 stop at the 0 and return false; an empty
							// report leaves noError true and returns true.
							noError = (zone_entry.getValue() == 1);
							if (!noError) {
								break root_loop;
							}
						}
					}
					if (!noError) {
						return false;
					}
				} else {
					dlg.dispose();
					return false;
				}
				return true;
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, null);
		}
		return false;
	}
	
    /**
     * realDateMode receives createSessions' keepDate argument, and seance is the entry passed to
     * the dialog together with the bound Salle.
     */
    private boolean scheduleList(final ArrayList<Calendar> dates, final long duration, final  boolean realDateMode, final ScheduleEntry2 seance) {
		
		if (dates == null || dates.isEmpty()) {
			return false;
		}
		
			// Without a known duration, the slot defaults to three hours
			final Calendar endTime = (Calendar) (dates.get(0).clone());
			// Example: a duration of 5400 ends the slot 1h30 after the first date, while -1 adds
			// 10800 seconds, which is three hours.
			if (duration >= 0) {
				endTime.add(Calendar.SECOND, (int) duration);
			} else {
				endTime.add(Calendar.SECOND, 10800);
			}
			ProgrammationHebdoDialog eventDialog = new ProgrammationHebdoDialog(parent.getMainApp(),
					true,
					parent.getCurrentView().getFirstDay(),
					dates.get(0),
					endTime,
					false,
					true,
					dates, 
					seance, 
					this.seance);
			
			// Null means the dialog produced no entry, and the method returns false.
			ScheduleEntry2 calculSeance = eventDialog.createEvent();
			
			if (calculSeance != null) {
				ArrayList<Calendar> repetitionDates = eventDialog.getRepetitionDates();
				
				if (repetitionDates != null && !repetitionDates.isEmpty()) {
					for (Calendar scheduled : repetitionDates) {
						// The same entry object is reused: its date moves to each repetition
						// before the free-slot check and the save.
						calculSeance.setDate(scheduled.getTime());
						// Dates for which isSlotFree returns true are skipped with a warning, the
						// others are saved, and the method still returns true.
						if (parent.getCurrentView().isSlotFree(calculSeance, this.seance, null)) {
							GuiUtils.showMessageDialog(PlanningCell.this, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
						} else {
							parent.getMainApp().getModel().saveSchedule(calculSeance, this.seance);
						}
					}
				}
				
				if (!realDateMode) {
					final ProgrammationPanelBase tabParent = parent.getCurrentView();
					tabParent.setControlsEnabled(true, false);
				}
				eventDialog.dispose();
				
			} else {
				eventDialog.dispose();
				return false;
			}
		
		return true;
	}

	/**
	 * For each selected date it picks one server entry and schedules the playlist on the Salle's
	 * server, then resets the pending choice. It returns early, without clearing the fields, when
	 * no dates are pending or the map is empty.
	 */
	@Override
	public final void onResult(HashMap<Date, ServerLink> serversList, Salle selectedItems, boolean realDateMode, ArrayList<DisplayProperty> properties) {
		
		if (selectedDates  == null || serversList.isEmpty()) {
			return;
		}
			
		// Sorting by date lets the inner loop find the first entry that is not earlier than each
		// selected date.
		final Map<Date, ServerLink> dates = new TreeMap<>(serversList);
		for (Calendar curDate : selectedDates) {
			int i = 1;
			for (Date scheduled : dates.keySet()) {
				// An entry is skipped while the date is later than it, unless the map has one
				// entry or it is the last one. Example: with entries at 8:00, 12:00 and 18:00, a
				// date of 13:00 uses 18:00, and a date of 20:00 falls back to 18:00 too.
				if (curDate.getTime().compareTo(scheduled) > 0 && serversList.size() != 1 && serversList.size() != i) {
					i++;
					continue;
				}
				
				final String itemData = dates.get(scheduled).getLabel();
				String itemUrl = TransferHelper.extractPlaylistId(itemData);
				
				try {
					final ShowInfo2 serverRet = dates.get(scheduled).getServer();
					// The show is scheduled at the selected date minus the lead time that
					// HypervisorDao derives for this server.
					final Date t = HypervisorDao.subtractLeadTimeOf(parent.getMainApp(), curDate.getTime(), serverRet);
					if (serverRet != null) {
						selectedItems.getServer().scheduleShow(parent.getMainApp(), new BinaryValue(itemUrl), t, true, serverRet.getNote(), serverRet.getDuration(), properties, selectedItems.getParentServer());
					} else {
						// With no server info the show gets an empty note and a zero duration.
						selectedItems.getServer().scheduleShow(parent.getMainApp(), new BinaryValue(itemUrl), t, true, "", 0L, properties, selectedItems.getParentServer());
					}
					if (TaskExecutor.isInWindow(t)) {
						TaskExecutor.notifyListener(parent.getMainApp());
					}
					// Each selected date is scheduled at most once, and a failure only skips that
					// date.
					break;
				} catch (Exception e) {
					HypervisorDao.showError(e, null);
					break;
				}
			}
		}
		
		// Outside real-date mode, a tablet model is refreshed and the view's controls are enabled
		// again.
		if (parent.getMainApp().getModel() instanceof TabletWebServiceClient && !realDateMode) {			
			((TabletWebServiceClient)parent.getMainApp().getModel()).refreshScheduler();			
		}
		if (!realDateMode) {
			ProgrammationPanelBase tabParent = parent.getCurrentView();
			tabParent.setControlsEnabled(true, false);
		}
		
		// Cleared so a later onResult without a new createSessions returns at once.
		this.selectedDates = null;
		this.selectedSlot = null;
		parent.getCurrentView().refreshView();
	}


	public final Salle getSeance() {
		return this.seance;
	}

	
	
	@Override
	public final void paintComponent(final Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.DARK_GRAY);
		// The outline covers only the top height/2 pixels, using the value from setHeight rather
		// than the component's height.
		g.drawRect(0, 0, this.getWidth(), (int)(height/2));
		
		// Cells below the first row redraw their top edge in light grey.
		if (!firstRow) {
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(1, 0, this.getWidth()-1, 0);
		}
		
		// Grey out the elapsed part of the slot
		if (start != null) {
			final Calendar now = Calendar.getInstance();
			final long diffInMillis = now.getTimeInMillis() - start.getTimeInMillis();
			// Example: 15 minutes after start in a 60-pixel cell, the top 30 pixels are greyed; at
			// 30 minutes or more the whole cell is greyed. Only cells with a seance are shaded.
			final long diff = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
			
			if (diff > 0 && diff < 30 && seance != null) {
				pixelHeight = (int) (getHeight() * (diff / 30.0));
				g.setColor(Color.LIGHT_GRAY);
				g.fillRect(1, 1, this.getWidth()-1, pixelHeight - 1);
			} else if (diff >= 30 && seance != null) {
				g.setColor(Color.LIGHT_GRAY);
				g.fillRect(1, 1, this.getWidth()-1, this.getHeight()-1);
			}
		}
	}

	/**
	 * Returns the current view's canShowDay for the seance, or false when no parent is set.
	 */
	public final boolean hasConflict() {
		if (parent != null) {
			final ProgrammationPanelBase scheduleTab = parent.getCurrentView();
			return scheduleTab.canShowDay(seance);
		}
		return false;
	}
	
	/**
	 * Unlike paintComponent, this also counts minute 0, which gives 0 pixels; otherwise it returns
	 * the last value painted, or -1 if there is none.
	 */
	public final int getPixelHeight() {
		if (start != null) {
			final Calendar now = Calendar.getInstance();
			final long diffInMillis = now.getTimeInMillis() - start.getTimeInMillis();
			final long diff = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
			
			if (diff >= 0 && diff < 30 && seance != null) {
				pixelHeight = (int) (getHeight() * (diff / 30.0));
			}
		}
		return pixelHeight;
	}

	private ProgrammationHebdoPanel parent;

	private Calendar start;

	private Calendar end;

	private double height;

	private boolean firstRow = false;

	/**
	 * Package-private, like popupMenu, so PopupMouseAdapter can read it.
	 */
	boolean readOnly = false;
	
	private Salle seance;

	JPopupMenu popupMenu;
	private ArrayList<Calendar> selectedDates;
	private ChannelItem selectedSlot;
	private boolean useCurrentUser = false;
	
	private JMenuItem createItem;
	
	/**
	 * Stays -1 until a partly elapsed slot is measured.
	 */
	private int pixelHeight = -1;
	
	
	private void initUi() {
		popupMenu = new JPopupMenu();
		createItem = new JMenuItem();

		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
		
		createItem.setText(bundle.getString("BTN_CREER"));
		createItem.addActionListener(new CreateButtonListener(this));

		popupMenu.add(createItem);
		
		// The layout only sets the size: a minimum of zero, a preferred size of 400 by 300, and no
		// upper bound, with no child components.
		setBackground(new java.awt.Color(255, 255, 255));
		addMouseListener(new PopupMouseAdapter(this));
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGap(0, 400, Short.MAX_VALUE)
		);
	    layout.setVerticalGroup(
	    	layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    	.addGap(0, 300, Short.MAX_VALUE)
	    );
	    
	}
		
	@Override
	public final void mouseClicked(MouseEvent e) {

		if (!readOnly) {
			// A double click on an editable cell starts creation with nothing preselected.
			if (e.getClickCount() == 2) {
				createSessions(null, null, false, false, null);
			}		
		}
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
