/*
 * Constructs the media detail view for one item from the panel's main window, its model used as a
 * TabletWebServiceClient, and its preview panel.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Builds the detail panel in the background and stores it in panel.filterState before returning
 * the same object.
 */
final class DetailsLoadTask
extends BackgroundTask
{
    private MediaInfo mediaItem;
    private MediaLibraryPanel panel;

    DetailsLoadTask(
        final MediaLibraryPanel panel,
        final MediaInfo mediaItem)
    {
        super();
        this.panel = panel;
        this.mediaItem = mediaItem;
    }

    @Override
    public final Object doInBackground()
    {
        // The model must be a TabletWebServiceClient, or the cast throws ClassCastException before
        // filterState is reassigned. Each run replaces any earlier panel held there.
        this.panel.filterState = new MediaDetailPanel(
            this.panel.mainTms, 
            (TabletWebServiceClient)this.panel.mainTms
                .getModel(), 
            this.panel.previewPanel, this.mediaItem, false, true);
        return this.panel.filterState;
    }
}
