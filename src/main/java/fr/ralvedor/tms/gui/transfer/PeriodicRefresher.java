/*
 * Owns a Timer that runs a RefreshTimerTask, which pushes connected clients' ingests into a
 * transfer table model.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.CentralCinemaModel;

import java.util.Timer;

public final class PeriodicRefresher
{
	MainTMS tms;
	private Timer timer = new Timer();
	TransferTableModel refreshTarget;
	CentralCinemaModel source;

	public PeriodicRefresher( MainTMS tms, TransferTableModel refreshTarget, CentralCinemaModel source )
	{
		this.tms = tms;
		this.refreshTarget = refreshTarget;
		this.source = source;
	}

	public void schedule()
	{
		// The first run is at once, then every 30000 ms (30 s) at fixed rate. After cancel, this
		// timer cannot be scheduled again.
		this.timer.scheduleAtFixedRate( new RefreshTimerTask( this ), 0L, 30000L );
	}

	public void cancel()
	{
		try
		{
			this.timer.cancel();
		}
		catch ( Exception e )
		{
			HypervisorDao.handleException( e, this.tms, false, null );
		}
	}
}
