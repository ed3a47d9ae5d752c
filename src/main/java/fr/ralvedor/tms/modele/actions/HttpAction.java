/*
 * Drives an automation box over HTTPS through the tablet web service. Each of switchOn, switchOff
 * and pulse logs in if no token is held, builds a BoitierDeControle query from the token,
 * screenId, output number and mode, fetches it, and turns any failure into a logged
 * CommunicationException. The output and input maps are held here and are filled from the static
 * builders at the bottom through the setters. openSocket hands the output map to
 * ActionBase.indexOf, and getElements flattens it. Several inherited connection members are
 * unsupported and throw.
 */
package fr.ralvedor.tms.modele.actions;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AutomationBox;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends automation box commands through the tablet web service
 */
public final class HttpAction extends ActionBase {

    /**
     * Output actions keyed by map position. This stays null until setPrimaryActions is called, and
     * ActionBase.indexOf iterates it through openSocket with no null check, so it must be set
     * first.
     */
    private HashMap<Integer, Action> primaryActions;
    /**
     * Input actions, normally from buildSecondaryActions. This class only stores and returns them.
     */
    private HashMap<Integer, Action> secondaryActions;
    /**
     * Supplies host, port and token for every command. The token filled by login is reused by all
     * three commands.
     */
    private TabletWebServiceClient connection;
    /**
     * Must be set with setScreenId before any command. Otherwise string concatenation puts "null"
     * in the URL.
     */
    private String screenId;

    /**
     * The base constructor creates the AutomationBox from the same host and room values. The
     * client is kept as given.
     */
    public HttpAction(String host, String siteName, String roomName, int roomNumber, TabletWebServiceClient connection) {
        super(host, siteName, roomName, roomNumber);
        this.connection = connection;
    }

    @Override
    public final void switchOn(int index, boolean toggle) throws CommunicationException {
        try {
            // Logs in lazily on first use; after that the stored token is reused.
            if (connection.getToken() == null) {
                connection.login();
            }
            // For output 5 with toggle false, the query ends
            // "command=outputOn&output=5&bIsToggle=false&numeroDeLaSalle=" followed by mode; mode
            // is sent as the room number.
            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort()
                    + "/tabletWebService/tmsFunctions/equipementsTMS/BoitierDeControle?"
                    + "token=" + connection.getToken()
                    + "&screenId=" + screenId + "&command=outputOn"
                    + "&output=" + index + "&bIsToggle=" + toggle + "&numeroDeLaSalle=" + this.mode);
            // Any exception from URL building, login or the fetch lands in the catch below.
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception exception) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/BoitierDeControle token=***"
                    + " screenId=" + screenId + " command=outputOn output=" + index
                    + "&bIsToggle=" + toggle + "&numeroDeLaSalle=" + this.mode + " " + exception.getMessage());
            // The original exception is only logged, not attached. The log masks the token as ***.
            // ActionBase.addElement catches this and logs it again.
            throw new CommunicationException();
        }
    }

    @Override
    public final void switchOff(int index, boolean toggle) throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }
            URL url = new URL("https://" + connection.getHost() + ":" + connection.getPort()
                    + "/tabletWebService/tmsFunctions/equipementsTMS/BoitierDeControle?"
                    + "token=" + connection.getToken()
                    + "&screenId=" + screenId + "&command=outputOff"
                    + "&output=" + index + "&bIsToggle=" + toggle + "&numeroDeLaSalle=" + this.mode);
            HttpUtil.fetchTextWithToken(url, connection);
        } catch (Exception exception) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/BoitierDeControle token=***"
                    + " screenId=" + screenId + " command=outputOff output=" + index
                    + "&bIsToggle=" + toggle + "&numeroDeLaSalle=" + this.mode + " " + exception.getMessage());
            throw new CommunicationException();
        }
    }

    /**
     * A single outputOnOff request with no bIsToggle parameter. Unlike the serial driver, it does
     * no local sleep.
     */
    @Override
    public final void pulse(int index) throws CommunicationException {
        try {
            if (connection.getToken() == null) {
                connection.login();
            }
            // For output 3, the query ends "command=outputOnOff&output=3&numeroDeLaSalle="
            // followed by mode.
            URL urlImpulse = new URL("https://" + connection.getHost() + ":" + connection.getPort()
                    + "/tabletWebService/tmsFunctions/equipementsTMS/BoitierDeControle?"
                    + "token=" + connection.getToken()
                    + "&screenId=" + screenId + "&command=outputOnOff"
                    + "&output=" + index + "&numeroDeLaSalle=" + this.mode);
            HttpUtil.fetchTextWithToken(urlImpulse, connection);
        } catch (Exception exception) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/equipementsTMS/BoitierDeControle token=***"
                    + " screenId=" + screenId + " command=outputOnOff output=" + index
                    + "&numeroDeLaSalle=" + this.mode + " " + exception.getMessage());
            throw new CommunicationException();
        }
    }

    @Override
    public final HashMap<Integer, Action> openSocket() {
        // Despite its name, this opens no socket and just returns the output map. indexOf calls it
        // again at every step, so replacing the map while a search runs would change what is read.
        return primaryActions;
    }

    @Override
    public final void setPrimaryActions(HashMap<Integer, Action> primaryActions) {
        this.primaryActions = primaryActions;
    }

    @Override
    public final HashMap<Integer, Action> getSecondaryActions() {
        return secondaryActions;
    }

    @Override
    public final void setSecondaryActions(HashMap<Integer, Action> secondaryActions) {
        this.secondaryActions = secondaryActions;
    }

    @Override
    public final int getOutputCount() {
        // Unlike the serial driver, this does not push the count into the box.
        return outputCount;
    }

    @Override
    public final int getInputCount() {
        // Returns the shared static inputCount, which is 6 unless some code changes it.
        return inputCount;
    }

    /**
     * @param screenId the screenId to set
     */
    public final void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    @Override
    public final ArrayList<Item> getElements() {
        // This builds a new list, so changes to the result do not touch the map. It overrides the
        // base version, which returns the shared alerts list.
        return new ArrayList<>(HypervisorDao.collectNonEmptyEntries(this.primaryActions));
    }

    @Override
    public final void setPriority(int priority) {
        // This driver has no priority, port or description. These four members always throw.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Reads output config keys 1 to size only and skips nulls, keeping each key. With keys 1, 2
     * and 4 (size 3), key 3 is skipped as null and key 4 is never read. Each value is cast to
     * AutomationBoxAction.
     */
    public static HashMap<Integer, Action> buildPrimaryActions(AutomationBox box, ActionBase tool) {

        HashMap<Integer, Action> actions = new HashMap<>();
        Action action;
        // The result key is the loop position i, but the Action takes the config's getId as both
        // its rank and its index. addElement sends getIndex, so the output number on the wire is
        // the config id, not the map key. For example, a config with id 7 stored at position 2
        // switches output 7.
        for (int i = 1; i <= box.getMapConfigOutput().size(); i++) {
            if (box.getMapConfigOutput().get(i) != null) {
                action = new Action(box.getMapConfigOutput().get(i).getId(),
                        box.getMapConfigOutput().get(i).getNomCle(),
                        box.getMapConfigOutput().get(i).getTypeEntreeSortie(),
                        tool,
                        box.getMapConfigOutput().get(i).isImpulsion(),
                        box.getMapConfigOutput().get(i).getIdZone(),
                        box.getMapConfigOutput().get(i).getSubTitle());
                // A null position leaves a gap, so the result can hold fewer entries than the
                // config map.
                actions.put(i, action);
            }
        }
        return actions;
    }

    /**
     * Same walk as buildPrimaryActions, over the input config; the result feeds
     * setSecondaryActions.
     */
    public static HashMap<Integer, Action> buildSecondaryActions(AutomationBox box, ActionBase tool) {

        // Inputs go through the seven-argument constructor too, so each input's index is also its
        // config id.
        HashMap<Integer, Action> actions2 = new HashMap<>();
        Action action;
        for (int i = 1; i <= box.getMapConfigInput().size(); i++) {
            if (box.getMapConfigInput().get(i) != null) {
                // Names without "LBL" are mapped back to a pilotage key by the Action constructor.
                action = new Action(box.getMapConfigInput().get(i).getId(),
                        box.getMapConfigInput().get(i).getNomCle(),
                        box.getMapConfigInput().get(i).getTypeEntreeSortie(),
                        tool,
                        box.getMapConfigInput().get(i).isImpulsion(),
                        box.getMapConfigInput().get(i).getIdZone(),
                        box.getMapConfigInput().get(i).getSubTitle());
                actions2.put(i, action);
            }
        }
        return actions2;
    }

}
