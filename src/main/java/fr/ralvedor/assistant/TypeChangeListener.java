/*
 * Adapts the static RoomPanel.resetMacros to the ActionListener interface, passing along each
 * event together with the RoomPanel given to the constructor.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TypeChangeListener implements ActionListener
{
	private RoomPanel parent;
	
	TypeChangeListener (RoomPanel parent)
	{
		this.parent = parent;		
	}
		
	
	/**
	 * Every action event goes to resetMacros, unfiltered.
	 */
	@Override
	public final void actionPerformed (ActionEvent evt)
	{
		RoomPanel.resetMacros (parent, evt);
	}
}
