/*
 * Recomputes the dialog's time code label whenever the hours spinner value changes.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HoursChangeListener implements ChangeListener {

	private MacroTimeDialog dialog;
	
	HoursChangeListener(MacroTimeDialog dlg) {
		dialog = dlg;
	}
	
	@Override
	public final void stateChanged(ChangeEvent evenement) {
		dialog.updateTimeCode();
	}

}
