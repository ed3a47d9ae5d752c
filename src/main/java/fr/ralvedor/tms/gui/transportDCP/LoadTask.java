/*
 * The body of IngestLoader's thread. It registers the thread with the progress indicator, queries
 * whichever client is non-null, and posts the outcome to the Swing event thread. On failure it
 * logs the error and queues an error dialog. Unless the user cancelled, it then queues the display
 * of sitePackages, and it always resets the indicator.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

final class LoadTask implements Runnable
{
	final IngestLoader loader;

	LoadTask(IngestLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public final void run()
	{
		this.loader.indicator.setWorker(this.loader.thread, false);
		this.loader.indicator.startTask(0L, true, 0, null);
		try
		{
			if (this.loader.source != null)
			{
				this.loader.sitePackages = this.loader.source.getPublicPackages(this.loader.index, this.loader.sourceKey, this.loader.sitePath,
						this.loader.dateRange, this.loader.timeout);
			}
			else if (this.loader.cinegoSource != null)
			{
				this.loader.sitePackages = this.loader.cinegoSource.searchContents(this.loader.tms, this.loader.index, this.loader.sourceKey,
						this.loader.timeout);
			}
		}
		catch (Exception e)
		{
			HypervisorDao.showError(e, null);
			SwingUtilities.invokeLater(new LoadErrorNotifier(this));
		}
		finally
		{
			// This also runs after an error, so the panel is shown the previous list, which starts
			// out empty.
			if (!this.loader.indicator.isCancelRequested())
			{
				SwingUtilities.invokeLater(new LoadDoneNotifier(this));
			}
			this.loader.indicator.resetTask();
		}
	}
}
