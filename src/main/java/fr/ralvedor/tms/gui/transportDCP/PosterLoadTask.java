/*
 * Fetches the cover image of the panel's package on the poster loader's thread, from whichever
 * client the loader holds. When no image comes back, it falls back to the loader's empty poster.
 * An exception is reported without setting any poster, and the panel is repainted and revalidated
 * in every case.
 */
package fr.ralvedor.tms.gui.transportDCP;

import com.globecast.cinema.api.business.SitePackage;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.ImageIcon;

final class PosterLoadTask implements Runnable
{
	private PosterLoader loader;

	PosterLoadTask(PosterLoader loader)
	{
		this.loader = loader;
	}

	@Override
	public final void run()
	{
		try
		{
			SitePackage sp = this.loader.posterPanel.getSitePackage();

			ImageIcon image = null;

			// If neither client is set, image stays null and the empty poster is shown.
			if (this.loader.dcpSource != null)
			{
				image = this.loader.dcpSource.getPackageCover(sp.getId());
			}
			else if (this.loader.cinegoSource != null)
			{
				image = this.loader.cinegoSource.getPoster(sp.getId());
			}

			if (image != null)
			{
				this.loader.posterPanel.setPoster(image);
			}
			else
			{
				this.loader.posterPanel.setPoster(this.loader.emptyPoster);
			}
		}
		catch (Exception e)
		{
			HypervisorDao.showError(e, this.loader.tms);
		}
		this.loader.posterPanel.repaint();
		this.loader.posterPanel.revalidate();
	}
}
