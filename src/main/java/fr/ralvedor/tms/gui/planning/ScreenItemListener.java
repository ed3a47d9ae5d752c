/*
 * Adapts a ScheduleDialog to ItemListener; selection and deselection both reach the dialog.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection changes to the dialog's onScreenChanged.
 */
final class ScreenItemListener implements ItemListener {
	private ScheduleDialog owner;
	
	ScreenItemListener(ScheduleDialog o) {
		owner = o;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		// The ItemEvent is passed whole, so the handler can check getStateChange itself.
		owner.repeatEndCheckBoxItemStateChanged(event);
	}

}
