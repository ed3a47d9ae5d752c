package fr.ralvedor.tms.gui.mediatheque.bddMedias;

import java.util.Date;

/**
 * Vidéo (bande-annonce) d'un film de la base de médias (service cinemedia) : titre, résolution
 * ("LARGEURxHAUTEUR"), date de création de la fiche, identifiant chez le fournisseur et adresse.
 * Le fournisseur et le film sont ajoutés après lecture.
 */
public class Video
{
	private String strTitle;
	private String strResolution;
	private Date creationDate;
	private String strIdMediaProvider;
	private String strURL;
	private String contentProvider;
	private String strFilm;
	private String strIdFilm;

	public String getStrTitle() {
		return strTitle;
	}

	public String getStrResolution() {
		return strResolution;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getStrIdMediaProvider() {
		return strIdMediaProvider;
	}

	public String getStrURL() {
		return strURL;
	}

	public String getContentProvider() {
		return contentProvider;
	}

	public void setContentProvider(String contentProvider) {
		this.contentProvider = contentProvider;
	}

	public String getStrFilm() {
		return strFilm;
	}

	public void setStrFilm(String strFilm) {
		this.strFilm = strFilm;
	}

	public String getStrIdFilm() {
		return strIdFilm;
	}

	public void setStrIdFilm(String strIdFilm) {
		this.strIdFilm = strIdFilm;
	}
}
