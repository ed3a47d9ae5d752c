package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur de changement d'etat des onglets.
 */
final class MainItemListener implements java.awt.event.ItemListener {

	/**
	 * resource contenant l'ecouteur.
	 */
	private TransportPanel owner;
	
	/**
	 * Constructeur
	 * @param mainPanel resource de classe TransportPanel
	 */
	MainItemListener(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	
	/**
	 *  evenement/action executer 
	 */
	 public final void itemStateChanged(final java.awt.event.ItemEvent evt) {
		 // Every item state change is forwarded, deselection as well as selection.
		 owner.sourceComboItemStateChanged(evt);
	  }
}
