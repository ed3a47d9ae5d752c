package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements.
 * 
 * Raffraichir la page.
 */
final class MainFourthActionListener implements java.awt.event.ActionListener
{
	/**
	 * Objet contenant l'ecouteur.
	 */
	private TransportPanel owner; 
	
	/**
	 * Constructor
	 * @param mainPanel resource de classe TransportPanel contenant l'ecouteur
	 */
	MainFourthActionListener(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	
	
	  public void actionPerformed(java.awt.event.ActionEvent evt)
	  {
	   // Forwards the refresh click to refreshButtonActionPerformed, with the event unchanged.
	   owner.refreshButtonActionPerformed(evt);
	  }
}
