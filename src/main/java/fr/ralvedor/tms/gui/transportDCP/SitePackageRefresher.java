/*
 * Keeps the latest list of current downloads from one client, refreshed by RefreshTask on this
 * object's own Timer thread. getSitePackages never returns null. findSitePackage returns the first
 * entry whose owner value equals the given string, or null. After stop, calling start again throws
 * IllegalStateException, because a cancelled Timer accepts no new tasks.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.util.ArrayList;
import java.util.Timer;

public final class SitePackageRefresher
{
	SiteClient dcpSource;
	CinegoService cinegoSource;
	Database siteModel;
	ArrayList<ScheduleEntry> sitePackages = new ArrayList<ScheduleEntry>();
	private final Timer timer = new Timer();

	public SitePackageRefresher(SiteClient source, Database siteModel)
	{
		this.dcpSource = source;
		this.siteModel = siteModel;
	}

	public SitePackageRefresher(CinegoService source, Database siteModel)
	{
		this.cinegoSource = source;
		this.siteModel = siteModel;
	}

	public final void start()
	{
		long delay = 30000L;
		RefreshTask task = new RefreshTask(this);
		// The first run starts at once and later runs are spaced 30000 ms apart; fixed-rate
		// scheduling lets late runs catch up.
		this.timer.scheduleAtFixedRate(task, 0L, delay);
	}

	public final ArrayList<ScheduleEntry> getSitePackages()
	{
		// A refresh stores whatever the client returns, so a null result is replaced here by an
		// empty list.
		if (this.sitePackages == null)
		{
			this.sitePackages = new ArrayList<ScheduleEntry>();
		}
		return this.sitePackages;
	}

	public final ScheduleEntry findSitePackage(String ownerUuid)
	{
		if ((this.sitePackages == null) || (ownerUuid == null))
		{
			return null;
		}
		for (ScheduleEntry sp : this.sitePackages)
		{
			// Entries with a null owner are skipped, and the owner's value is cast to String
			// before comparing.
			if ((sp.getOwner() != null) && ((String) sp.getOwner().getValue()).equals(ownerUuid))
			{
				return sp;
			}
		}
		return null;
	}

	public final void stop()
	{
		this.timer.cancel();
	}
}
