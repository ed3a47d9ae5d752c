package fr.ralvedor.tms.modele.themoviedb;

/**
 * Acteur du générique d'un film (themoviedb, /3/movie/{id}/credits, liste "cast").
 */
public class Cast
{
	private String name;

	public String getName() {
		return name;
	}
}
