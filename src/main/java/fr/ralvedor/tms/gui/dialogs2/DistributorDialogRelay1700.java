package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to DistributorDialog.validateButtonActionPerformed for the owner dialog.
 */
final class DistributorDialogRelay1700
  implements ActionListener
{
	private DistributorDialog owner;

	DistributorDialogRelay1700(DistributorDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ owner.validateButtonActionPerformed(e); }
}
