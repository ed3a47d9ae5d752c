/*
 * Reports one DCP to the media web service as a Runnable: the constructor stores the movie id and
 * the DCP's UUID, title, frame count, 3D flag and frame rate, and run packs them into one query
 * URL and fetches it once, ignoring the reply.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.HttpUtil;

import java.net.URL;
import java.net.URLEncoder;

/**
 * 
 * Background task logging DCP info to the media web service.
 * 
 *
 */
final class DcpLogTask implements Runnable {
    
    /**
     * Supplies mainTms both for the license parameters and for error reporting.
     */
    private MediaLibraryPanel owner;
    
    private String movieId;
    private String dcpUuid;
    private String dcpTitle;
    private long dcpDurationFrames;
    private boolean dcp3D;
    private double dcpFramerate;

    /**
     * Create a DcpLogTask.
     * 
     * @param parent Parent MediaLibraryPanel.
     * @param movieId The movie ID on the media service.
     */
    DcpLogTask(
            MediaLibraryPanel parent,
            final String movieId,
            final String dcpUuid,
            final String dcpTitle,
            final long dcpDurationFrames,
            final boolean dcp3D,
            final double dcpFramerate
        ) {
            this.owner = parent;
            this.movieId = movieId;
            this.dcpUuid = dcpUuid;
            this.dcpTitle = dcpTitle;
            this.dcpDurationFrames = dcpDurationFrames;
            this.dcp3D = dcp3D;
            this.dcpFramerate = dcpFramerate;
        }


    @Override
    public final void run() {
        try {
            // String.valueOf turns a null id, UUID or title into the text null before encoding,
            // and a true dcp3D is sent as dcp3D=1.
            final URL logWebServiceUrl = new URL(MediaWebService.media("logdcplink?idfilm="
                    + URLEncoder.encode(String.valueOf(movieId), "UTF-8")
                    + "&dcpUUID=" + URLEncoder.encode(String.valueOf(dcpUuid), "UTF-8")
                    + "&dcpTitle=" + URLEncoder.encode(String.valueOf(dcpTitle), "UTF-8")
                    + "&dcpDurationFrames=" + dcpDurationFrames
                    + "&dcp3D=" + (dcp3D ? 1 : 0)
                    + "&dcpFramerate=" + dcpFramerate
                    + MediaLibraryPanel.getLicenseParams(owner.mainTms)));
            HttpUtil.fetchTextUtf8(logWebServiceUrl, 60000);

        } catch (Exception e) {
            // Any failure, in building the URL or fetching it, is shown here and not rethrown.
            HypervisorDao.showError(e, owner.mainTms);
        }
    }
}
