/*
 * Runs on the event thread for DailyExpiryWatcher. With the reminder on, it shows
 * LogReminderDialog with the day count. With the reminder off but automatic sending on, it starts
 * the logs directly. Either path sets logSendTriggered so the watcher waits for the report.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.dialogs2.LogReminderDialog;
import fr.ralvedor.tms.modele.ConfigSettings;

final class ExpiryDialogRunnable implements Runnable {
    private int daysSinceLastSend;
    private DailyExpiryWatcher watcher;

    ExpiryDialogRunnable(DailyExpiryWatcher watcher, int daysSinceLastSend) {
        this.watcher = watcher;
        this.daysSinceLastSend = daysSinceLastSend;
    }

    @Override
    public final void run() {
        if (this.watcher.controller.mainTms.getModel().isSendLogReminder()) {
            // Checked again because this runs later than the watcher's own check.
            if (!ConfigSettings.isDisableNotifyPopUp()) {
                LogReminderDialog dialog;
                if ((dialog = new LogReminderDialog(this.watcher.controller.mainTms, true, this.daysSinceLastSend)).confirmChoice()) {
                    this.watcher.controller.logSendTriggered = true;
                    this.watcher.controller.mainTms.showLogs();
                }

                // The dialog is disposed whether or not the user confirmed.
                dialog.dispose();
            }
        } else if (this.watcher.controller.mainTms.getModel().isLogAutomatic()) {
            this.watcher.controller.mainTms.initLogs();
            this.watcher.controller.logSendTriggered = true;
        }

    }
}
