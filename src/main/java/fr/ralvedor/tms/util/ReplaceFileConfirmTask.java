package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

/**
 * Asks the operator whether an existing playlist file should be replaced
 */
final class ReplaceFileConfirmTask implements Runnable {
    boolean confirmed;
    private FileTransfer transfer;

    /**
     * Initializes a new ReplaceFileConfirmTask object
     *
     * @param transfer the FileTransfer creating this ReplaceFileConfirmTask
     */
    private ReplaceFileConfirmTask(FileTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        String title = this.transfer.main.getTitle();
        String message = Messages.getFormattedAssistantMessage("MSG_REMPLACER_PLAYLIST", new Object[] {this.transfer.fileName});
        int reply = GuiUtils.showConfirmDialog(this.transfer.main, message, title, JOptionPane.YES_NO_OPTION);
        // Only Yes sets confirmed. No, or closing the dialog, leaves it false, and the file is
        // then left untouched.
        this.confirmed = reply == JOptionPane.YES_OPTION;
    }

    /**
     * The byte only selects this package-visible constructor; its value is ignored.
     */
    ReplaceFileConfirmTask(FileTransfer transfer, byte unused) {
        this(transfer);
    }
}
