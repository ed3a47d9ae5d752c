/*
 * Picks which main view to show and how to set the menu modes for the window it holds. It first
 * refreshes the menu panel for the first tablet client. If the window is disconnected, is in
 * display mode, runs under a centralized-logs licence, or the task is forced, it chooses
 * playlists, logs or the design editor, the same way ConnectionModeTask does. Otherwise it shows
 * the info page and updates the menus.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.LicenceChecker;

final class AccountRefreshTask implements Runnable {
	
	private MainTMS tms;
	private boolean force;

	AccountRefreshTask(MainTMS mainTms, boolean force) {
		this.tms = mainTms;
		this.force = force;
	}

	@Override
	public final void run() {
		// The first element of tabletClients is cast to TmsModelFacade, so an empty list throws
		// IndexOutOfBoundsException before any view changes.
		this.tms.menuPanel.updateForItem((TmsModelFacade) this.tms.tabletClients.get(0));
	    	if (this.tms.isDisconnected() || this.tms.isDisplayMode() || LicenceChecker.isCentralizedLogs() || force) {
			// && binds tighter than ||, so this reads as (disconnected and not in display mode) or
			// centralized TMS.
			if (this.tms.isDisconnected() && !this.tms.isDisplayMode() || LicenceChecker.isCentralizedTms()) {
				this.tms.showPlaylists();
				MainTMS mainTms;
				// The last argument is true only for a non-admin user under a centralized TMS
				// licence.
				this.tms.menuPanel.setModes(this.tms.isDisconnected(), false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
			} else if (LicenceChecker.isCentralizedLogs()) {
					// The model's database settings are replaced with the regie values from
					// ConfigSettings before the logs are shown. A non-numeric port makes parseInt
					// throw, and then showLogs is never reached.
					this.tms.model.setDbHost(ConfigSettings.getRegieDbAddress());
					this.tms.model.setDbPassword(ConfigSettings.getRegieDbPassword());
					this.tms.model.setDbName(ConfigSettings.getRegieDbName());
					this.tms.model.setDbPort(Integer.parseInt(ConfigSettings.getRegieDbPort()));
					this.tms.model.setDbUser(ConfigSettings.getRegieDbUser());
					this.tms.showLogs();
					MainTMS mainTms;
					this.tms.menuPanel.setModes(true, false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
			} else {
				this.tms.showDesignEditor();
				MainTMS mainTms;
				this.tms.menuPanel.setModes(this.tms.isDisplayMode(), true, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
	    	}
		} else {
			this.tms.showInfoPage();
			this.tms.updateMenus();
		}
	}
}
