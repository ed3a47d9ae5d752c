package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements du bouton de page suivante.
 */
final class MainActionListener implements java.awt.event.ActionListener {

	/**
	 * Objet contenant l'ecouteur
	 */
	private TransportPanel owner;
	
	/**
	 * Constructeur
	 * @param mainPanel resource de classe TransportPanel qui contient l'ecouteur
	 */
	MainActionListener(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	
	/**
	 * evenement/action a executer.
	 * @param evt evenement
	 * @see TransportPanel#nextButtonActionPerformed(java.awt.event.ActionEvent)
	 */
	  public final void actionPerformed(final java.awt.event.ActionEvent evt)
	  {
		  // Only forwards; the next-page logic lives in nextButtonActionPerformed.
		  owner.nextButtonActionPerformed(evt);
		  
	  }
}
