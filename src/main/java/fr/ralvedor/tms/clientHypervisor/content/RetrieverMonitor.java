package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.util.LogManager;

/**
 * MONITOR TASK
 */
final class RetrieverMonitor implements Runnable  {
	
	private MailboxRetriever retriever;
	
	RetrieverMonitor(MailboxRetriever retriever) {
		this.retriever = retriever;
	}
	
	@Override
	public final void run() {
		boolean stop = false;
		boolean running = false;
		boolean finished = false;
		// SENDS STATUS EVERY 5 SECONDS UNTIL A STATUS READ AFTER THE STARTER ENDED (WHICH CARRIES
		// THE RESULT) IS SENT. ERRORS ARE LOGGED AND THE LOOP CONTINUES.
		do {
			try {
				finished = !this.retriever.running;
				// SEND PERIODICALLY STATUS (OPEN/ CLOSE) AND RESULT (ON CLOSE)
				if(this.retriever.dialog != null) {
					running = this.retriever.dialog.isRunning();
				}else if(this.retriever.altDialog != null) {
					running = this.retriever.altDialog.isRunning();
				}else if(finished) {
					// WITH NO DIALOG ONCE THE STARTER HAS ENDED, ONE STATUS IS SENT AND THEN THE LOOP
					// ENDS.
					stop = true;			
				}
				
				this.retriever.hypervisor.sendStatusRetrieveMailBox(running, this.retriever.result);
				Thread.sleep(5 * 1000L);
			}catch(Exception e) {
				LogManager.logHypervisorKdmError(e);
			}
		}while(!finished && !stop);
		// CALLED ONCE, AFTER THE LAST STATUS IS SENT.
		this.retriever.tms.setBusy(false);
	}
	
	
}
