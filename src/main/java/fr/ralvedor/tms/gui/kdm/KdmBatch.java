/*
 * Shared state for one batch: the window, panel and progress that BatchRunner and its workers use,
 * the worker list, and the KDM total that concurrent WorkerThreads add to through the synchronized
 * addFoundCount.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

public final class KdmBatch {

	MainTMS window;

	KdmManagerPanel callback;

	ProgressPanel progress;

	int foundCount = 0;

	ArrayList<KdmWorker> workers = new ArrayList<>();

	public KdmBatch(MainTMS window, KdmManagerPanel panel, ProgressPanel progress) {
		this.window = window;
		this.callback = panel;
		this.progress = progress;
	}

	public final synchronized void addFoundCount(int added) {
		this.foundCount += added;
	}
}
