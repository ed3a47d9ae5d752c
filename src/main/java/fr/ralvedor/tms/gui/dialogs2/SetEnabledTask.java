/*
 * Runnable that sets the owner panel's refreshButton to the enabled state given at construction.
 */
package fr.ralvedor.tms.gui.dialogs2;

final class SetEnabledTask
  implements Runnable
{
	private boolean enabled;
	private LogsPanel owner;

	SetEnabledTask(LogsPanel panel, boolean isEnabled)
	{
		owner = panel;
		enabled = isEnabled;
	}

	public final void run()
	{ owner.refreshButton.setEnabled(enabled); }
}
