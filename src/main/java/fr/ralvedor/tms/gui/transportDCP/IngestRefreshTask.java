/*
 * A background loop that, every 15 seconds until panel.closed is set, polls both transfer clients
 * for scheduled entries and reconciles them with the panel's job lists and table. New jobs are
 * started and added to transferItems, panels and the table model. On later passes, items that are
 * no longer reported are pruned, unless that pass failed or a refresh was flagged.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.util.ArrayList;

final class IngestRefreshTask implements Runnable
{
	private TransportPanel panel;

	IngestRefreshTask(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void run()
	{
		while (!this.panel.closed)
		{
			try
			{
				ArrayList<ScheduledJob> jobs = new ArrayList<ScheduledJob>();
				boolean loadFailed = false;

				try
				{
					ArrayList<ScheduleEntry> transfers = new ArrayList<ScheduleEntry>();

					// Each client is queried only when it exists and has a non-empty login or user
					// name; a null result adds nothing.
					if ((this.panel.cinegoSource != null) && (this.panel.cinegoSource.getLogin() != null)
							&& !this.panel.cinegoSource.getLogin().isEmpty())
					{
						ArrayList<ScheduleEntry> cinegoTransfers = this.panel.cinegoSource.loadTransfers(this.panel.app.getDatabase());
						if (cinegoTransfers != null)
						{
							transfers.addAll(cinegoTransfers);
						}
					}

					if ((this.panel.source != null) && (this.panel.source.getUserName() != null) && !this.panel.source.getUserName().isEmpty())
					{
						ArrayList<ScheduleEntry> dcpTransfers = this.panel.source.getTransfers(this.panel.app.getDatabase());
						if (dcpTransfers != null)
						{
							transfers.addAll(dcpTransfers);
						}
					}

					for (ScheduleEntry entry : transfers)
					{
						ScheduledJob job = null;
						// The entry's priority selects the client handed to the job: 2 for the
						// second client, 1 for the first, and any other value is ignored.
						if (entry.getPriority() == 2)
						{
							job = new ScheduledJob(this.panel.app, entry, null, this.panel.cinegoSource);
						}
						else if (entry.getPriority() == 1)
						{
							job = new ScheduledJob(this.panel.app, entry, this.panel.source, null);
						}
						else
						{
							continue;
						}

						// The first pass adds every entry without a duplicate check; later passes
						// add only jobs that panels does not already contain, which relies on
						// ScheduledJob equality.
						if (this.panel.firstLoad || !this.panel.panels.contains(job))
						{
							job.start();
							this.panel.transferItems.add(job);
							this.panel.panels.add(job);
							this.panel.tableModel.addIngest(job);
						}
						// Collects every reported job, including ones already shown, so the
						// pruning below can tell which items have disappeared.
						jobs.add(job);
					}
				}
				catch (Exception e)
				{
					loadFailed = true;
					HypervisorDao.handleException(e, this.panel.app, false, null);
				}

				// If fetching failed, jobs is incomplete, so no item is pruned in this pass.
				if (this.panel.firstLoad)
				{
					this.panel.firstLoad = false;
				}
				else if (!this.panel.refreshing && !loadFailed)
				{
					// Iterates backwards so that removing by index does not shift items still to
					// be visited.
					for (int index = this.panel.transferItems.size() - 1; index >= 0; index--)
					{
						ScheduledJob job = this.panel.transferItems.get(index);
						if (!jobs.contains(job))
						{
							this.panel.tableModel.removeIngest(job);
							this.panel.panels.remove(job);
							this.panel.transferItems.remove(index);
						}
					}
				}
				else
				{
					// Reached when a refresh was flagged or loading failed; pruning is skipped for
					// this pass and the flag is cleared.
					this.panel.refreshing = false;
				}
			}
			catch (Exception e)
			{
				HypervisorDao.handleException(e, this.panel.app, false, null);
			}
			finally
			{
				// Runs after every pass, even a failed one, so errors never make the loop spin
				// without waiting.
				pause(15000L);
			}
		}
	}

	private void pause(long msec)
	{
		try
		{
			// An interrupt only cuts this wait short and is reported; the loop keeps running until
			// closed is set.
			Thread.sleep(15000L);
		}
		catch (InterruptedException e)
		{
			HypervisorDao.handleException(e, this.panel.app, false, null);
		}
	}
}
