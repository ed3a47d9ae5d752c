/*
 * Builds a tablet-side view of an AudioArea and wraps each of its players in an AudioPlayerTMS.
 * The area name is stored base64-encoded through TextUtils and decoded again on every getAreaName
 * call.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.util.TextUtils;

import java.util.ArrayList;

public class AudioPlayerArea {
	private String strAreaId = null;
	private String strAreaName;
	private ArrayList<AudioPlayerTMS> AudioPlayerList;
	private int nCurrentMediaPlaylistId;

	public AudioPlayerArea(AudioArea audioZone) {
		strAreaId = audioZone.getId();
		// Read the name through getAreaName, not from this field directly, since the field holds
		// the encoded form.
		strAreaName = TextUtils.base64Encode(audioZone.getName());
		nCurrentMediaPlaylistId = audioZone.getIndex();
		AudioPlayerList = new ArrayList<AudioPlayerTMS>();
		
		// If the area has no player collection, the list is left empty rather than null.
		if(audioZone.getPlayers() != null){
			for(AudioPlayer audioplayerDB:audioZone.getPlayers()){
				AudioPlayerTMS audioPlTmp =  new AudioPlayerTMS(audioplayerDB);
				AudioPlayerList.add(audioPlTmp);
			}
		}
	}

	public final String getAreaId() {
		return strAreaId;
	}

	public final String getAreaName() {
		return TextUtils.base64Decode(strAreaName);
	}

	/**
	 * Returns the internal list itself, so callers that add or remove entries change this object.
	 */
	public final ArrayList<AudioPlayerTMS> getAudioPlayerList() {
		return AudioPlayerList;
	}

	public final int getCurrentMediaPlaylistId() {
		return nCurrentMediaPlaylistId;
	}
}
