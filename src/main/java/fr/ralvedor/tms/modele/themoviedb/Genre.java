package fr.ralvedor.tms.modele.themoviedb;

/**
 * Genre d'un film dans la fiche themoviedb.
 */
public class Genre
{
	private String name;

	public String getName() {
		return name;
	}
}
