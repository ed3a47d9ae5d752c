/*
 * Defers a message to a GuiUtils dialog for the task owner's tms; TransferTask posts it via
 * SwingUtilities.invokeLater, so it runs on the event dispatch thread.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.GuiUtils;

final class TransferMessage implements Runnable 
{
	private TransferTask task;
	
	private String msg2;
	
	TransferMessage(TransferTask transferTask, String msg) 
	{
		task = transferTask;
		msg2 = msg;
	}
	
	/**
	 * The timer thread never calls this directly, which keeps the dialog off the timer thread.
	 */
	@Override
	public final void run()
	{
		// Display the message
		GuiUtils.showLicenseDialogWithMessage(task.owner.tms, msg2);
	}
}
