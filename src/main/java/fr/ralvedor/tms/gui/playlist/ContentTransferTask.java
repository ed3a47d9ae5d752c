/*
 * Fetches inventory for the launcher's targets from the model, which it casts to
 * TabletWebServiceClient, and runs off the event thread. It first waits for any inventory already
 * running, then starts a background fetch and polls its status at the configured interval,
 * mirroring it into the progress panel until the model reports the job finished. A cancel request
 * from the panel is passed on to the model, and if the model accepts it, the local data store is
 * not reset. The finally block clears the busy state and refreshes the view, then notifies the
 * launcher's listener on the event thread.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.InventoryInfos;

import javax.swing.SwingUtilities;

final class ContentTransferTask implements Runnable
{
    final ContentTransferLauncher launcher;

    ContentTransferTask(ContentTransferLauncher l)
    {
        launcher = l;
    }

    @Override
    public final void run()
    {
        // Holds the model's answer to the latest remote cancel; when true, the model reset below
        // is skipped.
        boolean cancel = false;

        try
        {
            launcher.tms.setBusy(true);
            launcher.progress.startTask(0, false, 1, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
            launcher.progress.setWorker(null, true);

            boolean attendre;

            // Attend la fin d'un inventaire distant déjà en cours
            if( ((TabletWebServiceClient) launcher.tms.getModel()).isInventoryInProgress())
            {
                // Switches the panel to the remote-wait message; the loop polls until the running
                // inventory ends or the user asks to cancel.
                launcher.progress.startTask(0, true, 0, Messages.getMessage("MSG_RECUPERATION_DONNEES_DISTANT"));
                do
                {
                   // The sleep comes before each check, so at least one interval passes even if
                   // the inventory has already ended.
                   Thread.sleep(ConfigSettings.getRemoteQuerySleep());
                   attendre = ((TabletWebServiceClient) launcher.tms.getModel()).isInventoryInProgress();
                }
                while(!launcher.progress.isCancelRequested() && attendre);
            }

            // A cancel during the wait skips the fetch, but cancel is still false, so the reset
            // and refresh below still run.
            if(!launcher.progress.isCancelRequested())
            {
                launcher.progress.startTask(0, false, 1, Messages.getMessage("MSG_RECUPERATION_DONNEES"));
                boolean finTraitement;

                ((TabletWebServiceClient) launcher.tms.getModel()).fetchInBackground(launcher.contents);
                // The loop ends only when the status flag turns false, so a cancel request does
                // not break it directly; it is passed on to the model instead.
                do
                {
                    Thread.sleep(ConfigSettings.getRemoteQuerySleep());
                    InventoryInfos status = ((TabletWebServiceClient) launcher.tms.getModel()).getInventoryStatus();

                    // message de planification de tâche
                    if( status.getNumberScreensAndLib() > 0)
                    {
                        launcher.progress.setProgressText(status.getMessage());
                        launcher.progress.setProgressMax(status.getNumberScreensAndLib());
                        launcher.progress.setProgressValue(status.getPercentComplete());
                    }

                    // progression de l'arborescence locale
                    if( status.getTotalDirectory() >= 0)
                    {
                        launcher.progress.setSubMessage(status.getSecondMessage());
                        launcher.progress.setStatus(false, status.getTotalDirectory(), status.getSecondMessage());
                        launcher.progress.setSubProgressValue(status.getCurrentDirectory());
                    }

                    // fin de tâche
                    finTraitement = !status.isStatus();

                    // Cancel is sent on each poll while the job runs and the request stands, and
                    // each call overwrites the previous answer.
                    if(!finTraitement && launcher.progress.isCancelRequested())
                        cancel = ((TabletWebServiceClient) launcher.tms.getModel()).cancelInventory();
                }
                while(!finTraitement);
            }

            launcher.progress.resetTask();
            launcher.progress.startTask(500, true, 0, null);

            // en cas d'annulation distante, ne pas resetter la datastore
            if( !cancel)
            {
                ((TabletWebServiceClient) launcher.tms.getModel()).reset();

                // met à jour l'état des disques
                launcher.tms.refreshView();
            }
        }
        catch (Exception e)
        {
            // Model errors and an interrupted sleep are both shown to the user; the finally block
            // still runs.
            HypervisorDao.showError(e, launcher.tms);
        }
        finally
        {
            launcher.progress.resetTask();
            launcher.tms.setBusy(false);
            // met à jour l'état des disques
            launcher.tms.refreshView();

            // Queued after the view refresh, so the listener hears of completion last, whether the
            // run succeeded, failed or was cancelled.
            SwingUtilities.invokeLater(new ContentTransferDone(this));
        }
    }
}
