/*
 * Drag source for one fixed column of a JXTable. A press on a row draws that row's cell for the
 * column into the shared drag window, and the release hides the window and fires a DragEvent with
 * the screen drop point and the release mouse event. The constructor's column index is used both
 * as a model index to read the value and as a view index for the image width, so the two orders
 * must agree.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DragSource;

public final class TableRowDragAdapter
    extends DragSource
{
    private int column;
    
    public TableRowDragAdapter(ActionQueue source, String path, int column) {
        super(source, path);
        this.column = column;
    }
    
    @Override
	public final void mousePressed(MouseEvent e) {
        dragWindow.reset();
        
        Component c = e.getComponent();
        
        if (c instanceof JXTable) {        	
        	JXTable table = (JXTable) c;
        	
        	if (table.getRowCount() > 0) {	
        		int y = e.getY();
        		int h = table.getRowHeight();
        		// Rows are taken to have a uniform height: y = 95 with h = 30 gives view row 3.
        		int sel = y / h;
        		
        		// Pressed below the last row
        		if (sel >= table.getRowCount()) {
        			return;
        		}
        		
        		int selCol = column;
        		// The model index is used to read the value, while sel stays a view index for the
        		// renderer.
        		int selRow = table.convertRowIndexToModel(sel);
        		
        		String text = (String) table.getModel().getValueAt(selRow, selCol);
        		
         		// A null cell produces no drag image.
         		if (text != null) {
		        	// The ghosted image we are dragging around
			        BufferedImage dragImg = new BufferedImage(table.getWidth(), table.getRowHeight(), BufferedImage.TYPE_INT_ARGB);
			        		        	
			        Component render =
			        		table.getCellRenderer(0, 0).getTableCellRendererComponent(table, text, false, true, sel, selCol);
			        
			        // Use the cell as the image to drag around.
			        render.setSize(table.getColumnModel().getColumn(selCol).getWidth(), table.getRowHeight(table.getSelectedRow()));
			        
			        BufferedImage img = 
			        		new BufferedImage(render.getWidth(), table.getRowHeight(), BufferedImage.TYPE_INT_ARGB);
			        // The renderer paints off-screen into its own image, which is then copied to
			        // the left edge of the row-wide drag image.
			        render.paint(img.getGraphics());
			        
			        dragImg.getGraphics().drawImage(img, 0, 0, null);
			        
			        // Where on screen was the click
			        Point screenPt = (Point) e.getPoint().clone();
			        SwingUtilities.convertPointToScreen(screenPt, table);
			        
			        // The screen point is converted into the drag window's coordinates so the
			        // offset is relative to that window.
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
        // The point is cloned before converting, because the conversion changes it in place.
        Point screenPt = (Point) e.getPoint().clone();
        SwingUtilities.convertPointToScreen(screenPt, c);
        Point dropOnScreen = (Point) screenPt.clone();
        SwingUtilities.convertPointFromScreen(screenPt, dragWindow);
        
        dragWindow.setOffset(screenPt);
        dragWindow.setVisible(false);
        dragWindow.setImage((BufferedImage) null);
        
        // The release mouse event is passed along, which TableRowClickHandler reads for the
        // modifier keys.
        fire(new DragEvent(name, dropOnScreen, e));
    }
}
