/*
 * Timer task that gathers the ingests of each connected tablet client listed by the refresher's
 * source and hands the combined list to the table model in one call.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.util.ArrayList;
import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask
{
	private PeriodicRefresher refresher;

	RefreshTimerTask( PeriodicRefresher refresher )
	{
		this.refresher = refresher;
	}

	/**
	 * Collects the ingests of every connected client and hands them to the table model
	 */
	public void run()
	{
		try
		{
			ArrayList list = refresher.source.getPlaylists2();
			ArrayList result = new ArrayList();
			for ( TabletWebServiceClient client : (ArrayList<TabletWebServiceClient>) list )
			{
				TabletWebServiceClient current;
				// Unreachable clients are skipped. An exception from any client aborts the round,
				// so nothing is handed over until the next run.
				if ( ( current = client ).checkConnection() )
				{
					result.addAll( current.getIngests() );
				}
			}
			this.refresher.refreshTarget.addEntries( result );
		}
		catch ( Exception e )
		{
			HypervisorDao.handleException( e, this.refresher.tms, false, null );
		}
	}
}
