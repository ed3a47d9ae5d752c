package fr.ralvedor.tms.webservice.trailerdata.modele;

/**
 * The cinema in a TrailerData report (sent as JSON by TrailerDataSendTask).
 */
public class Theatre {

	private int theatreId;
	private String theatreName;

	public Theatre(int theatreId, String theatreName) {
		this.theatreId = theatreId;
		this.theatreName = theatreName;
	}

	public int getTheatreId() {
		return theatreId;
	}

	public String getTheatreName() {
		return theatreName;
	}
}
