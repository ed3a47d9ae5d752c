package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.serveurs.ShowInfo2;

/**
 * A playlist prepared for one show time: the show it is built for and the label of the playlist
 * file (its XML name, from which the playlist id is extracted).
 */
public class ServerLink
{
	private final ShowInfo2 server;
	private final String label;

	public ServerLink(ShowInfo2 server, String label)
	{
		this.server = server;
		this.label = label;
	}

	public ShowInfo2 getServer()
	{
		return server;
	}

	public String getLabel()
	{
		return label;
	}
}
