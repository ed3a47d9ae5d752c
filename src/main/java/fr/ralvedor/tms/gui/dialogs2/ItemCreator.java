/*
 * Background task whose doInBackground returns a new ScreenListLoader given the panel, its
 * mainTms, overlayManager and tableData.
 */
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
		return new ScreenListLoader(this.panel.mainTms, this.panel, this.panel.overlayManager, this.panel.tableData);
	}
}
