package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener associé aux boutons de synchronisation du panel des salles.
 */
final class ItemChangeListener implements ItemListener
{
	private RoomPanel panel;
	
	ItemChangeListener(RoomPanel owner)	{ panel = owner; }

	
	@Override
	public final void itemStateChanged(ItemEvent e) { RoomPanel.referentMacroChanged(panel, e); }
}
