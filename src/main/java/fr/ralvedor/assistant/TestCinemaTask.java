/*
 * Background task started by the form's test button. Its background step builds a
 * PerformanceScheduleLoader from the assistant and the temporary client and returns it as the
 * result.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class TestCinemaTask extends BackgroundTask {
    private TabletWebServiceClient cinema;
    private CinemaFormPanel panel;

    TestCinemaTask(CinemaFormPanel panel, TabletWebServiceClient cinema) {
        this.panel = panel;
        this.cinema = cinema;
    }

    @Override
    public final Object doInBackground() {
        return new PerformanceScheduleLoader(panel.assistant, cinema);
    }
}
