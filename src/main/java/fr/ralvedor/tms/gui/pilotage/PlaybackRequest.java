package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioArea;

/**
 * The Class PlaybackRequest.
 *
 */
public final class PlaybackRequest {
	
	/** The model. */
	AudioArea model;
	
	/** The started. */
	boolean started;
	
	/** The main TMS. */
	MainTMS mainTMS;
	
	/** The listener. */
	AudioPlayerPanel listener;
	
	/**
	 * Instantiates a new playback request.
	 *
	 * @param model
	 * @param started
	 * @param mainTMS
	 * @param listener
	 */
	public PlaybackRequest(final AudioArea model, final boolean started, final MainTMS mainTMS, final AudioPlayerPanel listener) {
		this.model = model;
		// started is passed to setMute as the requested mute value.
		this.started = started;
		this.mainTMS = mainTMS;
		this.listener = listener;
	}
}
