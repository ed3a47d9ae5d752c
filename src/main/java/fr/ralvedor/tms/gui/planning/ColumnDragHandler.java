/*
 * Starts a drag from a list item. On press it builds an entry three hours long, starting one
 * second after the grid's first day start, or uses the model's stored schedule info for that
 * entry's id. It then lays out a session panel for the entry, paints it into an image and gives
 * the drag window the offset, the panel as snapshot and the image. On release it hides the drag
 * window, clears its image and fires a drag event carrying the release point in screen
 * coordinates.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JList;
import javax.swing.JWindow;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

public final class ColumnDragHandler extends DragSource {
	private SchedulePanel2 view;
	private DisplayEntry settings;
	private SessionPanel popup;	
	
	public ColumnDragHandler(ActionQueue queue, String name, SchedulePanel2 planning, DisplayEntry display) {
		super(queue, name);
		view = planning;
		settings = display;
		view.getMainWindow();
	}
	
	@Override
	public final void mousePressed(MouseEvent e)
	{
		// Runs before the type check, so every press resets the drag window, even one that starts
		// no drag.
		dragWindow.reset();
		Component locComp = e.getComponent();
		if (!(locComp instanceof JList))
			return;
		
		JList locList = (JList) locComp;

		int y = e.getY();
		// locationToIndex gives -1 only for an empty list; a press below the last item maps to the
		// nearest cell.
		int index = locList.locationToIndex(e.getPoint());
		if (index != -1)
		{
			ListModel dlm = locList.getModel();
			LayoutItem uk = (LayoutItem)dlm.getElementAt(index);
			// copy first timeslot from grid
			Calendar calB = view.getGrid().getDayStarts().get(0);
			// Cloned so the grid's own calendar is not shifted; a day start of 08:00:00 gives a
			// start of 08:00:01.
			calB = (Calendar)calB.clone();
			calB.add(Calendar.SECOND, 1);
			Date debut = new Date(calB.getTimeInMillis());
			Calendar calE = (Calendar)calB.clone();
			// The end is three hours later, 11:00:01 in that example.
			calE.add(Calendar.HOUR_OF_DAY,3);
			// se borner au créneau visible dans la grille
			Calendar lastCal = view.getGrid().getDayEnds().get(view.getGrid().getDayEnds().size()-1);
			// An end at or past the last day end is replaced by it, e.g. 11:00:01 against a last
			// end of 10:00 becomes 10:00.
			if (calE.compareTo(lastCal)>=0) calE = view.getGrid().getDayEnds().get(view.getGrid().getDayEnds().size()-1);
			Date fin = new Date(calE.getTimeInMillis());

			// Builds an entry with id 0 from the list item's title and the computed times, tagged
			// with the display settings' name.
			TimedEntry creation = new TimedEntry(0,-1,uk.getTitle(),debut,fin, 1, "daily", 0, null, settings.getName());
			
			// essais de recuperer une calendar
			TimedEntry timed = view.getMainWindow().getModel().getScheduleInfo(creation.getId());
			// A found entry replaces the one just built, times included.
			if (timed!=null) creation = timed;
			
			
			// draw placeholder panel over timeline
			popup = new SessionPanel(view, creation, settings,null);
			ArrayList listCells = view.getGrid().computeRects(calB, calE);
			// With no cells in the range, no image is prepared and the drag window keeps its reset
			// state.
			if (!listCells.isEmpty())
			{
    			for (Iterator it = listCells.iterator(); it.hasNext();)
    			{
    				// Each rectangle is raised to at least 50 pixels high and applied in turn, so
    				// the panel ends with the last rectangle's bounds.
    				Rectangle framed = (Rectangle)it.next();
    				// force minimum height of frame
    				if (framed.getHeight()<50.0f) framed.setSize((int)framed.getWidth(), 50);
        			popup.setBounds(framed);
    			}
				// force true size of frame
				popup.setPreferredSize(new Dimension(popup.getWidth(),popup.getHeight()));
			    
			    // A temporary window lays the panel out so it can be painted off screen; it is
			    // disposed once the image is drawn.
			    JWindow floating = new JWindow();
			    floating.add(popup);
			    floating.pack();
			    floating.doLayout();
			    floating.validate();
		    
		    	popup.repaint();
			    // A zero width or height would make the BufferedImage constructor throw
			    // IllegalArgumentException.
			    BufferedImage bim = new BufferedImage(popup.getWidth(), popup.getHeight(), BufferedImage.TYPE_INT_ARGB);
			    Graphics2D g = bim.createGraphics();
			    popup.paint(g);
			    floating.dispose();
			    
			    // The press point goes from list coordinates to screen and then into drag-window
			    // coordinates, and is stored as the offset.
			    Point loc = (Point)e.getPoint().clone();
			    SwingUtilities.convertPointToScreen(loc, locList);
			    SwingUtilities.convertPointFromScreen(loc, dragWindow);
			    
			    dragWindow.setOffset(loc);
			    dragWindow.setSnapshotSession(popup);
			    dragWindow.setImage(bim);
			    dragWindow.repaint();
			}
		}
	}
	
	@Override
	public final void mouseReleased(MouseEvent e) {
		Component locComp = e.getComponent();
	    // The screen copy goes into the event; the drag-window-relative copy becomes the offset.
	    Point loc = (Point)e.getPoint().clone();
	    SwingUtilities.convertPointToScreen(loc, locComp);
	    Point global =  (Point)loc.clone();
	    SwingUtilities.convertPointFromScreen(loc, dragWindow);
	    dragWindow.setOffset(loc);
	    // The preview is hidden and its image cleared before the event is fired.
	    dragWindow.setVisible(false);
	    dragWindow.setImage(null);
	    
		DragEvent ev = new DragEvent(name, global);
	    fire(ev);
		return;
	}
	
}
