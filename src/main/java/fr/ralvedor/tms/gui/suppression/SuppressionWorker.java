/*
 * Holds the state of a local deletion run: the target rooms and servers, the items to delete,
 * option flags, and progress and outcome fields that SuppressionWorker2 uses on the thread that
 * start creates. done, cancelled and percent are volatile, so writes on one thread are seen by
 * others; progressInfos copies done and percent into a new object, while the three label getters
 * return the live vectors. cancel only sets the flag and logs the action; it does not interrupt
 * the thread.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.Resources.BaseResource;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import java.util.ArrayList;
import java.util.Vector;

public final class SuppressionWorker {
	final MainTMS mainFrame;
	final ProgressPanel progress;
	final ArrayList<ServerTarget> contents;
	Thread thread;
	int totalItems;
	boolean withDetails;
	final boolean empty;
	final boolean includeTms;
	/**
	 * Each Vector call is synchronized, so one thread can append outcomes while another reads them
	 * through the getters.
	 */
	Vector<String> completed = new Vector<String>();
	Vector<String> failed = new Vector<String>();
	int index = 0;
	ArrayList<EncodedText> serverItems = new ArrayList<EncodedText>();
	ArrayList<BinaryValue> groupItems = new ArrayList<BinaryValue>();
	volatile boolean done = false;
	volatile boolean cancelled = false;
	volatile int percent = 0;
	final boolean includeKdms;
	Vector<String> errors = new Vector<String>();
	ArrayList<LabelValue> deviceItems;
	private String contextName;
	private BaseResource resource;

	public SuppressionWorker(MainTMS mainFrame, ProgressPanel progress,
			ArrayList<ServerTarget> dataItems, ArrayList<EncodedText> serverItems,
			ArrayList<BinaryValue> groupItems, ArrayList<LabelValue> deviceItems,
			int totalItems, boolean withDetails, boolean empty, boolean includeTms,
			boolean includeKdms) {
		this.mainFrame = mainFrame;
		this.progress = progress;
		contents = dataItems;
		this.serverItems = serverItems;
		this.groupItems = groupItems;
		this.deviceItems = deviceItems;
		this.totalItems = totalItems;
		this.withDetails = withDetails;
		this.empty = empty;
		this.includeTms = includeTms;
		this.includeKdms = includeKdms;
	}

	public final void start() {
		SuppressionWorker2 task = new SuppressionWorker2(this);
		thread = new Thread(task);
		thread.start();
	}

	public final void cancel(boolean full) {
		cancelled = true;
		logAction("Cancel delete content");
	}

	public final ProgressionInfos progressInfos() {
		return new ProgressionInfos(done, percent);
	}

	public final Vector<String> completedLabels() {
		return completed;
	}

	public final Vector<String> failedLabels() {
		return failed;
	}

	public final Vector<String> errorLabels() {
		return errors;
	}

	/**
	 * With no resource set, logs through the model as a local TMS user, but only when a progress
	 * panel exists. Once setContext has supplied a resource, all later calls log through it under
	 * contextName.
	 */
	public final void logAction(String action) {
		if (null == resource && null != progress)
			mainFrame.getModel().notifyUserLogin("Local", mainFrame.getCurrentAccount(), "TMS", "Suppression", action);
		else if (null != resource)
			resource.logUserAction(contextName, "Suppression", action);
	}

	/**
	 * Switches logAction from the model path to the given resource for every later call.
	 */
	public final void setContext(String newContext, BaseResource newResource) {
		contextName = newContext;
		resource = newResource;
	}
}
