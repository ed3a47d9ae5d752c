/*
 * Shows an error dialog on the event thread, owned by the main window and titled with its title.
 * The message text is looked up by key from the message bundle.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import javax.swing.JOptionPane;

final class LoadErrorNotifier implements Runnable
{
	private LoadTask task;

	LoadErrorNotifier(LoadTask task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		String errorLabel = Messages.getMessage("MSG_CHARGEMENT_ECHOUE");
		GuiUtils.showMessageDialog(this.task.loader.tms, errorLabel, this.task.loader.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
	}
}
