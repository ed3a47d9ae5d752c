/*
 * Runnable that fetches the poster of one CPL from the owner panel's data source, turns it into an
 * image and places it on the owner's poster panel. loaded becomes true only after that succeeds.
 * Any failure goes to the exception handler with the owner's frame.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.util.GuiUtils;

final class ImageLoadTask implements Runnable {
  private String cplId;
  
  boolean loaded;
  
  private InventoryPanel owner;
  
  ImageLoadTask(InventoryPanel owner, String cplId) {
    this.owner = owner;
    this.loaded = false;
    this.cplId = cplId;
  }
  
  @Override
  public final void run() {
    try {
      this.owner.posterPanel.setImage(GuiUtils.createImage(CplDao.loadCplPoster(this.owner.dataSource, this.cplId)));
      this.loaded = true;
      return;
    } catch (Exception exception) {
      HypervisorDao.handleException(exception, this.owner.ownerFrame, true, null);
      return;
    } 
  }
  
  static boolean isLoaded(ImageLoadTask task) {
    return task.loaded;
  }
  
  /**
   * Interrupts whichever thread calls it; the task argument is not read.
   */
  static void interruptCallingThread(ImageLoadTask task) {
    try {
      Thread.currentThread().interrupt();
      return;
    } catch (Exception exception) {
      return;
    } 
  }
}
