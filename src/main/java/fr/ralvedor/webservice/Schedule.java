/*
 * Mutable data holder for one scheduled entry: SPL and CPL identifiers, a title, start and end
 * dates, two durations, a 3D flag and a media id, each with a getter and a setter. No field is
 * checked or derived from another, so keeping the dates and durations consistent is up to the
 * callers.
 */
package fr.ralvedor.webservice;

import java.util.Date;

public class Schedule
{
	private String identifiantSPL;
	private Date date;
	private Long duree;
	private String titreSPL;
	private Long dureeFilm;
	private Boolean is3D;
	
	/**
	 * Only the no-argument constructor leaves "-1" here; the full constructor overwrites it with
	 * whatever it is given, null included.
	 */
	private String mediaId="-1";
	
	private String identifiantCPL;
	
	private Date dateFin;
	

	public Schedule()
	{
		//default
	}
	
	/**
	 * Assigns all nine fields exactly as passed, with no validation, so any of them may be null.
	 */
	public Schedule(String identifiantSPL, Date date, Long duree, String titreSPL, Long dureeFilm, Boolean is3D, String mediaId, String identifiantCPL, Date dateFin)
	{
		this.identifiantSPL = identifiantSPL;
		this.date = date;
		this.duree = duree;
		this.titreSPL = titreSPL;
		this.dureeFilm = dureeFilm;
		this.is3D = is3D;
		this.mediaId = mediaId;
		this.identifiantCPL = identifiantCPL;
		this.dateFin = dateFin;
	}

	public Date getDate() {
		return date;
	}
	public String getTitreSPL() {
		return titreSPL;
	}
	public Long getDuree() {
		return duree;
	}
	public Long getDureeFilm() {
		return dureeFilm;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setDuree(Long duree) {
		this.duree = duree;
	}
	public void setDureeFilm(Long dureeFilm) {
		this.dureeFilm = dureeFilm;
	}
	public void setTitreSPL(String titreSPL) {
		this.titreSPL = titreSPL;
	}
	public Boolean getIs3D() {
		return is3D;
	}
	public void setIs3D(Boolean is3D) {
		this.is3D = is3D;
	}
	public String getIdentifiantSPL() {
		return identifiantSPL;
	}
	public void setIdentifiantSPL(String identifiantSPL) {
		this.identifiantSPL = identifiantSPL;
	}
	public String getMediaId()
	{
		return mediaId;
	}
	
	public void setMediaId(String mediaId)
	{
		this.mediaId = mediaId;
	}
	
	public String getIdentifiantCPL()
	{
		return identifiantCPL;
	}
	
	public void setIdentifiantCPL(String identifiantCPL)
	{
		this.identifiantCPL = identifiantCPL;
	}

	public Date getDateFin() {
		return dateFin;
	}

	public void setDateFin(Date dateFin) {
		this.dateFin = dateFin;
	}

	
}
