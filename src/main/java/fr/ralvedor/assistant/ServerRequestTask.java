/*
 * Runs an FtpConnectionTest in the background with the host and credentials given at construction
 * and the owning panel's assistant. The last two arguments are always false and null.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Tâche asynchrone testant la connexion à un serveur.
 */
final class ServerRequestTask extends BackgroundTask
{
	private RoomPanel owner;
	private String host;
	private String user;
	private String password;
	
	ServerRequestTask(RoomPanel initialPanel, String address, String userName, String userPassword)
	{
		owner = initialPanel;
		host = address;
		user = userName;
		password = userPassword;
	}

	
	@Override
	public final Object doInBackground()	{ return new FtpConnectionTest(owner.assistant, host, user, password, false, null); }
}
