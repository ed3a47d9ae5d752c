/*
 * Drop listener that, when a drag is released over its JXTable, asks the automation task panel to
 * add actions.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

import org.jdesktop.swingx.JXTable;

import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DropListenerBase;

public final class TableActivateHandler
	extends DropListenerBase
{
	private JComponent component;
	private AutomationTaskPanel activeHandler;
	
	public TableActivateHandler(JComponent component, AutomationTaskPanel activeHandler) {
		super(component);
		
		this.component = component;
		this.activeHandler = activeHandler;
	}

	@Override
	public final void dispatch(DragEvent e) {
		toComponentPoint(e.getPoint());
	
		if (component instanceof JXTable) {        	
        	JXTable table = (JXTable) component;
        	Point location = table.getLocationOnScreen();
    		Rectangle rect = new Rectangle(location.x, location.y, table.getWidth(), table.getHeight());
    		
    		// The drop point is in screen coordinates, so it is tested against the table's
    		// on-screen bounds. Drops outside those bounds are ignored, and so is any component
    		// that is not a JXTable.
    		if (rect.contains(e.getPoint())) {
	    		activeHandler.addActions(true);
    		}
        } 
	}
}
