package fr.ralvedor.tms.modele.themoviedb;

/**
 * Membre de l'équipe d'un film et son poste, par exemple "Director" (themoviedb,
 * /3/movie/{id}/credits, liste "crew").
 */
public class Crew
{
	private String name;
	private String job;

	public String getName() {
		return name;
	}

	public String getJob() {
		return job;
	}
}
