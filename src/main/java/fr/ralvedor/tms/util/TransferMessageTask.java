package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

/**
 * Tells the operator that the playlist was transferred
 */
final class TransferMessageTask implements Runnable {
    private PlaylistUploadTask task;

    /**
     * Initializes a new TransferMessageTask object
     *
     * @param task the PlaylistUploadTask creating this TransferMessageTask
     */
    TransferMessageTask(PlaylistUploadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Names the job's playlist in an information dialog parented to the job's tms window and
        // titled after it.
        String message = Messages.getFormattedCalibrationMessage("MSG_TRANSFERT_SPL", new Object[] {this.task.launcher.server});
        GuiUtils.showMessageDialog(this.task.launcher.tms, message, this.task.launcher.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
