/*
 * Abstract base for the scheduling panels. It holds the links to the main application, the hosting
 * ProgrammationHebdoPanel and the progress panel, the start and end hours read from ConfigSettings
 * and the day count, plus a zoom factor and two drag-and-drop range binders. Layer, scroll pane
 * and side panel getters delegate to the hosting panel, so subclasses draw into its layers.
 * Concrete views supply the layout, day list and change callbacks, while the highlight and
 * selection helpers act on components found in the content layer.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.DuplicateCellPanel;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SalleCopyPanel;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This class is the base panel class for TMS scheduling.
 */
public abstract class ProgrammationPanelBase extends JPanel {
    private double zoom = 1D;
    /**
     * Week label prefix, placed before each week number in the week title.
     */
    public final String weekLetter = Messages.getInventoryMessage("LETTRE_SEMAINE");

    // DOMAINE //
    // association with other TMS components, for delegation purposes.
    private ProgrammationHebdoPanel layout;
    private MainTMS main;
    private ProgressPanel palette;
    private int startHour;
    private int endHour;
    private int dayCount;

    // DND //
    private ActionBinder rangeStart;
    private ActionBinder rangeEnd;

    public ProgrammationPanelBase(MainTMS mainTms, ProgrammationHebdoPanel layout,
                                  ProgressPanel palette, int dayCount) {
        super();
        this.main = mainTms;
        this.layout = layout;
        this.palette = palette;

        // Hours are read from ConfigSettings once here, so later setting changes are not seen by
        // this instance; endHour takes the evening interval setting.
        this.startHour = ConfigSettings.getStartHour();
        this.endHour = ConfigSettings.getEveningInterval();
        this.dayCount = dayCount;
    }

    public abstract void refreshView();

    /**
     * Returns true when the session conflicts with the room's schedule.
     */
    public abstract boolean isSlotFree(ScheduleEntry2 session, Salle room,
                                       ScheduleEntry2 otherSession);

    abstract ArrayList<Rectangle> computeBlocks(Calendar start, Calendar end, Salle currentRoom);

    abstract void resetLayout();

    abstract ArrayList<Calendar> getDays();

    abstract void setCurrentDay(Calendar cal);

    public abstract Calendar getFirstDay();

    abstract Calendar getLastDay();

    public abstract void setControlsEnabled(boolean b, boolean applyChanges);

    abstract void setEditable(boolean b);

    abstract void setScrollable(boolean b);

    /**
     * Returns scheduled shows.
     */
    public abstract HashMap<Salle, Vector<ScheduleEntry2>> getSeancesByDay();

    /**
     * Returns filtered scheduled shows.
     */
    public abstract HashMap<Salle, Vector<ScheduleEntry2>> getFilteredSeances();

    public abstract void onDataChanged();

    public abstract void onSelectionChanged();

    public abstract void updateView();

    public abstract void onLayoutChanged();

    public abstract boolean canShowDay(Salle day);

    public abstract ArrayList<Salle> getVisibleDays();

    public void onInit() {
    }

    public final ActionBinder getRangeStart() {
        return rangeStart;
    }

    public final ActionBinder getRangeEnd() {
        return rangeEnd;
    }

    public final void setRangeEnd(ActionBinder rangeEnd) {
        this.rangeEnd = rangeEnd;
    }

    public final void setRangeStart(ActionBinder rangeStart) {
        this.rangeStart = rangeStart;
    }

    public final void zoomOut() {
        // Zoom only shrinks while above 0.3; above 1.5 the step is 0.5, otherwise 0.1, so 2.0 goes
        // to 1.5 and 1.5 to 1.4.
        if (this.zoom > 0.3D) {
            if (this.zoom > 1.5D) {
                zoom -= 0.5D;
            } else if (this.zoom >= 5D) {
                zoom -= 1D;
            } else {
                zoom -= 0.1D;
            }
        }
    }

    public final void zoomIn() {
        // Zoom only grows while below 30; below 1 the step is 0.1, above 4 it is 1, otherwise 0.5,
        // so 1.0 goes to 1.5 and 5 goes to 6.
        if (zoom < 30D) {
            if (zoom < 1D) {
                zoom += 0.1D;
            } else if (zoom > 4D) {
                zoom += 1D;
            } else if (zoom > 10D) {
                zoom += 3D;
            } else if (zoom > 18D) {
                zoom += 4D;
            } else {
                zoom += 0.5D;
            }
        }
    }

    public final double getZoom() {
        return zoom;
    }

    public final void setZoom(double zoom) {
        this.zoom = zoom;
    }

    /**
     * highlightDate.
     */
    public final void highlightDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // A cell is highlighted when its row index equals the date's day of month; month and year
        // are not compared.
        int day = calendar.get(Calendar.DATE);

        for (Component c : layout.getContentLayer().getComponents()) {
            if (c instanceof DuplicateCellPanel) {
                DuplicateCellPanel cell = (DuplicateCellPanel) c;

                if (cell.getRowIndex() == day) {
                    cell.setBackground(ThemeColors.RED_ALERT);
                }
            }
        }
    }

    /**
     * highlightSeance.
     */
    public final void highlightSeance(String host) {
        for (Component c : layout.getContentLayer().getComponents()) {
            if (c instanceof SalleCopyPanel) {
                SalleCopyPanel panel = (SalleCopyPanel) c;

                // Every panel whose room host equals the given host is highlighted, not only the
                // first.
                if (panel.getSalle().getHost().equals(host)) {
                    panel.setBackground(ThemeColors.RED_ALERT);
                }
            }
        }
    }

    /**
     * selectSeance.
     */
    public final void selectSeance(Salle currentRoom) {
        // counter ends as the match's position among all content-layer components, since the loop
        // breaks before incrementing; components that are not SalleCopyPanels count too.
        int counter = 0;
        boolean found = false;

        for (Component c : layout.getContentLayer().getComponents()) {
            if (c instanceof SalleCopyPanel) {
                SalleCopyPanel p = (SalleCopyPanel) c;

                if (p.getSalle().equals(currentRoom)) {
                    p.detach();
                    found = true;

                    break;
                }
            }

            counter++;
        }

        if (found) {
            int index = 0;

            // The components just before and after the match, by that same position, get
            // disableAfter(false) and disableBefore(false) respectively when they are
            // SalleCopyPanels.
            for (Component c : layout.getContentLayer().getComponents()) {
                if (c instanceof SalleCopyPanel) {
                    SalleCopyPanel p = (SalleCopyPanel) c;

                    if (index == (counter - 1)) {
                        p.disableAfter(false);
                    } else if (index == (counter + 1)) {
                        p.disableBefore(false);
                    }
                }

                index++;
            }
        }
    }

    public final MainTMS getMainTMS() {
        return main;
    }

    public final ProgrammationHebdoPanel getHebdoPanel() {
        return layout;
    }

    public final ProgressPanel getPalette() {
        return palette;
    }

    public final JLayeredPane getTopLayer() {
        return layout.getTopLayer();
    }

    public final JLayeredPane getContentLayer() {
        return layout.getContentLayer();
    }

    public final JPanel getHeaderPanel() {
        return layout.getHeaderPanel();
    }

    public final JScrollPane getScrollPane() {
        return layout.getScrollPane();
    }

    public final JPanel getSidePanel() {
        return layout.getSidePanel();
    }

    public final int getStartHour() {
        return startHour;
    }

    public final int getEndHour() {
        return endHour;
    }

    public final int getDayCount() {
        return dayCount;
    }

    public final JLayeredPane getHoursLayer() {
        return layout.getHoursLayer();
    }

    public final TmsModelFacade getModele() {
        return main.getModel();
    }

    /**
     * Returns the main application instead of the real Swing container, so code walking up from
     * this panel through getParent reaches the main window directly.
     */
    @Override
    public Container getParent() {
        return main;
    }
}
