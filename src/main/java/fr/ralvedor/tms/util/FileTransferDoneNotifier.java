package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

/**
 * Tells the operator that the playlist file was transferred
 */
final class FileTransferDoneNotifier implements Runnable {
    private FileTransferRunnable task;

    /**
     * Initializes a new FileTransferDoneNotifier object
     *
     * @param task the FileTransferRunnable creating this notifier
     */
    FileTransferDoneNotifier(FileTransferRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Reports fileName without the ".xml" extension, using the same message key as the
        // playlist transfer notice.
        String message = Messages.getFormattedCalibrationMessage("MSG_TRANSFERT_SPL", new Object[] {this.task.transfer.fileName});
        GuiUtils.showMessageDialog(this.task.transfer.main, message, this.task.transfer.main.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
}
