package fr.ralvedor.tms.gui.transportDCP;

/**
 * Mise a jour du layout.
 */
final class LayoutRefresher implements Runnable {
	/**
	 * Source
	 */
	private TransportPanel owner;
	
	/**
	 * Constructeur
	 * @param mainPanel : Instance du JPanel principal.
	 */
	LayoutRefresher(TransportPanel mainPanel) {
		owner = mainPanel;
	}
	/**
	 * Action/evenement a executer
	 * Repaint le layeredPane et cale les autres panneaux sur ses limites.
	 */
	public final void run() {
		owner.layeredPane.repaint();
        // mainPane and overlay both take the layeredPane bounds so they stay exactly stacked.
        // validate then lays out their children at the new size.
        owner.mainPane.setBounds(owner.layeredPane.getBounds());
        owner.overlay.setBounds(owner.layeredPane.getBounds());
       
        owner.mainPane.validate();
        owner.overlay.validate();
        
        // Listeners are added again on every run of this refresher.
        owner.addListeners();
	}
}
