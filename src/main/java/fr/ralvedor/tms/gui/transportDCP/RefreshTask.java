/*
 * A timer task that replaces the refresher's sitePackages with the client's current downloads. The
 * first client is connected and given the database before it is queried. A failure is shown and
 * leaves the previous list in place.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.database.HypervisorDao;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
	private SitePackageRefresher refresher;

	RefreshTask(SitePackageRefresher refresher)
	{
		this.refresher = refresher;
	}

	@Override
	public final void run()
	{
		try
		{
			if (this.refresher.dcpSource != null)
			{
				this.refresher.dcpSource.connect();
				this.refresher.sitePackages = this.refresher.dcpSource.getCurrentDownloads(this.refresher.siteModel);
			}
			else
			{
				this.refresher.sitePackages = this.refresher.cinegoSource.getCurrentDownloads();
			}
		}
		catch (Exception error)
		{
			HypervisorDao.showError(error, null);
		}
	}
}
