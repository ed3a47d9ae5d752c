package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to DistributorDialog.saveButtonActionPerformed for the owner dialog.
 */
final class DistributorDialogRelay1900
  implements ActionListener
{
	private DistributorDialog owner;

	DistributorDialogRelay1900(DistributorDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ owner.saveButtonActionPerformed(e); }
}
