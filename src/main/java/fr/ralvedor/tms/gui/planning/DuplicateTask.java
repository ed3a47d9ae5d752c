/*
 * Runs on the thread started by DuplicateJob. It copies the source display's sessions for the date
 * range onto the target display, after removing the target's sessions in that range. When the
 * target already has sessions, it asks the user on the event thread through DuplicateConfirmTask
 * and waits for the answer; an answer of 1 leaves both displays untouched. The progress panel is
 * started first; in the finally block, whatever the outcome, it is reset and the schedule grid is
 * refreshed.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.Messages;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.SwingUtilities;

final class DuplicateTask implements Runnable {

	final DuplicateJob  adaptee;

	DuplicateTask(DuplicateJob adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void run() {
        try {
			adaptee.progress.startTask(500, true, 0, null);

			// Prepares the dates for the queries.
			adaptee.startDate.add(Calendar.SECOND, 1);
			// Widens the range: startDate moves one second later, and endDate moves one day later
			// less one second, so an endDate at 00:00:00 on day D ends at 23:59:59 on D. The job's
			// own Calendar objects are changed in place.
			adaptee.endDate.add(Calendar.DAY_OF_YEAR, 1);
			adaptee.endDate.add(Calendar.SECOND, -1);

			Vector sourceSchedule = adaptee.mainFrame.getModel().getPlanning(
					adaptee.startDate, adaptee.endDate, adaptee.source);
            if (sourceSchedule.isEmpty()) {
                // Nothing to copy, so the target is left as it is; the finally block still resets
                // progress and refreshes the grid.
                return;
            }

			// Loads the list of current sessions.
			Vector targetSchedule = adaptee.mainFrame.getModel().getPlanning(
					adaptee.startDate, adaptee.endDate, adaptee.target);
			if (!targetSchedule.isEmpty()) {
                // Confirm before deleting existing sessions.
				String message = Messages.getFormattedKdmMessage(
						"MSG_DUPLIQUER_SEANCES_EXISTANTES",
						new Object[] { adaptee.target.toString() });

				// Asks the user on the event thread.
				DuplicateConfirmTask task = new DuplicateConfirmTask(this, message);
                // Blocks this worker until the dialog is closed, so choice is set before the test
                // below reads it.
                SwingUtilities.invokeAndWait(task);

            }

			// Choice 1 cancels the duplication.
			if (1 != adaptee.choice) {
                // Delete current sessions from target.
				for (TimedEntry currentPlanning : (Vector<TimedEntry>) targetSchedule) {
					// Only entries the database reports as deletable are removed; any others stay
					// beside the copies.
					if (adaptee.mainFrame.getDatabase().isDeletable(currentPlanning)) {
						adaptee.mainFrame.getModel().removeSession(currentPlanning);
					}
                }

                // Copy sessions in the targeted screen.
				for (TimedEntry currentPlanning : (Vector<TimedEntry>) sourceSchedule) {
                    try {
                        // Ignores outdated entries.
                        if (currentPlanning.getEndDate().before(
								Calendar.getInstance().getTime())) {
                            // A session whose end is already before the current time is not
                            // copied.
                            continue;
                        }

						// A copy keeps the source's code, start, end and duration; only the
						// display changes.
						Calendar startDate = Calendar.getInstance();
						startDate.setTime(currentPlanning.getStartDate());
						Calendar endDate = Calendar.getInstance();
						endDate.setTime(currentPlanning.getEndDate());

						adaptee.mainFrame.getModel().createSchedule(
								currentPlanning.getCode(), adaptee.target,
								startDate, endDate, currentPlanning.getDuration());
                    } catch (Exception ex) {
						// Caught for each entry, so one failed copy does not stop the remaining
						// ones.
						HypervisorDao.showError(ex, adaptee.mainFrame);
                    }
                }

            }

        } catch (Exception ex) {
			HypervisorDao.showError(ex, adaptee.mainFrame);
        } finally {
            // Handle the progress bar.
			adaptee.progress.resetTask();
			adaptee.panel.getGrid().refresh(true);
        }
    }
}
