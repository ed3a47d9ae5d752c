/*
 * OK button handler: calls onToggle(true), which hides the dialog only once the typed name passes
 * every check.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmAction implements ActionListener {

  private DesignDialog dialog;

ConfirmAction(DesignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public final void actionPerformed(ActionEvent e) {
    dialog.onToggle(true);
  }
}
