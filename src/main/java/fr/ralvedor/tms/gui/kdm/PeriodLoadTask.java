/*
 * Background task that chooses a loader for the given calendar and period filters. When
 * ConfigSettings.isKdmFtpConfigured() is false, it builds an ImportTask over the panel's folder
 * path. Otherwise it builds a KdmDownloader over ConfigSettings.getKdmFtpFolder().
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

import java.util.Calendar;

final class PeriodLoadTask extends BackgroundTask
{
    private KdmManagerPanel owner;
    private Calendar calendar;
    private MacroTriggerStore period;
    
    PeriodLoadTask(final KdmManagerPanel parent, final Calendar datesFilter, final MacroTriggerStore periodFilter) {
        this.owner = parent;
        this.calendar = datesFilter;
        this.period = periodFilter;
    }
    
    @Override
    public final Object doInBackground() {
        // Both branches get the same panel, progress panel, calendar and period; only the source
        // folder and the task type differ.
        if (!ConfigSettings.isKdmFtpConfigured()) {
            return new ImportTask(this.owner.tms, this.owner, this.owner.progressPanel, this.owner.getFolderPath(), this.calendar, this.period);
        }
        return new KdmDownloader(this.owner.tms, this.owner, this.owner.progressPanel, ConfigSettings.getKdmFtpFolder(), this.calendar, this.period);
    }
}
