package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur evenement de fermeture(clic sur la croix en haut a droite de la boite de dialogue de {@link ContentDetailsDialog}).
 */
final class DialogCloseAdapter extends java.awt.event.WindowAdapter {	
	
	/**
	 * Resource Objet contenant l'ecouteur.
	 */
	private ContentDetailsDialog owner;

	/**
	 * Constructeur.
	 * @param contentDetailsDialog Resource objet dialogue contenant.
	 */
	DialogCloseAdapter(ContentDetailsDialog contentDetailsDialog) {
		owner = contentDetailsDialog;
	}
	
	/**
	 * Action/evenement a executer lorsque la fenetre s'apprete a se fermer.
	 * Rend la boite de dialogue {owner} invisible et eliminee.
	 * @param evt evenement
	 */
	  public final void windowClosing(java.awt.event.WindowEvent evt) {
		  // Hides the dialog, then disposes it so its native window resources are released.
		  owner.setVisible(false);
		  owner.dispose();
	  }
}
