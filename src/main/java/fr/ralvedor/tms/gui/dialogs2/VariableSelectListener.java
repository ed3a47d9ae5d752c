/*
 * Handles the variable-contribution radio by letting updateContributionPanels show the table and
 * hide the amount field accordingly.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VariableSelectListener implements ActionListener
{
	private DistributorDialog dialog;

	VariableSelectListener(DistributorDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		dialog.updateContributionPanels();
	}
}
