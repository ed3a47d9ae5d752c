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
    	// && binds tighter than ||, so this branch runs when automated and not supervising, or
    	// whenever the centralized TMS licence is present.
    	if (mainTms.isAutomated() && !mainTms.isSupervising() || LicenceChecker.isCentralizedTms()) {    		
            mainTms.reloadSupervision();
            // The last updateNavigation argument is true only with centralized TMS and no pending
            // reload.
            mainTms.navigator.updateNavigation(mainTms.isAutomated(), false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !mainTms.hasPendingReload());
    	} else if (LicenceChecker.isCentralizedLogs()) {
    		// With centralized logs, the régie database settings are copied into the settings form
    		// before it is reloaded.
    		mainTms.settingsForm.setDbAddress(ConfigSettings.getRegieDbAddress());
    		mainTms.settingsForm.setDbPassword(ConfigSettings.getRegieDbPassword());
    		mainTms.settingsForm.setDbName(ConfigSettings.getRegieDbName());
    		mainTms.settingsForm.setDbPort(ConfigSettings.getRegieDbPort());
    		mainTms.settingsForm.setDbUser(ConfigSettings.getRegieDbUser());
            mainTms.reloadSettings();
            mainTms.navigator.updateNavigation(true, false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !mainTms.hasPendingReload());
    	} else {
            mainTms.reloadSchedules();
            mainTms.navigator.updateNavigation(mainTms.isSupervising(), true, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !mainTms.hasPendingReload());
    	}
    }
}
