package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

/**
 * Shows warnings on the event thread listing the screens and libraries that could not be reached.
 */
final class InaccessibleNotifier implements Runnable
{
	private String noblocks;
	private String nopbs;
	private DataSyncTask task;

	InaccessibleNotifier(DataSyncTask noSyncTask, String noblocks, String nopbs)
	{
		this.task = noSyncTask;
		this.noblocks = noblocks;
		this.nopbs = nopbs;
	}

	@Override
	public final void run()
	{
		// An empty string means nothing was inaccessible.
		if (!"".equals(noblocks))
		{
			// A comma selects the plural message, otherwise the single-item message is used.
			if (noblocks.contains(","))
			{
				GuiUtils.showMessageDialog(task.main, Messages.getFormattedSalleMessage(
						"MSG_SALLES_INACCESSIBLES", new Object[]
						{ noblocks }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				GuiUtils.showMessageDialog(task.main, Messages.getFormattedSalleMessage(
						"MSG_SALLE_INACCESSIBLE", new Object[]
						{ noblocks }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
		}
		if (!"".equals(nopbs))
		{
			if (nopbs.contains(","))
			{
				GuiUtils.showMessageDialog(task.main, Messages
						.getFormattedSalleMessage("MSG_LIBRAIRIES_INACCESSIBLES", new Object[]
						{ nopbs }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				GuiUtils.showMessageDialog(task.main, Messages.getFormattedSalleMessage(
						"MSG_LIBRAIRIE_INACCESSIBLE", new Object[]
						{ nopbs }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
		}
	}
}
