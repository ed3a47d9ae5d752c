/*
 * Runs a ServerStatusChecker in the background for one room. It uses the user name and password
 * from the owning RoomPanel's fields as they are when doInBackground runs.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tâche asynchrone testant l'authentification saisie pour le serveur d'une salle.
 */
final class LoginTask extends BackgroundTask
{
	private RoomPanel owner;
	private Salle camera;
	
	LoginTask(RoomPanel initialPanel, Salle room)
	{
		owner = initialPanel;
		camera = room;
	}

	/**
	 * The password field's char array is turned into a String before it is passed on.
	 */
	@Override
	public final Object doInBackground()	{ return new ServerStatusChecker(owner.assistant, camera, owner, owner.userField.getText(), new String(owner.userPasswordField.getPassword())); }
}
