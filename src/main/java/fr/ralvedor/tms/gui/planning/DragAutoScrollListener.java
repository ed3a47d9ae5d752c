/*
 * Handles drag motion over the planning grid. It finds the slot under the cursor, moves the
 * dragged session's times to that slot, places the preview at the grid rectangle for the new
 * times, and scrolls the pane when the cursor nears its top or bottom edge. All of this happens in
 * mouseDragged, and only when the target is a JScrollPane that contains the cursor. The
 * ActionQueue plays two roles: it holds the snapshot session, and it is the preview component
 * whose offset and visibility are updated.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import fr.ralvedor.tms.util.dnd.ActionQueue;

/**
 * Mouse-motion adapter that auto-scrolls the planning grid during a drag
 * gesture and keeps the drag preview in sync. When the cursor is within the
 * top or bottom edge margin of the scroll pane the vertical scrollbar is
 * nudged; while over a slot it recomputes the time slot under the cursor and
 * calls {@link ActionQueue#updateDragPreview(Point)}.
 */
public final class DragAutoScrollListener extends MouseMotionAdapter {
    /**
     * Acted on only when it is a JScrollPane; any other component, or null, makes mouseDragged do
     * nothing.
     */
    private Component target = null;
    private ActionQueue dragSource;
    private SchedulePanel2 planner;
    /**
     * Both values are static and shared by every instance: the margin is compared with pixel
     * positions, and the step is added to or subtracted from the scrollbar value.
     */
    private static int edgeMargin = 100;
    private static int scrollStep = 50;

    public DragAutoScrollListener(ActionQueue dragSource, Component target, SchedulePanel2 planner) {
        this.dragSource = dragSource;
        this.target = target;
        this.planner = planner;
    }

    @Override
    public final void mouseDragged(MouseEvent mouseEvent) {
        SessionPanel session;
        // Cloned so the preview position can be overwritten without changing the event's own
        // point; it stays the fallback when computeRects returns no rectangle.
        Point point = (Point)mouseEvent.getPoint().clone();
        Point screenPoint = mouseEvent.getLocationOnScreen();
        Point startPoint = mouseEvent.getLocationOnScreen();
        Point cursorPoint = mouseEvent.getLocationOnScreen();
        if (this.target != null && this.target instanceof JScrollPane) {
            Point scrollScreen = this.target.getLocationOnScreen();
            JScrollPane scrollPane = (JScrollPane)this.target;
            Rectangle scrollBounds = new Rectangle(scrollScreen, new Dimension(this.target.getWidth(), this.target.getHeight()));
            if (scrollBounds.contains(screenPoint)) {
                // walk down from the scroll pane to the component under the cursor
                Point scrollContentPoint = DropTargetHandler.toComponentPoint(startPoint, scrollPane);
                Component viewport = scrollPane.getComponentAt(scrollContentPoint);
                Point viewportPoint = DropTargetHandler.toComponentPoint(startPoint, viewport);
                Component lowest = viewport.getComponentAt(viewportPoint);
                Point lowestPoint = DropTargetHandler.toComponentPoint(startPoint, lowest);
                // Each level converts the same screen point into the current component and asks it
                // for the child at that spot; the check below accepts only a SlotPanel or a
                // SessionPanel at the fourth level.
                Component slotContainer = lowest.getComponentAt(lowestPoint);
                Point slotPoint = DropTargetHandler.toComponentPoint(startPoint, slotContainer);
                Component topComponent = slotContainer.getComponentAt(slotPoint);
                if (topComponent != null && (topComponent instanceof SlotPanel || topComponent instanceof SessionPanel)) {
                    SlotPanel slotPanel = null;
                    if (topComponent instanceof SessionPanel) {
                        // A session covers the slot beneath it, so the slot is found by bounds in
                        // the slot layer. The loop has no break, so when several slots contain the
                        // point the last one in layer order wins.
                        JLayeredPane slotLayer = this.planner.getSlotLayer();
                        for (Component component : slotLayer.getComponents()) {
                            if (!(component instanceof SlotPanel)) continue;
                            SlotPanel candidateSlot = (SlotPanel)component;
                            Rectangle slotBounds = candidateSlot.getBounds();
                            if (!slotBounds.contains(slotPoint)) continue;
                            slotPanel = candidateSlot;
                        }
                    } else {
                        slotPanel = (SlotPanel)topComponent;
                    }
                    // Nothing moves unless a snapshot session exists and a slot was found.
                    if ((session = this.dragSource.getSnapshotSession()) != null && slotPanel != null) {
                        // The snapshot takes the slot's start time and is stored back before the
                        // preview is computed.
                        session.updateTimes(slotPanel.getStartTime());
                        this.dragSource.setSnapshotSession(session);
                        // The grid's day start and day end lists must be non-empty here, because
                        // their first and last entries are read directly.
                        Calendar start = Calendar.getInstance();
                        start.setTime(session.getSession().getStartDate());
                        // A session starting before the first slot is
                        // drawn from that slot's start plus 10 seconds.
                        if (this.planner.getGrid().getDayStarts().get(0).after(start)) {
                            start = (Calendar)this.planner.getGrid().getDayStarts().get(0).clone();
                            start.add(Calendar.SECOND, 10);
                        }
                        // The preview spans three hours less one second,
                        // so 14:00:00 gives 16:59:59.
                        Calendar sessionEnd = (Calendar)start.clone();
                        sessionEnd.add(Calendar.HOUR_OF_DAY, 3);
                        sessionEnd.add(Calendar.SECOND, -1);
                        // The preview end is capped at the grid's last day end. For example, a
                        // preview starting at 22:00 would end at 00:59:59, so against a last end
                        // of 23:59 it stops at 23:59.
                        Calendar slotEnd = sessionEnd.compareTo(this.planner.getGrid().getDayEnds().get(this.planner.getGrid().getDayEnds().size() - 1)) >= 0 ? this.planner.getGrid().getDayEnds().get(this.planner.getGrid().getDayEnds().size() - 1) : sessionEnd;
                        ArrayList<Rectangle> rectangles = this.planner.getGrid().computeRects(start, slotEnd);
                        if (!rectangles.isEmpty()) {
                            // The preview is anchored at the top-left corner of the first
                            // rectangle of the computed span.
                            point = rectangles.get(0).getLocation();
                        }
                        // point is taken as relative to slotContainer, then checked in screen
                        // coordinates against the pane's bounds.
                        SwingUtilities.convertPointToScreen(point, slotContainer);
                        if (scrollBounds.contains(point)) {
                            Point componentPoint = DropTargetHandler.toComponentPoint(cursorPoint, scrollPane);
                            // Edge scrolling in a 600-pixel-high pane: a y above 500 scrolls down
                            // by 50, and a y below 100 scrolls up by 50. In a pane under 200
                            // pixels high the downward test is tried first.
                            if (componentPoint.y > scrollBounds.height - edgeMargin) {
                                ((JScrollPane)this.target).getVerticalScrollBar().setValue(((JScrollPane)this.target).getVerticalScrollBar().getValue() + scrollStep);
                            } else if (componentPoint.y < edgeMargin) {
                                ((JScrollPane)this.target).getVerticalScrollBar().setValue(((JScrollPane)this.target).getVerticalScrollBar().getValue() - scrollStep);
                            }
                            SwingUtilities.convertPointFromScreen(point, this.dragSource);
                            SessionPanel hoveredSession = this.dragSource.getSession();
                            boolean copyMode = false;
                            if (hoveredSession != null) {
                                copyMode = hoveredSession.isCopyMode();
                            }
                            // Outside copy mode, the hovered session is hidden once the slot under
                            // the cursor starts at a different time from it; in copy mode it stays
                            // visible.
                            if (hoveredSession != null && !hoveredSession.getSession().getStartDate().equals(slotPanel.getStartTime().getTime()) && !copyMode) {
                                this.dragSource.hideSession();
                            }
                            // The offset is in dragSource's own coordinates after the conversion
                            // above; the preview is then made visible and repainted.
                            this.dragSource.setOffset(point);
                            this.dragSource.setVisible(true);
                            this.dragSource.repaint();
                        }
                    }
                }
            }
        }
    }
}
