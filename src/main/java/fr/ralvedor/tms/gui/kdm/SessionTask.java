/*
 * Chooses the KDM job to run in the background. Without KDM FTP settings it returns a KdmCollector
 * over the owner's folder path; otherwise it returns a KdmSync. Both receive the tms rooms and the
 * flag.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class SessionTask extends BackgroundTask {
	
	private KdmManagerPanel owner;
	
	private boolean flag;
	
	SessionTask(KdmManagerPanel kp, boolean flag){
		
		this.owner = kp;
		this.flag = flag;
		
	}
	
	@Override
	public final Object doInBackground(){
		
		if (!ConfigSettings.isKdmFtpConfigured())
		{
			return new KdmCollector(this.owner.tms, this.owner, this.owner.progressPanel, flag, this.owner
					.getFolderPath(), this.owner.tms.getRooms());
		}

		return new KdmSync(this.owner.tms, this.owner, this.owner.progressPanel, flag, this.owner.tms.getRooms());

	}
	
}
