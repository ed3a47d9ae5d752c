/*
 * Creates a weekly series for one label on one display. It saves a first TimedEntry under the
 * series id, then, for each further week, shifts the job's two calendars by seven days, creates a
 * schedule through the model, and saves a TimedEntry under the returned id. The count is 52 weeks
 * when there is no end limit. Otherwise it is the number of whole weeks between the limit and the
 * series' last end date read from the database, falling back to lastDate. Failures are shown to
 * the user, and running is cleared in every case.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Calendar;
import java.util.Date;

final class WeeklyRepeatTask implements Runnable {

	private WeeklyRepeatJob  adaptee;

	WeeklyRepeatTask(WeeklyRepeatJob adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void run() {
        try {
			adaptee.running = true;

			// Create the first TimedEntry
			Date endDt = null;
			if (adaptee.endLimit != null) {
				endDt = adaptee.endLimit.getTime();
			}

			TimedEntry firstSchedule = new TimedEntry(adaptee.seriesId,
					adaptee.seriesId, adaptee.label, adaptee.firstDate.getTime(),
					adaptee.lastDate.getTime(), adaptee.sequence, "Week", 1, endDt,
					adaptee.source.getName());
            adaptee.mainFrame.getModel().saveSchedule(firstSchedule);

			Calendar lastEntryEndDate = HypervisorDao.loadSignageEventDate(adaptee.mainFrame.getDatabase(),
					adaptee.seriesId, adaptee.source);
            if (lastEntryEndDate == null) {
				lastEntryEndDate = adaptee.lastDate;
			}

			int numberOfEntries = 52;
			if (adaptee.endLimit != null) {
				// Calcule la différence en semaines entre ces deux dates.
				long diffMs = adaptee.endLimit.getTimeInMillis()
						- lastEntryEndDate.getTimeInMillis();
				// Whole weeks only: a limit 21 days after the last end gives 1814400000 /
				// 604800000 = 3, a limit 10 days after gives 1, and a limit before it gives zero
				// or less, so no repeats are made.
				numberOfEntries = (int) (diffMs / (1000 * 60 * 60 * 24 * 7));
			}

			for (int i = 0; i < numberOfEntries; i++) {

				// Shift the planning weekly.
                adaptee.firstDate.add(Calendar.DAY_OF_YEAR, 7);
				// The job's calendars are moved in place, so after the loop they hold the last
				// occurrence's dates.
				adaptee.lastDate.add(Calendar.DAY_OF_YEAR, 7);

				// Registers the shifted session.
				String currentId = adaptee.mainFrame.getModel().createSchedule(
						adaptee.label, adaptee.source, adaptee.firstDate, adaptee.lastDate,
						adaptee.sequence);

				// Records the entry of this occurrence.
				TimedEntry repeatedSchedule = new TimedEntry(Long.parseLong(currentId),
						adaptee.seriesId, adaptee.label, adaptee.firstDate.getTime(),
						adaptee.lastDate.getTime(), adaptee.sequence, "Week", 1, endDt,
						adaptee.source.getName());
                adaptee.mainFrame.getModel().saveSchedule(repeatedSchedule);
            }

        } catch (Exception ex) {
			HypervisorDao.showError(ex, adaptee.mainFrame);
        } finally {
			adaptee.running = false;
        }
    }
}
