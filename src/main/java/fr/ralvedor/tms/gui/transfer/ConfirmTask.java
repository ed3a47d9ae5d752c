/*
 * Runs the OK decision for a ScheduleDialog after invokeLater queues it. If "later" is chosen and
 * that time has passed, the dialog stays open and shows a warning. In lite mode, a dialog that is
 * not standalone shows the license dialog and closes unconfirmed. Otherwise the choice is recorded
 * and the dialog is hidden.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.Calendar;

import javax.swing.JOptionPane;

/** Confirms the selected scheduling option and closes the dialog. */
final class ConfirmTask implements Runnable
{
	private ScheduleDialog dialog;

	ConfirmTask(ScheduleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		if (dialog.laterButton.isSelected() && dialog.buildScheduledTime().before(Calendar.getInstance()))
		{
			GuiUtils.showMessageDialog(dialog, Messages.getTransferMessage("MSG_AJOUT_INGEST_PASSE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (dialog.tms.isLiteMode() && !dialog.standalone)
		{
			GuiUtils.showLicenseDialog(dialog.tms);
			dialog.setVisible(false);
			return;
		}
		dialog.yesToAll = dialog.yesToAllBox.isSelected();
		dialog.confirmed = true;
		dialog.setVisible(false);
	}
}
