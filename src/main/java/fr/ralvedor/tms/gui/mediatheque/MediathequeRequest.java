/*
 * Groups the main window, progress panel, media item and library panel for one media library
 * request; the constructor leaves controller null and both started and finished false.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.progress.ProgressPanel;

public final class MediathequeRequest {
	MainTMS mainWindow;
	ProgressPanel provider;
	MediaInfo media;
	MediaEditDialog controller;
	MediaLibraryPanel handler;
	boolean started = false;
	boolean finished = false;

	public MediathequeRequest(MainTMS mainWindow, ProgressPanel provider, MediaInfo media, MediaLibraryPanel handler) {
		this.mainWindow = mainWindow;
		this.provider = provider;
		this.media = media;
		this.handler = handler;
	}

}
