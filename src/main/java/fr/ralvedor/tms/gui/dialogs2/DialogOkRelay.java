/*
 * Validate button listener for DistributorDialog2: each action calls onToggle(true), which queues
 * the duplicate-name check on the event thread.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogOkRelay
    implements ActionListener {
  private DistributorDialog2 dialog;

  DialogOkRelay(DistributorDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.onToggle(true);
  }
}
