/*
 * Copies the projector data's power, lamp and shutter states onto the panel's switches and enables
 * the controls when the projector is on. For models whose name contains 900, it locks switches for
 * a while after lamp changes. When the projector is connected, it rebuilds the channel combo if
 * its selection no longer matches the active channel. It always repaints and validates the panel
 * at the end.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.LogManager;

import javax.swing.DefaultComboBoxModel;

final class ProjectorRefreshTask implements Runnable {

    private ProjectorPanel owner;

    ProjectorRefreshTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.lampSwitch.setOn(owner.projectorData.isProjectorOn());
        owner.enableControls(owner.projectorData.isProjectorOn());
        owner.xenonSwitch.setOn(owner.projectorData.isLampOn());
        owner.shutterSwitch.setOn(owner.projectorData.isShutterOpen());
        // The dates are compared with the current time in milliseconds. The lamp switch stays
        // disabled for 110 s after the lamp-on date, and the xenon switch for 110 s after either
        // date. A lamp-on date 60 s in the past is still pending and keeps both disabled.
        if (owner.projectorData.getModel().contains("900")) {
            long now = System.currentTimeMillis();
            boolean onPending = (owner.projectorData.getLampOnDate() + 110000L) > now;
            boolean offPending = (owner.projectorData.getLampOffDate() + 110000L) > now;
            owner.lampSwitch.setEnabled(!onPending);
            owner.xenonSwitch.setEnabled(!onPending && !offPending);
        }
        if (owner.projectorData.isConnected()) {
            try {
                // With no selected item, the names count as not matching.
                boolean channelNameMatch = (owner.channelCombo.getSelectedItem() != null)
                        ? owner.channelCombo.getSelectedItem()
                                .equals(owner.projectorData.getChannelMap().get(owner.projectorData.getActiveChannel()))
                        : false;
                // Active channels are numbered from 1 and combo indexes from 0, so channel 3
                // expects index 2.
                boolean choiceSync = (owner.channelCombo.getSelectedIndex() == (owner.projectorData.getActiveChannel() - 1));
                // synchronise le channel affiché dans la combo et le channel courant du
                // projecteur
                if (owner.channelCombo.getSelectedItem() == null || !channelNameMatch || !choiceSync) {
                    // The combo model is replaced and reselected between detachChannelListeners
                    // and reattachChannelListeners.
                    owner.detachChannelListeners();
                    // met à jour la liste des channels
                    owner.channelCombo
                            .setModel(new DefaultComboBoxModel(HypervisorDao
                                    .collectNonEmptyStrings(owner.projectorData.getChannelMap(), false)));
                    owner.channelCombo
                            .setSelectedIndex((owner.projectorData.getActiveChannel() - 1));
                    // The panel's activeChannel is updated only when a resync happens.
                    owner.activeChannel = owner.projectorData.getActiveChannel();
                    owner.reattachChannelListeners();
                }
            } catch (Exception e) {
                // A failure here is logged and the repaint and validate below still run.
                LogManager.logAutomationError(e, "Pbm avec la mise à jour de la liste des channels dans la comboBox");
            }
        }
        owner.repaint();
        owner.validate();
    }
}
