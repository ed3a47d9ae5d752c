/*
 * Starts and ends a drag from a list of channel items into the weekly planning. A press on a list
 * row builds a preview ScheduleBlock for that item, dated at the current view's first day and
 * sized from the rectangles the view computes. The preview is laid out in a temporary window and
 * painted into an image. The drag window then receives the offset, the preview as snapshot, and
 * the image. A release hides the drag window and fires a DragEvent with the screen release point,
 * which drop listeners such as the drop target listener then handle.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;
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

import javax.swing.JList;
import javax.swing.JWindow;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

public final class ListDragListener extends DragSource
{
	private ScheduleBlock preview;

	private ProgrammationHebdoPanel planningPanel;
	
	private Salle programme;
	
	private MainTMS mainApp;

	public ListDragListener(ActionQueue dragWindow, String listenerDestination, ProgrammationHebdoPanel planningPanel, Salle programme)
	{
		super(dragWindow, listenerDestination);

		this.planningPanel = planningPanel;
		
		this.programme = programme;
		
		this.mainApp = planningPanel.getMainApp();
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		// Resetting first means a press that misses a row or yields no rectangles leaves no
		// snapshot, so drop listeners that check getSnapshotBlock ignore the release.
		dragWindow.reset();
		
		Component cp = e.getComponent();

		if (cp instanceof JList)
		{	
			JList list = (JList) cp;

			e.getY();

			int index = list.locationToIndex(e.getPoint());

			if (index != -1)
			{	
				ListModel lm = list.getModel();

				ChannelItem ci = (ChannelItem) lm.getElementAt(index);
				
				long duration = 0;
				
				// Durations are in seconds, as the later Calendar.SECOND addition shows. Unlocked
				// items take the owner's duration from the model; locked items get a fixed 10800
				// seconds, three hours.
				if (!ci.isLocked())
				{
					duration = mainApp.getModel().getSplDuration(ci.getOwner());
				}
				else
				{
					duration = 3 * 3600L;
				}
				
				// Cloned so setting the entry's start does not alter the view's own day calendar.
				Calendar cal = (Calendar) planningPanel.getCurrentView().getDays().get(0).clone();
				
				fr.ralvedor.tms.serveurs.ValidationIssue vi = 
						new fr.ralvedor.tms.serveurs.ValidationIssue((short)0, null, "", "");
				
				ScheduleEntry2 se = new ScheduleEntry2(ci.getOwner(), cal.getTime(), ci.getName(), duration, vi);
				se.setDubbed(ci.isLocked());
				
				preview = new ScheduleBlock(planningPanel, se, programme);
				
				Calendar cal2 = (Calendar) planningPanel.getCurrentView().getDays().get(0).clone();
				cal2.setTime(preview.getSession().getDate());
				
				Calendar cal3 = (Calendar) cal2.clone();
				cal3.add(Calendar.SECOND, preview.getSession().getDuration().intValue());
				
				ArrayList<Rectangle> rects = planningPanel.getCurrentView().computeBlocks(cal2, cal3, programme);
					
				if (!rects.isEmpty())
				{
					for (Rectangle r : rects)
					{
						// Rectangles shorter than 50 pixels are raised to 50, so a 30-pixel span
						// gets a 50-pixel preview. Each rectangle becomes the bounds in turn, so
						// the last one decides the final size.
						if (r.getHeight() < 50)
						{
							r.setSize((int)r.getWidth(), 50);
						}
						
						preview.setBounds(r);
					}

					// A preferred size is needed so that pack gives the window the preview's
					// computed size.
					preview.setPreferredSize(new Dimension(preview.getWidth(), preview.getHeight()));
					
					preview.refreshLabels();
	
					// The temporary window gives the preview a realized, laid-out parent so
					// painting has a valid size. It is disposed once the image is drawn.
					JWindow jw = new JWindow();
					jw.add(preview);
	
					jw.pack();
					jw.doLayout();
					jw.validate();
	
					preview.repaint();
					
					// ARGB keeps the areas the preview does not paint transparent in the drag
					// image.
					BufferedImage image = new BufferedImage(preview.getWidth(), preview.getHeight(), BufferedImage.TYPE_INT_ARGB);
					
					Graphics2D g = image.createGraphics();
					
					preview.paint(g);
					
					jw.dispose();
					
					Point p = (Point) e.getPoint().clone();
					SwingUtilities.convertPointToScreen(p, list);
					SwingUtilities.convertPointFromScreen(p, dragWindow);

					dragWindow.setOffset(p);
					dragWindow.setSnapshot(preview);
					dragWindow.setImage(image);
	
					dragWindow.repaint();
				}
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
		// p becomes drag-window coordinates for the offset, while p2 keeps screen coordinates,
		// because the drop listeners convert from screen themselves.
		SwingUtilities.convertPointFromScreen(p, dragWindow);

		dragWindow.setOffset(p);
		dragWindow.setVisible(false);
		dragWindow.setImage(null);
		
		this.fire(new DragEvent(name, p2));
	}
}
