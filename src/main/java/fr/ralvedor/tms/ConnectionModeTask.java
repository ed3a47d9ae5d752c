/*
 * Picks the main view from the connection state and the licence alone: playlists, centralized logs
 * or the design editor. The menu modes are set to match the chosen view. The choice is the same as
 * the inner branch of AccountRefreshTask, but without its outer condition or its menu refresh.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LicenceChecker;

final class ConnectionModeTask implements Runnable {
	
	private MainTMS tms;

	ConnectionModeTask(MainTMS mainTms) {
		this.tms = mainTms;
	}

	@Override
	public final void run() {
		// Reads as (disconnected and not in display mode) or centralized TMS, because && binds
		// tighter than ||.
		if(this.tms.isDisconnected() && !this.tms.isDisplayMode() || LicenceChecker.isCentralizedTms()) {
	    	this.tms.showPlaylists();
	    	MainTMS mainTms;
			this.tms.menuPanel.setModes(this.tms.isDisconnected(), false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
	    } else {
	    	if(LicenceChecker.isCentralizedLogs()) {
		            // The regie database settings are copied into the model before showLogs.
		            // parseInt throws on a non-numeric port, which stops the switch to logs.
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
	    }
	}
}
