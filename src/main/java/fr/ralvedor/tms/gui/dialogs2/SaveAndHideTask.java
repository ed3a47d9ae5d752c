/*
 * Queued by onToggle(true): saves, marks the dialog confirmed, then hides it, ending its modal
 * wait.
 */
package fr.ralvedor.tms.gui.dialogs2;

final class SaveAndHideTask implements Runnable
{
	private DistributorDialog dialog;

	SaveAndHideTask(DistributorDialog dialog)
	{
		this.dialog = dialog;
	}


	@Override
	public final void run()
	{
		dialog.save();
		dialog.confirmed = true;
		dialog.setVisible(false);
	}
}
