package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener de changement d'état d'une option du panel des salles.
 */
final class OptionItemListener implements ItemListener
{
	private RoomPanel panel;
	
	OptionItemListener(RoomPanel owner)	{ panel = owner; }

	
	@Override
	public final void itemStateChanged(ItemEvent e) { RoomPanel.serverTypeChanged(panel, e); }
}
