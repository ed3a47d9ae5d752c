/*
 * Refreshes the panel's buttons on every item event. A selection change fires both deselect and
 * select events, and refreshState only reads the current selection, so both calls give the same
 * result.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionListener implements ItemListener {
	
	private AutomationControlPanel	automationControl;
	
	SelectionListener(AutomationControlPanel automationControl) {
		this.automationControl=automationControl;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent e) {
		automationControl.refreshState();
	}
}
