/*
 * Drop listener that, on a drop over its JXTable, finds the model row under the drop point and
 * asks the automation task panel to move the action to it.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.jdesktop.swingx.JXTable;

import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DropListenerBase;

public final class TableRowClickHandler
	extends DropListenerBase
{
	private JComponent component;
	private AutomationTaskPanel rowSelector;
	
	public TableRowClickHandler(JComponent component, AutomationTaskPanel rowSelector) {
		super(component);
		
		this.component = component;
		this.rowSelector = rowSelector;
	}

	@Override
	public final void dispatch(DragEvent e) {
		int selRow = -1;
		Point point = toComponentPoint(e.getPoint());      // Point relative to the table
	
		if (component instanceof JXTable) {        	
        	JXTable table = (JXTable) component;
        	Point location = table.getLocationOnScreen();
    		Rectangle rect = new Rectangle(location.x, location.y, table.getWidth(), table.getHeight());
    		
    		if (rect.contains(e.getPoint())) {
	    		int h = table.getRowHeight();
	    		
	    		// The row is y divided by the row height: for example, y = 65 with h = 30 gives
	    		// view row 2. A drop below the last row keeps -1, which is still passed to
	    		// moveAction.
	    		if (point.getY() / h < table.getRowCount()) {
	    			selRow = table.convertRowIndexToModel((int) point.getY() / h);
	        	}
				
	    		// With Shift or Ctrl held the drop moves nothing. This relies on the DragEvent
	    		// carrying a mouse event, as TableRowDragAdapter supplies.
	    		if (e.getMouseEvent().isShiftDown() || e.getMouseEvent().isControlDown()) {
	    		} else {
	    			rowSelector.moveAction(selRow);
	    		}
    		}
        } 
	}
}
