/*
 * Pairs one content panel with one image client, chosen by the constructor used, and starts a new
 * thread running PosterLoadTask on each call to start.
 */
package fr.ralvedor.tms.gui.transportDCP;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;

import javax.swing.ImageIcon;

public final class PosterLoader
{
	MainTMS tms;
	SiteClient dcpSource;
	CinegoService cinegoSource;
	final ContentItemPanel posterPanel;
	/**
	 * Loaded from the class path when each loader is created and shown whenever no cover is
	 * returned.
	 */
	ImageIcon emptyPoster = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/afficheFilmVide.png"));
	private Thread thread;

	public PosterLoader(MainTMS tms, CinegoService cinegoSource, ContentItemPanel posterPanel)
	{
		this.tms = tms;
		this.posterPanel = posterPanel;
		this.cinegoSource = cinegoSource;
	}

	public PosterLoader(MainTMS tms, SiteClient dcpSource, ContentItemPanel posterPanel)
	{
		this.tms = tms;
		this.posterPanel = posterPanel;
		this.dcpSource = dcpSource;
	}

	public final void start()
	{
		PosterLoadTask task = new PosterLoadTask(this);
		this.thread = new Thread(task);
		this.thread.start();
	}

}
