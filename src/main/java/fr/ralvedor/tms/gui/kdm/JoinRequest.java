package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

/**
 * Demande de collecte des KDMs avec suivi de progression.
 *
 */
public final class JoinRequest {
	ProgressPanel progress;
	MainTMS tms;
	KdmManagerPanel controller;
	/**
	 * Set by ReportWorker after the query ends; null until then. confirm is handed to the table
	 * update as its first flag.
	 */
	ArrayList<KdmEntry> items;
	boolean confirm;
	public JoinRequest(MainTMS tms, KdmManagerPanel controller, ProgressPanel progress, boolean confirm) {
		this.progress = progress;
		this.tms = tms;
		this.controller = controller;
		this.confirm = confirm;
	}
}
