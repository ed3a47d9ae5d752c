package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

/**
 * Asks the operator whether an existing playlist should be replaced
 */
final class ReplacePlaylistConfirmTask implements Runnable {
    boolean confirmed;
    private PlaylistTransfer transfer;

    /**
     * Initializes a new ReplacePlaylistConfirmTask object
     *
     * @param transfer the PlaylistTransfer creating this ReplacePlaylistConfirmTask
     */
    private ReplacePlaylistConfirmTask(PlaylistTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        String title = this.transfer.main.getTitle();
        String message = Messages.getFormattedAssistantMessage("MSG_REMPLACER_PLAYLIST", new Object[] {this.transfer.playlistName});
        int reply = GuiUtils.showConfirmDialog(this.transfer.main, message, title, JOptionPane.YES_NO_OPTION);
        // Only Yes sets confirmed. No, or closing the dialog, leaves it false, and the transfer is
        // then skipped.
        this.confirmed = reply == JOptionPane.YES_OPTION;
    }

    /**
     * The byte only selects this package-visible constructor; its value is ignored.
     */
    ReplacePlaylistConfirmTask(PlaylistTransfer transfer, byte unused) {
        this(transfer);
    }
}
