/*
 * During a mouse drag, selects the row of the target tree table under the pointer and moves the
 * drag preview with the pointer. The ActionQueue passed in serves as the preview window. On every
 * drag event its offset is set in its own coordinates and it is made visible, whether or not the
 * pointer is over the target.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;

import fr.ralvedor.tms.util.dnd.ActionQueue;

public final class TreeTableDragSelectionListener
    extends MouseMotionAdapter
{
    // The object we are dragging to
    private Component target = null;
    private ActionQueue dragPreview;
    
    public TreeTableDragSelectionListener(ActionQueue panel, Component target) {
    	this.dragPreview = panel;
    	this.target = target;
    }
    
    @Override
	public final void mouseDragged(MouseEvent e) {
        Component c = e.getComponent();
        Point dragPt = (Point) e.getPoint().clone(); // Drag location on the source component
        Point screenPt = e.getLocationOnScreen(); // Drag location on screen
		
		if (target != null) {
			if (target instanceof JXTreeTable) {
				Point location = target.getLocationOnScreen();
				JXTreeTable table = (JXTreeTable) target;
		        		
				Rectangle rect = 
					new Rectangle(location, new Dimension(target.getWidth(), target.getHeight()));
				
				// When we are over the target tree table:
	        	if (rect.contains(screenPt)) {
	        		// screenPt is converted in place into table coordinates before rowAtPoint and
	        		// is not used as a screen point afterwards.
	        		SwingUtilities.convertPointFromScreen(screenPt, target);
		        	if (table.getRowCount() > 0) {	
		        		table.getRowHeight();
		        		
		        		// rowAtPoint returns -1 outside the rows, and both that and any index past
		        		// the end select the last row.
		        		int sel = table.rowAtPoint(screenPt);
		        		
		        		if (sel >= table.getRowCount()) {
		        			sel = table.getRowCount() - 1;
		        		}
		        		
		        		if (sel < 0) {
		        			sel = table.getRowCount() - 1;
		        		}
		        		        		
	        			// The previous selection is cleared first, so exactly one row ends up
	        			// selected.
	        			table.clearSelection();
	        			table.addRowSelectionInterval(sel, sel);
		            }
	        	}
			}
		}
        
        // dragPt starts in source-component coordinates and passes through screen coordinates into
        // the preview's own coordinates.
        SwingUtilities.convertPointToScreen(dragPt, c);
        SwingUtilities.convertPointFromScreen(dragPt, dragPreview);
        
        dragPreview.setOffset(dragPt);
        dragPreview.setVisible(true);
        dragPreview.repaint();            
    }
}
