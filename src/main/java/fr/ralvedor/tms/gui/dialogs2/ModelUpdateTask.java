/*
 * Runs on the Swing event thread to put a newly built log table model into the logs panel of the
 * fetcher that started the task.
 */
package fr.ralvedor.tms.gui.dialogs2;

import javax.swing.table.AbstractTableModel;

final class ModelUpdateTask implements Runnable {
	private AbstractTableModel model;
	private LogFetchTask owner;

	ModelUpdateTask(LogFetchTask owner, AbstractTableModel model) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public final void run() {
		owner.owner.view.fillLogTable(this.model);
	}
}
