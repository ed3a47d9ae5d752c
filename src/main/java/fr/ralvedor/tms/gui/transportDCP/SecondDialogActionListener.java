package fr.ralvedor.tms.gui.transportDCP;

/**
 * Ecouteur d'evenements de la boite de dialogue {@link ContentDetailsDialog}.
 */
final class SecondDialogActionListener implements java.awt.event.ActionListener
{

	/**
	 * ContentDetailsDialog owner of this listener.
	 */
	private ContentDetailsDialog owner;  
	
	/**
	 * Constructor
	 * @param panel
	 */
	SecondDialogActionListener(ContentDetailsDialog panel) {
		owner = panel;
	}
	
	
	  public final void actionPerformed(java.awt.event.ActionEvent evt)
	  {
		  // Forwards every action event to closeButtonActionPerformed.
		  owner.closeButtonActionPerformed(evt);
		  
	  }
}
