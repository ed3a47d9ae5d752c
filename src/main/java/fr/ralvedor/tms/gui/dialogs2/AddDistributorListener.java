/*
 * Handles the new-distributor button. It opens a second distributor dialog and reads the
 * distributor that dialog returns, which may be null. A non-null result is added to this dialog's
 * combo and selected there, and the content-properties distributor list is refreshed.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Distributor2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddDistributorListener implements ActionListener
{
	private DistributorDialog dialog;

	AddDistributorListener(DistributorDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void actionPerformed(ActionEvent evt)
	{
		try {
			fr.ralvedor.tms.gui.dialogs2.DistributorDialog2 dis =
					new fr.ralvedor.tms.gui.dialogs2.DistributorDialog2(dialog.owner, true, dialog.distributors);
			Distributor2 d = dis.getSelectedDistributor();
			dis.dispose();
			if (d != null) {
				// addItem goes into the caller's model, which the combo shares, and
				// setSelectedItem then fires the combo's action event, so the table reloads for
				// the new distributor.
				dialog.distributorCombo.addItem(d);
				dialog.distributorCombo.setSelectedItem(d);
				dialog.contributionModel.repopulateDistributors();
			}
		} catch (Exception e) {
			// Failures, including any thrown while the second dialog is built, are shown in an
			// error box over this dialog.
			HypervisorDao.showError(e, dialog);
		}
	}
}
