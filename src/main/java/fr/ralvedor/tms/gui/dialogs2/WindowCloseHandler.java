/*
 * On a window-closing request, hides the DistributorDialog2 without confirming, so its blocked
 * constructor returns and getSelectedDistributor yields null.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler
    extends WindowAdapter {
  private DistributorDialog2 dialog;

  WindowCloseHandler(DistributorDialog2 dialog) {
    super();
    this.dialog = dialog;
  }

  public final void windowClosing(WindowEvent we) {
    dialog.setVisible(false);
  }
}
