/*
 * RUNS ONE MAILBOX RETRIEVAL. AFTER CHECKING THE HYPERVISOR CLIENT, ITS VERSION AND AN ACTIVE TMS,
 * IT LOADS THE MAILBOX ACCOUNT AND STARTS A RetrieverMonitor. IT THEN FILLS result FROM
 * ImportTask, OR FROM KdmDownloader WHEN KDM FTP IS CONFIGURED. THE MONITOR READS running, dialog,
 * altDialog AND result FROM THE SHARED MailboxRetriever.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.gui.kdm.ImportTask;
import fr.ralvedor.tms.gui.kdm.KdmDownloader;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.util.LogManager;

final class RetrieverStarter implements Runnable {
	
	private MailboxRetriever retriever;
	
	
	RetrieverStarter(MailboxRetriever retriever) {
		this.retriever = retriever;
	}


	@Override
	public final void run() {
		try {
			this.retriever.hypervisor = this.retriever.tms.getHypervisorClient();
			// THESE RETURNS STILL RUN THE finally BLOCK BUT START NO MONITOR.
			if(retriever.hypervisor == null) return;
			if(!MainTMS.isTmsVersionSupported(this.retriever.hypervisor)) return;
			
			final Tms tms = this.retriever.tms.getHypervisorTms();
			if(tms == null || !tms.isActive()) return;
			
			
			// MUST BE SET BEFORE THE MONITOR STARTS, OR THE MONITOR WOULD SEE THE RUN AS FINISHED
			// AND STOP AFTER ONE STATUS.
			this.retriever.running = true;
			this.retriever.result = -1;
			LogManager.logHypervisorKdm("START PROCESS RETRIEVE MAILBOX SINCE " 
					+ (this.retriever.since == null ?  " ALL TIME" : this.retriever.since.getTime().toString()));
			
			MacroTriggerStore store = HypervisorDao.loadMailBoxAccount(this.retriever.tms.getDatabase());
			
			
			// STARTED BEFORE THE IMPORT SO THAT STATUS IS SENT WHILE THE IMPORT RUNS.
			RetrieverMonitor monitor = new RetrieverMonitor(this.retriever);
			Thread t = new Thread(monitor);
			t.start();
			
			final String folder = ConfigSettings.getKdmFolder();
			
			if(!ConfigSettings.isKdmFtpConfigured()) {
				this.retriever.dialog = new ImportTask(this.retriever.tms);
				this.retriever.dialog.setShowErrors(true);
				this.retriever.result = this.retriever.dialog.importFiles(folder, this.retriever.since, store);
			}else {
				this.retriever.altDialog = new KdmDownloader(this.retriever.tms);
				this.retriever.altDialog.setSilent(true);
				this.retriever.result = this.retriever.altDialog.download(folder, this.retriever.since, store);
			}
			
			
			
			
		}catch(Exception e) {
			LogManager.logHypervisorKdmError(e);
			// HERE EXCEPTIONS ARE TRAPPED AND PROCESS FINISHED CORRECTLY
			
		}finally {
			// CLEARING running LETS THE MONITOR LOOP END, WHETHER THE RUN SUCCEEDED, FAILED OR
			// RETURNED EARLY.
			this.retriever.running = false;
			LogManager.logHypervisorKdm("END PROCESS  RETRIEVE MAILBOX");
		}
		
	}
	
	
}
