/*
 * Holds the window, manager panel, progress panel and start date that ScheduledRunner uses to
 * fetch KDMs through the window's model and report the count.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Calendar;

public final class ScheduledRequest {

	MainTMS window;

	KdmManagerPanel callback;

	ProgressPanel progress;

	Calendar date;

	public ScheduledRequest(MainTMS window, KdmManagerPanel panel, ProgressPanel progress, Calendar date) {
		this.progress = progress;
		this.window = window;
		this.date = date;
		this.callback = panel;
	}
}
