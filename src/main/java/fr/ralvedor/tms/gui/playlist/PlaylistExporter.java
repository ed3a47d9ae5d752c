/*
 * Gathers what a playlist import needs (the main application, the playlist panel, a progress panel
 * and the chosen files) and hands itself to a PlaylistImportTask that runs on a new background
 * thread when start is called. The package-private fields after the constructor arguments hold
 * working state for that run.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.util.ArrayList;

public final class PlaylistExporter
{
	MainTMS tms;
	final ProgressPanel progress;
	private Thread worker;
	final File[] files;
	String xml;
	String playlistName;
	String chosenPlaylist;
	ShowInfo2 parsedPlaylist;
	Salle screen;
	int importCount;
	PlaylistPanel loader;
	boolean multisite;
	ArrayList<TmsModelFacade> sites;

	/**
	 * Apart from the arguments, fields start empty; sites starts as an empty list.
	 */
	public PlaylistExporter(MainTMS tms, PlaylistPanel loader, ProgressPanel progress, File[] files)
	{
		this.xml = "";
		this.playlistName = null;
		this.chosenPlaylist = null;
		this.parsedPlaylist = null;
		this.screen = null;
		this.importCount = 0;

		this.multisite = false;

		this.sites = new ArrayList<TmsModelFacade>();
		this.tms = tms;
		this.progress = progress;
		this.files = files;
		this.loader = loader;
	}

	public final void start()
	{
		// Each call builds a fresh task and thread and overwrites the previous thread reference
		// without waiting for the earlier thread.
		PlaylistImportTask task = new PlaylistImportTask(this);
		this.worker = new Thread(task);

		this.worker.start();
	}
}
