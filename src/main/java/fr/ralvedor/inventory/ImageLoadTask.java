package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.util.GuiUtils;

final class ImageLoadTask implements Runnable {
  private String imagePath;
  
  boolean loaded;
  
  private InventoryPanel owner;
  
  ImageLoadTask(InventoryPanel paramInventoryPanel, String paramString) {
    this.owner = paramInventoryPanel;
    this.loaded = false;
    this.imagePath = paramString;
  }
  
  @Override
  public final void run() {
    try {
      // loaded becomes true only after the poster is set. On failure it stays false and the error
      // is reported.
      this.owner.posterPanel.setImage(GuiUtils.createImage2(CplDao.loadCplPoster(this.owner.dataSource, this.imagePath)));
      this.loaded = true;
      return;
    } catch (Exception exception) {
      HypervisorDao.handleException(exception, this.owner.ownerFrame, true, null);
      return;
    } 
  }
  
  static boolean access$1100(ImageLoadTask paramImageLoadTask) {
    return paramImageLoadTask.loaded;
  }
  
  /**
   * This interrupts whichever thread calls it and swallows any exception.
   */
  static void access$1200(ImageLoadTask paramImageLoadTask) {
    try {
      Thread.currentThread().interrupt();
      return;
    } catch (Exception exception) {
      return;
    } 
  }
}
