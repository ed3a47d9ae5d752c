/*
 * Drives auto-scrolling and grid snapping while a session is dragged over the planning scroll
 * pane. On each drag event it walks down from the scroll pane through nested children to the
 * PlanningCell under the pointer. It then moves the snapshot block held by the drag window to that
 * cell's start time. The ghost's screen anchor comes from the first rectangle the current view
 * computes for that time span. When that anchor lies inside the pane, the vertical scroll bar
 * moves near the top or bottom edge and the drag window is redrawn at the snapped position.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.PlanningCell;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.dnd.ActionQueue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class AutoScrollListener extends MouseMotionAdapter
{
	private ActionQueue dragWindow;
	
	/**
	 * Only a JScrollPane here enables any behaviour; a null or other component makes mouseDragged
	 * return without doing anything.
	 */
	private Component scrollPane = null;
	
	private ProgrammationHebdoPanel planningPanel;
	
	/**
	 * Pixels from the pane's top or bottom edge that trigger scrolling. With a 600-pixel-high
	 * pane, a pointer at y 520 (above 500) scrolls down and y 80 (below 100) scrolls up, each by
	 * SCROLL_STEP pixels per drag event.
	 */
	private static int EDGE_MARGIN = 100;
	private static int SCROLL_STEP = 50;

	public AutoScrollListener(ActionQueue dragWindow, Component scrollPane, ProgrammationHebdoPanel planningPanel)
	{
		this.dragWindow = dragWindow;
		this.scrollPane = scrollPane;
		this.planningPanel = planningPanel;
	}

	@Override
	public final void mouseDragged(MouseEvent e)
	{
		// Copied because startPoint falls back to this point when no rectangle is computed, and
		// convertPointToScreen later changes startPoint in place.
		Point originalPoint = (Point) e.getPoint().clone();
		
		Point p = e.getLocationOnScreen();
		
		Point p3 = e.getLocationOnScreen();
		
		e.getLocationOnScreen();

		if (scrollPane != null)
		{
			if (scrollPane instanceof JScrollPane)
			{
				Point loc = scrollPane.getLocationOnScreen();
				
				JScrollPane pane = (JScrollPane)scrollPane;

				// The pane's bounds in screen coordinates, so it can be tested directly against
				// screen points such as p and the converted startPoint.
				Rectangle scrollRect = new Rectangle(loc, new Dimension(scrollPane.getWidth(), scrollPane.getHeight()));
				
				if (scrollRect.contains(p))
				{
					// Each level's getComponentAt needs the screen point converted into that
					// component's own coordinates, so the conversion is repeated for every level
					// down to the week glass panel.
					Point pc = DropTargetListener.convertToComponent(p3, pane);
					Component cmp = pane.getComponentAt(pc);
					Component cmpPlanningPanel = cmp.getComponentAt(DropTargetListener.convertToComponent(p3, cmp));
					Component cmpWeekGlassPanel = cmpPlanningPanel.getComponentAt(DropTargetListener.convertToComponent(p3, cmpPlanningPanel));

					Point pt = DropTargetListener.convertToComponent(p3, cmpWeekGlassPanel);

					Component cmp2 = cmpWeekGlassPanel.getComponentAt(pt);

					if (cmp2 != null)
					{
						if (cmp2 instanceof PlanningCell)
						{
							PlanningCell pm = ((PlanningCell) cmp2);
							
							ScheduleBlock currentI = dragWindow.getSnapshotBlock();
							
							if (currentI != null)
							{
								// Snapping the snapshot to the hovered cell's start makes the
								// ghost move in whole-cell steps rather than following the pointer
								// pixel by pixel.
								currentI.setTimes(pm.getStart());
								
								dragWindow.setSnapshot(currentI);

								Point startPoint = originalPoint;
								
								// End time is the cell start plus the session duration in seconds.
								// For example, a 14:00 cell with a duration of 5400 gives 15:30.
								Calendar cal = Calendar.getInstance(); 
								cal.setTime(pm.getStart().getTime());
								cal.add(Calendar.SECOND, currentI.getSession().getDuration().intValue());
								
								ArrayList<Rectangle> rects = planningPanel.getCurrentView().computeBlocks(pm.getStart(), cal, pm.getSeance());
								
								if (!rects.isEmpty())
								{
									// Only the top-left of the first rectangle anchors the ghost,
									// even when the span is split over several rectangles.
									Rectangle first = rects.get(0);
									
									startPoint = first.getLocation();
								}
								
								// The anchor is relative to the week glass panel, so it is turned
								// into screen coordinates before it is tested against scrollRect.
								SwingUtilities.convertPointToScreen(startPoint, cmpWeekGlassPanel);

								if (scrollRect.contains(startPoint))
								{
									// The pointer is made relative to the pane, so its y value can
									// be compared with the pane height and the margin.
									Point pointToScreen = DropTargetListener.convertToComponent(p3, pane);

									// Scroll when the pointer nears the top or bottom edge
									if (pointToScreen.y > scrollRect.height - EDGE_MARGIN)
									{
										((JScrollPane)scrollPane).getVerticalScrollBar().setValue(
												((JScrollPane)scrollPane).getVerticalScrollBar().getValue() + SCROLL_STEP);
									}
									else if (pointToScreen.y < EDGE_MARGIN)
									{
										((JScrollPane)scrollPane).getVerticalScrollBar().setValue(
												((JScrollPane)scrollPane).getVerticalScrollBar().getValue() - SCROLL_STEP);
									}
									
									// p2 is the same object as startPoint, so the conversion below
									// turns the screen anchor into drag-window coordinates in
									// place.
									Point p2 = startPoint;

									SwingUtilities.convertPointFromScreen(p2, dragWindow);

									ScheduleBlock i = dragWindow.getBlock();
									
									boolean modified = false;
									
									if (i != null)
									{
										modified = i.isModified();
									}
									
									// The original block is hidden only if its session date
									// differs from the hovered cell's start and it is not
									// modified. Hovering over its own start slot keeps it visible.
									if (i != null && 
											!i.getSession().getDate().equals(pm.getStart().getTime()) && 
											!modified)
									{
										dragWindow.hideBlock();
									}
									
									// The ghost is drawn at the snapped anchor, not at the
									// pointer.
									dragWindow.setOffset(p2);
									dragWindow.setVisible(true);
									dragWindow.repaint();
								}
							}
						}
					}
				}
			}
		}
	}
}
