/*
 * Adapts the static RoomPanel.exportMacros to the ActionListener interface, passing along each
 * event together with the RoomPanel given to the constructor.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener
{
	private RoomPanel parent;


	
	RefreshListener (RoomPanel parent)
	{
		this.parent = parent;
		
	}
		
	
	/**
	 * Every action event goes to exportMacros, unfiltered.
	 */
	@Override
	public final void actionPerformed (ActionEvent evt)
	{
		RoomPanel.exportMacros (parent, evt);
	}
}
