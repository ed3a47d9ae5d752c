package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Component;
import java.sql.Connection;

/** Met a jour la base */
final class LogDatabaseUpdater {
	/** connection a la base */
	Connection connection;
	/** Panneau de progression */
	ProgressPanel progress;

	/**
	 * Constructeur
	 * @param w proprietaire
	 * @param context threads de progression
	 * @param source base
	 */	
	public LogDatabaseUpdater(Component w, ProgressPanel context, Connection source) {
		super();
		// The window argument is not kept. DatabaseUpdateTask uses this connection and closes it.
		this.connection=source;
		this.progress=context;
	}
}
