/*
 * On the Swing thread, re-enables input on the fetcher's task handler, marks its search as
 * stopped, and then calls MediaFetcher.clearTaskHandler.
 */
package fr.ralvedor.tms.gui.mediatheque;

final class SearchViewResetRunnable implements Runnable {
    private MediaSearchTask owner;  
    SearchViewResetRunnable(MediaSearchTask mediaSearchTask){
        this.owner = mediaSearchTask;
    }
   @Override
    public final void run() {
    owner.owner.taskHandler.setInputEnabled(true);
    owner.owner.taskHandler.setSearchRunning(false);
    MediaFetcher.clearTaskHandler(owner.owner, null);
    }
}
