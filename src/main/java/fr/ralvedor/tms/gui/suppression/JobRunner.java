/*
 * Background body of one suppression job. It turns the chosen CPL, SPL and KDM selections into
 * identifier lists and starts the deletion on the tablet web-service model. It then polls that
 * model once a second to drive the progress dialog until the deletion stops. All input and output
 * goes through the shared SuppressionJob fields, and the not-deleted lists it stores there are
 * what JobReportTask later shows.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import javax.swing.SwingUtilities;

final class JobRunner
  implements Runnable
{
  final SuppressionJob job;

  JobRunner(SuppressionJob job)
  {
    this.job = job;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // Only kinds whose delete flag is set contribute identifiers; the other id lists stay empty.
      if (this.job.deleteCpls)
      {
        for (EncodedText cpl : this.job.cplServers) {
          this.job.cplIds.add(cpl.getText());
        }
      }
      if (this.job.deleteSpls)
      {
        for (BinaryValue spl : this.job.splServers) {
          this.job.splIds.add(spl.toString());
        }
      }
      if (this.job.deleteKdms)
      {
        for (LabelValue kdm : this.job.kdmServers) {
          this.job.kdmIds.add(kdm.toString());
        }
      }
      // For example, 3 CPLs, 2 SPLs and no KDMs give a total of 5, which is the progress maximum
      // and the count the failures are compared with in finally.
      this.job.total = (this.job.splIds.size() + this.job.cplIds.size() + this.job.kdmIds.size());
      this.job.progressDialog.setWorker(null, false);
      String message = Messages.getFormattedDeletionToolMessage("MSG_SUPPRESSION", new Object[] { Integer.valueOf(0), Integer.valueOf(this.job.total) });
      String label = Messages.getDeletionToolMessage("MSG_LABEL_SUPPRESSION");
      this.job.progressDialog.setProgressText(message);
      this.job.progressDialog.startTask(500L, false, this.job.total, label);
      ((TabletWebServiceClient)this.job.tms.getModel()).runInBackground(this.job.selected, this.job.cplIds, this.job.splIds, this.job.kdmIds, this.job.forced);
      boolean running;
      do
      {
        // The first poll comes one second after the start; an interrupt ends the job through the
        // catch below.
        Thread.sleep(1000L);
        ProgressionInfos progressInfo = ((TabletWebServiceClient)this.job.tms.getModel()).getDeleteProgress2();
        if (progressInfo != null)
        {
          if (progressInfo.isInProgress())
          {
            String progressText = Messages.getFormattedDeletionToolMessage("MSG_SUPPRESSION", new Object[] { Integer.valueOf(progressInfo.getCurrentElement()), Integer.valueOf(this.job.total) });
            this.job.progressDialog.setProgressText(progressText);
            this.job.progressDialog.setProgressValue(progressInfo.getCurrentElement());
          }
          running = progressInfo.isInProgress();
          // Cancel is asked for only while the deletion still runs, and the loop keeps polling
          // only if cancelDelete returns true.
          if ((running) && (this.job.progressDialog.isCancelRequested())) {
            running = ((TabletWebServiceClient)this.job.tms.getModel()).cancelDelete();
          }
        }
        else
        {
          // A null progress report is taken as the end of the deletion.
          running = false;
        }
      } while (running);
      // Reached only on a normal exit, so after an exception the failure vectors keep their
      // earlier contents, which are empty by default.
      this.job.failedCpls = ((TabletWebServiceClient)this.job.tms.getModel()).getCplsNotDeleted();
      this.job.failedSpls = ((TabletWebServiceClient)this.job.tms.getModel()).getSplsNotDeleted();
      this.job.failedKdms = ((TabletWebServiceClient)this.job.tms.getModel()).getKdmsNotDeleted();
    }
    catch (Exception e)
    {
      HypervisorDao.showError(e, this.job.tms);
    }
    finally
    {
      this.job.progressDialog.resetTask();
      // The model is reset only when at least one item was not reported failed: with a total of 5,
      // 2 failures reset it and 5 failures do not.
      if (this.job.failedCpls.size() + this.job.failedSpls.size() + this.job.failedKdms.size() < this.job.total) {
        ((TabletWebServiceClient)this.job.tms.getModel()).reset();
      }
      // A requested cancel suppresses the report even when failures exist; the view is then
      // refreshed only if something may have been deleted.
      if (((this.job.failedCpls.isEmpty()) && (this.job.failedSpls.isEmpty()) && (this.job.failedKdms.isEmpty())) || (this.job.progressDialog.isCancelRequested()))
      {
        if (this.job.failedCpls.size() + this.job.failedSpls.size() + this.job.failedKdms.size() < this.job.total) {
          this.job.tms.refreshView();
        }
      }
      else {
        SwingUtilities.invokeLater(new JobReportTask(this));
      }
    }
  }
}
