/*
 * Follows a log retrieval run by the tablet web service client. It must run off the Swing thread
 * because it sleeps and calls invokeAndWait. If no retrieval is in progress, it primes the
 * progress panel and starts the client's sending thread for the request date. It then copies the
 * client's status onto the panel each second until the status says it is done. Otherwise it runs a
 * RecoveryTask on the Swing thread and waits.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.webservice.tablettes.modele.RetrieveLogsInfos;

import javax.swing.SwingUtilities;

/**
 * Starts a log retrieval and follows its progress until it ends.
 * */
final class LogPollingTask implements Runnable
{
	
	final LogRetrieveRequest   params;
	
	LogPollingTask(LogRetrieveRequest params)
	{           
            this.params = params;
	}

	 @Override
	 public final void run()
	 {
		 try
		 {

			 if (!((TabletWebServiceClient)params.mainWindow.getModel()).isRetrieveLogInProgress())
			 {
				 params.monitor.startTask(0, false,100,params.statusMessage);
				 params.monitor.setStatus(false,100,params.statusMessage);
				 params.monitor.setMessage(params.statusMessage);
				 params.monitor.showSubMessage(params.statusMessage);
				 
				 ((TabletWebServiceClient)params.mainWindow.getModel()).startSendLogsThread(params.date);

				 // Poll the status until the retrieval is over
				 RetrieveLogsInfos infos;
				 do
				 {
					 // The sleep comes before the first read, so the status is polled at least
					 // once, even when it is already over.
					 Thread.sleep(1000);
					 infos = ((TabletWebServiceClient)params.mainWindow.getModel()).getRetrieveLogsStatus();
					 params.monitor.setMessage(infos.getStrTopMessage());
					 params.monitor.showSubMessage(infos.getStrBottomMessage());
					 params.monitor.setProgressMax(infos.getIntTopMaxValue());
					 params.monitor.setSubProgressMax(infos.getIntBottomMaxValue());
				     params.monitor.setProgressValue(infos.getIntTopValue());
				     params.monitor.setSubProgressValue(infos.getIntBottomValue());
					 // This is overwritten on every pass, so only the last status's error flag
					 // reaches the callback.
					 params.failed = infos.getBlnErrorReceive();
				 }
				 while (infos.getBlnIsInProgress());
			 }
			 else
			 {
				 SwingUtilities.invokeAndWait(new RecoveryTask(this));
			 }
		 }
		 catch (Exception e)
		 {
			 HypervisorDao.showError(e,params.mainWindow);
			 params.failed = true;
			 // The finally block still runs, with failed set.
			 return;
		 }
		 finally
		 {
			 params.monitor.resetTask();
			 params.callback.retrieveLogs(!params.failed,false);
		 }

     }
}
