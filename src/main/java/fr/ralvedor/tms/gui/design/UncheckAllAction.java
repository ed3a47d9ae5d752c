/*
 * Button listener for the media filter dialog: it hands the dialog's package-visible filterPanel
 * to GuiUtils.setAllCheckBoxesSelected with false, so the boxes in that panel are cleared.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UncheckAllAction implements ActionListener {

	private MediaFilterDialog dialog;

	/**
	 * 
	 * @param dialog
	 */
	UncheckAllAction(MediaFilterDialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * 
	 *
	 * @param e
	 *            (event déclanchant l'appel de cette méthode)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		GuiUtils.setAllCheckBoxesSelected(dialog.filterPanel, false);
	}
}
