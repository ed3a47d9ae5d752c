package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenement du bouton de recherche.
 *
 */
final class MainThirdActionListener implements java.awt.event.ActionListener {
	
	/**
	 * resource contenant l'ecouteur.
	 */
	private TransportPanel owner;
	
	/**
	 * constructeur.
	 * @param mainPanel resource de classe TransportPanel contenant l'ecouteur.
	 */
	MainThirdActionListener(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	
	/**
	 * evenement/action a executer.
	 * @param actEvt evenement
	 */
	public final void actionPerformed(java.awt.event.ActionEvent actEvt)
	{
		// Only forwards, passing the same event to filterButtonActionPerformed.
		owner.filterButtonActionPerformed(actEvt);
	}
}
