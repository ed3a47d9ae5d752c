package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements de la boite de dialogue {@link ContentDetailsDialog}.
 */
final class DialogActionListener implements java.awt.event.ActionListener {

	/**
	 * Objet contenant l'ecouteur
	 */
	private ContentDetailsDialog owner; 
	
	/**
	 * constructeur
	 * @param panel
	 */
	DialogActionListener(ContentDetailsDialog panel) {
		owner = panel;
	}
	
	
	/**
	 * Evenement Ã  executer
	 * @param evt evenement
	 */
	  public final void actionPerformed(java.awt.event.ActionEvent evt)
	  {
		  // Every action event received is passed on unchanged to downloadButtonActionPerformed.
		  owner.downloadButtonActionPerformed(evt);
	  }
}
