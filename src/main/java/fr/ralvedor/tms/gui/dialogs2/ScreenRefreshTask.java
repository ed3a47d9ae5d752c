package fr.ralvedor.tms.gui.dialogs2;

/** Raffraichit l'affichage */
final class ScreenRefreshTask implements java.lang.Runnable {
    /** charge des salles */
    private ScreenListLoader owner;
    
	/**
	 * Constructeur
	 * @param loader charge des salles
	 */
	ScreenRefreshTask(ScreenListLoader loader) {
		super();
		this.owner=loader;
	}
	
	/**
	 * Execution
	 */
	@Override
	public final void run() {
		// Runs on the Swing event thread after the loader has filled the rows.
		owner.screenView.fillResultsTable();			
	}
}
