/*
 * Holds the inputs of one batch import as package-visible fields that ImportLoop reads directly.
 * start hands this object to an ImportLoop running on a new thread, so the caller returns before
 * any item is processed.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;

import java.util.ArrayList;

public final class ItemBatchImporter {
	private boolean stopped;
	Salle playlist;
	ScheduleOptions selection;
	ArrayList<String> items;
	boolean replace;
	MainTMS tms;
	/**
	 * Replaced on every start call, so calling start twice runs the whole item list twice,
	 * concurrently.
	 */
	private Thread thread;
	PlaylistPanel writer;

	public ItemBatchImporter(MainTMS tms, PlaylistPanel writer, Salle playlist,
	                         boolean replace, ScheduleOptions selection, ArrayList<String> items) {
		super();

		this.tms = tms;
		this.writer = writer;
		this.playlist = playlist;
		this.replace = replace;
		this.selection = selection;
		this.stopped = stopped;
		this.items = items;
	}

	public final void start() {
		Runnable importer = new ImportLoop(this);
		thread = new Thread(importer);
		thread.start();
	}
}
