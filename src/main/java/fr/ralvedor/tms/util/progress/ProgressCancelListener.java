/*
 * Handles the cancel button of ProgressPanel. It may first ask for confirmation, then marks the
 * cancel request and disables the button. If a worker is registered, it also stops that worker and
 * resets the panel.
 */
package fr.ralvedor.tms.util.progress;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ProgressCancelListener
implements ActionListener {
    private ProgressPanel panel;

    ProgressCancelListener(ProgressPanel progressPanel) {
        this.panel = progressPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Defaults to yes, so when cancellable is false the cancel goes ahead with no question.
        int n = JOptionPane.YES_OPTION;
        if (this.panel.cancellable) {
            // The question is shown with a null parent; any answer other than yes leaves the task
            // running untouched.
            n = GuiUtils.showConfirmDialog(null, Messages.getMessage("MSG_PROGRES_CONFIRMER_ANNULATION"), Messages.getMessage("MSG_PROGRES_CONFIRMER_ANNULATION_TITRE"), JOptionPane.YES_NO_OPTION);
        }
        if (n == JOptionPane.YES_OPTION) {
            this.panel.cancelRequested = true;
            this.panel.cancelButton.setEnabled(false);
            if (this.panel.worker != null) {
                this.panel.worker.stop();
                // resetTask clears cancelRequested again through markAborted, so with a worker the
                // flag ends false and isAborted true. Without a worker, cancelRequested stays
                // true.
                this.panel.resetTask();
                // Cleared so that a later click finds no worker to stop.
                this.panel.worker = null;
            }
        }
    }
}
