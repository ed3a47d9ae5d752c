/*
 * Drives a projector indirectly through the tablet web service. Each lamp, shutter, wake, sleep
 * and channel command becomes one HTTPS GET to the service's Projecteur endpoint, naming the
 * command, the screen id and, as numeroDeLaSalle, the inherited mode. The shared
 * TabletWebServiceClient supplies host, port and session token, and a missing token triggers a
 * login before the request. The state and information queries make no request: they read the
 * ProjectorData held by ProjectorBase, so they reflect whatever was last stored there. setScreenId
 * should be called before any command, because an unset screen id is concatenated as the text
 * null.
 */
package fr.ralvedor.tms.modele.projector;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;
import java.util.HashMap;

/**
 * Cree un projecteur pour un serveur Web
 *
 */
public final class WebProjector extends ProjectorBase {

    /**
     * Sent as the screenId query parameter of every command. It is null until setScreenId is
     * called.
     */
    private String screenId;
    /**
     * Shared client that supplies host, port and token. Any command calls login on it when its
     * token is null.
     */
    private TabletWebServiceClient connection;

    public WebProjector(String site, String code, String name, int newmode, TabletWebServiceClient connection) {
        super(site, code, name, newmode);

        this.connection = connection;
    }

    /**
     * Each command is a separate request and no connection is kept open, so there is nothing to
     * close.
     */
    @Override
    public void disconnect() {
        // Inutile de faire une déconnexion sur un serveur Web
    }

    /**
     * Throws on every call, so this driver cannot be reset.
     */
    @Override
    public void reset2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The base class calls this for the wake action. It sends the reveilProjecteur command rather
     * than opening a socket.
     */
    @Override
    public void openSocket() throws CommunicationException {
        try {
            // Logs in only when no token is held yet. An existing token is reused without any
            // check.
            if (connection.getToken() == null) {
                connection.login();
            }

            // Example: with screenId 2 and mode 3, the query ends in
            // screenId=2&command=reveilProjecteur&numeroDeLaSalle=3.
            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=reveilProjecteur&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            // The log shows token=*** instead of the token value, and keeps the command and the
            // exception message.
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=reveilProjecteur&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            // Every failure, whether from login, URL building or the request, becomes a
            // CommunicationException without the original cause. The line logged above is the only
            // record of what went wrong.
            throw new CommunicationException();
        }
    }

    /**
     * Same request pattern as openSocket, with the command veilleProjecteur. The lamp and shutter
     * methods below differ only in the command name.
     */
    @Override
    public void sleep() throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }

            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=veilleProjecteur&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=veilleProjecteur&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            throw new CommunicationException();
        }
    }

    /**
     * Answers from the cached flag in projectorData without contacting the service, so it is only
     * as current as the last update of that object.
     */
    @Override
    public boolean isAvailable() {
        return projectorData.isProjectorOn();
    }

    @Override
    public void turnLampOn() throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }

            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=allumerLampe&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=allumerLampe&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            throw new CommunicationException();
        }
    }

    @Override
    public void turnLampOff() throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }

            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=eteindreLampe&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=eteindreLampe&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            throw new CommunicationException();
        }
    }

    @Override
    public void openShutter() throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }

            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=ouvrirVolet&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=ouvrirVolet&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            throw new CommunicationException();
        }
    }

    @Override
    public void closeShutter() throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }

            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=fermerVolet&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=fermerVolet&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            throw new CommunicationException();
        }
    }

    /**
     * Adds a channel parameter that holds the value exactly as passed, placed before
     * numeroDeLaSalle. No check against getMaxChannels is made here.
     */
    @Override
    public void setChannel(int channel) throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }

            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort() + "/tabletWebService/tmsFunctions/equipementsTMS/Projecteur?token=" + connection.getToken() + "&screenId=" + screenId + "&command=setChannel&channel=" + channel + "&numeroDeLaSalle=" + mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/Projecteur token=*** screenId=" + screenId + " command=setChannel&channel=" + channel + "&numeroDeLaSalle=" + mode + " " + ex.getMessage());
            throw new CommunicationException();
        }
    }

    @Override
    public boolean isShutterOpen() {
        return projectorData.isLampOn();
    }

    @Override
    public boolean isWakeEnabled() {
        return projectorData.isShutterOpen();
    }

    @Override
    public String getModelName() {
        return projectorData.getSerialNumber();
    }

    @Override
    public String getSerialNumber() {
        return projectorData.getTemperatureInside();
    }

    @Override
    public String getMacAddress() {
        return projectorData.getTemperatureDmdR();
    }

    @Override
    public String getIpAddress() {
        return projectorData.getTemperatureDmdG();
    }

    @Override
    public String getFirmwareVersion() {
        return projectorData.getTemperatureDmdB();
    }

    @Override
    public String getModelNumber() {
        return projectorData.getTemperatureExhaust();
    }

    @Override
    public String getHost() {
        return projectorData.getRemainingLampLife();
    }

    @Override
    public String getPort2() {
        return projectorData.getLampLife();
    }

    @Override
    public String getUser() {
        return projectorData.getLampUsageDuration();
    }

    @Override
    public String getPassword() {
        return projectorData.getLampModel();
    }

    @Override
    public String getToken() {
        return projectorData.getLampSerialNumber();
    }

    @Override
    public String getUsername() {
        return projectorData.getCertificate();
    }

    /**
     * Fixed limit that does not depend on the data object.
     */
    @Override
    public int getMaxChannels() {
        return (64);
    }

    @Override
    public int getChannelCount() {
        return projectorData.getActiveChannel();
    }

    /**
     * The id argument is ignored, and the same single channel name from projectorData is returned
     * for every id.
     */
    @Override
    public String getChannelLabel(int id) {
        return projectorData.getChannelName();
    }

    @Override
    public int getTimeout2() {
        return projectorData.getCoolDown();
    }

    /**
     * Must be set before any command is sent, otherwise the query carries screenId=null.
     */
    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    /**
     * The channel map is kept in projectorData, not in the inherited channelLabels field, so both
     * the setter and the getter go through it.
     */
    @Override
    public void setChannelLabels(HashMap<Integer, String> channelMap) {
        projectorData.setChannelMap(channelMap);
    }

    @Override
    public HashMap<Integer, String> getChannelLabels() {
        return projectorData.getChannelMap();
    }

    /**
     * These inherited operations are not available for this driver, and each one throws
     * UnsupportedOperationException.
     */
    @Override
    public void setPriority(int newPriority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setDescription2(String newDescription) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
