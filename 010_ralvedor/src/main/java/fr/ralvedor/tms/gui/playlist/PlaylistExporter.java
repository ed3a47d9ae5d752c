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
	MainTMS main;
	final ProgressPanel listener;
	private Thread worker;
	final File[] files;
	String showTitle;
	String showId;
	String fileName;
	ShowInfo2 playlist;
	Salle projector;
	int progress;
	PlaylistPanel parent;
	boolean done;
	ArrayList<TmsModelFacade> elements;

	/**
	 * Apart from the arguments, fields start empty; elements starts as an empty list.
	 */
	public PlaylistExporter(MainTMS main, PlaylistPanel parent, ProgressPanel listener, File[] files)
	{
		this.showTitle = "";
		this.showId = null;
		this.fileName = null;
		this.playlist = null;
		this.projector = null;
		this.progress = 0;

		this.done = false;

		this.elements = new ArrayList<TmsModelFacade>();
		this.main = main;
		this.listener = listener;
		this.files = files;
		this.parent = parent;
	}

	/**
	 * Each call runs a new PlaylistImportTask on a new thread and returns at once. worker keeps
	 * only the latest thread.
	 */
	public final void start()
	{
		PlaylistImportTask task = new PlaylistImportTask(this);
		this.worker = new Thread(task);

		this.worker.start();
	}
}
