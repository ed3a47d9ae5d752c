/*
 * Watches a Salle model and may start a background log retrieval when the logs look behind. The
 * constructor registers itself as observer, so each model notification reaches update. update
 * filters on model state, the main frame's busy and automatic-log flags, a valid argument, and a
 * ten-second throttle kept in lastCheck. It then compares the end of the last log day with the end
 * of yesterday and, if logs are behind, starts an AmountAlertTask.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.LogExporter;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public final class AmountAlertObserver
  implements Observer
{
	MainTMS mainFrame;
	Salle model;
	private long lastCheck = 0;

	public AmountAlertObserver(MainTMS mainFrame, Salle model)
	{
		this.mainFrame = mainFrame;
		this.model = model;

		model.addObserver(this);
	}

	public final void update(Observable observable, Object arg)
	{
		// The notification argument is read as a Byte, and only the value 1 counts as valid.
		boolean isValid = (Byte)arg == 1;
		if (  (model.getState() == 3 || model.getState() == 1 || model.getState() == 5)
		    && !mainFrame.isBusy() && mainFrame.getModel().isLogAutomatic() && isValid && (lastCheck == 0 || System.currentTimeMillis() - lastCheck > 10000))
		{
			// The throttle restarts here, before the date checks, so even a check that starts no
			// task blocks the next one for ten seconds.
			lastCheck = System.currentTimeMillis();
			if (model.getOffset() == 0 || model.getOffset()+1 >= model.getStartTime()) {
				Date lastLogDate = LogExporter.getLastLogDate(mainFrame.getDatabase(), model);
				boolean noLogSent = lastLogDate == null;
				if (noLogSent) lastLogDate = mainFrame.getModel().getStartDateValue();
				if (lastLogDate != null) {
					Calendar lastDate = Calendar.getInstance();
					lastDate.setTime(lastLogDate);
					// With no log yet, the start date minus one day is used, so a start date of
					// yesterday gives the day before and triggers the task.
					if (noLogSent) lastDate.add(Calendar.DAY_OF_MONTH, -1);
					lastDate.set(Calendar.HOUR_OF_DAY, 23);
					lastDate.set(Calendar.MINUTE,      59);
					lastDate.set(Calendar.SECOND,      59);
					lastDate.set(Calendar.MILLISECOND, 59);
					Calendar pastDate = Calendar.getInstance();
					pastDate.add(Calendar.DAY_OF_MONTH, -1);
					pastDate.set(Calendar.HOUR_OF_DAY, 23);
					pastDate.set(Calendar.MINUTE,      59);
					pastDate.set(Calendar.SECOND,      59);
					pastDate.set(Calendar.MILLISECOND, 59);
					// Both dates are set to 23:59:59 of their day, so a last log from yesterday
					// equals pastDate and starts nothing; one from two days ago starts the task.
					if (lastDate.before(pastDate)) { // only when the last date is before the end of yesterday
						AmountAlertTask task = new AmountAlertTask(this);
						task.start();
					}
				}
			}
		}
	}
}
