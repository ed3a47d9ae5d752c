/*
 * Passes every item state change event unchanged to the dialog's repeatCheckBoxItemStateChanged
 * handler.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FilmItemListener implements ItemListener {
	private ScheduleDialog owner;
	
	FilmItemListener(ScheduleDialog o) {
		owner = o;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		owner.repeatCheckBoxItemStateChanged(e);		
	}

}
