package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Reload of one side whose selected target is a remote server: the remote target is inventoried
 * first (as {@link JobTask} does), then the side's reload runs. The inventory is the task result.
 */
final class CreateTransferTask2 extends BackgroundTask {
	private final TransfertPanel owner;
	private final ServerTarget filter;
	private final DcpTransfer executor;

	CreateTransferTask2(TransfertPanel owner, ServerTarget filter, DcpTransfer executor) {
		this.owner = owner;
		this.filter = filter;
		this.executor = executor;
	}

	@Override
	public Object doInBackground() {
		AutoInventory inventory = new AutoInventory(owner.tms, owner.transfertHelper,
				owner.tms.getDatabase(), filter, null, owner.tms.getRooms());
		executor.execute();
		return inventory;
	}
}
