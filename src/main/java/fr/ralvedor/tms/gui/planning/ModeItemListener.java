/*
 * Adapts a ScheduleDialog to ItemListener; both selection and deselection events are relayed, not
 * just one.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards item selection changes to the dialog's onModeChanged.
 */
final class ModeItemListener implements ItemListener {
	private ScheduleDialog owner;
	
	ModeItemListener(ScheduleDialog d) {
		owner = d;
	}
	
	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The handler receives the ItemEvent itself, so it can tell SELECTED from DESELECTED.
		owner.allDayCheckBoxItemStateChanged(e);
	    	
	}

}
