/*
 * Holds the settings of one playlist upload job in package-visible fields that PlaylistUploadTask
 * reads through the launcher passed to it. These cover the target server, login, config, start
 * time, progress panel and the refresh, progress, mail, auto-close and verify flags. start() runs
 * that task on a new thread and returns at once.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Calendar;

public final class TaskLauncher {
	MainTMS tms;
	ProgressPanel status;
	ServerConfig jobConfig;
	private Thread worker;
	String server, login;
	boolean forceRefresh;
	Calendar startTime;
	TransfertPanel panel;
	boolean showProgress, sendMail, autoClose, verify;

	public TaskLauncher(MainTMS tms, TransfertPanel panel, ProgressPanel status, ServerConfig config, String server, String login, boolean forceRefresh, Calendar startTime, boolean showProgress, boolean sendMail, boolean autoClose, boolean verify) {
		this.tms = tms;
		this.status = status;
		this.jobConfig = config;
		this.server = server;
		this.login = login;
		this.forceRefresh = forceRefresh;
		this.startTime = startTime;
		this.panel = panel;
		this.showProgress = showProgress;
		this.sendMail = sendMail;
		this.autoClose = autoClose;
		this.verify = verify;
	}

	/**
	 * Each call starts another thread and overwrites worker, so calling it twice runs two uploads
	 * concurrently.
	 */
	public final void start() {
		PlaylistUploadTask ult = new PlaylistUploadTask(this);
		worker = new Thread(ult);
		worker.start();
	}
}
