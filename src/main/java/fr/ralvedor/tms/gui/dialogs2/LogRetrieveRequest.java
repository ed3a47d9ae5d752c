/*
 * Carries what a LogPollingTask reads: the window whose model is the tablet client, the panel to
 * notify, the progress panel and the start date. The task writes failed, and its finally block
 * reads it to report success as its inverse.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Date;

/**
 * Parameters and state of a log retrieval followed through the tablet web service.
 * */
public final class LogRetrieveRequest
{
	ProgressPanel monitor = null;
        MainTMS mainWindow = null;
	LogsPanel callback = null;
        String statusMessage = Messages.getMessage("MSG_RECUPERATION_DONNEES");
        Date date = null;
        boolean failed = false;

	public LogRetrieveRequest(MainTMS mainWindow, LogsPanel callback, ProgressPanel monitor, Date date)
	{
            this.monitor = monitor;
            this.mainWindow = mainWindow;
            this.callback = callback;
            this.date = date;
        }

}
