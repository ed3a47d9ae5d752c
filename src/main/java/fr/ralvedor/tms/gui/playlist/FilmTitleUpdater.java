/*
 * Runs on the event thread once FilmTitleFetcher has stored the title: shows the film panel, ticks
 * the film checkbox and appends the title to its label, again on every run.
 */
package fr.ralvedor.tms.gui.playlist;

final class FilmTitleUpdater implements Runnable {
    private FilmTitleFetcher owner;

    FilmTitleUpdater(FilmTitleFetcher owner) {
        this.owner = owner;
    };

    @Override
    public final void run() {
        this.owner.owner.filmPanel.setVisible(true);
        this.owner.owner.filmCheck.setSelected(true);
        this.owner.owner.filmCheck.setText(this.owner.owner.filmCheck.getText() + " " + this.owner.owner.playlistName);
    }
}
