/*
 * Deletes the distributor currently loaded in the dialog, unless the database reports dependants,
 * in which case it only shows a warning. After a deletion the distributor is removed from the
 * shared combo model and the content-properties list is refreshed.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

final class RemoveDistributorListener implements ActionListener
{
	private DistributorDialog dialog;

	RemoveDistributorListener(DistributorDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		try {
			Vector v = dialog.owner.getDatabase().findDependentCpls(dialog.selectedDistributor);
			if (!v.isEmpty()) {
				GuiUtils.showMessageDialog(dialog.owner, Messages.getVersionLiteMessage("MSG_SUPPRESSION_DISTRIBUTEUR_IMPOSSIBLE"), dialog.owner.getTitle(), JOptionPane.WARNING_MESSAGE);
				return;
			}
			// The database delete runs before the combo removal, so a failed delete leaves the
			// combo unchanged.
			dialog.owner.getDatabase().deleteDistributor(dialog.selectedDistributor);
			dialog.distributorCombo.removeItem(dialog.selectedDistributor);
			dialog.contributionModel.repopulateDistributors();
		} catch (Exception e) {
			HypervisorDao.showError(e, dialog);
		}
	}
}
