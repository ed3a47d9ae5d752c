package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to DistributorDialog.access$1900 for the owner dialog.
 */
final class DistributorDialogRelay1900
  implements ActionListener
{
	private DistributorDialog owner;

	DistributorDialogRelay1900(DistributorDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ DistributorDialog.access$1900(owner,e); }
}
