/*
 * Copies a new processor snapshot into the audio panel's controls. The snapshot replaces
 * owner.processorData, and the controls are enabled or disabled from power and connection on every
 * run. The rest waits while valueDirty is set, which the command tasks hold during their work.
 * Mute, volume, channel and format follow only when the processor is also on.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;

import fr.ralvedor.tms.modele.processeursson.dolby.DolbyProcessor;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageStateRefresher implements Runnable {
  private AudioProcessorPanel owner;

  PilotageStateRefresher(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.processorData = owner.processor.getProcessorData();
    // equals on the literal gives false for a null brand, so the mute button stays visible then
    // and is hidden only for Trinnov.
    owner.muteButton.setVisible(!"Trinnov".equals(owner.processorData.getMarque()));
    AudioProcessorPanel.enableControls(owner, owner.processorData.isAllume() && owner.processorData.isConnecte());
    if(!owner.valueDirty) {
      owner.powerSwitch.setOn(owner.processorData.isAllume());
      owner.powerSwitch.repaint();
      // The combo model is built once, from the channel map's values, when the combo is empty and
      // a map exists; later runs keep it.
      if(owner.channelCombo.getModel().getSize() == 0 && owner.processorData.getMapChannel() != null) {
        owner.channelModel = new DefaultComboBoxModel<String>(new Vector<String>(owner.processorData.getMapChannel().values()));
        owner.channelCombo.setModel(owner.channelModel);
        // The map is read with a 0-based key: a defaultStepCount of 4 selects the entry under 3.
        owner.channelCombo.setSelectedItem(owner.processorData.getMapChannel().get(AudioProcessorPanel.defaultStepCount(owner) - 1));
      }
    }
    // Same as !valueDirty && isAllume(): with a pending command or the processor off, this block
    // is skipped.
    if(!(owner.valueDirty || !owner.processorData.isAllume())) {
      owner.muteButton.setSelected(owner.processorData.isMute());
      // Volume is copied only when no executor exists or it has terminated, so a volume still
      // waiting in PilotageDelayedCommit isn't overwritten.
      if(owner.taskExecutor == null || owner.taskExecutor.isTerminated()) {
        AudioProcessorPanel.displayVolume(owner, owner.processorData.getFaderLevel());
        owner.initialVolume = owner.processorData.getFaderLevel();
        owner.volume = owner.initialVolume;
      }
      // When the processor reports another channel, e.g. 2 against a local 5, the combo shows map
      // entry 1. attachChannelListener is skipped if the selection throws.
      if(owner.processorData.getChannelActif() != owner.activeChannel) {
        try {
        	owner.detachChannelListener();
          owner.channelCombo.setSelectedItem(owner.processorData.getMapChannel().get(owner.processorData.getChannelActif() - 1));
          owner.attachChannelListener();
        }
        catch(Exception exception) {
          LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getCodeSalle() + ": " + owner.processorData.getModele() + " - "  + owner.processorData.getAdresseIP());
        }
        finally {
          // activeChannel takes the reported channel even when selecting fails, so the same
          // mismatch is not retried on every poll.
          owner.activeChannel = owner.processorData.getChannelActif();
        }
      }
      // Dolby Atmos indicator, shown only for formats 2 and 3
      boolean visible = true;
      switch(owner.processorData.getAtmosContentStatus()) {
        default: {
          visible = false;
          break;
        }
        case 2: {
          owner.atmosLabel.setText("");
          owner.atmosLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/dolbyatmos-false.gif")));
          break;
        }
        case 3: {
          owner.atmosLabel.setText("");
          owner.atmosLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/dolbyatmos-true.gif")));
          break;
        }
      }
      
      owner.atmosLabel.setVisible(visible);
      owner.formatPanel.setVisible(!(owner.processor instanceof DolbyProcessor));
      owner.repaint();
      owner.validate();
    }
  }
}
