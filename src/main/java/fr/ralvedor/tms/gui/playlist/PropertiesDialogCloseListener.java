/*
 * Hides the properties dialog when its window is asked to close, leaving the accepted flag
 * untouched so that the blocked constructor returns as it does on cancel.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PropertiesDialogCloseListener
  extends WindowAdapter
{
  private PlaylistPropertiesDialog dialog;
  
  PropertiesDialogCloseListener(final PlaylistPropertiesDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void windowClosing(final WindowEvent e) {
    this.dialog.setVisible(false);
  }
}
