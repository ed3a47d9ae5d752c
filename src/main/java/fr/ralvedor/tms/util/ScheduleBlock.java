/*
 * Shows one scheduled entry as a rounded, colour-coded block in the weekly programming view, and
 * handles editing, creating and deleting that entry. The constructor works out start, end and
 * duration from the entry. It picks a gradient from the entry's error code and its ready and
 * dubbed flags, then attaches drag, click and resize listeners. Clicks and the popup menu lead to
 * editSession, which opens one of three dialogs depending on whether the entry is dubbed, ready or
 * neither, and writes the result through the application model or the screen's server. In the last
 * path the chosen playlist and dates are kept in fields and the block passes itself as the
 * ResultCallback; onResult later reads those stored dates to schedule the show.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ResultCallback;
import fr.ralvedor.tms.gui.PlaylistSelectionDialog;
import fr.ralvedor.tms.gui.programmationhebdo.AutoScrollListener;
import fr.ralvedor.tms.gui.programmationhebdo.PlaylistChoiceDialog;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoDialog;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationPanelBase;
import fr.ralvedor.tms.gui.programmationhebdo.SeanceDragListener2;
import fr.ralvedor.tms.gui.programmationhebdo.WeeklySchedulePanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXLabel;

/**
 * Implements ResultCallback so editSession can hand the block to TransferHelper.generateTransfers.
 * The fields dates and reference, set while editing, are read back later by onResult and
 * createSchedule.
 */
public final class ScheduleBlock extends JPanel implements ResultCallback
{
    //==========================
    //         Variables
    //==========================
    ProgrammationHebdoPanel pastSession;
    /**
     * The entry this block displays. Its date and its duration in seconds give the start and end
     * shown. Its ready and dubbed flags decide the colour, the editing path and which delete
     * action runs.
     */
    ScheduleEntry2 session;
    /**
     * Set once in the constructor, when the start is before the moment the block is built, and
     * never updated. formMouseClicked ignores clicks on past blocks unless the entry is dubbed.
     */
    boolean past = false;

    /**
     * Created only for entries that are not ready, and registered as a mouse listener only when
     * canEdit holds.
     */
    private SeanceDragListener2 dragHandler;
    boolean modified;
    /**
     * Playlist picked in editSession's playlist-selection path. createSchedule puts its name in
     * the log line when it is set.
     */
    private ChannelItem reference;
    /**
     * Dates picked together with reference in editSession. onResult schedules the show at the
     * first of them, less the lead time.
     */
    private ArrayList<Calendar> dates;
    /**
     * True only when the constructor received a non-null Salle.
     */
    private boolean linked = false;

    /**
     * Screen passed to the constructor, kept even when null. In that case the drag handler gets
     * the view's selected screen instead.
     */
    Salle programme;

    // Déclaration des composants

    private JMenuItem modifyItem;

    /**
     * Popup item whose visibility formMouseClicked sets before each display: hidden for ready
     * entries, shown otherwise.
     */
    JMenuItem deleteItem;

    /**
     * Holds the gradient and border, and lays out all four labels in a single grid column.
     */
    private RoundedPanel roundPanel;

    JPopupMenu popupMenu;

    /**
     * Start, end and duration labels are hidden at construction; refreshLabels and
     * formComponentResized later show them according to the block's size.
     */
    JLabel startLabel;

    JLabel endLabel;

    JLabel durationLabel;

    /**
     * Wrapping title label that formComponentResized shrinks in height and may cut with "...".
     */
    JXLabel titleLabel;

    //==========================
    //        Constructeur
    //==========================
    // Construct ScheduleBlock
    public ScheduleBlock()
    {
        // Builds only the components: pastSession and session stay null, so canEdit returns false
        // and methods that read session need the three-argument constructor.
        initComponents();
    }

    // Construct ScheduleBlock
    public ScheduleBlock(ProgrammationHebdoPanel view, ScheduleEntry2 newSession, Salle p)
    {   
        // Components must exist first, because every following step writes into the labels or
        // roundPanel.
        initComponents();
        if(p != null)
        	linked = true;
        programme = p;
        // Only the local p changes here. programme keeps the null that was passed in, and p is the
        // screen the drag handler receives below.
        if(!linked)
        	p = view.getSelectedScreen();
        // Hidden until the block has a size; the resize handler then decides which labels fit.
        startLabel.setVisible(false);
        endLabel.setVisible(false);
        durationLabel.setVisible(false);

        // Opaque, but with an alpha-0 background that replaces the blue set in initComponents, so
        // only roundPanel's gradient is seen.
        setOpaque(true);
        Color blocBg = new Color(0, 0, 0, 0);
        setBackground(blocBg);

        // The owning panel supplies the main application, the current view and logging to every
        // later method.
        pastSession = view;
        session=newSession;
        Calendar debut = Calendar.getInstance();
        Calendar fin = Calendar.getInstance();
        debut.setTime(newSession.getDate());
        fin.setTime(newSession.getDate());
        // End is start plus the duration in seconds; a 19:00 start with a duration of 5400 gives
        // 20:30.
        fin.add(Calendar.SECOND, newSession.getDuration().intValue());
        startLabel.setText(HypervisorDao.formatShortTime(debut.getTime()));
        endLabel.setText(HypervisorDao.formatShortTime(fin.getTime()));

        // A non-zero content code marks an error: the gradient turns red, the weekly view
        // highlights the day (other views highlight the session code), and the tooltip shows the
        // error text in red HTML.
        if (newSession.getContent().getCode() != 0)
        {
            roundPanel.setGradient(ThemeColors.RED_ALERT);
            if (view.getCurrentView() instanceof WeeklySchedulePanel)
            {
                view.getCurrentView().highlightDate(newSession.getDate());
            }
            else
            {
                view.getCurrentView().highlightSeance(newSession.getCode());
            }
            String errMessage = newSession.getContent().getDisplayTitle();
            String title = session.getTitle();
            // String concatenation would print "null" for a missing title, so an empty string is
            // used instead.
            if (title == null)
                title = "";
            setToolTipText("<html><body><font color=red><b>" + errMessage + "</b></font><br>" + title + " : "
                    + HypervisorDao.formatShortTime(debut.getTime()) + " - " + HypervisorDao.formatShortTime(fin.getTime()) + "</body></html>");
        }
        else
        {
            setToolTipText(session.getTitle() + " : " + HypervisorDao.formatShortTime(debut.getTime()) + " - " + HypervisorDao.formatShortTime(fin.getTime()));
        }
        // Gradients set later override earlier ones: a ready entry turns orange and a dubbed one
        // green, even after the red error gradient; the error tooltip stays.
        if (newSession.isReady())
        {
            roundPanel.setGradient(ThemeColors.ORANGE);
        }
        else if (newSession.isDubbed())
        {
            Color green = new Color(16, 117, 11);
            roundPanel.setGradient(green);
        }
        // Milliseconds between end and start, divided by 1000 back to seconds; a 5400-second entry
        // gives 5400000 ms, then 5400.
        long ms = fin.getTimeInMillis() - debut.getTimeInMillis();
        durationLabel.setText(Messages.getCplInfosMessage("LBL_DUREE") + " " + HypervisorDao.formatHoursMinutes(ms / 1000L, false));
        titleLabel.setText(session.getTitle());

        // Ready entries never get drag support. For others the handler is always created, but the
        // drag and auto-scroll listeners are attached only when the view can show this screen.
        if (!newSession.isReady())
        {
            dragHandler = new SeanceDragListener2(view.getDragWindow(), "jxcalendrier", view, p);
            dragHandler.addListener(view.getMoveDropListener());
            if(canEdit()){
            	addMouseListener(dragHandler);
            	addMouseMotionListener(new AutoScrollListener(view.getDragWindow(), view.getScrollPane(), view));
            }

        }


        // Compared with the time of construction; past blocks keep the default cursor and only
        // future ones get the hand cursor.
        if (debut.before(Calendar.getInstance()))
        {
            past = true;
        }else{
        	setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        // Added to every block, past or not, after any drag handler.
        addMouseListener(new ExpiryCheckMouseListener(this));
        Color left = new Color(0, 0, 0);
    }
    
    /**
     * Has an effect only for ready entries: turns the block red, highlights its date, and appends
     * the conflict message in red to the current tooltip inside an HTML body.
     */
    public final void markConflict(){
        if (session.isReady())
        {
            roundPanel.setGradient(ThemeColors.RED_ALERT);
            pastSession.getCurrentView().highlightDate(session.getDate());
            String seanceTooltip = getToolTipText();
            String ajoutConflit = Messages.getInventoryMessage("LBL_CONFLIT_CAISSE");
            setToolTipText(
                    "<html><body>" + seanceTooltip + "<br><b><font color=red>" + ajoutConflit + "</font></b></body></html>");
        }
    }

    //==========================
    //         Methodes
    //==========================
    @Override
    public final void onResult(HashMap<Date, ServerLink> scpls, Salle kmi, boolean ltm, ArrayList<DisplayProperty> uuids)
    {

        try
        {
            // Nothing is scheduled until editSession has stored dates and the map has at least one
            // entry; the tablet refresh and control re-enable below still run either way.
            if (dates != null && !dates.isEmpty() && scpls != null && !scpls.isEmpty())
            {
            	// Only the first value of the map is used; with several entries, HashMap iteration
            	// order decides which one that is.
            	String uuid = TransferHelper.extractPlaylistId(((ServerLink) scpls.values().toArray()[0]).getLabel());
                if (uuid != null)
                {
                	ShowInfo2 replace = ((ServerLink) scpls.values().toArray()[0]).getServer();
                    // The show starts at the first stored date minus the lead time the application
                    // computes for the server info.
                    Date debut = HypervisorDao.subtractLeadTimeOf(pastSession.getMainApp(), dates.get(0).getTime(), replace);
                    // Note and duration come from the server info when it is present; otherwise an
                    // empty note and zero duration are sent.
                    if (replace != null)
                    {
                        kmi.getServer().scheduleShow(pastSession.getMainApp(),new BinaryValue(uuid), debut, true, replace.getNote(), replace.getDuration(),
                                uuids, kmi.getParentServer());
                    }
                    else
                    {
                        kmi.getServer().scheduleShow(pastSession.getMainApp(),new BinaryValue(uuid), debut, true, "", 0L, uuids, kmi.getParentServer());
                    }
                    // The task listener is notified only when TaskExecutor says the start falls in
                    // its window.
                    if (TaskExecutor.isInWindow(debut))
                    {
                        TaskExecutor.notifyListener(pastSession.getMainApp());
                    }
                }
            }
            // Only a tablet web-service model is told to refresh its scheduler; other models are
            // left as they are.
            if ( pastSession.getMainApp().getModel() instanceof TabletWebServiceClient)
    		{
    			((TabletWebServiceClient)pastSession.getMainApp().getModel()).refreshScheduler();
    		}
            ProgrammationPanelBase currentView = pastSession.getCurrentView();
            // Re-enables the view's controls; the same call ends every editing path in this class.
            currentView.setControlsEnabled(true, false);
        }
        catch (Exception ex)
        {
            // Any failure, including one from scheduleShow, is shown as an error dialog with no
            // parent component.
            HypervisorDao.showError(ex, null);
        }
    }

    public final ScheduleEntry2 getSession()
    {
        return session;
    }

    /**
     * Recomputes the end from the given start and the stored duration and shows both in white
     * HTML; the entry's own date is not changed.
     */
    public final void setTimes(Calendar debut)
    {
        Calendar fin = Calendar.getInstance();
        fin.setTime(debut.getTime());
        fin.add(Calendar.SECOND, session.getDuration().intValue());
        String debutDate = HypervisorDao.formatShortTime(debut.getTime());
        String finDate = HypervisorDao.formatShortTime(fin.getTime());
        String pref = "<html><body><font color=white>";
        String suf = "</font></body></html>";
        startLabel.setText(pref + debutDate + suf);
        endLabel.setText(pref + finDate + suf);
    }

    /**
     * Hides the labels that do not fit the bloc dimensions and writes their text in white.
     */
    public final void refreshLabels()
    {
        // For a block 150 wide and 90 high the area is 13500: that is not under 12000 and the
        // height is not under 75, so start and end stay visible, but 13500 is under 15000, so
        // duration is hidden.
        boolean isTooShort = getHeight() < 80;
        boolean isUltraShort = getHeight() < 75;
        boolean isTooSmall = getHeight() * getWidth() < 12000;
        boolean isSmall = getHeight() * getWidth() < 15000;
        startLabel.setVisible(!(isTooSmall || isUltraShort));
        endLabel.setVisible(!(isTooSmall || isUltraShort));
        durationLabel.setVisible(!(isSmall || isTooShort));
        // Each call wraps whatever text the label currently holds, including markup added by an
        // earlier call.
        startLabel.setText("<html><body><font color=white>" + startLabel.getText() + "</font></body></html>");
        endLabel.setText("<html><body><font color=white>" + endLabel.getText() + "</font></body></html>");
        durationLabel.setText("<html><body><font color=white>" + durationLabel.getText() + "</font></body></html>");

        setOpaque(false);
    }

    /**
     * Picks one of three paths: dubbed entries reopen the weekly programming dialog, ready entries
     * get a playlist/movie choice, and all others get the playlist selection dialog and are
     * rescheduled through transfers.
     */
    final void editSession()
    {
        try
        {
            if (session.isDubbed())
            {
                Calendar debut = Calendar.getInstance();
                debut.setTime(session.getDate());
                Calendar fin = Calendar.getInstance();
                fin.setTime(session.getDate());
                fin.add(Calendar.SECOND, session.getDuration().intValue());
                ProgrammationHebdoDialog addSeanceDialog = new ProgrammationHebdoDialog(pastSession.getMainApp(), true, pastSession.getCurrentView().getFirstDay(), debut, fin, true,
                        false, session, programme);
                // A null result means no event was produced; isCancelled then decides whether the
                // entry is deleted.
                ScheduleEntry2 newSession = addSeanceDialog.createEvent();

                if (newSession != null)
                {
                    // The old session is deleted before any repetition date is saved; if no
                    // date is saved, the original is saved again.
                    pastSession.getMainApp().getModel().deleteSchedule(programme, session);
                    boolean saved = false;
                    // This local list shadows the dates field; onResult never sees these
                    // repetition dates.
                    ArrayList<Calendar> dates = addSeanceDialog.getRepetitionDates();
                    if (dates != null && !dates.isEmpty())
                    {
                        for (Calendar date : dates)
                        {
                            newSession.setDate(date.getTime());
                            // When isSlotFree returns true, a conflict warning is shown and that
                            // date is skipped; otherwise the entry is saved for that date and
                            // logged.
                            if (pastSession.getCurrentView().isSlotFree(newSession, programme, null))
                            {
                                GuiUtils.showMessageDialog(this, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"), Messages.getMessage("TITRE_APPLI_TMS"),
                                        JOptionPane.WARNING_MESSAGE);
                            }
                            else
                            {
                                pastSession.getMainApp().getModel().saveSchedule(newSession, programme);
                                saved = true;
                                // Uses the US locale so the logged day and month names are English
                                // whatever the default locale is.
                                SimpleDateFormat format = new SimpleDateFormat("EEE d MMM yyyy HH:mm", Locale.US);
                                String oldDate = format.format(session.getDate());
                                String newDate = format.format(date.getTime());
                                BinaryValue newSplItem = newSession.getRoom();
                                String spl = pastSession.getMainApp().getModel().getSplContent(newSplItem).getNote();
                                pastSession.log("Modify schedule on " + programme.getLabel() + " : " + oldDate + " (" + session.getTitle() + ") => " + newDate + " (" + spl + ")");
                            }
                        }
                    }
                    if (!saved)
                    {
                        pastSession.getMainApp().getModel().saveSchedule(session, programme);
                    }
                    ProgrammationPanelBase currentView = pastSession.getCurrentView();
                    currentView.setControlsEnabled(true, false);
                }
                else
                {
                    // A cancelled dialog deletes the entry outright; a null result without the
                    // cancel flag changes nothing.
                    if (addSeanceDialog.isCancelled())
                    {
                        pastSession.getMainApp().getModel().deleteSchedule(programme, session);
                        ProgrammationPanelBase currentView = pastSession.getCurrentView();
                        currentView.setControlsEnabled(true, false);
                    }
                }
                // The dialog is disposed whichever way it closed.
                addSeanceDialog.dispose();
                if ( pastSession.getMainApp().getModel() instanceof TabletWebServiceClient)
        		{
        			((TabletWebServiceClient)pastSession.getMainApp().getModel()).refreshScheduler();
        		}
            }
            else
            {
                // Ready entries are not moved; only their playlist and movie assignments change.
                if (session.isReady())
                {
                    EncodedText oldCPL = session.getExtra();
                    PlaylistChoiceDialog dialogue = new PlaylistChoiceDialog(pastSession.getMainApp(), true, pastSession, programme, pastSession.getMainApp().getModel().getRootElements(),
                    		pastSession.getMainApp().getModel().getPlayerScreens(), session.getTitle(), oldCPL);
                    // A null playlist means nothing was confirmed, so no assignment changes and
                    // only the dialog is disposed.
                    ChannelItem newSPL = dialogue.getConfirmedPlaylist();
                    if (newSPL != null)
                    {
                        EncodedText newCpl = dialogue.getSelectedMovie();
                        String aKmi = session.getName();
                        // The movie is optional: the playlist can change while the previous movie
                        // stays.
                        if (newCpl != null)
                        {
                            pastSession.assignCplCaisse(aKmi, newCpl);
                            session.setExtra(newCpl);
                        }
                        if (newSPL != null)
                        {
                            // The ticketing link is written only when the configuration enables
                            // linking ticketing with playlists.
                            if (ConfigSettings.isLinkTicketingWithSpl())
                            {
                                pastSession.getMainApp().getModel().addSplTicketing(session.getName(), newSPL.getOwner());
                            }
                            // Collects the visible screens that display any entry with the same
                            // name as this one; the contains check keeps each screen once, so a
                            // screen showing that name three times is added once.
                            Vector<Salle> auditoriumsToUpdate = new Vector<>();
                            ArrayList<Salle> sallesVisibles = pastSession.getCurrentView().getVisibleDays();
                            Map<Salle, Vector<ScheduleEntry2>> seancesByDayDisplayedLocal = pastSession.getCurrentView().getSeancesByDay();
                            Set<Salle> scrs = seancesByDayDisplayedLocal.keySet();
                            Iterator<Salle> keys = scrs.iterator();
                            while (keys.hasNext())
                            {
                            	Salle k2 = keys.next();
                                if (sallesVisibles.contains(k2))
                                {
                                    Iterator<ScheduleEntry2> iterator = seancesByDayDisplayedLocal.get(k2).iterator();
                                    while (iterator.hasNext())
                                    {
                                        ScheduleEntry2 tmp = iterator.next();
                                        String oldcpl = tmp.getName();
                                        if (session.getName().equals(oldcpl) && !auditoriumsToUpdate.contains(k2))
                                        {
                                            auditoriumsToUpdate.add(k2);
                                        }
                                    }
                                }
                            }
                            // Sorted with Salle's natural order before being passed on.
                            Collections.sort(auditoriumsToUpdate);
                            ArrayList<Salle> sallesVisiblesKmi = new ArrayList<>();
                            sallesVisiblesKmi.addAll(auditoriumsToUpdate);
                            pastSession.assignSplCaisse(session.getName(), newSPL, sallesVisiblesKmi);
                        }
                    }
                    dialogue.dispose();
                }
                else
                {
                    // The dialog opens at the entry's date plus the room's lead time in seconds,
                    // applied only when the entry has a room.
                    Calendar debut = Calendar.getInstance();
                    debut.setTime(session.getDate());
                    if (session != null && session.getRoom()!=null)
                    {
                        int decalage = HypervisorDao.getLeadTime(pastSession.getMainApp(), session.getRoom());
                        debut.add(Calendar.SECOND, decalage);
                    }
                    // A raw Vector merging the globally sorted playlists with those for this
                    // screen, then sorted again in natural order.
                    Vector spls = pastSession.getMainApp().getModel().getSplsSorted(false, true, false);
					spls.addAll(pastSession.getMainApp().getModel().getSplsForScreen(programme));
                    Collections.sort(spls);
                    PlaylistSelectionDialog choixSpl = new PlaylistSelectionDialog(pastSession.getMainApp(), true, spls, false, null, debut, null, session, programme);
                    // The finally block disposes the dialog even on the early returns below.
                    try
                    {

                    // On cancel the entry goes through the same server call the delete menu uses
                    // for non-dubbed entries. If that call fails, the error is shown and the
                    // method returns without refreshing.
                    if (choixSpl.wasCancelled())
                    {
                        try
						{
							programme.getServer().sendTo(session, pastSession.getMainApp());
						}
						catch (Exception exception)
						{
							HypervisorDao.showError(exception, this);
							return;
						}
                        TaskExecutor.notifyListener(pastSession.getMainApp());
                        if ( pastSession.getMainApp().getModel() instanceof TabletWebServiceClient)
                		{
                			((TabletWebServiceClient)pastSession.getMainApp().getModel()).refreshScheduler();
                		}
                        ProgrammationPanelBase currentView = pastSession.getCurrentView();
                        currentView.setControlsEnabled(true, false);
                        return;
                    }

                    // With no playlist selected nothing is sent; the dialog is only disposed.
                    if (choixSpl.getSelectedPlaylist() != null)
                    {
                        ArrayList<DisplayProperty> selectedItems = choixSpl.getSelectedItems();
                        // Stored in fields so that onResult, reached through the callback passed
                        // below, can read the chosen dates.
                        reference = choixSpl.getSelectedPlaylist();
                        dates = choixSpl.getSelectedDates();
                        // Duration comes from the model's playlist looked up by the chosen
                        // playlist's name.
                        long duree = pastSession.getMainApp().getModel().findPlaylist(reference.getName()).getDuration();
                        // Temporary entry at the first selected date, tagged with the screen's
                        // host. It is used only for the slot check and the log line, never saved.
                        ScheduleEntry2 tmp = new ScheduleEntry2(reference.getOwner(), choixSpl.getSelectedDates().get(0).getTime(), null, duree, null);
                        tmp.setCode(programme.getHost());
                        // This path proceeds when isSlotFree returns false, with the current entry
                        // as the third argument; true shows the conflict warning instead.
                        if (!pastSession.getCurrentView().isSlotFree(tmp, programme, session))
                        {
                            // The old entry is sent to the screen's server before the new
                            // transfers are generated.
                            programme.getServer().sendTo(session, pastSession.getMainApp());
                            boolean todayTransfer = false;
                            // The day of year and the year are compared, so only today counts.
                            if (dates.size() > 0)
                            {
                                if (dates.get(0).get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                                        && dates.get(0).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
                                {
                                    todayTransfer = true;
                                }
                            }
                            ArrayList<Salle> audis = new ArrayList<>();
                            audis.add(programme);
                            ScheduleOptions options = new ScheduleOptions();
                            // Passes this block as the callback, together with the stored dates,
                            // the chosen items and the today flag.
                            TransferHelper.generateTransfers(pastSession.getMainApp(), null, pastSession.getTransferTarget(), pastSession.getTransferInfo(), audis, reference, false, this,
                                    dates, true, null, todayTransfer, false, false, selectedItems, options, true);
                            SimpleDateFormat format = new SimpleDateFormat("EEE d MMM yyyy HH:mm ", Locale.US);
                            String oldDate = format.format(session.getDate());
                            String newDate = format.format(tmp.getDate());
                            BinaryValue newSplItem = tmp.getRoom();
                            String spl = pastSession.getMainApp().getModel().getSplContent(newSplItem).getNote();
                            pastSession.log("Modify schedule on " + programme.getLabel() + " : " + oldDate + " (" + session.getTitle() + ") => " + newDate + " (" + spl + ")");
                        }
                        else
                        {
                        	// Conflict warning parented on the panel; the listener is still
                        	// notified and controls are re-enabled.
                        	GuiUtils.showMessageDialog(pastSession, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"),
                                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                            TaskExecutor.notifyListener(pastSession.getMainApp());
                            if ( pastSession.getMainApp().getModel() instanceof TabletWebServiceClient)
                    		{
                    			((TabletWebServiceClient)pastSession.getMainApp().getModel()).refreshScheduler();
                    		}
                            ProgrammationPanelBase currentView = pastSession.getCurrentView();
                            currentView.setControlsEnabled(true, false);
                        }
                    }
                    }
                    finally
                    {
                        choixSpl.dispose();
                    }
                }
            }
        }
        catch (Exception ex)
        {
        	HypervisorDao.showError(ex, this);
        }
    }

    /**
     * Returns true whenever the dialog produced an event, even if every repetition date conflicted
     * and nothing was saved, and false otherwise. The dialog is disposed in both cases.
     */
    public final boolean createSchedule()
    {
        Calendar debut = Calendar.getInstance();
        debut.setTime(session.getDate());
        Calendar fin = Calendar.getInstance();
        fin.setTime(session.getDate());
        fin.add(Calendar.SECOND, session.getDuration().intValue());
        ProgrammationHebdoDialog addSeanceDialog = new ProgrammationHebdoDialog(pastSession.getMainApp(), true, pastSession.getCurrentView().getFirstDay(), debut, fin, false, true,
                null, null, programme);

        ScheduleEntry2 newSession = addSeanceDialog.createEvent();
        if (newSession != null)
        {
            ArrayList<Calendar> dates = addSeanceDialog.getRepetitionDates();
            if (dates != null && !dates.isEmpty())
            {
                for (Calendar date : dates)
                {
                    newSession.setDate(date.getTime());
                    // Same rule as editSession: a true result from isSlotFree means a conflict
                    // warning, and that date is skipped.
                    if (pastSession.getCurrentView().isSlotFree(newSession, programme, null))
                    {
                        GuiUtils.showMessageDialog(this, Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                    }
                    else
                    {
                        pastSession.getMainApp().getModel().saveSchedule(newSession, programme);
                        String newDate = new SimpleDateFormat("EEE d MMM yyyy HH:mm", Locale.US).format(newSession.getDate());
                        // Logs the reference playlist's name when an earlier edit set it,
                        // otherwise the new entry's title.
                        pastSession.log("Create new schedule on " + programme.getLabel2() + " : " + (reference != null ? reference.getName() : newSession.getTitle()) + " at " + newDate);
                    }
                }
            }
            ProgrammationPanelBase currentView = pastSession.getCurrentView();
            currentView.setControlsEnabled(true, false);
            addSeanceDialog.dispose();
            return true;
        }
		addSeanceDialog.dispose();
        return false;
    }

    public final boolean isModified()
    {
        return modified;
    }

    public final Salle getProgramme()
    {
        return programme;
    }

    /**
     * False for a block built without a panel; otherwise the current view decides whether this
     * screen can be shown.
     */
    final boolean canEdit()
    {
    	if(pastSession != null){
	    	ProgrammationPanelBase currentView = pastSession.getCurrentView();
	        return currentView.canShowDay(programme);
    	}
    	return false;
    }

    /**
     * Builds the popup menu, the rounded panel and its four labels, and wires click and resize
     * events.
     */
    private void initComponents()
    {
        popupMenu = new JPopupMenu();
        deleteItem = new JMenuItem();
        modifyItem = new JMenuItem();
        Color roundedPanelBg = new Color(0, 0, 0, 0);
        Color roundedPanelBorder = ThemeColors.BLUE_STEEL;
        // Transparent fill with a steel-blue border, so the gradient set later is what colours the
        // block.
        roundPanel = new RoundedPanel(5, 0, roundedPanelBg, roundedPanelBorder, roundedPanelBorder, Color.BLACK, 1, true);
        startLabel = new JLabel();
        endLabel = new JLabel();
        durationLabel = new JLabel();
        titleLabel = new JXLabel();
        popupMenu.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        // Menu texts come from the weekly programming message bundle, so a missing key fails here,
        // at construction.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo"); // NOI18N
        deleteItem.setText(bundle.getString("POPUP_MENU_SUPPRIMER")); // NOI18N
        deleteItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                deleteItemActionPerformed(evt);
            }
        });
        popupMenu.add(deleteItem);

        modifyItem.setText(bundle.getString("POPUP_MENU_MODIFIER")); // NOI18N
        modifyItem.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                modifyItemActionPerformed(evt);
            }
        });
        popupMenu.add(modifyItem);

        // This blue is replaced by the transparent background the three-argument constructor sets.
        setBackground(new java.awt.Color(116, 181, 254));
        addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                formMouseClicked(evt);
            }
        });
        // Every size change reruns the title shrinking and label hiding in formComponentResized.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            @Override
            public void componentResized(java.awt.event.ComponentEvent evt)
            {
                formComponentResized(evt);
            }
        });
        setLayout(new java.awt.GridBagLayout());

        roundPanel.setLayout(new java.awt.GridBagLayout());

        startLabel.setForeground(new java.awt.Color(255, 255, 255));
        startLabel.setHorizontalAlignment(SwingConstants.CENTER);
        startLabel.setText("heure d\u00e9but");
        // Grid rows in roundPanel: start at row 0, title at row 1, duration at row 2, end at row
        // 3.
        java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 0, 10);
        roundPanel.add(startLabel, gridBagConstraints1);

        endLabel.setForeground(new java.awt.Color(255, 255, 255));
        endLabel.setHorizontalAlignment(SwingConstants.CENTER);
        endLabel.setText("heure fin");
        java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(0, 10, 5, 10);
        roundPanel.add(endLabel, gridBagConstraints2);

        durationLabel.setFont(new java.awt.Font("Dialog", 1, 11));
        durationLabel.setForeground(new java.awt.Color(255, 255, 255));
        durationLabel.setHorizontalAlignment(SwingConstants.LEFT);
        durationLabel.setText("dur\u00e9e");
        java.awt.GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        // Row weights are 1, 99, 99 and 1, so with 200 spare pixels the title and duration rows
        // get about 99 each and start and end about 1 each.
        gridBagConstraints4.weighty = 99.0;
        gridBagConstraints4.insets = new Insets(5, 10, 0, 10);
        roundPanel.add(durationLabel, gridBagConstraints4);

        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setLineWrap(true);
        titleLabel.setText("titre SPL");
        titleLabel.setFont(new java.awt.Font("Dialog", 1, 15));
        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        roundPanel.add(titleLabel, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 100.0;
        add(roundPanel, gridBagConstraints5);
    }

    /**
     * Non-dubbed entries go through the screen's server, and dubbed ones are deleted through the
     * model. There is no confirmation step.
     */
    public void deleteItemActionPerformed(ActionEvent evt)
    {
        try
        {
            if (!session.isDubbed())
            {
                programme.getServer().sendTo(session, pastSession.getMainApp());
            }
            else
            {
                pastSession.getMainApp().getModel().deleteSchedule(programme, session);
            }
            if ( pastSession.getMainApp().getModel() instanceof TabletWebServiceClient)
            {
                ((TabletWebServiceClient)pastSession.getMainApp().getModel()).refreshScheduler();
            }
            ProgrammationPanelBase currentView = pastSession.getCurrentView();
            currentView.setControlsEnabled(true, false);
        }
        catch (Exception ex)
        {
            HypervisorDao.showError(ex, this);
        }
    }

    void modifyItemActionPerformed(ActionEvent evt)
    {
        editSession();
    }

    void formMouseClicked(MouseEvent evt)
    {
        // Since && binds tighter than ||, a dubbed entry reacts to clicks even when past or not
        // editable; others need to be both future and editable.
        if (!past && canEdit() || session.isDubbed())
        {
            if (evt.getButton() == MouseEvent.BUTTON3)
            {
                if (session.isReady())
                {
                    deleteItem.setVisible(false);
                }
                else
                {
                    deleteItem.setVisible(true);
                }
                // Shows the menu at the click point and returns, so a right click never also opens
                // editing.
                popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                return;
            }
            // Any button other than the right one opens editing directly.
            editSession();
        }
    }

    // Shrinks the title to the bloc and cuts it with "..." when it does not fit.
    void formComponentResized(ComponentEvent evt)
    {
        // Skips blocks that are not laid out yet, whose height is 0 or 1.
        if (getHeight() > 1)
        {
            FontMetrics fontMetrics = titleLabel.getFontMetrics(titleLabel.getFont());
            int lineHeight = fontMetrics.getHeight();
            String title = "";
            if (titleLabel.getText() != null)
            {
                title = titleLabel.getText();
            }
            int textWidth = fontMetrics.stringWidth(title);
            int titleHeight = titleLabel.getHeight();
            int titleWidth = titleLabel.getWidth();
            int blocHeight = getHeight();
            // Width is the title's width, capped at the block width minus 20 and floored at 0.
            int availableWidth = titleWidth > getWidth() - 20 ? getWidth() - 20 : titleWidth;
            if (availableWidth < 0)
            {
                availableWidth = 0;
            }
            boolean isUltraShort = getHeight() < 75;
            boolean isTooSmall = getHeight() * getWidth() < 12000;
            // First step: when the block has room for start and end but the title runs past the
            // block height minus 50, the title loses 50 pixels, never going below one line.
            if (blocHeight - 50 < titleHeight && !isTooSmall && !isUltraShort)
            {
                titleHeight -= 50;
                if (titleHeight < lineHeight)
                {
                    titleHeight = lineHeight;
                }
                titleLabel.setSize(availableWidth, titleHeight);
                titleLabel.repaint();
                titleLabel.validate();
                repaint();
                revalidate();
            }
            boolean isTooShort = getHeight() < 80;
            boolean isSmall = getHeight() * getWidth() < 15000;
            // Second step, only when the duration row is shown: the title loses 20 more pixels if
            // it runs past the block height minus 80.
            if (!isSmall && !isTooShort && blocHeight - 60 - 20 < titleHeight)
            {
                titleHeight -= 20;
                if (titleHeight < lineHeight)
                {
                    titleHeight = lineHeight;
                }
                titleLabel.setSize(availableWidth, titleHeight);
                titleLabel.repaint();
                titleLabel.validate();
                repaint();
                revalidate();
            }
            // Last step, applied at every size: 10 more pixels come off if the title still runs
            // past the block height minus 10.
            if (blocHeight - 10 < titleHeight)
            {
                titleHeight -= 10;
                if (titleHeight < lineHeight)
                {
                    titleHeight = lineHeight;
                }
                titleLabel.setSize(availableWidth, titleHeight);
                titleLabel.repaint();
                titleLabel.validate();
                repaint();
                revalidate();
            }
            boolean fits = true;
            int cutIndex = 0;
            if (availableWidth < textWidth)
            {
                // Estimates the cut point. For a 40-character title 400 pixels wide in 2 lines,
                // where the first 20 characters measure 200 and 150 pixels are available,
                // visibleWidth is 400 − 50 × 2 = 300 and cutIndex is 300 × 40 / 400 − 3 = 27.
                int lines = (int) Math.floor((double) titleHeight / lineHeight);
                if (lines <= 0)
                {
                    lines = 1;
                }
                String text = titleLabel.getText();
                if (text == null)
                {
                    text = "";
                }
                int lineWidth = fontMetrics.stringWidth(text.substring(0, text.length() / lines));
                if (availableWidth < lineWidth)
                {
                    fits = false;
                    int visibleWidth = textWidth - (lineWidth - availableWidth) * lines;
                    // This guard comes after visibleWidth is computed but before the division, so
                    // an empty title cannot divide by zero.
                    if (textWidth == 0)
                    {
                        textWidth = 1;
                    }
                    cutIndex = visibleWidth * title.length() / textWidth - 3;
                }
            }
            if (!fits)
            {
                String text = titleLabel.getText();
                if (text == null)
                {
                    text = "";
                }
                // Keeps at least one character, because a wide overflow can make cutIndex zero or
                // negative.
                if (cutIndex <= 0)
                {
                    cutIndex = 1;
                }
                String shortTitle = text.substring(0, cutIndex);
                // The cut text replaces the label text, so later resizes measure the shortened
                // title.
                titleLabel.setText(shortTitle + "...");
            }
            // Same size thresholds as refreshLabels, but the label texts are not wrapped in HTML
            // here.
            startLabel.setVisible(!isTooSmall && !isUltraShort);
            endLabel.setVisible(!isTooSmall && !isUltraShort);
            durationLabel.setVisible(!isSmall && !isTooShort);
            setOpaque(false);
        }
    }
}
