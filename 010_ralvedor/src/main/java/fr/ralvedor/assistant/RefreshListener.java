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
	 * Every action event goes to onRefresh, unfiltered.
	 */
	@Override
	public final void actionPerformed (ActionEvent evt)
	{
		parent.onRefresh (evt);
	}
}
