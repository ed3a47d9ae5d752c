/*
 * Snapshot of one screen's status: server, audio processor, projector, shutter, lamp, mute, fader
 * level, playback state, playlist, and previous and next CPL. Everything is set once in the
 * constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class CDRScreenStatus {
	/**
	 * Boxed types let any reading be null, so an absent value can be told apart from false or
	 * zero.
	 */
	Boolean isServeurOn;
	Boolean isAudioProcessorOn;
	Boolean isProjectorOn;
	Boolean isShutterOpen;
	Boolean isLampOn;
	Integer faderLevel;
	Boolean isMute;
	Byte playbackState;
	String playlist;
	String previousCPL;
	String nextCPL;
	public CDRScreenStatus(Boolean isServeurOn, Boolean isAudioProcessorOn, Boolean isProjectorOn,
			Boolean isShutterOpen, Boolean isLampOn, Integer faderLevel, Boolean isMute, Byte playbackState,
			String playlist, String previousCPL, String nextCPL) {
		super();
		this.isServeurOn = isServeurOn;
		this.isAudioProcessorOn = isAudioProcessorOn;
		this.isProjectorOn = isProjectorOn;
		this.isShutterOpen = isShutterOpen;
		this.isLampOn = isLampOn;
		this.faderLevel = faderLevel;
		this.isMute = isMute;
		this.playbackState = playbackState;
		this.playlist = playlist;
		this.previousCPL = previousCPL;
		this.nextCPL = nextCPL;
	}

	
}
