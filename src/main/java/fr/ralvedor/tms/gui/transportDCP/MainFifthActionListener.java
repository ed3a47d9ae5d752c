package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements.
 * @see TransportPanel#firstButtonActionPerformed(java.awt.event.ActionEvent)
 */
final class MainFifthActionListener implements java.awt.event.ActionListener
{

	/**
	 * owner objet contenant l'ecouteur.
	 */
	private TransportPanel owner;  
	
	/**
	 * Constructeur
	 * @param mainPanel resource owner de classe TransportPanel.
	 */
	MainFifthActionListener(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	
	
	  public final void actionPerformed(java.awt.event.ActionEvent evt)
	  {
		  // Forwards the event unchanged to firstButtonActionPerformed.
		  owner.firstButtonActionPerformed(evt);
	  }
}
