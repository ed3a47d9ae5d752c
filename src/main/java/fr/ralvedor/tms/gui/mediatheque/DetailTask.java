package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * 
 * Background task building the detail view of a media.
 * 
 *
 */
final class DetailTask extends BackgroundTask {
    
    private MediaLibraryPanel owner;
    
    private boolean includeProvider;
    private MediaInfo model;
    
    /**
     * Create a DetailTask.
     * 
     * @param parent Parent MediaLibraryPanel.
     * @param withProvider true to pass the preview panel of the parent to the detail view.
     * @param mediaInfo MediaInfo representing the DCP.
     */
    DetailTask(
            MediaLibraryPanel parent,
            final boolean withProvider,
            final MediaInfo mediaInfo
        ) {
        this.owner = parent;
        this.includeProvider = withProvider;
        this.model = mediaInfo;
    }

    @Override
    public final Object doInBackground() {
        // Builds the view off the event thread. The parent's preview panel is handed over only
        // when includeProvider is true; otherwise null is passed.
        return new MediaDetailView(owner.mainTms, owner, this.includeProvider ? owner.previewPanel : null, model, false, false);
    }

}
