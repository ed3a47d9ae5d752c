package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.MediaInfo;

/**
 * A playlist media content is a media with order in 
 * playlist.
 */
public class PlaylistMediaContent {

	private MediaInfosTMS media;
	private int order;
	private int id;
	
	public PlaylistMediaContent(final MediaInfo pMedia, final int pOrder, final int pId)
	{
		// Converts at once; a null pMedia still gives a non-null MediaInfosTMS with default
		// fields.
		media = new MediaInfosTMS(pMedia);
		order = pOrder;
		id = pId;
	}
	
	public final MediaInfosTMS getMedia(){
		return media;
	}
	
	public final int getOrder(){
		return order;
	}
	
	public final int getId(){
		return id;
	}
	
}
