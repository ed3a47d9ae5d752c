package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.database.HypervisorDao;

/**
 * Poller pour recuperer la valeur inputee dans la zone de texte.
 * Lance la recherche une fois le decompte termine, si le texte a change.
 */
final class SearchTextPoller implements Runnable {
	
	/*
	 * Owner de cet instance de classe.
	 */
	private TransportPanel owner;
	
	/**
	 * Constructeur
	 * @param mainPanel panel principal
	 */
	SearchTextPoller(TransportPanel mainPanel) {
		owner=mainPanel;
	}
	
	/**
	 * Travail de run.
	 */
	public final void run() {
		// searchState counts down in 500 ms steps, so 4 gives about two seconds. A value raised
		// during a sleep extends the wait, and 0 skips the loop entirely.
		while(owner.searchState != 0) {
			try {
				/*
				 * decompte
				 */
				owner.searchState--;
				Thread.sleep(500L);
				String mot;
				/*
				 * une fois fini : relancer la recherche si le texte saisi est different du filtre courant.
				 */				
				if((owner.searchState == 0) && (!(mot = owner.searchField.getText()).equals(owner.filterText))) {
						// The search runs only when the countdown hits 0 and the text differs from
						// the current filter. The page reloads with the other filters unchanged.
						owner.searchState = 0;
					owner.filterText = mot;
					owner.loadPage(owner.filterMode, owner.filterText, owner.filterValue, owner.sortOrder, owner.currentPage);
				}
			}
			catch(Exception exc) {
				// Errors are reported and the countdown carries on.
				HypervisorDao.handleException(exc, owner.app, false, null);
			}
		}
		// Called once the countdown ends, whether or not a search ran.
		owner.searchState = 3;
	}
	
}
