/*
 * Background task for a RoomPanel: it builds a ServerInterrogator from the assistant, the
 * ServerLink, the panel and the selected server type, and returns it.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class SelectionWorker extends BackgroundTask
{
	private ServerLink serveur;
	private RoomPanel parent;


	
	SelectionWorker (RoomPanel parent, ServerLink device)
	{
		super ();
		this.parent = parent;
		serveur = device;
	}

	
	@Override
	public final Object doInBackground ()
	{			
		ServerInterrogator rve = new ServerInterrogator (parent.assistant, serveur, parent, parent.serverTypeBox.getSelectedItem ().toString ());
					
		return rve;
	}
}
