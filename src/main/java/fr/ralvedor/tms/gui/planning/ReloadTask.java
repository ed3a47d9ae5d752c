/*
 * Reloads the panel's schedules and the selected display's designs. When fileCache is set, it
 * reports progress through fileCache, bound to the controller's thread. Errors are shown to the
 * user. The grid is refreshed unless a cancel was requested, and any progress task is reset
 * afterwards.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;

final class ReloadTask implements Runnable {

	private DragSessionController  adaptee;

	ReloadTask(DragSessionController adaptee) {
		this.adaptee = adaptee;
	}

	@Override
	public final void run() {
        try {

			// Starts the progress task bound to the worker thread.
			if(adaptee.fileCache!=null)
			{
				adaptee.fileCache.setWorker(adaptee.thread,false);
				adaptee.fileCache.startTask(0, true, 0,  null );
			}

			adaptee.panel.reloadSchedules();
			adaptee.mainFrame.getDatabase().loadDesigns(
					adaptee.panel.getSelectedDisplay().getName());

        } catch (Exception ex) {
			HypervisorDao.showError(ex, adaptee.mainFrame);
        } finally {
            // With no fileCache there is no way to cancel, so the grid is always refreshed.
            if (adaptee.fileCache == null || !adaptee.fileCache.isCancelRequested()) {
				adaptee.panel.getGrid().refresh(true);
            }

            if (adaptee.fileCache != null) {
				adaptee.fileCache.resetTask();
            }
        }
    }
}
