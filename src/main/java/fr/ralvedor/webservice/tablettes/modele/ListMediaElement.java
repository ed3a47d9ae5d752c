/*
 * Carries one media playlist for the tablet service. The id, name, type, content list and duration
 * are fixed at construction, and the last-update date is turned into text once, in the
 * constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ListMediaElement {

	private int nIdPlaylist;
	private String strPlaylistName;
	private int nPlaylistType;
	private ArrayList<PlaylistMediaContent> contenus;
	/**
	 * Starts false; only setDefault changes it.
	 */
	private boolean isDefault;
	private long duration;
	private String strLastUpdate;
	
	public ListMediaElement(int nIdPlaylist, String strPlaylistName, int nPlaylistType, ArrayList<PlaylistMediaContent> contenus, long duration,
			Date dateLastUpdate) {
		isDefault = false;
		this.nIdPlaylist = nIdPlaylist;
		this.strPlaylistName = strPlaylistName;
		this.nPlaylistType = nPlaylistType;
		// The list reference is stored as given, so getContenus() hands back the caller's own
		// list.
		this.contenus = contenus;
		this.duration=duration;
		// Produces text in the form yyyy-MM-ddTHH:mm:ss followed by a literal Z. A null date
		// leaves getLastUpdate() returning null.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	    if (dateLastUpdate!=null)
	    	strLastUpdate=fmt.format(dateLastUpdate);
	}

	public final int getIdPlaylist() {
		return nIdPlaylist;
	}

	public final String getPlaylistName() {
		return strPlaylistName;
	}

	public final int getPlaylistType() {
		return nPlaylistType;
	}
	
	public final ArrayList<PlaylistMediaContent> getContenus() {
		return contenus;
	}

	public final boolean isDefault() {
		return isDefault;
	}

	public final void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public final long getDuration() {
		return duration;
	}

	public final String getLastUpdate() {
		return strLastUpdate;
	}
}
