/*
 * Runnable that chooses the main view MainTMS shows (playlists, logs or design editor) and sets
 * the menu panel's modes to match, based on connection state, display mode and licence flags.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LicenceChecker;

final class RefreshStateTask implements Runnable {

    private MainTMS mainTms;

    RefreshStateTask(MainTMS tms) {
        mainTms = tms;
    }

    @Override
    public final void run() {
    	// && binds tighter than ||, so a centralized TMS licence alone selects the playlists view;
    	// without it, MainTMS must be disconnected and not in display mode.
    	if (mainTms.isDisconnected() && !mainTms.isDisplayMode() || LicenceChecker.isCentralizedTms()) {    		
            mainTms.showPlaylists();
            mainTms.menuPanel.setModes(mainTms.isDisconnected(), false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !mainTms.isAdminUser());
    	} else if (LicenceChecker.isCentralizedLogs()) {
    		// Points the model's database settings at the regie database from ConfigSettings
    		// before the logs are shown. Integer.parseInt throws NumberFormatException if the port
    		// setting is not a number.
    		mainTms.model.setDbHost(ConfigSettings.getRegieDbAddress());
    		mainTms.model.setDbPassword(ConfigSettings.getRegieDbPassword());
    		mainTms.model.setDbName(ConfigSettings.getRegieDbName());
    		mainTms.model.setDbPort(Integer.parseInt(ConfigSettings.getRegieDbPort()));
    		mainTms.model.setDbUser(ConfigSettings.getRegieDbUser());
            mainTms.showLogs();
            mainTms.menuPanel.setModes(true, false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !mainTms.isAdminUser());
    	} else {
            mainTms.showDesignEditor();
            mainTms.menuPanel.setModes(mainTms.isDisplayMode(), true, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !mainTms.isAdminUser());
    	}
    }
}
