/*
 * Background task that, when run, builds a KdmSuppressionJob from the owning panel's tms, the
 * panel itself, its progress panel and the given list, and returns it as the result.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

import java.util.ArrayList;

final class ListLoadTask extends BackgroundTask
{
    private KdmManagerPanel owner;
    private ArrayList items;
    
    ListLoadTask(final KdmManagerPanel parent, final ArrayList kdmsToDelete) {
        this.owner = parent;
        this.items = kdmsToDelete;
    }
    
    @Override
    public final Object doInBackground() {
        return new KdmSuppressionJob(this.owner.tms, this.owner, this.owner.progressPanel, this.items);
    }
}
