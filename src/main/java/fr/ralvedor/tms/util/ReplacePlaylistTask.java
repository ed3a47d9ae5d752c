package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

/**
 * Asks the operator whether an existing playlist should be replaced
 */
final class ReplacePlaylistTask implements Runnable {
    boolean confirmed;
    private TaskLauncher owner;

    /**
     * Initializes a new ReplacePlaylistTask object
     *
     * @param owner the TaskLauncher creating this ReplacePlaylistTask
     */
    private ReplacePlaylistTask(TaskLauncher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String title = this.owner.tms.getTitle();
        String message = Messages.getFormattedAssistantMessage("MSG_REMPLACER_PLAYLIST", new Object[] {this.owner.server});
        int reply = GuiUtils.showConfirmDialog(this.owner.tms, message, title, JOptionPane.YES_NO_OPTION);
        // Only a Yes reply sets confirmed. No, or closing the dialog, leaves it false.
        this.confirmed = reply == JOptionPane.YES_OPTION;
    }

    /**
     * The byte only selects this package-visible constructor; its value is ignored.
     */
    ReplacePlaylistTask(TaskLauncher owner, byte unused) {
        this(owner);
    }
}
