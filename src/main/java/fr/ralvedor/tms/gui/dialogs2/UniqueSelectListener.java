/*
 * Handles the unique-contribution radio by letting updateContributionPanels show the amount field
 * and hide the table accordingly.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UniqueSelectListener implements ActionListener
{
	private DistributorDialog dialog;

	UniqueSelectListener(DistributorDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.updateContributionPanels();
	}
}
