/*
 * Holds the inputs for copying one display's sessions onto another and the user's answer. launch
 * starts a DuplicateTask on a new thread, which reads these package-private fields directly.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Calendar;

public final class DuplicateJob {

	MainTMS mainFrame;
	DisplayEntry source;
	DisplayEntry target;
    Calendar startDate;
    Calendar endDate;
    /**
     * Written only by DuplicateConfirmTask; it stays 0 when no confirmation is asked, which lets
     * the duplication go ahead.
     */
    int choice = 0;

    private Thread worker;
	ProgressPanel progress;
	SchedulePanel2 panel;

    public DuplicateJob(MainTMS store, SchedulePanel2 planning, DisplayEntry from, DisplayEntry to, Calendar stDate, Calendar endDt, ProgressPanel group)
	{
		this.panel = planning;
		this.mainFrame = store;
        this.source = from;
        this.target = to;
        this.startDate = stDate;
        this.endDate = endDt;
		this.progress = group;
	}

	public final void launch()
	{
		DuplicateTask task = new DuplicateTask(this);
		// launch it in a thread.
		worker = new Thread(task);
		worker.start();
	}
}
