/*
 * SHARED STATE OF ONE MAILBOX RETRIEVAL. start() HANDS IT TO A RetrieverStarter, WHICH FILLS
 * hypervisor, dialog OR altDialog AND result, WHILE A RetrieverMonitor READS THEM.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.gui.kdm.ImportTask;
import fr.ralvedor.tms.gui.kdm.KdmDownloader;

import java.util.Calendar;

public final class MailboxRetriever {
	
	MainTMS tms;
	
	/**
	 * VOLATILE BECAUSE THE STARTER THREAD WRITES IT WHILE THE MONITOR THREAD POLLS IT.
	 */
	volatile boolean running = false;
	HypervisorClient hypervisor;
	
	ImportTask dialog;
	KdmDownloader altDialog;
	
	Calendar since;
	
	int result = -1; 
	
	
	public MailboxRetriever(MainTMS tms, Calendar since) {
		this.tms = tms;
		this.since = since;
	}
	
	
	/**
	 * LAUNCHER ON AN OTHER THREAD
	 */
	public final void start() {
		final RetrieverStarter starter = new RetrieverStarter(this);
		final Thread t = new Thread(starter);
		t.start();
	}
	
	
}
