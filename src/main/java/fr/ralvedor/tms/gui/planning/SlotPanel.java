/*
 * Represents one time cell of the planning grid and creates appointments from it. A cell records
 * its start and end, grays itself when its start lies in the past, and draws a frame with an
 * optional top line. A double-click on a cell that is not past, or the right-click Create menu
 * item, calls createAppointment with no entry, which opens a ScheduleDialog for this cell.
 * setRange and setPlanner must be called before createAppointment, since it reads both the planner
 * and the start time. A confirmed dialog with a valid range is passed, with all its occurrences,
 * to a PlanningLauncher that is then started.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Individual time-slot cell in the planning grid. Paints its frame from the
 * height factor and opens the appointment-creation dialog on double-click
 * when the slot is not in the past.
 */
public final class SlotPanel extends JPanel implements MouseListener {
    private DisplayEntry model;
    private SchedulePanel2 planner;
    private Calendar startTime;
    private Calendar endTime;
    /**
     * When true, paintComponent skips the light-gray line along the top edge.
     */
    private boolean noTopBorder = false;
    /**
     * Set by setRange for past slots; it blocks creation by double-click but not through the popup
     * menu.
     */
    private boolean inPast = false;
    /**
     * Supplied by setRatio; half of it, truncated, is the height of the drawn frame.
     */
    private double heightFactor;
    /**
     * Package-private so SlotClickListener can show it on a right-click.
     */
    JPopupMenu popupMenu;
    private JMenuItem createItem;

    /**
     * Leaves model null and keeps the top line drawn.
     */
    public SlotPanel() {
        this.buildUi();
        this.addMouseListener(this);
    }

    public final Calendar getStartTime() {
        return this.startTime;
    }

    public SlotPanel(boolean noTopBorder, DisplayEntry model) {
        this.buildUi();
        this.noTopBorder = noTopBorder;
        this.model = model;
        this.addMouseListener(this);
    }

    /**
     * A slot starting more than 30 minutes before now is grayed and ignores
     * double-clicks, e.g. at 10:00 a 9:29 slot.
     */
    public final void setRange(Calendar startTime, Calendar endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        Calendar calendar = Calendar.getInstance();
        // The threshold is now minus 30 minutes; only starts strictly earlier than it count as
        // past.
        calendar.add(Calendar.MINUTE, -30);
        if (startTime.before(calendar)) {
            this.setBackground(Color.LIGHT_GRAY);
            this.inPast = true;
        }
    }

    public final void setRatio(double d) {
        this.heightFactor = d;
    }

    public final void setPlanner(SchedulePanel2 schedulePanel2) {
        this.planner = schedulePanel2;
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.DARK_GRAY);
        // For example, a factor of 45 draws a frame 22 pixels tall from the top, whatever the
        // panel's own height.
        g.drawRect(0, 0, this.getWidth(), (int)(this.heightFactor / 2.0));
        if (!this.noTopBorder) {
            g.setColor(Color.LIGHT_GRAY);
            // The line runs from x=1 to width-1, one pixel in from each side.
            g.drawLine(1, 0, this.getWidth() - 1, 0);
        }
    }

    /**
     * With an entry, date and date2 become the dialog's default start and planned end, and both
     * must be non-null because Calendar.setTime dereferences them. The first schedule whose title
     * equals the entry's code is preselected, the entry's modified date is passed when present,
     * and a title of exactly "Week" sets a dialog flag. Without an entry, both dates are ignored.
     * Returns true only when a confirmed dialog has a selected item and an end strictly after its
     * start; in that case the launcher has been started.
     */
    public final boolean createAppointment(TimedEntry timedEntry, Date date, Date date2) {
        try {
            ScheduleDialog dialog;
            Vector<LayoutItem> itemVector = this.planner.getSchedules();
            if (timedEntry != null) {
                LayoutItem preselected = null;
                for (LayoutItem layoutItem : itemVector) {
                    if (layoutItem.getTitle().equals(timedEntry.getCode())) {
                        preselected = layoutItem;
                        break;
                    }
                }
                Calendar defaultDate = Calendar.getInstance();
                defaultDate.setTime(date);
                Calendar defaultEndDate = null;
                if (timedEntry.getModifiedDate() != null) {
                    defaultEndDate = Calendar.getInstance();
                    defaultEndDate.setTime(timedEntry.getModifiedDate());
                }
                Calendar plannedEndDate = Calendar.getInstance();
                plannedEndDate.setTime(date2);
                MainTMS parent = this.planner.getMainWindow();
                Calendar windowEnd = this.endTime;
                timedEntry.getDuration();
                dialog = new ScheduleDialog(parent, true, itemVector, preselected, defaultDate, plannedEndDate, windowEnd, "Week".equals(timedEntry.getTitle()), false, false, defaultEndDate);
            } else {
                Calendar nextDay = (Calendar)this.startTime.clone();
                // A new appointment defaults to ending one day after
                // the slot starts.
                nextDay.add(Calendar.DAY_OF_YEAR, 1);
                dialog = new ScheduleDialog(this.planner.getMainWindow(), true, itemVector, this.startTime, nextDay, this.endTime);
            }
            LayoutItem selected = dialog.getSelectedItem();
            if (dialog.isConfirmed() && selected != null) {
                Calendar startDate = dialog.getStartDateTime();
                Calendar endDate = dialog.getEndDateTime();
                if (startDate != null && endDate != null) {
                    // Zero-length or reversed ranges are rejected without launching anything.
                    if (endDate.compareTo(startDate) <= 0) {
                        dialog.dispose();
                        return false;
                    }
                    ArrayList<Calendar> occurrenceStarts = dialog.getOccurrenceDates();
                    ArrayList<Calendar> occurrenceEnds = dialog.getOccurrenceEndDates();
                    int index = 0;
                    long dragOffset = 0L;
                    for (Calendar occurrenceStart : occurrenceStarts) {
                        occurrenceEnds.get(index);
                        // When editing an entry, its id is passed to findNextSlot; otherwise -1 is
                        // passed.
                        long entryId = -1L;
                        if (timedEntry != null) {
                            entryId = timedEntry.getId();
                        }
                        long currentOffset = this.planner.getGrid().findNextSlot(occurrenceStart, entryId);
                        // dragOffset keeps the largest findNextSlot result over all occurrences,
                        // or 0 if there are none.
                        if (dragOffset < currentOffset) {
                            dragOffset = currentOffset;
                        }
                        index++;
                    }
                    PlanningLauncher editor = new PlanningLauncher(this.planner.getMainWindow(), this.model, this.planner.getTimeline(), this.planner, selected.getTitle(), occurrenceStarts, occurrenceEnds, dialog.getRepeatEndDate(), dialog.isRepeatWeekly(), dragOffset);
                    editor.start();
                    dialog.dispose();
                    return true;
                }
                dialog.dispose();
                return false;
            }
            dialog.dispose();
            return false;
        }
        catch (Exception exception) {
            // Any exception, such as a null planner before setPlanner, is shown to the user and
            // gives false.
            HypervisorDao.showError(exception, null);
            return false;
        }
    }

    private void buildUi() {
        this.popupMenu = new JPopupMenu();
        this.createItem = new JMenuItem();
        // ResourceBundle.getBundle, and getString below, throw MissingResourceException when the
        // bundle or the BTN_CREER key cannot be found.
        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
        this.createItem.setText(messages.getString("BTN_CREER"));
        this.createItem.addActionListener(new CreateItemListener(this));
        this.popupMenu.add(this.createItem);
        this.setBackground(new Color(255, 255, 255));
        // Right-clicks go through this listener, while double-clicks go through the panel itself,
        // which each constructor registers as a listener.
        this.addMouseListener(new SlotClickListener(this));
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Preferred size is 400 by 300, and the panel can grow to Short.MAX_VALUE in both
        // directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, 32767));
    }

    @Override
    public final void mouseClicked(MouseEvent mouseEvent) {
        // Only a click count of exactly 2 triggers creation, so a third rapid click does not open
        // a second dialog.
        if (!this.inPast && mouseEvent.getClickCount() == 2) {
            this.createAppointment(null, null, null);
        }
    }

    /**
     * The other MouseListener callbacks are required by the interface and do nothing.
     */
    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
    }
}
