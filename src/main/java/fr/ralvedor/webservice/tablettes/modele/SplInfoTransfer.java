package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.PlaylistEntry;

import java.util.Date;

/**
 * Information on an SPL transfer.
 */


public class SplInfoTransfer {

	private String strId;// SPL ID
	private Date transferDate;// transfer date
	private String strSplTitle;// SPL title
	private String spl;// SPL as text
	private String strScreensIdtoSend;// ids of the screens to send to
	private String strScreensIdAlreadySend;// ids of the screens already sent to
	private byte status;// transfer status



	/**
	 * Builds the transfer info from a playlist entry.
	 * @param playlistEntry the source entry
	 */
	public SplInfoTransfer(PlaylistEntry playlistEntry){

		// playlistEntry must not be null. Every field is filled only here and there are no
		// setters, so the object keeps the values it was built with.
		this.strId = playlistEntry.getContentId();
		// The Date is kept by reference. getTransferDate returns this same instance.
		this.transferDate = playlistEntry.getScheduledDate();
		this.strSplTitle = playlistEntry.getTitle();
		// getServer() must not return null, or toString() throws a NullPointerException.
		this.spl = playlistEntry.getServer().toString();
		this.strScreensIdtoSend = playlistEntry.getSourcePath();
		this.strScreensIdAlreadySend = playlistEntry.getChecksum();
		this.status = playlistEntry.getFlags();
	}

	//***************************************************************************
	//Getters
	/**
	 * @return the strId
	 */
	public final String getStrId() {
		return strId;
	}

	/**
	 * @return the transferDate
	 */
	public final Date getTransferDate() {
		return transferDate;
	}

	/**
	 * @return the strSplTitle
	 */
	public final String getStrSplTitle() {
		return strSplTitle;
	}


	public final String getSpl() {
		return spl;
	}


	/**
	 * @return the strScreensIdtoSend
	 */
	public final String getStrScreensIdtoSend() {
		return strScreensIdtoSend;
	}

	/**
	 * @return the strScreensIdAlreadySend
	 */
	public final String getStrScreensIdAlreadySend() {
		return strScreensIdAlreadySend;
	}

	/**
	 * @return the status
	 */
	public final byte getStatus() {
		return status;
	}
}
