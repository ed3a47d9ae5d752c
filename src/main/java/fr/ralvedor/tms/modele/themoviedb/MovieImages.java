package fr.ralvedor.tms.modele.themoviedb;

import java.util.List;

/**
 * Images d'un film renvoyées par themoviedb (/3/movie/{id}/images) : ses affiches.
 */
public class MovieImages
{
	private List<Poster> posters;

	public List<Poster> getPosters() {
		return posters;
	}
}
