/*
 * Turns a press on a table row into a ghost image of that row's first three model columns, drawn
 * into the shared drag window inherited from DragSource. On release it hides that window and fires
 * a drag event carrying the drop point in screen coordinates. mousePressed builds and positions
 * the image and mouseReleased clears it, so the drag window is the state the two handlers share
 * between a press and its release.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

public final class ColumnsDragAdapter
    extends DragSource
{
    public ColumnsDragAdapter(ActionQueue source, String path) {
        super(source, path);
    }
    
    @Override
	public final void mousePressed(MouseEvent e) {
        // The reset comes first so that it happens even when the press matches no row.
        dragWindow.reset();
        
        Component c = e.getComponent();
        
        if (c instanceof JTable) {        	
        	JTable table = (JTable) c;
        	int selRow = -1;
        	int y = e.getY();
        	        		        	
        	if (table.getRowCount() > 0) {   
        		int h = table.getRowHeight();
        		
        		// The row comes from integer division of y by the fixed row height: with h = 20, y
        		// = 47 gives view row 2. A press below the last row leaves selRow at -1, and
        		// nothing is drawn. Converting to the model index keeps the right row when the
        		// view is sorted or filtered.
        		if ((y / h) < table.getRowCount()) {
        			selRow = table.convertRowIndexToModel(y / h);
            	}
        		
        		if (selRow != -1) {
        			// sel stays a view index because the renderer takes view coordinates, while
        			// selRow addresses the model.
        			int sel = y / h;
        			
			        // The ghosted image we are dragging around
				    BufferedImage dragImg = new BufferedImage(table.getWidth(), table.getRowHeight(), BufferedImage.TYPE_INT_ARGB);
				    
				    // Each of the three strips renders model column 0, 1 and 2 in turn with the
				    // renderer of cell (0,0), so these values must be Strings or null for the
				    // casts to succeed.
				    String name = (String) table.getModel().getValueAt(selRow, 0);
				    Component render =
					    table.getCellRenderer(0, 0).getTableCellRendererComponent(table, name, false, true, sel, 0);
					        
					// The strip width is the width of the table column named by
					// DisplayTableModel.roomColumn, and the height is read for the table's
					// selected row rather than the pressed one.
					render.setSize(table.getColumn(DisplayTableModel.roomColumn).getWidth(), table.getRowHeight(table.getSelectedRow()));
					        
					BufferedImage partImg1 = new BufferedImage(render.getWidth(), table.getRowHeight(), BufferedImage.TYPE_INT_ARGB);
					render.paint(partImg1.getGraphics());
					        
					dragImg.getGraphics().drawImage(partImg1, 0, 0, null);
					        
					name = (String) table.getModel().getValueAt(selRow, 1);
					render = table.getCellRenderer(0, 0).getTableCellRendererComponent(table, name, false, true, sel, 1);
					        
					render.setSize(
					    table.getColumn(DisplayTableModel.equipmentColumn).getWidth(), table.getRowHeight(table.getSelectedRow()));
												
					BufferedImage partImg2 = 
				        new BufferedImage(render.getWidth(), table.getRowHeight(), BufferedImage.TYPE_INT_ARGB);
				    render.paint(partImg2.getGraphics());
								        
					// The second strip starts where the first ends, at x equal to the first
					// strip's width.
					dragImg.getGraphics().drawImage(partImg2, partImg1.getWidth(), 0, null);
				    
					name = (String) table.getModel().getValueAt(selRow, 2);
					render = table.getCellRenderer(0, 0).getTableCellRendererComponent(table, name, false, true, sel, 2);
					        
					render.setSize(
					    table.getColumn(DisplayTableModel.actionColumn).getWidth(), table.getRowHeight(table.getSelectedRow()));
												
					BufferedImage partImg3 = 
				        new BufferedImage(render.getWidth(), table.getRowHeight(), BufferedImage.TYPE_INT_ARGB);
				    render.paint(partImg3.getGraphics());
								        
					// The third strip starts at the sum of the first two widths, for example 120 +
					// 200 = 320 pixels.
					dragImg.getGraphics().drawImage(partImg3, (partImg2.getWidth() + partImg1.getWidth()), 0, null);
					        
			        // Where on screen was the click
			        Point screenPt = (Point) e.getPoint().clone();
			        // The point goes from table coordinates to screen coordinates and then into
			        // the drag window's own coordinates, so the offset is relative to that window.
			        SwingUtilities.convertPointToScreen(screenPt, table);
			        
			        SwingUtilities.convertPointFromScreen(screenPt, dragWindow);
			        dragWindow.setOffset(screenPt);
			        dragWindow.setImage(dragImg);
			        dragWindow.repaint();            
			    }
	        }
    	}
    }

    @Override
	public final void mouseReleased(MouseEvent e) {
        Component c = e.getComponent();
        // The point is cloned because the conversions change it in place, and the event's own
        // point must stay untouched.
        Point screenPt = (Point) e.getPoint().clone();
        SwingUtilities.convertPointToScreen(screenPt, c);
        // A screen-coordinate copy is kept before the point is converted again; listeners receive
        // this screen point.
        Point dropOnScreen = (Point) screenPt.clone();
        SwingUtilities.convertPointFromScreen(screenPt, dragWindow);
        
        dragWindow.setOffset(screenPt);
        dragWindow.setVisible(false);
        dragWindow.setImage((BufferedImage) null);
        
        // name comes from DragSource, and unlike TableRowDragAdapter this event carries no mouse
        // event.
        fire(new DragEvent(name, dropOnScreen));
    }
}
