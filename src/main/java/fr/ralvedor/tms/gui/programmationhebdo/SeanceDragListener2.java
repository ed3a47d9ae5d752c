/*
 * Starts a drag from an existing session block in the planning on a left-button press. It builds a
 * ghost block sharing the original's session and programme, with a height summed from the
 * rectangles the current view computes for the session's time span. The ghost is rendered into an
 * image through a temporary window. The drag window receives the offset, the original block, the
 * ghost as snapshot and the image, and is shown. A release fires a DragEvent with the screen
 * release point. Unlike the list source, the drag window is not hidden here, and the drop target's
 * final reset clears it.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.dnd.DragSource;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.ActionQueue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public final class SeanceDragListener2 extends DragSource
{
	private ScheduleBlock ghost;

	private ProgrammationHebdoPanel planningPanel;
	
	private Salle programme;

	public SeanceDragListener2(ActionQueue dragWindow, String listenerDestination, ProgrammationHebdoPanel planningPanel, 
			Salle programme)
	{
		super(dragWindow, listenerDestination);

		this.planningPanel = planningPanel;
		
		this.programme = programme;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		// The reset runs for any button, so a right-button press clears any previous drag state
		// without starting a new one.
		dragWindow.reset();
		
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			Component cp = e.getComponent();

			if (cp instanceof ScheduleBlock)
			{
				ghost = new ScheduleBlock(planningPanel, ((ScheduleBlock)cp).getSession(), ((ScheduleBlock)cp).getProgramme());
				// The original's bounds give the ghost its width; its height is replaced by the
				// summed rectangle height below.
				ghost.setBounds(((ScheduleBlock)cp).getBounds());
				
				ArrayList<Rectangle> rects = null;
				
				Calendar cal = Calendar.getInstance();
				cal.setTime(ghost.getSession().getDate());
				
				Calendar cal2 = Calendar.getInstance();
				cal2.setTime(ghost.getSession().getDate());
				// End is start plus duration in seconds. For example, 20:00 plus 7200 gives 22:00.
				cal2.add(Calendar.SECOND, ghost.getSession().getDuration().intValue());

				// A full-day session stops one second before midnight so it stays on its own day
				if (ghost.getSession().isDubbed() && ghost.getSession().getDuration().intValue() == 24 * 3600)
				{
					Calendar cal3 = Calendar.getInstance();
					cal3.setTime(ghost.getSession().getDate());
					// For example, a full-day session starting at 00:00 ends at 23:59:59 rather
					// than at the next midnight, so no rectangle is computed for the following
					// day.
					cal3.add(Calendar.SECOND, ghost.getSession().getDuration().intValue() - 1);
				
					rects = planningPanel.getCurrentView().computeBlocks(cal, cal3, programme);
				}
				else
				{
					rects = planningPanel.getCurrentView().computeBlocks(cal, cal2, programme);
				}
					
				double height = 0;
					
				// A session split across two day columns with rectangles of 120 and 80 pixels gets
				// a ghost 200 pixels high.
				for (Rectangle r : rects)
				{
					height = height + r.getHeight();
				}
				
				ghost.setPreferredSize(new Dimension(ghost.getWidth(), (int)height));

				JWindow jw = new JWindow();
				jw.add(ghost);

				jw.pack();
				jw.doLayout();
				jw.validate();
				
				ghost.refreshLabels();

				ghost.repaint();
				
				BufferedImage image = new BufferedImage(ghost.getWidth(), ghost.getHeight(), BufferedImage.TYPE_INT_ARGB);
				
				Graphics2D g = image.createGraphics();
				
				ghost.paintAll(g);
				
				jw.dispose();
				
				Point p = (Point) e.getPoint().clone();
				SwingUtilities.convertPointToScreen(p, cp);
				SwingUtilities.convertPointFromScreen(p, dragWindow);

				dragWindow.setOffset(p);
				// The original block is kept alongside the ghost so the drop listener can read its
				// modified flag and remove it after a move.
				dragWindow.setBlock((ScheduleBlock)cp);
				dragWindow.setSnapshot(ghost);
				dragWindow.setImage(image);
				
				dragWindow.setVisible(true);

				dragWindow.repaint();
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{	
		Component cp = e.getComponent();
		Point p = (Point) e.getPoint().clone();

		SwingUtilities.convertPointToScreen(p, cp);

		Point p2 = (Point) p.clone();
		
		// p is used only for the offset conversion; the event carries p2 in screen coordinates.
		SwingUtilities.convertPointFromScreen(p, dragWindow);

		this.fire(new DragEvent(name, p2));
	}
}
