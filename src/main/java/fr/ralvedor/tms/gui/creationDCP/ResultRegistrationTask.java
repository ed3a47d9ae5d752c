/*
 * Registers a finished source transfer with the owning assistant. It adds the scheduled job to the
 * DCP list and to the table model, then returns the assistant to the DCP type selection page.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.gui.transfer.ScheduledJob;

final class ResultRegistrationTask implements Runnable {

	private ScheduledJob resultPanel;
	private SourceTransferTask transferTask;
	
	ResultRegistrationTask(SourceTransferTask caller, ScheduledJob resultPanel) {
		this.transferTask = caller;
		this.resultPanel = resultPanel;
	}
	
	@Override
	public final void run() {
		// Enregistre la tâche planifiée et affiche un nouveau panneau de sélection
		transferTask.owner.owner.getDcpList().add(this.resultPanel); 
		transferTask.owner.owner.getDcpTableModel().addIngest(this.resultPanel);
		transferTask.owner.owner.showAssistantPage(new DcpTypeSelectionPanel(transferTask.owner.owner));
	}
}
