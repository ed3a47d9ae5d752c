package fr.ralvedor.tms.modele.themoviedb;

import java.util.ArrayList;
import java.util.List;

/**
 * Générique d'un film renvoyé par themoviedb (/3/movie/{id}/credits), acteurs dans l'ordre du
 * générique.
 */
public class MovieCredits
{
	private List<Cast> cast = new ArrayList<Cast>();
	private List<Crew> crew = new ArrayList<Crew>();

	public List<Cast> getCast() {
		return cast;
	}

	public List<Crew> getCrew() {
		return crew;
	}
}
