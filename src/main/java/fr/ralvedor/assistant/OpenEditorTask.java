package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tâche asynchrone créant le ScheduleFetcher de la salle courante.
 */
final class OpenEditorTask extends BackgroundTask
{
	private RoomPanel owner;

	OpenEditorTask(RoomPanel initialPanel)	{ owner = initialPanel; }

	
	@Override
	public final Object doInBackground()
	{
		// Cleared first, as the fetcher appends the server's playlists to the table. roomIndex is
		// 1-based: roomIndex 1 selects rooms.get(0).
		owner.referentTableModel.clear();
		return new ScheduleFetcher(owner.assistant, owner.rooms.get(owner.roomIndex-1).getServer(), owner, owner.rooms.get(owner.roomIndex-1), owner.referents, owner.referentTableModel);
	}
}
