/*
 * Cancel button listener for DistributorDialog2: each action calls onToggle(false), which hides
 * the dialog and leaves confirmed false.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCancelRelay
    implements ActionListener {
  private DistributorDialog2 dialog;

  DialogCancelRelay(DistributorDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.onToggle(false);
  }
}
