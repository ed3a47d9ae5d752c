/*
 * TIMER TASK THAT CHECKS WHETHER THE HYPERVISOR WEBSOCKET IS CLOSED. IF IT IS, THE TASK ASKS THE
 * CLIENT TO RELAUNCH IT. EACH CHECK IS LOGGED AS OPEN OR CLOSED.
 */
package fr.ralvedor.tms.clientHypervisor;

import fr.ralvedor.tms.util.LogManager;

import java.util.TimerTask;

final class ConnectionCheckTask extends TimerTask {
	
	private HypervisorClient hypervisor;
	
	ConnectionCheckTask(HypervisorClient hypervisor) {
		this.hypervisor = hypervisor;
	}
	
	@Override
	public final void run() {
		try {
			
			if(this.hypervisor.webSocketClient.isClosed()) {
				LogManager.logHypervisorData("VERIFICATION CONNECTION CLOSED");
				this.hypervisor.lancerWebSocketHypervisor();
			}else {
				LogManager.logHypervisorData("VERIFICATION CONNECTION OPEN");
			}
		}catch(final Exception e) {
			
			// AN UNCAUGHT EXCEPTION WOULD END THE java.util.Timer THREAD RUNNING THIS TASK, SO
			// ERRORS ARE ONLY LOGGED.
			LogManager.logHypervisorDataError(e);
			return;
		}
	}
	
}
