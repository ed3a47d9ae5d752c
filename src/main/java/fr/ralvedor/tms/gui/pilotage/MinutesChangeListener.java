/*
 * Recomputes the dialog's time code label whenever the minutes spinner value changes.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MinutesChangeListener implements ChangeListener {

	private MacroTimeDialog dialog;

	MinutesChangeListener(MacroTimeDialog dlg) {
		dialog = dlg;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		dialog.updateTimeCode();
	}

}
