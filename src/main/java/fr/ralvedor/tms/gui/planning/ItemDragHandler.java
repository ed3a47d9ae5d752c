/*
 * Starts a drag from an existing session panel with the left button. It builds an entry three
 * hours long from that session's start, keeping the session's id, version and code, or uses the
 * model's stored schedule info for that id. A session panel for the entry is laid out, painted
 * into an image and given to the drag window together with the original panel, then the window is
 * shown. On release it fires a drag event with the release point in screen coordinates; the drag
 * window is not hidden here.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.DisplayEntry;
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

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public final class ItemDragHandler extends DragSource {
	private SessionPanel ghost;
	private SchedulePanel2 view;
	private DisplayEntry settings;
	
	
	/**
	 * Constructeur de la classe.
	 */
	public ItemDragHandler(ActionQueue queue, String name, SchedulePanel2 views, DisplayEntry display) {
		super(queue, name);
		
		view = views;
		settings = display;
	}
	
	
	@Override
	public final void mousePressed(MouseEvent e) {

		dragWindow.reset();
		// Only the left button starts a drag; the reset still runs first for every press.
		if (e.getButton()!=e.BUTTON1) return;
		

		Component locComp = e.getComponent();
		if (!(locComp instanceof SessionPanel))
			return;

		// copy the panel (no need to make it visible)
		ghost = new SessionPanel(view, ((SessionPanel) locComp).getSession(), ((SessionPanel)locComp).getScreening() ,null);
		ghost.setBounds(((SessionPanel) locComp).getBounds());
		    
		// set end date a few hours later
		Calendar calB = Calendar.getInstance();
		calB.setTime(ghost.getSession().getStartDate());
		Calendar calE = (Calendar)calB.clone();
		// The end is three hours after the session's start, e.g. 14:00 gives 17:00.
		calE.add(Calendar.HOUR_OF_DAY,3);
		// se borner au créneau visible dans la grille
		Calendar lastCal = view.getGrid().getDayEnds().get(view.getGrid().getDayEnds().size()-1);
		// An end at or past the grid's last day end becomes that end, e.g. 17:00 becomes 16:00
		// when the last day ends at 16:00.
		if (calE.compareTo(lastCal)>=0) calE = view.getGrid().getDayEnds().get(view.getGrid().getDayEnds().size()-1);
		// find cells
		ArrayList listCells = view.getGrid().computeRects(calB, calE);

		
		Date fin = new Date(calE.getTimeInMillis());
		// Keeps the dragged session's id, version and code, so the lookup below is keyed on the
		// dragged session's id.
		TimedEntry creation = new TimedEntry(((SessionPanel) locComp).getSession().getId(),((SessionPanel) locComp).getSession().getVersion(),((SessionPanel) locComp).getSession().getCode(),calB.getTime(),fin, 1, "daily", 0, null, settings.getName());
		
		// essais de recuperer une calendar
		TimedEntry timed = view.getMainWindow().getModel().getScheduleInfo(creation.getId());
		if (timed!=null) creation = timed;

		
		// replace with exact session panel
		ghost = new SessionPanel(view, creation, settings,null);

		Rectangle framed = null;
		for (Iterator it = listCells.iterator(); it.hasNext();)
		{
			// Each cell is raised to at least 50 pixels high; the ghost ends with the last cell's
			// bounds.
			framed = (Rectangle)it.next();
			if (framed.getHeight()<50.0f) framed.setSize((int)framed.getWidth(), 50);
			ghost.setBounds(framed);
		}
		// force true size of frame
		ghost.setPreferredSize(new Dimension(ghost.getWidth(),ghost.getHeight()));

	    // The temporary window gives the ghost a layout pass so paintAll draws it with its
	    // children.
	    JWindow floating = new JWindow();
	    floating.add(ghost);
	    floating.pack();
	    floating.doLayout();
	    floating.validate();
		
		ghost.repaint();
	    BufferedImage bim = new BufferedImage(ghost.getWidth(), ghost.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g = bim.createGraphics();
	    ghost.paintAll(g);
	    
	    Point loc = (Point)e.getPoint().clone();
	    // The press point is relative to the original panel but converted through the ghost, so
	    // the offset depends on the ghost's place in the temporary window.
	    SwingUtilities.convertPointToScreen(loc, ghost);
	    SwingUtilities.convertPointFromScreen(loc, dragWindow);
	    floating.dispose();
	    
	    dragWindow.setOffset(loc);
	    // The drag window gets both the original panel and the ghost, then is shown.
	    dragWindow.setSession((SessionPanel) locComp);
	    dragWindow.setSnapshotSession(ghost);
	    dragWindow.setImage(bim);
	    dragWindow.setVisible(true);
	    dragWindow.repaint();

	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		Component locComp = e.getComponent();
	    Point loc = (Point)e.getPoint().clone();
	    SwingUtilities.convertPointToScreen(loc, locComp);
	    Point global =  (Point)loc.clone();
	    SwingUtilities.convertPointFromScreen(loc, dragWindow);

		// The event carries this source's name and the release point in screen coordinates.
		DragEvent ev = new DragEvent(name, global);
	    fire(ev);
	    return;
	}
	
}
