/*
 * Runs on the event thread after validate. contains compares a Distributor2 built from the typed
 * name, with id 0, to each entry via equals. A match shows a message and keeps the dialog open;
 * otherwise it confirms and hides the dialog.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class DuplicateNameCheck
    implements Runnable {
  private DistributorDialog2 dialog;

  DuplicateNameCheck(DistributorDialog2 dialog) {
    this.dialog = dialog;
  }

  public final void run() {
    if (dialog.distributors.contains(new Distributor2(0, dialog.nameField.getText(), false, null))) {
      JOptionPane.showMessageDialog(dialog.contentPanel, Messages.getVersionLiteMessage("MSG_NOM_DISTRIBUTEUR_EXISTE_DEJA"));
    }
    else {
      dialog.confirmed = true;
      dialog.setVisible(false);
    }
  }
}
