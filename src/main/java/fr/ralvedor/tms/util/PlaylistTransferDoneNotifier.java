package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

/**
 * Tells the operator that the playlist was transferred
 */
final class PlaylistTransferDoneNotifier implements Runnable {
    private PlaylistTransferRunnable task;

    /**
     * Initializes a new PlaylistTransferDoneNotifier object
     *
     * @param task the PlaylistTransferRunnable creating this notifier
     */
    PlaylistTransferDoneNotifier(PlaylistTransferRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Posted only after a successful ingest. It shows the playlist name in an information
        // dialog on the main window.
        String message = Messages.getFormattedCalibrationMessage("MSG_TRANSFERT_SPL", new Object[] {this.task.transfer.playlistName});
        GuiUtils.showMessageDialog(this.task.transfer.main, message, this.task.transfer.main.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
