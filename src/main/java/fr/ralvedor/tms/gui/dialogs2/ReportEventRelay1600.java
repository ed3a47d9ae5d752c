/*
 * Passes each action event unchanged to distributorAmountsActionPerformed on the
 * ContentPropertiesDialog given at construction, so that dialog holds all handling.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReportEventRelay1600
  implements ActionListener
{
	private ContentPropertiesDialog owner;

	ReportEventRelay1600(ContentPropertiesDialog dialog)
	{ owner = dialog; }

	public final void actionPerformed(ActionEvent e)
	{ owner.distributorAmountsActionPerformed(e); }
}
