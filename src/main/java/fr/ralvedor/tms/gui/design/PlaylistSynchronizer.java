/*
 * Walks every layout's main areas, rebuilds each automatic region with a ScheduleSyncer, saves the
 * result and refreshes the layout, collecting layouts whose refresh fails for a final report. sync
 * only starts a new thread running DailyTask or AsyncRefresher with this object.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

/** 
 * Recherche les playlists contenues dans la structure des écrans, et requiert
 * la synchronisation.
 * 
 */
public final class PlaylistSynchronizer {
	
	MainTMS app;
	ProgressPanel progress;
	/**
	 * Layouts whose refreshLayout returned false; a non-empty list triggers DesignErrorReporter.
	 */
	Vector<LayoutItem> failedItems;
	
	public PlaylistSynchronizer(MainTMS app, ProgressPanel progress) {
		this.app = app;
		this.progress = progress;
		failedItems = new Vector<LayoutItem>();
	}
	
	/**
	 * Returns at once; the chosen Runnable runs on a fresh thread, one per call.
	 */
	public final void sync(boolean isAuto, boolean startNow) {
		if (isAuto) {
			new Thread(new DailyTask(this, startNow)).start();
		} else {
			new Thread(new AsyncRefresher(this, startNow)).start();
		}
	}
	
	void synchronize(boolean reloadAfter) {
		try {
			if (progress != null) {
				progress.resetSubProgress();
				progress.startTask(0L, true, 0, null);
			}
			// Cancellation is checked before the loop and again between items and entries.
			if ((progress == null || !progress.isCancelRequested()) && app.getModel().testConnection()) {
				Vector items = app.getModel().getLayouts();
				for (Iterator it = items.iterator(); it.hasNext() && (progress == null || !progress.isCancelRequested());) {
					LayoutItem item = (LayoutItem) it.next();
					if (item.getMainAreas() != null) {
						for (LayoutRegion entry : item.getMainAreas()) {
							if (progress != null && progress.isCancelRequested()) {
								break;
							}
							if (entry.isAutomatic()) {
								ScheduleSyncer resolver = new ScheduleSyncer(app, null, null, entry);
								resolver.start();
								// Attendre la fin de la résolution.
								do {
									// Polls once a second until the resolver stops, so each
									// automatic region blocks this thread for at least a second;
									// an interrupt lands in the catch below.
									Thread.sleep(1000L);
								} while (resolver.isRunning());
								app.getModel().saveLayoutContent(item, entry.getName(), resolver.getItems());
							}
						}
						// Runs even when cancellation broke the inner loop, so a partly processed
						// layout is still refreshed.
						if (!app.getModel().refreshLayout(item)) {
							failedItems.add(item);
						}
					}
				}
				if (reloadAfter) {
					app.refreshMediaPanels();
				}
				if (!failedItems.isEmpty()) {
					// invokeAndWait runs the report on the event thread and blocks this worker
					// until it finishes.
					SwingUtilities.invokeAndWait(new DesignErrorReporter(this));
				}
			}
		} catch (Exception e) {
			HypervisorDao.reportError(e, app);
		} finally {
			if (progress != null) {
				progress.resetTask();
			}
		}
	}
	
}
