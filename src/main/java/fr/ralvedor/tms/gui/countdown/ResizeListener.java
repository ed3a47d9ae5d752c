/*
 * Forwards each component-resized event, unchanged, to formComponentResized on the PlaybackPanel
 * given at construction; other component events keep ComponentAdapter's empty handlers.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener extends ComponentAdapter {
   private PlaybackPanel owner;

   ResizeListener(PlaybackPanel playbackPanel) {
      this.owner = playbackPanel;
   }

   @Override
   public final void componentResized(ComponentEvent ce) {
      this.owner.formComponentResized(ce);
   }
}
