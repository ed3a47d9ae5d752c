/*
 * Reloads the owner's media library panel on the event thread; that panel must be non-null.
 */
package fr.ralvedor.inventory;

final class MediathequeRefresher implements Runnable
{
   private AutoInventory owner;

   MediathequeRefresher(AutoInventory owner) 
   {
      this.owner = owner;
   }

   @Override
   public final void run()
   {
      owner.mediathequePanel.updateMedia();
   }
}
