package fr.ralvedor.tms.gui.transportDCP.Cinego;

public class CinegoCatalogSize {

	private int nb_contents;

	public CinegoCatalogSize(int _nb_contents) {
		this.nb_contents = _nb_contents;
	}

	/**
	 * Return number of contents in the catalog.
	 * 
	 * @return The number of contents in the catalog.
	 */
	public int getNb_contents() {
		return nb_contents;
	}

	/**
	 * Set number of contents in catalog
	 * 
	 * @param nb_contents
	 *            Number of contents in the catalog.
	 */
	public void setNb_contents(int nb_contents) {
		this.nb_contents = nb_contents;
	}
}
