/*
 * Builds a ScheduleLoader for an imported file away from the event thread, using the owning
 * RoomPanel's assistant and server, and returns it as the task's result.
 */
package fr.ralvedor.assistant;

import java.io.File;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tâche asynchrone chargeant un fichier importé.
 */
final class LoadFileTask extends BackgroundTask
{
	private RoomPanel owner;
	private File file;

	LoadFileTask(RoomPanel initialPanel, File importedFile)
	{
		owner = initialPanel;
		file = importedFile;
	}

	@Override
	public final Object doInBackground() { return new ScheduleLoader(owner.assistant, owner.server, file); }
}
