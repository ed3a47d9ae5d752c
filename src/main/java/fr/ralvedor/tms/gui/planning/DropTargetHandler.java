/*
 * Handles a drop on the schedule view. From the event's screen point it descends through the
 * nested components under it and, by the type found, creates an appointment in a slot, edits a
 * schedule panel or adds to a day column, using the snapshot session held in the owner's settings.
 * After a handled drop the settings are reset. In a non-default click mode the origin schedules
 * are re-added when the session is not in copy mode, and the grid is refreshed unless the drop is
 * continuous. An event for a component that is not a scroll pane only resets the settings.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DropListenerBase;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public final class DropTargetHandler extends DropListenerBase {
	private JComponent component;
	private SchedulePanel2 owner;
	/**
	 * Compared with MODE_DEFAULT: in mode 1 the drop only creates or moves, any other mode also
	 * updates origin schedules and refreshes the grid.
	 */
	private int clickMode;
	
	private static int MODE_DEFAULT = 1;
	
	public DropTargetHandler(JComponent c, SchedulePanel2 planning, int mode) {
		super(c);
		component = c;
		owner = planning;
		clickMode = mode;
	}

	@Override
	public final void dispatch(DragEvent e)
	{
		boolean continuousDrop = false;
		
		// Screen coordinates; each step converts it into the next component's space with
		// toComponentPoint.
		Point loc = e.getPoint();
		// drop side: determine currently dragged item
		if ((component instanceof JScrollPane))
		{
			// check continuous drop
			if (owner.getSettings().getSession()!=null)
				continuousDrop = owner.getSettings().getSession().isCopyMode();
			
			Point local = toComponentPoint(loc, component);
			Component expanedP = component.getComponentAt(local);

			// Nothing under the point, or no snapshot session, ends the drop; in non-default mode
			// the grid is still refreshed when a snapshot exists.
			if (expanedP==null || owner.getSettings().getSnapshotSession()==null)
			{
				if (clickMode!=MODE_DEFAULT && owner.getSettings().getSnapshotSession()!=null)
					owner.getGrid().refresh(true);
				return;
			}
			
			// Descends three more levels of nesting, converting the screen point into each level's
			// coordinates before looking up the child under it.
			local = toComponentPoint(loc, expanedP);
			expanedP = expanedP.getComponentAt(local);
			local = toComponentPoint(loc, expanedP);
			expanedP = expanedP.getComponentAt(local);
			local = toComponentPoint(loc, expanedP);
			Component repane = expanedP.getComponentAt(local);
			// A slot, or a session panel whose session id differs from the dragged one, counts as
			// a slot drop; dropping onto the dragged session's own panel does not take this
			// branch.
			if (repane instanceof SlotPanel || ((repane instanceof SessionPanel)&&(((SessionPanel)repane).getSession().getId()!=owner.getSettings().getSnapshotSession().getSession().getId())) )
			{
				// dropped on slot panel
				SlotPanel slot = null;
				if (repane instanceof SessionPanel)
				{
					// Scans the slot layer; if several slot bounds contain the point the last one
					// in component order wins, and none leaves slot null.
					JLayeredPane lp = owner.getSlotLayer();
	          	    Component[] componentList = lp.getComponents();
	          	    for (Component c : componentList) 
	          	    {
						// find slot panel under this point
						if (c instanceof SlotPanel)
						{
							Rectangle cellBounds = c.getBounds();
							if (cellBounds.contains(local)) slot = (SlotPanel)c;
						}
	          	    }
				} else
					slot = (SlotPanel)repane;
				
				
				TimedEntry mouvement = owner.getSettings().getSnapshotSession().getSession();
				// In default mode the create result is ignored; otherwise a successful create
				// outside copy mode also re-adds the current session's schedules and screening.
				if (clickMode==MODE_DEFAULT && slot != null)
					slot.createAppointment(mouvement, mouvement.getStartDate(), mouvement.getEndDate());
				else if (slot != null && slot.createAppointment(mouvement, mouvement.getStartDate(), mouvement.getEndDate()) && !owner.getSettings().getSession().isCopyMode())
				{
					// not a continuous drop: update the origin schedules
					owner.addSchedules(owner.getSettings().getSession().getSchedules(), owner.getSettings().getSession().getScreening(), false);
				}
				
				// Reset runs whether or not a slot was found or the create succeeded.
				owner.getSettings().reset();
			} else if (repane instanceof SchedulePanel || repane instanceof DayColumnPanel)
			{
				TimedEntry mouvement = owner.getSettings().getSnapshotSession().getSession();
				boolean dropped = false;
				// Either call returns whether the drop took effect, which gates the schedule
				// update.
				if (repane instanceof SchedulePanel)
					dropped = ((SchedulePanel)repane).editEntry(mouvement);
				else
					dropped = ((DayColumnPanel)repane).addAppointment(mouvement);
				if (dropped)
				{
					if (clickMode!=MODE_DEFAULT && !owner.getSettings().getSession().isCopyMode())
					{
						// not a continuous drop: update the origin schedules
						owner.addSchedules(owner.getSettings().getSession().getSchedules(), owner.getSettings().getSession().getScreening(), false);
					}
				}
				owner.getSettings().reset();				
			}
			
			// Copy-mode drops skip the refresh, as does the default mode.
			if (clickMode!=MODE_DEFAULT && !continuousDrop)
				owner.getGrid().refresh(true);
		} else
			owner.getSettings().reset();
		
	}
	
	
	/**
	** utility function to calculate point relative to component
	**/
	public static Point toComponentPoint(Point point, Component def)
	{
		// Cloned so the caller's point is not changed by the in-place conversion; screen (500,300)
		// over a component at screen (100,50) gives (400,250).
		Point loc =  (Point)point.clone();
		SwingUtilities.convertPointFromScreen(loc, def);
		return loc;
	}
	
	
}
