package fr.ralvedor.tms.webservice.trailerdata.modele;

/**
 * The show of a TrailerData report: its session id, the title of the film shown, its start
 * (local time, "yyyy-MM-dd'T'HH:mm:ss"), the screen and the film's Rentrak id.
 */
public class Performance {

	private String performanceId;
	private String title;
	private String startDateTime;
	private String screen;
	private String rentrakId;

	public Performance(String performanceId, String title, String startDateTime, String screen, String rentrakId) {
		this.performanceId = performanceId;
		this.title = title;
		this.startDateTime = startDateTime;
		this.screen = screen;
		this.rentrakId = rentrakId;
	}

	public String getPerformanceId() {
		return performanceId;
	}

	public String getTitle() {
		return title;
	}

	public String getStartDateTime() {
		return startDateTime;
	}

	public String getScreen() {
		return screen;
	}

	public String getRentrakId() {
		return rentrakId;
	}
}
