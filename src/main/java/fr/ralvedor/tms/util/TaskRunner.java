/*
 * Worker thread that runs the dialog's runnables in order, giving each a 100-unit slot of the
 * shared progress bar. Each ProgressTask gets this runner as its change listener. stateChanged
 * re-posts itself to the event thread, then copies the task's progress, title, label and status
 * into the dialog. Cancellation is checked before each task starts; while an AbortableTask runs,
 * cancelling makes its next change notification throw TaskCancelledError.
 */
package fr.ralvedor.tms.util;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TaskRunner extends Thread implements ChangeListener{
	final ProgressDialog dialog;
    private Runnable currentTask;
    /**
     * Read by ProgressUpdater and stateChanged to place progress in the current slot.
     */
    int currentIndex;

    TaskRunner(ProgressDialog dialog) {
	this.dialog = dialog;
    }

    /**
     * Exécute chaque tâche de la liste.
     *
     * @category main
     */
    public void run() {
	// The dialog counts as cancellable only while the loop runs.
	dialog.cancellable = true;
	for(currentIndex = 0; currentIndex < dialog.runnables.size(); currentIndex++) {
	    SwingUtilities.invokeLater(new ProgressUpdater(this));
	    if (dialog.cancel) {
		break;
	    }
	    currentTask = dialog.runnables.get(currentIndex);
	    if (currentTask instanceof ProgressTask) {
		final String title = ((ProgressTask)currentTask).getTitle();
		SwingUtilities.invokeLater(new StatusUpdater(this, title));
		((ProgressTask)currentTask).addChangeListener(this);
	    }
	    currentTask.run();
	}
	dialog.cancellable = false;
	dialog.complete();
    }

    /*
     * @see javax.swing.event.ChangeEvent#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e) {
	if (dialog.cancel) {
	    if (currentTask instanceof AbortableTask) {
		// Thrown on the thread that fired the change, before any re-posting, so the notifying
		// task's own call unwinds.
		throw new TaskCancelledError(dialog);
	    }
	}
	try {
	    if (!SwingUtilities.isEventDispatchThread()) {
		SwingUtilities.invokeLater(new StateChangeNotifier(this, e));
		return;
	    }
	    dialog.progressBar.setIndeterminate(((ProgressTask)currentTask).isIndeterminate());
	    // Values above 100 wrap, e.g. 130 shows as 30 within the slot.
	    final int progress = ((ProgressTask)currentTask).getProgress();
	    final int value = progress == 100 ? 100 : progress % 100;
	    // E.g. task index 1 reporting 45 sets the bar to 145.
	    dialog.progressBar.setValue(currentIndex * 100 + value);
	    final String title = ((ProgressTask)currentTask).getTitle();
	    dialog.progressBar.setStringPainted(title != null);
	    dialog.progressBar.setString(title);
	    final String txt = ((ProgressTask)currentTask).getLabel();
	    if (txt != null && !"".equals(txt)) {
		dialog.messageLabel.setText(txt);
	    }
	    final String status = ((ProgressTask)currentTask).getStatus();
	    dialog.detailLabel.setText(status);
	} catch (Exception x) {}
    }
}
