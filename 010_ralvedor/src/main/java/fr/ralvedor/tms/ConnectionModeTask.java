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
		if(this.tms.isPlaybackEnabled() && !this.tms.isPlaybackPaused() || LicenceChecker.isCentralizedTms()) {
	    	this.tms.startPlayback();
	    	MainTMS mainTms;
			this.tms.view.updateMode(this.tms.isPlaybackEnabled(), false, LicenceChecker.isCentralizedLogs(), LicenceChecker.isCentralizedTms() && !(mainTms = tms).isAdminUser());
	    } else {
	    	if(LicenceChecker.isCentralizedLogs()) {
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
	    }
	}
}
