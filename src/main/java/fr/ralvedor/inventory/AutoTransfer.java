package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

/**
 * Schedules the daily TransferTask for one server; the task reads tms, server and queue from here.
 */
public final class AutoTransfer {

	boolean serverOnline = false;

	MainTMS tms;
	
	Salle server;

	TransfertPanel queue;

	public AutoTransfer(MainTMS tms, Salle server, TransfertPanel queue) {
		this.tms = tms;	this.server = server; this.queue = queue;
	}


	public final void scheduleDaily() 
	{
		// Schedule the task to run daily at the requested time of day
		Timer timer = new Timer();
		
		// Get current date
		Calendar currentTime = Calendar.getInstance();
		
		// Get last send Time
		Calendar startDateTime = Calendar.getInstance();

		// Only the time of day of the last send is kept; the next line sets today's date and
		// leaves the time fields as they are.
		startDateTime.setTime(server.getLastSent()); 
		
		startDateTime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH),
				currentTime.get(Calendar.DATE)); 
		
		// If that time has already passed today, start tomorrow. At 14:00 with a last send at
		// 09:30, the delay is 19.5 hours.
		if (currentTime.after(startDateTime)) {
			startDateTime.add(Calendar.DATE, 1);
		}
		// Delay between current time and start time in millisecond
		long delay = startDateTime.getTimeInMillis() - currentTime.getTimeInMillis();
		

		// Timer rejects a negative delay.
		if (delay < 0) delay = 0;

		LogManager.printWithTimestamp(server.getLabel2() + ": start automatic transfer in : " +
				HypervisorDao.formatHms(delay/1000) + " at " +  startDateTime.getTime().toString());

		// Every call starts its own Timer thread; 86400000 ms is 24 hours.
		timer.scheduleAtFixedRate(new TransferTask(this), delay, 86400000L);
	}

	/**
	 * Sums the duration of the child tracks of a composition.
	 * @param cplID the parent composition
	 * @param list if not null, receives the ids of the child tracks
	 * @return the total duration of the child tracks
	 */
	final long collectSize(EncodedText cplID, Vector<EncodedText> list) {
		long nextSize = 0;

		try {
			Composition2 content = tms.getModel().getCpl(cplID);
			
			// get child track cpl
			ArrayList children = null;
			
			// A fully matched composition adds no children, so the total stays 0.
			if (!content.isFullyMatched()) {
				children = content.getTracks();					
			}
			
			// children
			if (children != null) {
				for (Iterator iterator = children.iterator(); iterator.hasNext();) {
					EncodedText id = new EncodedText((String) iterator.next());
					content = tms.getModel().getCpl(id);
					
					// The id is listed before its load. On failure the sum so far is returned.
					if (list != null) {
						list.add(id);
					}
					
					nextSize += content.getDuration();		
				}
			}
			

		} catch (Exception e) {HypervisorDao.handleException(e, null, true, null);}
		

		return nextSize;
	}

	/**
	 * Removes the child tracks of a composition from the server.
	 * @param cplID the parent composition
	 */
	void removeChildren(EncodedText cplID) {
		try {
			Composition2 content = tms.getModel().getCpl(cplID);

			// get child track cpl
			ArrayList children = null;

			if (!content.isFullyMatched()) {
				children = content.getTracks();
			}

			// children
			if (children != null) {
				for (Iterator iterator = children.iterator(); iterator.hasNext();) {
					EncodedText id = new EncodedText((String) iterator.next());
					server.applyProfile(id);
				}
			}
		} catch (Exception e) {HypervisorDao.handleException(e, null, true, null);}
	}

	/**
	 * Creates and starts a transfer job for each child track of a composition.
	 * @param cplID the parent composition
	 * @param jobs receives the created jobs
	 */
	void queueChildren(EncodedText cplID, ArrayList<ScheduledJob> jobs) {
		try {
			Composition2 content = tms.getModel().getCpl(cplID);

			// get child track cpl
			ArrayList children = null;

			if (!content.isFullyMatched()) {
				children = content.getTracks();
			}

			// children
			if (children != null) {
				for (Iterator iterator = children.iterator(); iterator.hasNext();) {
					EncodedText id = new EncodedText((String) iterator.next());

					Composition2 child = tms.getModel().getCpl(id);

					// Resolve the target of the child composition
					ServerTarget target = tms.getModel().selectInventoryTarget(id, null, server.getType() == 8, server);

					// Children with no resolved target are skipped without a failed job.
					if (target != null) {
						// Get the path
						String path = ScheduleDao.findCplPath(tms.getDatabase(), (ServerConfig) target, id);

						ScheduledJob job = new ScheduledJob(
								tms,
								child.getName(),
								target,
								server,
								path,
								id,
								Calendar.getInstance(),
								false,
								true);

						// Jobs are started before being collected for the caller.
						job.start();

						jobs.add(job);
					}
				}
			}
		} catch (Exception e) {HypervisorDao.handleException(e, null, true, null);}
	}


}
