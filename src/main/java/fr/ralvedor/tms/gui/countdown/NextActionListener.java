/*
 * Forwards each action event it receives, unchanged, to warningButtonActionPerformed on the
 * PlaybackPanel given at construction, so the handling logic stays inside the panel.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextActionListener implements ActionListener {
   private PlaybackPanel owner;

   NextActionListener(PlaybackPanel playbackPanel) {
      this.owner = playbackPanel;
   }

   @Override
   public final void actionPerformed(ActionEvent ae) {
      this.owner.warningButtonActionPerformed(ae);
   }
}
