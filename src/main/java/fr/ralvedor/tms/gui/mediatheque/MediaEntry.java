package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;

/**
 * One row of the content selection table: a DCP content (primary server entry), a playlist
 * (secondary server entry) or a ticketing playlist (model), or, with none of them, a section
 * header. Holds the check box state, the shown name, the language and format texts and the type
 * code of the row.
 */
final class MediaEntry
{
	private boolean checked;
	private Composition2 primaryServer;
	private ChannelItem secondaryServer;
	private PlaylistEntry2 model;
	private String name;
	private String primaryValue;
	private String secondaryValue;
	private byte code;

	MediaEntry(boolean checked, Composition2 content, String name)
	{
		this.checked = checked;
		this.primaryServer = content;
		this.name = name;
	}

	MediaEntry(boolean checked, ChannelItem playlist, String name)
	{
		this.checked = checked;
		this.secondaryServer = playlist;
		this.name = name;
	}

	MediaEntry(boolean checked, PlaylistEntry2 ticketingPlaylist, String name)
	{
		this.checked = checked;
		this.model = ticketingPlaylist;
		this.name = name;
	}

	/** Section header row. */
	MediaEntry(boolean checked, String name, byte code)
	{
		this.checked = checked;
		this.name = name;
		this.code = code;
	}

	boolean getChecked()
	{
		return checked;
	}

	void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	String getName()
	{
		return name;
	}

	Composition2 getPrimaryServer()
	{
		return primaryServer;
	}

	ChannelItem getSecondaryServer()
	{
		return secondaryServer;
	}

	PlaylistEntry2 getModel()
	{
		return model;
	}

	String getPrimaryValue()
	{
		return primaryValue;
	}

	void setPrimaryValue(String primaryValue)
	{
		this.primaryValue = primaryValue;
	}

	String getSecondaryValue()
	{
		return secondaryValue;
	}

	void setSecondaryValue(String secondaryValue)
	{
		this.secondaryValue = secondaryValue;
	}

	byte getCode()
	{
		return code;
	}

	void setCode(byte code)
	{
		this.code = code;
	}
}
