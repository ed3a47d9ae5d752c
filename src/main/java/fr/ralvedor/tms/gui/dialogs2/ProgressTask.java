/*
 * Unless the license has expired, starts the model's cancel-send-log thread, then polls once a
 * second until sending stops, asking the model to cancel when the user requests it.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.database.HypervisorDao;

/** Progression */
final class ProgressTask implements java.lang.Runnable {
    /** contexte d'execution */
    private TaskContext context;
    
	/**
	 * Constructeur
	 * @param c contexte d'execution
	 */
	ProgressTask(TaskContext c) {
		super();
		this.context=c;
	}
	
	/**
	 * Execution
	 */
	@Override
	public final void run() {
		try {							
			if(context.tms.isLicenseExpired()) {
				GuiUtils.showLicenseDialog(context.tms);
				return;
			}

			context.progress.startTask(0, true, 0, null);
			context.progress.setWorker(null, false);		
			((TabletWebServiceClient)context.tms.getModel()).startCancelSendLogThread();
			boolean b=false;
			// If cancelSendLog returns true, polling goes on; false ends the loop.
			do {
				Thread.sleep(1000L);
				b=((TabletWebServiceClient)context.tms.getModel()).isSendLogInProgress();
				if(b && context.progress.isCancelRequested()) {
					b=((TabletWebServiceClient)context.tms.getModel()).cancelSendLog();
				}
			} while(b);
		} catch(Exception e) {
			HypervisorDao.showError(e, context.tms);
		} finally {
			// Also runs on the early license return and on errors.
			context.progress.resetTask();
		}	
	}
}
