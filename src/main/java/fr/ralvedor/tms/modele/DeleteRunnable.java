/*
 * Builds and posts one delete request to the tablet web service for chosen CPL, SPL and KDM ids on
 * chosen screens and libraries, with a flag asking for removal from the TMS as well. The id lists
 * are flattened into semicolon-separated strings and placed in the query string with the client's
 * token, after a login when no token is held. Any failure is caught and logged with the token
 * masked, so the caller never sees an exception.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

final class DeleteRunnable implements Runnable {
    private ArrayList cplIds;
    private ArrayList splIds;
    private ArrayList kdmIds;
    private ArrayList elements;
    private boolean deleteTms;
    private TabletWebServiceClient client;

    /**
     * The cpl, spl and kdm lists must be non-null and hold Strings, otherwise the exception is
     * caught and nothing is posted; elements may be null and should hold ServerTarget objects.
     */
    DeleteRunnable(TabletWebServiceClient tabletWebServiceClient, ArrayList cplIds, ArrayList splIds, ArrayList kdmIds, ArrayList elements, boolean deleteTms) {
        this.client = tabletWebServiceClient;
        this.cplIds = cplIds;
        this.splIds = splIds;
        this.kdmIds = kdmIds;
        this.elements = elements;
        this.deleteTms = deleteTms;
    }

    @Override
    public final void run() {
        // Declared outside the try so the catch block can log whatever lists were built before the
        // failure.
        String screenIds = "";
        String libraryIds = "";
        String cplIdList = "";
        String splIdList = "";
        String kdmIdList = "";
        try {

            if (this.client.token == null) {
                this.client.login();
            }

            // A second check turns a failed login into an exception before any request is built.
            if (this.client.token == null) {
                throw new Exception("NO TOKEN");
            }

            for (Object cplId : this.cplIds) {
                cplIdList = TextUtils.join(";", cplIdList, (String) cplId);
            }

            for (Object splId : this.splIds) {
                splIdList = TextUtils.join(";", splIdList, (String) splId);
            }

            for (Object kdmId : this.kdmIds) {
                kdmIdList = TextUtils.join(";", kdmIdList, (String) kdmId);
            }

            // Salle entries feed screenIds and ServerConfig entries feed libraryIds, each followed
            // by a semicolon, so screens A and B give "A;B;"; other ServerTarget kinds are
            // skipped.
            if (this.elements != null) {
                for (Object element : this.elements) {
                    ServerTarget serverTarget = (ServerTarget) element;
                    if (serverTarget instanceof Salle) {
                        screenIds = screenIds + ((Salle) serverTarget).getName2() + ";";
                    }
                    else if (serverTarget instanceof ServerConfig) {
                        libraryIds = libraryIds + ((ServerConfig) serverTarget).getName2() + ";";
                    }
                }
            }

            // Only the screen and library ids go through URLEncoder, which turns each ';' into
            // %3B.
            URL myURL = new URL("https://" + this.client.host + ":" + this.client.port + "/tabletWebService/tmsFunctions/suppression?token=" + this.client.token + "&command=delete&cplsId=" + cplIdList + "&splsId=" + splIdList + "&kdmsId=" + kdmIdList + "&screensId=" + URLEncoder.encode(screenIds, "UTF-8") + "&librariesId=" + URLEncoder.encode(libraryIds, "UTF-8") + "&deleteTMS=" + this.deleteTms);
            HttpUtil.postText(myURL, this.client.getLogin2());
        }
        catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/suppression").append(" ").append("token=***").append(" command=delete cplsId=").append(cplIdList).append(" splsId=").append(splIdList).append(" kdmsId=").append(kdmIdList).append(" screensId=").append(screenIds).append(" librariesId=").append(libraryIds).append(" deleteTMS=").append(this.deleteTms).append(" ").append(e.getMessage()).toString());
        }
    }
}
