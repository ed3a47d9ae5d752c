/*
 * Opens the media edit dialog for the fetcher's current media, saves it, and then keeps or removes
 * the media depending on whether the dialog reports it as saved.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.io.File;
import java.util.Vector;

final class MediaEditTask2 implements Runnable {
    private MediaFetcher owner;
    
    MediaEditTask2(MediaFetcher mediaFetcher){
        this.owner = mediaFetcher;
    }
    public final void run(){
        MediaEditDialog mediaDlg = new MediaEditDialog(this.owner.tms, owner.preferences, owner.progressA, true, this.owner.mediaItem, false);
        mediaDlg.save();
        owner.mediaItem = mediaDlg.getMedia();
        // When saved on a display setup, a non-empty key path naming an existing local file is
        // uploaded in parts. The returned md5 is registered as video media, and the key it yields
        // replaces the key path. The media is saved and the local file is deleted. This step
        // relies on the model being a TabletWebServiceClient; otherwise the cast throws.
        if (mediaDlg.isSaved()) {
        if (owner.tms.isDisplay() && null != owner.mediaItem && null != owner.mediaItem.getKeyPath() && !owner.mediaItem.getKeyPath().isEmpty()) {
        File file = new File(owner.mediaItem.getKeyPath());
        if (file.exists()) {
        String md5 = ((TabletWebServiceClient)owner.tms.getModel()).uploadSplitFile(file);
        if (null != md5) {
        String key = ((TabletWebServiceClient)owner.tms.getModel()).uploadXiboMedia(md5, "video");
        this.owner.mediaItem.setKeyPath(key);
        owner.tms.getModel().saveMedia(owner.mediaItem);
        file.delete();
        }
        }
        }

        if (!this.owner.batch) {
        owner.preferences.showMedia(owner.mediaItem, true, true);
        }

        } else {
        // When not saved, the media is deleted from the model, the panels are refreshed, and
        // mediaItem is cleared so callers see no media.
        Vector toDelete = new Vector();
        toDelete.add(owner.mediaItem);
        owner.tms.getModel().deleteMedias(toDelete);
        owner.tms.refreshMediaPanels();
        owner.mediaItem = null;
        }

        mediaDlg.dispose();
        if (owner.progressA != null) {
        owner.progressA.resetTask();
        }

        if (owner.progressB != null) {
        owner.progressB.resetTask();
        }

        // running is cleared only after the dialog is disposed and both progress bars are reset.
        owner.running = false;
        }
    }
