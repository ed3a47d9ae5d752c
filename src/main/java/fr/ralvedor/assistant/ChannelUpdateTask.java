/*
 * Refreshes a projector's channel labels from the device and stores them in the panel's
 * channelLabels. If the panel has no projector yet, the model selected in the combo becomes the
 * panel's projector, with the typed IP address as its host. The task then checks the connection,
 * runs reset2, reads the labels and disconnects. Any exception goes to
 * HypervisorDao.handleException.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.projector.ProjectorBase;

final class ChannelUpdateTask implements Runnable {

    private ProjectorPanel panel;

    ChannelUpdateTask(final ProjectorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (this.panel.projector != null) {
            try {
                if (this.panel.projector.checkConnection()) {
                    try {
                        this.panel.projector.reset2();
                        this.panel.channelLabels = this.panel.projector.getChannelLabels();
                    } finally {
                        // This runs only when checkConnection returned true, even if reset2 or
                        // reading the labels throws.
                        this.panel.projector.disconnect();
                    }
                }
            } catch (Exception exception) {
                HypervisorDao.handleException(exception, null, true, null);
            }
        } else {
            // The selected model is stored on the panel, so the next refresh takes the first
            // branch and reuses this instance.
            this.panel.projector = (ProjectorBase) this.panel.modelCombo.getSelectedItem();
            this.panel.projector.setHost(this.panel.ipAddressField.getText());
            try {
                if (this.panel.projector.checkConnection()) {
                    try {
                        this.panel.projector.reset2();
                        this.panel.channelLabels = this.panel.projector.getChannelLabels();
                    } finally {
                        this.panel.projector.disconnect();
                    }
                }
            } catch (Exception exception) {
                HypervisorDao.handleException(exception, null, true, null);
            }
        }
    }
}
