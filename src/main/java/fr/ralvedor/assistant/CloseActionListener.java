/*
 * Passes each action event, together with the RoomPanel given at construction, to the static
 * RoomPanel.testInventoryConnection.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener du bouton de fermeture.
 */
final class CloseActionListener implements ActionListener
{
	private RoomPanel panel;
	
	CloseActionListener(RoomPanel owner)	{ panel = owner; }

	
	@Override
	public final void actionPerformed(ActionEvent e) { RoomPanel.testInventoryConnection(panel, e); }
}
