package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to DistributorDialog.distributorComboActionPerformed for the owner dialog.
 */
final class DistributorDialogRelay2000
  implements ActionListener
{
	private DistributorDialog owner;

	DistributorDialogRelay2000(DistributorDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ owner.distributorComboActionPerformed(e); }
}
