package fr.ralvedor.tms.modele.themoviedb;

import fr.ralvedor.webservice.tablettes.modele.ContentProvider;

/**
 * Affiche d'un film : une entrée "posters" de la réponse images de themoviedb (chemin du fichier
 * et dimensions), ou une affiche d'un autre fournisseur. Le fournisseur et le film sont ajoutés
 * après lecture pour que le choix des affiches sache d'où elles viennent.
 * L'ordre naturel met les plus grandes affiches en premier, celles sans dimensions à la fin.
 */
public class Poster implements Comparable<Poster>
{
	private String file_path;
	private Integer width;
	private Integer height;

	private transient ContentProvider contentProvider;
	private transient String strFilm;
	private transient String strIdFilm;

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public ContentProvider getContentProvider() {
		return contentProvider;
	}

	public void setContentProvider(ContentProvider contentProvider) {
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

	private long pixels() {
		return (width == null || height == null) ? -1 : (long) width * height;
	}

	@Override
	public int compareTo(Poster other) {
		return Long.compare(other.pixels(), pixels());
	}
}
