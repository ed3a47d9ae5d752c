/*
 * Forwards each action event to the static RoomPanel.testIngestConnection, passing along the
 * RoomPanel given at construction and the event itself.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener du bouton de réinitialisation.
 */
final class ResetActionListener implements ActionListener
{
	private RoomPanel panel;

	ResetActionListener(RoomPanel owner) { panel = owner; }

	
	@Override
	public final void actionPerformed(ActionEvent e) { RoomPanel.testIngestConnection(panel, e); }
}
