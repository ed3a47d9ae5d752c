/*
 * Holds three integer status values for an audio area (deconnected, mute, demute). They are fixed
 * at construction, and there are no setters.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class AudioPlayerAreaStatus {
	private int nDeconnected;
	private int nMute;
	private int nDemute;

	public AudioPlayerAreaStatus(int nDeconnected, int nMute, int nDemute) {
		super();
		this.nDeconnected = nDeconnected;
		this.nMute = nMute;
		this.nDemute = nDemute;
	}

	public final int getDeconnected() {
		return nDeconnected;
	}

	public final int getMute() {
		return nMute;
	}

	public final int getDemute() {
		return nDemute;
	}

}
