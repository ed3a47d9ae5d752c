package fr.ralvedor.tms.modele.themoviedb;

import java.util.List;

/**
 * Fiche d'un film renvoyée par themoviedb (/3/movie/{id}) : titre, date de sortie
 * ("aaaa-mm-jj"), résumé, durée en minutes et genres.
 */
public class MovieCard
{
	private String title;
	private String release_date;
	private String overview;
	private Integer runtime;
	private List<Genre> genres;

	public String getTitle() {
		return title;
	}

	public String getRelease_date() {
		return release_date;
	}

	public String getOverview() {
		return overview;
	}

	public Integer getRuntime() {
		return runtime;
	}

	public List<Genre> getGenres() {
		return genres;
	}
}
