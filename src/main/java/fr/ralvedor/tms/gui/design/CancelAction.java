/*
 * Cancel button handler: calls onToggle(false), which hides the dialog without any name check and
 * leaves valid unchanged.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {

  private DesignDialog dialog;

CancelAction(DesignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public final void actionPerformed(ActionEvent e) {
    dialog.onToggle(false);
  }
}
