/*
 * Runs forever on the thread that ThreadController starts, reminding the user to send logs. After
 * one minute it checks once a day whether the days since the last send have reached the reminder
 * interval. If so, it runs ExpiryDialogRunnable on the event thread. When that runnable sets the
 * controller's logSendTriggered flag, this thread polls each second until ReportWorker stops.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.dialogs2.ReportWorker;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

final class DailyExpiryWatcher implements Runnable {
    final ThreadController controller;

    DailyExpiryWatcher(ThreadController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(60000L);
        } catch (Exception e) {
            HypervisorDao.showError(e, this.controller.mainTms);
        }

        while(true) {
            Date lastSend;
            // The check needs a last-send date, pop-ups not disabled, and either the reminder or
            // automatic sending switched on.
            if ((lastSend = this.controller.mainTms.getModel().getDateLastSend()) != null && !ConfigSettings.isDisableNotifyPopUp() && (this.controller.mainTms.getModel().isSendLogReminder() || this.controller.mainTms.getModel().isLogAutomatic())) {
                Calendar lastSendCalendar = Calendar.getInstance();
                lastSendCalendar.setTime(lastSend);
                Calendar now;
                // Integer division by one day truncates, so 47 hours since the last send counts as
                // 1 day.
                int daysSinceLastSend = (int)(((now = Calendar.getInstance()).getTimeInMillis() - lastSendCalendar.getTimeInMillis()) / 86400000L);
                int reminderInterval = this.controller.mainTms.getModel().getLogReminderInterval();
                // An interval of zero or less turns the reminder off, whatever the elapsed days.
                if (daysSinceLastSend >= reminderInterval && reminderInterval > 0) {
                    try {
                        SwingUtilities.invokeAndWait(new ExpiryDialogRunnable(this, daysSinceLastSend));
                    } catch (Exception e) {
                        HypervisorDao.showError(e, this.controller.mainTms);
                    }

                    if (this.controller.logSendTriggered) {
                        // Wait until the report has been produced
                        do {
                            try {
                                Thread.sleep(1000L);
                            } catch (Exception e) {
                                HypervisorDao.showError(e, this.controller.mainTms);
                            }
                        } while(ReportWorker.isRunning());

                        this.controller.mainTms.getModel().setLogAutomatic(this.controller.mainTms.getModel().isLogAutomatic());
                    }
                }
            }

            try {
                // The 24-hour sleep starts after the check and any report wait, so each cycle
                // drifts later by that time.
                Thread.sleep(86400000L);
            } catch (Exception e) {
                HypervisorDao.showError(e, this.controller.mainTms);
            }
        }
    }
}
