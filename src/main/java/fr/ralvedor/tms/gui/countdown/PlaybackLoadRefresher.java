/*
 * Posted to the event dispatch thread by PlaybackLoadTask, it refreshes the view of that task's
 * panel.
 */
package fr.ralvedor.tms.gui.countdown;

final class PlaybackLoadRefresher implements Runnable {

    private PlaybackLoadTask loadTask;

    PlaybackLoadRefresher(PlaybackLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void run() {
        loadTask.panel.refreshView();
    }
}
