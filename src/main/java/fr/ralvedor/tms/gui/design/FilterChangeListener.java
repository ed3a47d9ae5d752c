/*
 * Relays each change event from the component it listens to into the owning browser panel's
 * onFilterChanged handler.
 */
package fr.ralvedor.tms.gui.design;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FilterChangeListener implements ChangeListener {
	private BrowserPanel panel;
	
	FilterChangeListener(BrowserPanel owner) {
		panel = owner;
	}
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		panel.onFilterChanged(e);		
	}

}
