/*
 * Holds one film record as private fields read through getters. Only director, year, rating, visa,
 * storyline, runtime, genre and cast have setters; the others are only read here. No field is
 * initialised, so a new object starts with nulls, and zero in the int fields.
 */
package fr.ralvedor.tms.gui.mediatheque.bddMedias;

import java.util.ArrayList;

/**
 * Fiche d'un film de la base de médias (service cinemedia, recherche et fiche par fournisseur) :
 * titre, réalisateur, année, identifiant chez le fournisseur, note, visa, résumé, durée, genre,
 * acteurs, date de sortie, adresses et résolutions ("LARGEURxHAUTEUR") des affiches, nombre de
 * vidéos.
 */
public class Film
{
	private String strTitle;
	private String strDirector;
	/**
	 * Integer rather than int, so an unknown year stays null and callers must check before
	 * unboxing.
	 */
	private Integer intYear;
	private String strIdFilmProvider;
	private String contentProvider;
	private String strRating;
	private String strVisa;
	private String strStoryline;
	/**
	 * Primitive, so an unset runtime reads as 0, not null; the same holds for the CDS id and the
	 * video count.
	 */
	private int intRuntime;
	private String strGenre;
	private String strCast;
	private int intIdFilmCDS;
	private String strReleaseDate;
	/**
	 * The getters hand out these list objects themselves, not copies, so a caller's changes are
	 * seen by the film.
	 */
	private ArrayList<String> alImagesUrls;
	private ArrayList<String> alImagesResolutions;
	/**
	 * A plain count held on its own; no video list is stored on the film.
	 */
	private int numberOfVideos;

	public String getStrTitle() {
		return strTitle;
	}

	public String getStrDirector() {
		return strDirector;
	}

	public void setStrDirector(String strDirector) {
		this.strDirector = strDirector;
	}

	public Integer getIntYear() {
		return intYear;
	}

	public void setIntYear(Integer intYear) {
		this.intYear = intYear;
	}

	public String getStrIdFilmProvider() {
		return strIdFilmProvider;
	}

	public String getContentProvider() {
		return contentProvider;
	}

	public String getStrRating() {
		return strRating;
	}

	public void setStrRating(String strRating) {
		this.strRating = strRating;
	}

	public String getStrVisa() {
		return strVisa;
	}

	public void setStrVisa(String strVisa) {
		this.strVisa = strVisa;
	}

	public String getStrStoryline() {
		return strStoryline;
	}

	public void setStrStoryline(String strStoryline) {
		this.strStoryline = strStoryline;
	}

	public int getIntRuntime() {
		return intRuntime;
	}

	public void setIntRuntime(int intRuntime) {
		this.intRuntime = intRuntime;
	}

	public String getStrGenre() {
		return strGenre;
	}

	public void setStrGenre(String strGenre) {
		this.strGenre = strGenre;
	}

	public String getStrCast() {
		return strCast;
	}

	public void setStrCast(String strCast) {
		this.strCast = strCast;
	}

	public int getIntIdFilmCDS() {
		return intIdFilmCDS;
	}

	public String getStrReleaseDate() {
		return strReleaseDate;
	}

	public ArrayList<String> getAlImagesUrls() {
		return alImagesUrls;
	}

	public ArrayList<String> getAlImagesResolutions() {
		return alImagesResolutions;
	}

	public int getNumberOfVideos() {
		return numberOfVideos;
	}
}
