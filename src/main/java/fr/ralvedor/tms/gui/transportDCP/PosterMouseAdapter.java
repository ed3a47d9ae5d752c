package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements pour l'enveloppe (l'affiche).
 */
final class PosterMouseAdapter extends java.awt.event.MouseAdapter {
	
	/**
	 * Resource objet contenant  l'ecouteur.
	 */
	private ContentItemPanel owner;
	
	/**
	 * Constructeur
	 * @param panel conteneur de l'ecouteur
	 */
	PosterMouseAdapter(ContentItemPanel panel) {
		owner = panel;
	}
	
	/**
	 * Evenement/action a executer en cas de clic.
	 * ouvre une boite de dialogue {@link ContentDetailsDialog}
	 * @param evt resource contenant l'evenement
	 */
	public final void mouseClicked(final java.awt.event.MouseEvent evt) {
		// Same dialog as ItemMouseAdapter. This listener is needed because clicks over the poster
		// reach it instead of the panel's listener.
		if(owner.globecastSource != null)
			new ContentDetailsDialog(owner.tms, true, owner.parent, owner.globecastSource, owner, owner.sitePackage, owner.imageIcon);
		else
			new ContentDetailsDialog(owner.tms, true, owner.parent, owner.cinegoSource, owner, owner.sitePackage, owner.imageIcon);
	}
}
