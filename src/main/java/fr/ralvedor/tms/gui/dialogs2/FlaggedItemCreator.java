/*
 * Background task whose doInBackground returns a new LogRetriever built from the panel, its
 * mainTms and its overlayManager.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class FlaggedItemCreator extends BackgroundTask
{
	private LogsPanel panel;
	/**
	 * Passed unchanged to the LogRetriever on each run.
	 */
	private boolean flag;
    FlaggedItemCreator(final LogsPanel panel, final boolean flag){
        this.panel = panel;
        this.flag = flag;
    }
	@Override
	public final Object doInBackground() {
		return new LogRetriever(this.panel.mainTms, this.panel, this.panel.overlayManager, flag);
	}
}
