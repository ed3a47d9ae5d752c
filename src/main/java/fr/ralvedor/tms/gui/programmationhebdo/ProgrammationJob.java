/*
 * Bundles what one background load needs: the main frame, panel, progress panel, two Salle values
 * and a row index. start() hands this object to a ScheduleLoadTask and runs it on a new thread.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.progress.ProgressPanel;

public final class ProgrammationJob
{
	MainTMS mainFrame;

	ProgrammationHebdoPanel panel;

	ProgressPanel progress;

	Salle startDay;

	Salle endDay;

	private boolean running = false;

	private Thread thread;

	final int rowIndex;
	
	ProgrammationJob(MainTMS mainFrame, ProgrammationHebdoPanel panel, ProgressPanel progress, Salle startDay, Salle endDay, int rowIndex)
	{
		this.mainFrame = mainFrame;
		this.progress = progress;
		this.panel = panel;
		this.startDay = startDay;
		this.endDay = endDay;
		this.rowIndex = rowIndex;
	}

	public final void start()
	{
		Runnable task = new ScheduleLoadTask(this);
		// Each call makes a new thread, and the stored reference replaces any earlier one.
		this.thread = new Thread(task);
		this.thread.start();
	}
}
