package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class FlaggedItemCreator extends BackgroundTask
{
	private LogsPanel panel;
	private boolean flag;
    FlaggedItemCreator(final LogsPanel panel, final boolean flag){
        this.panel = panel;
        this.flag = flag;
    }
	@Override
	public final Object doInBackground() {
		return new FlaggedItem(this.panel.mainTms, LogsPanel.access$1500(this.panel), this.panel.overlayManager, flag);
	}
}
