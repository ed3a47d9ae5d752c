/*
 * Runnable that reloads the owner's selector when it is set and does nothing when it is null.
 */
package fr.ralvedor.tms.gui.pilotage;

final class RefreshTask implements Runnable {

   private PilotagePanel owner;

   RefreshTask(PilotagePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if(this.owner.selector != null) {
         this.owner.selector.reload();
      }

   }
}
