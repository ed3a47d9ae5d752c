/*
 * Forwards each action event it receives, unchanged, to backButtonActionPerformed on the
 * PlaybackPanel given at construction, so the handling logic stays inside the panel.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousActionListener implements ActionListener {
   private PlaybackPanel owner;

   PreviousActionListener(PlaybackPanel playbackPanel) {
      this.owner = playbackPanel;
   }

   @Override
   public final void actionPerformed(ActionEvent ae) {
      this.owner.backButtonActionPerformed(ae);
   }
}
