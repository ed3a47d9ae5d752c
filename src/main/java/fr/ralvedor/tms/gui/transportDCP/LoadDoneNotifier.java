/*
 * Runs on the event thread and gives the loader's package list, possibly empty, to the panel for
 * display.
 */
package fr.ralvedor.tms.gui.transportDCP;

final class LoadDoneNotifier implements Runnable
{
	private LoadTask task;

	LoadDoneNotifier(LoadTask task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		this.task.loader.panel.showPackages(this.task.loader.sitePackages);
	}
}
