/*
 * Polls until the owning panel's dcpCreationStop flag is set. Each pass reads the local ingests,
 * but only when the model is a TabletWebServiceClient, and wraps each entry in a ScheduledJob. The
 * new list goes to the Swing event thread, which replaces the panel's dcpList and reloads its
 * table model. Every pass, including a failed one, ends in a 15-second pause.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ScheduleEntry;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

final class ServerListRefresher implements Runnable
{
	private DcpCreationPanel owner;
	
	ServerListRefresher(final DcpCreationPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		// The stop flag is checked only between passes, so stopping can lag by up to one fetch
		// plus one pause.
		while (!owner.dcpCreationStop)
		{
			try
			{
				if (owner.mainTms.getModel() instanceof TabletWebServiceClient)
				{
					ArrayList<ScheduleEntry> 	entryList = ((TabletWebServiceClient) owner.mainTms.getModel()).getLocalIngests2();
					
					final ArrayList<ScheduledJob> 	newList = new ArrayList<ScheduledJob>();
					
					for (final ScheduleEntry entry : entryList)
					{				
						final ScheduledJob 	job = new ScheduledJob(owner.mainTms, entry, new ServerConfig("", entry.getReference(), false, false, false));
						
						newList.add(job);
					}
					
					// The list is built on the polling thread and only swapped in on the event
					// thread, so the table model is changed only there.
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							owner.dcpList = newList;
							owner.dcpTableModel.clearIngests();
							
							for (final ScheduledJob job : newList)
							{
								owner.dcpTableModel.addIngest(job);
							}
						}
					});
				}
			}
			catch (final Exception error)
			{
				fr.ralvedor.database.HypervisorDao.handleException(error, owner.mainTms, false, null);
			}
			finally
			{
				// Pausing in finally keeps a failing fetch from turning the loop into a busy spin.
				pause(15000L);
			}
		}
	}
	
	/**
	 * Used for pause into thread.
	 */
	private void pause(final long delay)
	{
		try
		{
			Thread.sleep(15000L);
		}
		catch (final InterruptedException error)
		{
			// An interrupt goes to the handler and the loop carries on, so interrupting the thread
			// does not end the polling; only the stop flag does.
			fr.ralvedor.database.HypervisorDao.handleException(error, owner.mainTms, false, null);
		}
	}
}
