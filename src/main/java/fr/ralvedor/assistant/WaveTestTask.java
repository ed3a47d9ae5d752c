/*
 * Runs one wave playback for an ActionConfigPanel, showing its stop button instead of the test
 * button while the path field's file plays.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.audio.AudioPlayer;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.io.File;

final class WaveTestTask implements Runnable {
   private ActionConfigPanel owner;
 
   WaveTestTask(ActionConfigPanel panel) {
      owner = panel;
   }
 
   @Override
   public final void run() {
      try {
        owner.testButton.setVisible(false);
        owner.stopButton.setVisible(true);
         AudioPlayer.playFile(owner.wavePathField.getText(), true);
      } catch (Exception e) {
         // A failure shows a warning naming the file; finally restores the buttons either way.
         GuiUtils.showWarningDialog(owner.assistant,
                            Messages.getAssistantMessage("MSG_LECTURE_WAVE_ERROR") + " "
                                    + new File(owner.wavePathField.getText()).getName(),
                            owner.assistant.getTitle(), -1);
      } finally {
        owner.testButton.setVisible(true);
        owner.stopButton.setVisible(false);
      }

   }
}
