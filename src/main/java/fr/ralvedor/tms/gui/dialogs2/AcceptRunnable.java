package fr.ralvedor.tms.gui.dialogs2;

final class AcceptRunnable implements Runnable
{
	private FilterDialog dialog;

	AcceptRunnable(FilterDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void run()
	{
		// The choice is validated before the dialog is hidden, so the result is delivered while it still
		// shows.
		dialog.validated = true;
		dialog.setVisible(false);
	}
}
