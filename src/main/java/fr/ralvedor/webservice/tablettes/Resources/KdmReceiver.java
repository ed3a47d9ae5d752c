/*
 * Runs one KDM receive job for a key. It picks a KdmDownloader or an ImportTask from the FTP
 * setting and registers that worker in a static map of TMSKdmsResource under the key. It then runs
 * the worker against the configured KDM folder, logs the returned count and stores it in
 * receiveCounts.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.ImportTask;
import fr.ralvedor.tms.gui.kdm.KdmDownloader;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;

import java.util.Calendar;

final class KdmReceiver implements Runnable {
	private String key;
	private MainTMS tms;
	private Calendar calendar;
	private MacroTriggerStore options;
	private TMSKdmsResource resource;

	/**
	 * Constructeur de la classe
	 * @param resource TMSKdmsResource
	 * @param k String
	 * @param t MainTMS
	 * @param c Calendar
	 * @param o MacroTriggerStore
	 */
	KdmReceiver(TMSKdmsResource resource, final String k, final MainTMS t,
			final Calendar c, final MacroTriggerStore o) {
		this.resource = resource;
		this.key = k;
		this.tms = t;
		this.calendar = c;
		this.options = o;
	}

	/**
	 * {@inheritDoc}
	 * Lance une nouvelle tâche d'import
	 */
	@Override
	public final void run() {
		int ret = 0;
		
		final String kdmPath = ConfigSettings.getKdmFolder();
		if (!ConfigSettings.isKdmFtpConfigured()) {
			KdmDownloader f = 
					(TMSKdmsResource.kdmReceiveJobs.containsKey(key) 
							? TMSKdmsResource.kdmReceiveJobs.get(key) 
									: null); 

			f = new KdmDownloader(tms);
			if (TMSKdmsResource.kdmReceiveJobs.containsKey(key)) {
				TMSKdmsResource.kdmReceiveJobs.remove(key);
			}
			// Registered before the call starts, so the worker can be looked up by key while it
			// runs; any earlier entry for the key is replaced.
			TMSKdmsResource.kdmReceiveJobs.put(key, f);
			ret = f.download(kdmPath, calendar, options);
		} else {
			ImportTask i = 
					(TMSKdmsResource.kdmReceiveThreads.containsKey(key) 
							? TMSKdmsResource.kdmReceiveThreads.get(key)
									: null);
			i = new ImportTask(tms);
			if (TMSKdmsResource.kdmReceiveThreads.containsKey(key)) {
				TMSKdmsResource.kdmReceiveThreads.remove(key);
			}
			TMSKdmsResource.kdmReceiveThreads.put(key, i);
			ret = i.importFiles(kdmPath, calendar, options);
		}

		resource.logUserAction(this.key, "KDM",
				"Receive KDM : " + Integer.toString(ret));
		// Stored last, after logging, so a count exists for this key only once the worker call has
		// returned.
		TMSKdmsResource.receiveCounts.put(this.key, ret);
	}
}
