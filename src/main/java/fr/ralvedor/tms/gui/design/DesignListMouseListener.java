/*
 * On a double click in the design list, marks the dialog accepted and hides it, bypassing the name
 * checks of onToggle(true).
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DesignListMouseListener extends MouseAdapter {

  private DesignDialog dialog;

DesignListMouseListener(DesignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public final void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      dialog.valid = true;
      dialog.setVisible(false);
    }
  }
}
