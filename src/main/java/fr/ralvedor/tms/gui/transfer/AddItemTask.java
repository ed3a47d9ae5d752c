package fr.ralvedor.tms.gui.transfer;

/**
 * Tâche qui rajoute une entrée à la table (graphique).
 *
 */
final class AddItemTask implements Runnable{

	private ScheduledJob item;
	private TransferTableModel2 model;
	
	AddItemTask(TransferTableModel2 model, ScheduledJob job) {
		this.model = model;
		this.item = job;
	}
	
	/**
	 * This runs on the event thread via addItem, so the list change and the table event happen on
	 * the table's thread.
	 */
	public final void run() {
		model.items.add(item);
		model.fireTableDataChanged();
	}
}
