/*
 * Background task that, when run, builds a LogExporter from the owning panel's tms and progress
 * panel, the given ServerConfig and the given list. It returns that exporter as the task result.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

import java.util.ArrayList;

final class ContentLoadTask extends BackgroundTask
{
    private KdmManagerPanel owner;
    private ServerConfig content;
    private ArrayList items;
    
    ContentLoadTask(final KdmManagerPanel kdm, final ServerConfig plf, final ArrayList kdmsToAdd) {
        this.owner = kdm;
        this.content = plf;
        this.items = kdmsToAdd;
    }
    
    @Override
    public final Object doInBackground() {
        return new LogExporter(this.owner.tms, this.content, this.items, this.owner.progressPanel);
    }
}
