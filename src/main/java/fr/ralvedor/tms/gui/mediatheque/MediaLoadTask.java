/*
 * Runs a media-loading job on a worker thread. It runs PlayerCreateRunnable on the Swing thread
 * and waits for it, then starts the job's progress provider. If the job is started and has a
 * controller, it reads the controller's media and, in display mode with a changed video, uploads
 * the local key-path file through the model's tablet web-service client, replacing the path with
 * the upload result. The controller is then disposed, and PlayerStartRunnable runs on the Swing
 * thread unless the job is finished.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.io.File;

import javax.swing.SwingUtilities;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

final class MediaLoadTask
implements Runnable
{
    final MediathequeRequest job;

    MediaLoadTask(final MediathequeRequest job)
    {
        this.job = job;
    }

    @Override
    public final void run()
    {
        try 
        {
            try
            {
                // invokeAndWait blocks until the runnable ends and throws an Error if called on
                // the event thread, so run must execute on another thread.
                SwingUtilities.invokeAndWait(
                    new PlayerCreateRunnable(this));
                this.job.provider.startTask(0L, true, 100, null);
                if(this.job.started)
                {
                    if(this.job.controller != null)
                    {
                        this.job.media = this.job.controller.getMedia();
                        try
                        {
                            // Each condition guards the next: the key path is read only for
                            // non-null media, and isVideoChanged is asked only when that path is
                            // non-empty.
                            if(this.job.mainWindow.isDisplay() && 

                            this.job.media != null && 

                            this.job.media.getKeyPath() != null && 

                            this.job.media.getKeyPath().isEmpty() == false && 

                            this.job.controller.isVideoChanged())
                            {
                                final File resource = new File(
                                    this.job.media.getKeyPath());
                                if(resource.exists())
                                {
                                    final String uiElId = ((TabletWebServiceClient)
                                        this.job.mainWindow.getModel())
                                            .uploadSplitFile(resource);
                                    // The key path is replaced and the local file deleted only
                                    // when the upload returns a non-null id. Otherwise both stay
                                    // as they were.
                                    if(uiElId != null)
                                    {
                                        this.job.media.setKeyPath(
                                        ((TabletWebServiceClient)
                                        this.job.mainWindow.getModel())
                                            .uploadXiboMedia(uiElId, "video"));
                                        resource.delete();
                                    }
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            // An upload error is reported here, so the controller is still
                            // disposed below.
                            HypervisorDao.showError(ex, this.job.mainWindow);
                        }
                    }
                }
                if(this.job.controller != null)
                {
                    this.job.controller.dispose();
                }
                if(this.job.finished == false)
                {
                    SwingUtilities.invokeAndWait(
                        new PlayerStartRunnable(this));
                }
            }
            catch(Exception ex)
            {
                HypervisorDao.showError(ex, this.job.mainWindow);
            }
        }
        finally
        {
            // The reset runs even after a reported exception, but is skipped once the job is
            // finished.
            if(this.job.finished == false)
            {
                this.job.provider.resetTask();
            }
        }
    }
}
