package fr.ralvedor.tms.webservice.trailerdata.modele;

import java.util.ArrayList;

/**
 * The report that TrailerDataSendTask posts (as JSON) for a show: the show, the cinema and the
 * trailers played before the feature. The service answers {"processed": true|false}.
 */
public class TrailerData {

	private Performance performance;
	private Theatre theatre;
	private ArrayList<PlayedTrailer> playedTrailers;

	public TrailerData(Performance performance, Theatre theatre, ArrayList<PlayedTrailer> playedTrailers) {
		this.performance = performance;
		this.theatre = theatre;
		this.playedTrailers = playedTrailers;
	}

	public Performance getPerformance() {
		return performance;
	}

	public Theatre getTheatre() {
		return theatre;
	}

	public ArrayList<PlayedTrailer> getPlayedTrailers() {
		return playedTrailers;
	}
}
