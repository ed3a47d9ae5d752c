package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ViewModel;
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
		this.tms.view.setModel((ViewModel) this.tms.models.get(0));
	    	if (this.tms.isPlaybackEnabled() || this.tms.isPlaybackPaused() || LicenceChecker.isCentralizedLogs() || force) {
			if (this.tms.isPlaybackEnabled() && !this.tms.isPlaybackPaused() || LicenceChecker.isCentralizedTms()) {
				this.tms.startPlayback();
				MainTMS mainTms;
				this.tms.view.updateMode(this.tms.isPlaybackEnabled(), false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
			} else if (LicenceChecker.isCentralizedLogs()) {
					this.tms.modelFacade.setRegieDbAddress(ConfigSettings.getRegieDbAddress());
					this.tms.modelFacade.setRegieDbPassword(ConfigSettings.getRegieDbPassword());
					this.tms.modelFacade.setRegieDbName(ConfigSettings.getRegieDbName());
					this.tms.modelFacade.setRegieDbPort(ConfigSettings.getRegieDbPort());
					this.tms.modelFacade.setRegieDbUser(ConfigSettings.getRegieDbUser());
					this.tms.applyDisplaySettings();
					MainTMS mainTms;
					this.tms.view.updateMode(true, false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
			} else {
				this.tms.loadSchedule();
				MainTMS mainTms;
				this.tms.view.updateMode(this.tms.isPlaybackPaused(), true, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
	    	}
		} else {
			this.tms.prepareMainScreen();
			this.tms.showMainScreen();
		}
	}
}
