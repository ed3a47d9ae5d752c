/*
 * Drives a display through the tablet web service instead of a direct connection: each power
 * command logs the shared session in when it has no token, then sends an HTTPS request naming the
 * zone, the display's number within it and a command. Every getter and setter reads or writes the
 * web-service Display record, so that record, not fields of this class, holds the zone number,
 * zone name, number in zone and connection flag. Status and display texts are stored in the
 * record's MAC-address and subnet-mask fields.
 */
package fr.ralvedor.tms.modele.display;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.URL;

public final class RemoteDisplay extends DisplayZone {

    /**
     * The token is read from this session on every call, so a login done by any command is reused
     * by later ones.
     */
    private TabletWebServiceClient session;

    public RemoteDisplay(final String site, final String room, final String host, final int mode, final TabletWebServiceClient session) {
        super(site, room, host, mode);
        this.session = session;
    }

    @Override
    public final void openSocket() throws CommunicationException {
        try {
            // A null token triggers login before the URL is built, because the token is appended
            // to the query string.
            if (session.getToken() == null) {
                session.login();
            }
            StringBuilder urlStr = new StringBuilder();
            urlStr.append("https://").append(session.getHost());
            urlStr.append(":").append(session.getPort());
            urlStr.append("/tabletWebService/tmsFunctions/equipementsTMS/Afficheur");
            urlStr.append("?token=").append(session.getToken());
            // Values come from the record as set by setPriority and setDisplayNumber, so those
            // must be called before sending a command.
            urlStr.append("&idZone=").append(this.display.getNumeroZone());
            urlStr.append("&numeroAfficheur=").append(this.display.getNumeroDansZone());
            urlStr.append("&command=wakeUp");

            URL url = new URL(urlStr.toString());
            // The response text is not used; only an exception marks failure.
            HttpUtil.fetchTextWithToken(url, session);
        } catch (Exception ex) {
            StringBuilder urlStr = new StringBuilder();
            urlStr.append("CLIENT ");
            urlStr.append("tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon");
            urlStr.append(" token=***");
            urlStr.append(" idZone=").append(this.display.getNumeroZone());
            urlStr.append(" command=wakeUp");
            urlStr.append("&numeroAfficheur=").append(this.display.getNumeroDansZone());
            urlStr.append(" ").append(ex.getMessage());

            LogManager.logWebService(urlStr.toString());
            throw new CommunicationException();
        }
    }

    @Override
    public final void shutdown() throws CommunicationException {
        try {
            if (session.getToken() == null) {
                session.login();
            }
            StringBuilder urlStr = new StringBuilder();
            urlStr.append("https://").append(session.getHost());
            urlStr.append(":").append(session.getPort());
            urlStr.append("/tabletWebService/tmsFunctions/equipementsTMS/Afficheur");
            urlStr.append("?token=").append(session.getToken());
            urlStr.append("&idZone=").append(this.display.getNumeroZone());
            // Same request as openSocket with command=shutdown; the parameter order differs, but
            // each value is still its own query parameter.
            urlStr.append("&command=shutdown");
            urlStr.append("&numeroAfficheur=").append(this.display.getNumeroDansZone());

            URL url = new URL(urlStr.toString());
            HttpUtil.fetchTextWithToken(url, session);
        } catch (Exception ex) {
            StringBuilder urlStr = new StringBuilder();
            urlStr.append("CLIENT ");
            urlStr.append("tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon");
            urlStr.append(" token=***");
            urlStr.append(" idZone=").append(this.display.getNumeroZone());
            urlStr.append(" command=shutdown");
            urlStr.append("&numeroAfficheur=").append(this.display.getNumeroDansZone());
            urlStr.append(" ").append(ex.getMessage());

            LogManager.logWebService(urlStr.toString());
            throw new CommunicationException();
        }
    }

    @Override
    public final void reboot() throws CommunicationException {
        try {
            if (session.getToken() == null) {
                session.login();
            }
            StringBuilder urlStr = new StringBuilder();
            urlStr.append("https://").append(session.getHost());
            urlStr.append(":").append(session.getPort());
            urlStr.append("/tabletWebService/tmsFunctions/equipementsTMS/Afficheur");
            urlStr.append("?token=").append(session.getToken());
            urlStr.append("&idZone=").append(this.display.getNumeroZone());
            // Identical flow with command=reboot.
            urlStr.append("&command=reboot");
            urlStr.append("&numeroAfficheur=").append(this.display.getNumeroDansZone());

            URL url = new URL(urlStr.toString());
            HttpUtil.fetchTextWithToken(url, session);
        } catch (Exception ex) {
            StringBuilder urlStr = new StringBuilder();
            urlStr.append("CLIENT ");
            urlStr.append("tabletWebService/tmsFunctions/equipementsTMS/ProcesseurSon");
            urlStr.append(" token=***");
            urlStr.append(" idZone=").append(this.display.getNumeroZone());
            urlStr.append(" command=reboot");
            urlStr.append("&numeroAfficheur=").append(this.display.getNumeroDansZone());
            urlStr.append(" ").append(ex.getMessage());

            LogManager.logWebService(urlStr.toString());
            throw new CommunicationException();
        }
    }

    @Override
    public final void setStatusText(String statusString) {
        // Status text is kept in the record's MAC-address field, and getDisplayText returns it.
        this.display.setAdresseMac(statusString);
    }

    @Override
    public final String getDisplayText() {
        return display.getAdresseMac();
    }

    @Override
    public final void setDisplayText(String displayText) {
        // Display text is kept in the record's subnet-mask field and returned by getModel.
        this.display.setMasqueSousReseau(displayText);
    }

    @Override
    public final String getModel() {
        return display.getMasqueSousReseau();
    }

    @Override
    public final void setPriority(int displayNum) {
        this.display.setNumeroZone(displayNum);
    }

    @Override
    public final int getPort() {
        // Returns the zone number stored by setPriority, not a network port.
        return display.getNumeroZone();
    }

    @Override
    public final void setDescription2(String displayNum) {
        this.display.setNomZone(displayNum);
    }

    @Override
    public final String getDescription() {
        return this.display.getNomZone();
    }

    public final void setDisplayNumber(final int displayNumber) {
        this.display.setNumeroDansZone(displayNumber);
    }

    @Override
    public final int getDisplayNumber() {
        // The same value stored by setDisplayNumber and sent as numeroAfficheur in requests.
        return this.display.getNumeroDansZone();
    }

    @Override
    public final boolean isConnected() {
        // Read from the record, which buildDisplay also writes from this value, so the flag only
        // changes when it is set on the record elsewhere.
        return this.display.getConnecte();
    }

}
