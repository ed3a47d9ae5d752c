/*
 * Background task started by AmountAlertObserver; doInBackground builds a LogRetriever from the
 * observer's main frame, that frame's logs panel and the observer's model.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class AmountAlertTask
  extends BackgroundTask
{
	private AmountAlertObserver owner;

	AmountAlertTask(AmountAlertObserver observer)
	{ owner = observer; }

	public final Object doInBackground()
	{ return new LogRetriever(owner.mainFrame,owner.mainFrame.getLogsPanel(),owner.model); }
}
