/*
 * Turns the ingest entries of every room, the local folder and every server configuration into
 * ScheduledJob objects. It adds unseen jobs to the panel's pending and transfer lists and table
 * model, and drops jobs that vanished or went stale. With a tablet web-service model, rooms' and
 * libraries' entries come from the client's bulk fetches at the top of each round; otherwise each
 * source is read through the database. Every round ends with a retryDelay sleep, and the stop flag
 * is only checked before a round.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.DirectorySessionStore;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;

final class ContentSyncTask implements Runnable
{
	private ContentSyncManager sync;

	ContentSyncTask( ContentSyncManager manager )
	{
		this.sync = manager;
	}

	/**
	 * Polls the screens, the local folder and the libraries for ingests and keeps the panel's lists in sync until a stop is requested
	 */
	public void run()
	{
		try
		{
			while ( !sync.stopRequested )
			{
				ArrayList pending = sync.panel.getPendingTransfers();
				ArrayList transfers = sync.panel.getTransfers();
				DirectorySessionStore folderStore = sync.panel.getFolderDestination();
				IngestTableModel ingestModel = sync.panel.getTableModel();
				if ( sync.tms.getModel() instanceof TabletWebServiceClient )
				{
					sync.fullCacheByDevice = ((TabletWebServiceClient) sync.tms.getModel()).getScreenIngests();
					sync.cacheByItem = ((TabletWebServiceClient) sync.tms.getModel()).getLibrariesIngests();
					sync.currentList = ((TabletWebServiceClient) sync.tms.getModel()).getLocalIngests();
				}
				// One flag per room, matched to devices by position through the counter i; all are
				// set true here.
				boolean[] deviceEnabled;
				{
					deviceEnabled = new boolean[sync.devices.size()];
					for ( int i = 0; i < deviceEnabled.length; i++ )
					{
						deviceEnabled[i] = true;
					}
				}
				try
				{
					ArrayList current = new ArrayList();
					int i = 0;
					for ( Salle salle : sync.devices )
					{
						if ( deviceEnabled[i] )
						{
							try
							{
								// The room's previous entries go to filterPlanning as a copy, and
								// its result becomes the new cache entry.
								ArrayList cached = (ArrayList) sync.cacheByDevice.get( salle );
								ArrayList entries = salle.getServer().filterPlanning( sync.tms.getDatabase(), cached == null ? null : (ArrayList) cached.clone() );
								sync.cacheByDevice.put( salle, entries );
								for ( ScheduleEntry entry : (ArrayList<ScheduleEntry>) entries )
								{
									ScheduledJob job = new ScheduledJob( sync.tms, entry, salle );
									// On the first round every entry is started and added; later
									// only entries with no equal job already in transfers. Every
									// job seen goes into current, which pruning uses.
									if ( sync.firstRun || !transfers.contains( job ) )
									{
										job.start();
										pending.add( job );
										transfers.add( job );
										ingestModel.addIngest( job );
									}
									current.add( job );
								}
								// Batch-mode rooms also report progress entries, read through the
								// database or, for a tablet model, from the screen ingests fetched
								// at the start of the round.
								if ( salle.isBatchMode() )
								{
									ArrayList<ScheduleEntry> deviceEntries;
									if ( !( sync.tms.getModel() instanceof TabletWebServiceClient ) )
									{
										deviceEntries = salle.collectProgress( sync.tms.getDatabase() );
									}
									else
									{
										deviceEntries = (ArrayList) sync.fullCacheByDevice.get( salle );
									}
									for ( ScheduleEntry entry : deviceEntries )
									{
										ScheduledJob job = new ScheduledJob( sync.tms, entry, salle );
										if ( sync.firstRun || !transfers.contains( job ) )
										{
											if ( sync.tms.getModel() instanceof TabletWebServiceClient )
											{
												salle.attachTransfer( job.getHandle(), sync.tms );
											}
											job.start();
											pending.add( job );
											transfers.add( job );
											ingestModel.addIngest( job );
										}
										current.add( job );
									}
								}
							}
							catch ( ConnectException e )
							{
								// unreachable screen server: skipped for this round
							}
							catch ( Exception e )
							{
								HypervisorDao.handleException( e, sync.tms, false, null );
							}
						}
						else
						{
							ArrayList emptyList = new ArrayList<ScheduleEntry>();
							sync.cacheByDevice.put( salle, emptyList );
						}
						i++;
					}
					// A local model replaces the folder list each round; a tablet model appends
					// the available playlists to the local ingests fetched this round.
					if ( !( sync.tms.getModel() instanceof TabletWebServiceClient ) )
					{
						sync.currentList = folderStore.listPlaylists( sync.tms.getDatabase() );
					}
					else
					{
						sync.currentList.addAll( folderStore.listAvailablePlaylists( sync.tms.getDatabase() ) );
					}
					for ( ScheduleEntry entry : sync.currentList )
					{
						ScheduledJob job = new ScheduledJob( sync.tms, entry, folderStore );
						if ( sync.firstRun || !transfers.contains( job ) )
						{
							if ( sync.tms.getModel() instanceof TabletWebServiceClient )
							{
								folderStore.registerSession( job.getHandle(), job.getSource(), sync.tms );
							}
							job.start();
							pending.add( job );
							transfers.add( job );
							ingestModel.addIngest( job );
						}
						current.add( job );
					}
					ServerConfig config;
					for ( Iterator iterator = sync.items.iterator(); iterator.hasNext(); )
					{
						config = (ServerConfig) iterator.next();
						ArrayList itemEntries;
						if ( !( sync.tms.getModel() instanceof TabletWebServiceClient ) )
						{
							itemEntries = config.listStatuses( sync.tms.getDatabase() );
						}
						else
						{
							itemEntries = (ArrayList) sync.cacheByItem.get( config );
						}
						// A configuration with no entries, in either mode, is skipped.
						if ( itemEntries != null )
						{
							for ( ScheduleEntry entry : (ArrayList<ScheduleEntry>) itemEntries )
							{
								ScheduledJob job = new ScheduledJob( sync.tms, entry, config );
								if ( sync.firstRun || !transfers.contains( job ) )
								{
									if ( sync.tms.getModel() instanceof TabletWebServiceClient )
									{
										config.addSession( job.getHandle(), sync.tms );
									}
									job.start();
									pending.add( job );
									transfers.add( job );
									ingestModel.addIngest( job );
								}
								current.add( job );
							}
						}
					}
					// The first complete round only clears firstRun, so nothing is pruned until
					// the lists have been filled once.
					if ( sync.firstRun )
					{
						sync.firstRun = false;
					}
					else if ( !sync.panel.isModified() )
					{
						// Walks backwards so that removing index i does not shift jobs still to be
						// visited. A job is dropped when this round did not report it and it is
						// neither pending nor failed.
						for ( i = pending.size() - 1; i >= 0; i-- )
						{
							ScheduledJob job = (ScheduledJob) pending.get( i );
							if ( !current.contains( job ) && !job.isPending() && !job.isFailed() )
							{
								ingestModel.removeIngest( job );
								transfers.remove( job );
								pending.remove( i );
							}
						}
						boolean stale;
						ScheduledJob job;
						// Iterates over a copy because jobs are removed from pending inside the
						// loop; each job that cancelIfStale reports stale leaves all three lists.
						for ( Iterator iterator = ((ArrayList) pending.clone()).iterator(); iterator.hasNext(); )
						{
							if ( stale = ( job = (ScheduledJob) iterator.next() ).cancelIfStale() )
							{
								ingestModel.removeIngest( job );
								transfers.remove( job );
								pending.remove( job );
							}
						}
					}
					else
					{
						// While the panel is marked modified, pruning is skipped and the mark is
						// cleared, so pruning resumes on the next round.
						sync.panel.resetModified( false );
					}
					sync.panel.updateSpaceUsage();
					sync.panel.reloadTransfers();
				}
				catch ( Exception e )
				{
					// Jobs added before the failure are already in the lists, so later rounds
					// only add unseen ones.
					sync.firstRun = false;
					// A refused connection is retried on the next round.
					if ( !( e instanceof ConnectException ) )
					{
						HypervisorDao.handleException( e, sync.tms, false, null );
					}
				}
				finally
				{
					try
					{
						// Sleeps after every round, failed or not; an interrupt is only reported
						// and the loop goes on.
						Thread.sleep( sync.retryDelay );
					}
					catch ( Exception e )
					{
						HypervisorDao.handleException( e, sync.tms, false, null );
					}
				}
			}
		}
		catch ( Exception e )
		{
			// Only errors from the round's setup, such as the panel getters or the tablet fetches,
			// reach here, and they end the polling thread.
			HypervisorDao.showError( e, sync.tms );
		}
	}
}
