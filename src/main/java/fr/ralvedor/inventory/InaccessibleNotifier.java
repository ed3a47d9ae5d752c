/*
 * Shows up to two warning dialogs after a sync, one for unreachable screens and one for
 * unreachable libraries, using the task's main window as parent and title.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class InaccessibleNotifier implements Runnable
{
	private String salles;
	private String librairies;
	private DataSyncTask task;

	InaccessibleNotifier(DataSyncTask task, String salles, String librairies)
	{
		this.task = task;
		this.salles = salles;
		this.librairies = librairies;
	}

	@Override
	public final void run()
	{
		// An empty string means nothing to report; a comma in the joined list selects the plural
		// message key.
		if (!"".equals(salles))
		{
			if (salles.contains(","))
			{
				GuiUtils.showMessageDialog(task.main, Messages.getFormattedSalleMessage(
						"MSG_SALLES_INACCESSIBLES", new Object[]
						{ salles }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				GuiUtils.showMessageDialog(task.main, Messages.getFormattedSalleMessage(
						"MSG_SALLE_INACCESSIBLE", new Object[]
						{ salles }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
		}
		if (!"".equals(librairies))
		{
			if (librairies.contains(","))
			{
				GuiUtils.showMessageDialog(task.main, Messages
						.getFormattedSalleMessage("MSG_LIBRAIRIES_INACCESSIBLES", new Object[]
						{ librairies }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
			else
			{
				GuiUtils.showMessageDialog(task.main, Messages.getFormattedSalleMessage(
						"MSG_LIBRAIRIE_INACCESSIBLE", new Object[]
						{ librairies }), task.main.getTitle(), JOptionPane.WARNING_MESSAGE);
			}
		}
	}
}
