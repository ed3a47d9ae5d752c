/*
 * Body of the thread started by MediaTaskStarter: it passes the starter's media to the model's
 * processMedia and reports any exception against the main frame.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;

final class MediaTaskRunnable implements Runnable {
    private MediaTaskStarter owner;
    
    MediaTaskRunnable(MediaTaskStarter mediaTaskStarter){
        this.owner = mediaTaskStarter;
    }
    
    @Override
    public final void run(){
        try {
            owner.mainFrame.getModel().processMedia(owner.media);
        } catch (Exception e) {
            HypervisorDao.showError(e, owner.mainFrame);
        }
    }
}
