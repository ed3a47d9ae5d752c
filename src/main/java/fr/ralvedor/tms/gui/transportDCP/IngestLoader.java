/*
 * Holds the parameters of one package search and runs it on a new background thread through
 * LoadTask. LoadTask reads these package-private fields and writes its result into sitePackages.
 * Each constructor sets exactly one of source or cinegoSource and leaves the other null, and
 * LoadTask uses that to pick which client to query.
 */
package fr.ralvedor.tms.gui.transportDCP;

import com.globecast.cinema.api.business.SitePackage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

public final class IngestLoader
{
	MainTMS tms;
	SiteClient source;
	CinegoService cinegoSource;
	ProgressPanel indicator;
	int index;
	TransportPanel panel;
	final String sourceKey;
	final String sitePath;
	final String dateRange;
	final int timeout;
	Thread thread;
	/**
	 * Starts empty, so the panel still receives a non-null list if no client is set or the search
	 * throws before assigning it.
	 */
	ArrayList<SitePackage> sitePackages = new ArrayList<SitePackage>();

	public IngestLoader(MainTMS tms, TransportPanel panel, SiteClient source, ProgressPanel progressPanel, int index, String sourceKey,
			String sitePath, String dateRange, int timeout)
	{
		this.tms = tms;
		this.source = source;
		this.indicator = progressPanel;
		this.panel = panel;
		this.index = index;
		this.sourceKey = sourceKey;
		this.sitePath = sitePath;
		this.dateRange = dateRange;
		this.timeout = timeout;
	}

	public IngestLoader(MainTMS tms, TransportPanel panel, CinegoService source, ProgressPanel progressPanel, int index, String sourceKey,
			String sitePath, String dateRange, int timeout)
	{
		this.tms = tms;
		this.cinegoSource = source;
		this.indicator = progressPanel;
		this.panel = panel;
		this.index = index;
		this.sourceKey = sourceKey;
		this.sitePath = sitePath;
		this.dateRange = dateRange;
		this.timeout = timeout;
	}

	public final void start()
	{
		LoadTask task = new LoadTask(this);
		// Assigned before start, so the task can register this thread as the progress indicator's
		// worker.
		this.thread = new Thread(task);
		this.thread.start();
	}
}
