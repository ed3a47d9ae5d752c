package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to ContentPropertiesDialog.cancelActionPerformed for the owner
 * dialog.
 */
final class ReportEventRelay2100
  implements ActionListener
{
	private ContentPropertiesDialog owner;

	ReportEventRelay2100(ContentPropertiesDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ owner.cancelActionPerformed(e); }
}
