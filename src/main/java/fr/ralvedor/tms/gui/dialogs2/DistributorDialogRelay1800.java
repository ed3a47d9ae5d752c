package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to DistributorDialog.cancelButtonActionPerformed for the owner dialog.
 */
final class DistributorDialogRelay1800
  implements ActionListener
{
	private DistributorDialog owner;

	DistributorDialogRelay1800(DistributorDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ owner.cancelButtonActionPerformed(e); }
}
