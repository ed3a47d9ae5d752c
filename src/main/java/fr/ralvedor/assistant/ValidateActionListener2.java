/*
 * Forwards each action event to the static RoomPanel.refreshDolbyLibraries, passing along the
 * RoomPanel given at construction and the event itself.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener du bouton de validation.
 */
final class ValidateActionListener2 implements ActionListener
{
	private RoomPanel owner;
	
	ValidateActionListener2(RoomPanel initialPanel)	{ owner = initialPanel; }

	
	@Override
	public final void actionPerformed(ActionEvent e) { RoomPanel.refreshDolbyLibraries(owner, e); }
}
