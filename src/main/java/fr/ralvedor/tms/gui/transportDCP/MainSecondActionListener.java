package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements du bouton de page precedente.
 */
final class MainSecondActionListener implements java.awt.event.ActionListener
{

	/**
	 * Objet contenant l'ecouteur.
	 */
	private TransportPanel owner; 
	
	/**
	 * Constructeur
	 * @param mainPanel resource de calsse TransportPanel contenant l'ecouteur
	 */
	MainSecondActionListener(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	
	
	/**
	 * evenenement/action a executer. 
	 * @param evt evenement
	 */
	  public final void actionPerformed(final java.awt.event.ActionEvent evt)
	  {
		  // Only forwards; the previous-page logic lives in previousButtonActionPerformed.
		  owner.previousButtonActionPerformed(evt);
	  }
}
