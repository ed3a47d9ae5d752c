package fr.ralvedor.tms.gui.dialogs2;

/**
 * Asks the user for the date from which the logs are retrieved.
 * */
final class LogRetrieverOwnerTask implements Runnable
{
        private LogRetriever logRetriever;
	
	LogRetrieverOwnerTask(LogRetriever logRetriever)
	{
            this.logRetriever = logRetriever;
	}
	@Override
	public final void run() 
	{
            // Runs on the event thread, from LogRetriever's invokeAndWait.
            final DateSelectionDialog dateSelectionDialog = new DateSelectionDialog(logRetriever.mainWindow,true);
            // date du prochain log à rapatrier
            logRetriever.chosenDate = dateSelectionDialog.getDate();
            dateSelectionDialog.dispose();
	}
}
