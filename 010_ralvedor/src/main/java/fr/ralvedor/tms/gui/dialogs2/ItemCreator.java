package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class ItemCreator extends BackgroundTask
{
	private LogsPanel panel;
    ItemCreator(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final Object doInBackground() {
		return new TableDataItem(this.panel.mainTms, LogsPanel.access$1500(this.panel), this.panel.overlayManager, this.panel.tableData);
	}
}
