package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.AudioPlayer;

/**
 * Values are copied from the AudioPlayer once, at construction. There are no setters, so a changed
 * player needs a new instance to be seen here.
 */
public class AudioPlayerTMS {
	private String strAudioPlayerId;
	private String strAudioPlayerType;
	private String strIpAdress;
	private String strLogin;
	private String strPassword;
	private String strLoginXBMC;
	private String strPasswordXBMC;
	private String strScreenId;
	private String strAreaId;

	/**
	 * The player must not be null, since every field is read from it.
	 */
	public AudioPlayerTMS(AudioPlayer audioPlayer) {
		this.strAudioPlayerId = audioPlayer.getId();
		this.strAudioPlayerType = audioPlayer.getName();
		this.strIpAdress = audioPlayer.getAddress();
		this.strLogin = audioPlayer.getUsername();
		this.strPassword = audioPlayer.getPassword();
		this.strLoginXBMC = audioPlayer.getXbmcLogin();
		this.strPasswordXBMC = audioPlayer.getXbmcPassword();
		this.strScreenId = audioPlayer.getRoomId();
		this.strAreaId = audioPlayer.getZoneId();
	}

	/**
	 * Obtient l'id de l'enceinte audio
	 * @return id
	 */
	public final String getAudioPlayerId() {
		return strAudioPlayerId;
	}

	/**
	 * Obtient le type de l'enceinte audio
	 * @return Le type de l'enceinte audio
	 */
	public final String getAudioPlayerType() {
		return strAudioPlayerType;
	}

	/**
	 * Obtient l'adresse IP de l'enceinte audio
	 * @return Adresse IP de l'enceinte audio
	 */
	public final String getIpAddress() {
		return strIpAdress;
	}

	/**
	 * Obtient le login de l'enceinte audio
	 * @return Le login de l'enceinte audio
	 */
	public final String getLogin() {
		return strLogin;
	}

	/**
	 * Obtient le mot de passe de l'enceinte audio
	 * @return Le mot de passe de l'enceinte audio
	 */
	public final String getPassword() {
		return strPassword;
	}

	/**
	 * Obtient le login XBMC de l'enceinte audio
	 * @return Le login XBMC de l'enceinte audio
	 */
	public final String getLoginXBMC() {
		return strLoginXBMC;
	}

	/**
	 * Obtient le mot de passe XBMC de l'enceinte audio
	 * @return Le mot de passe XMBC de l'enceinte audio
	 */
	public final String getPasswordXBMC() {
		return strPasswordXBMC;
	}

	/**
	 * Obtient l'id de l'écran de l'enceinte audio
	 * @return L'id de l'écran de l'enceinte audio
	 */
	public final String getScreenId() {
		return strScreenId;
	}

	/**
	 * Obtient l'id de zone de l'enceinte audio
	 * @return L'id de zone de l'enceinte audio
	 */
	public final String getAreaId() {
		return strAreaId;
	}

}
