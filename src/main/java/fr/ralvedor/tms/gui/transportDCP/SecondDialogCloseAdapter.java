package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur evenement de fermeture(clic sur la croix en haut a droite de la boite de dialogue de {@link ContentDetailsDialog}).
 */
final class SecondDialogCloseAdapter extends java.awt.event.WindowAdapter {	
	
	/**
	 * resource comportant l'objet de classe {@link ContentDetailsDialog}
	 * contenant l'ecouteur.
	 */
	private ContentDetailsDialog owner;

	/**
	 * Constructeur.
	 * @param contentDetailsDialog resource de classe {@link ContentDetailsDialog}.
	 */
	SecondDialogCloseAdapter(ContentDetailsDialog contentDetailsDialog) {
		owner = contentDetailsDialog;
	}
	
	/**
	 * Evenement/action a executer lorsque la fenetre s'apprete a se fermer.
	 * Rend la boite de dialogue {owner} invisible puis l'elimine.
	 * @param evt evenement
	 * */
	  public final void windowClosing(java.awt.event.WindowEvent evt) {
		  // Same closing sequence as DialogCloseAdapter: the dialog is hidden first, then disposed
		  // so its native window resources are released.
		  owner.setVisible(false);
		  owner.dispose();
	  }
	
}
