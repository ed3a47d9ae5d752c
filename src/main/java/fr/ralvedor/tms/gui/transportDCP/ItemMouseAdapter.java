package fr.ralvedor.tms.gui.transportDCP;

/**
 * 
 * Ecouteur d'evenements.
 *
 */
final class ItemMouseAdapter extends java.awt.event.MouseAdapter {
	/**
	 * Objet conteneur de cet ecouteur.
	 */
	private ContentItemPanel owner;
	
	/**
	 * Constucteur
	 * @param contentItemPanel panneau conteneur de cet ecouteur
	 */
	ItemMouseAdapter(ContentItemPanel contentItemPanel) {
		owner = contentItemPanel;
	}
	
	/**
	 * Evenement/action a executer en cas de clic.
	 * Ouvre une boite de dialogue {@link ContentDetailsDialog} d'information sur le CPL.
	 * @param evt
	 */
	@Override
	public final void mouseClicked(final java.awt.event.MouseEvent evt) {
		// Opens the details dialog with the Globecast source when it is set, otherwise with the
		// Cinego source. The poster passed may still be null if setPoster was never called.
		if(owner.globecastSource != null)
			new ContentDetailsDialog(owner.tms, true, owner.parent, owner.globecastSource, owner, owner.sitePackage, owner.imageIcon);
		else
			new ContentDetailsDialog(owner.tms, true, owner.parent, owner.cinegoSource, owner, owner.sitePackage, owner.imageIcon);
	}
}
