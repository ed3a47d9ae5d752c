/*
 * Hides the dialog when a close is requested, ending the constructor's modal wait, and leaves
 * valid as it is.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DesignWindowListener extends WindowAdapter {

  private DesignDialog dialog;

DesignWindowListener(DesignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public final void windowClosing(WindowEvent e) {
    dialog.setVisible(false);
  }
}
