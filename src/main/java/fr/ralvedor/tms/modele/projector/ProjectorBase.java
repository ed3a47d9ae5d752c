/*
 * Serves as the common base of the projector drivers: it holds a fixed list of numbered actions,
 * dispatches an action by name to the abstract lamp, shutter, wake and sleep operations that each
 * protocol subclass implements, and keeps the remote-access settings. Callers pick an action with
 * findAction by rank and pass it to addElement, which runs the matching operation and reports any
 * failure itself instead of throwing. getProjectorData fills the shared ProjectorData with room
 * code, equipment number and the remote-access fields on every call, so callers read a snapshot
 * refreshed from this object's fields.
 */
package fr.ralvedor.tms.modele.projector;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantA;
import fr.ralvedor.tms.modele.projecteur.socket.ProjectorVariantB;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ProjectorBase extends AbstractConnection {

    /**
     * Built once in the constructor. Ranks 1 to 4 are added for every subclass, and ranks 5 and 6
     * only for drivers that are neither ProjectorVariantA nor ProjectorVariantB. getElements
     * returns this same list, so a change a caller makes to it is seen here.
     */
    private ArrayList<Item> actions;
    /**
     * Remote-access settings, set through the setters below and copied into projectorData by
     * getProjectorData. All of them start as null or false.
     */
    private String remoteName;
    private String displayName;
    private String roomName2;
    private boolean active;
    private String protocol;
    /**
     * Channel map for subclasses. It starts empty, and this class never fills it.
     */
    protected HashMap<Integer, String> channelLabels;
    /**
     * Shared with subclasses. It is created in the constructor and rebuilt by getProjectorData if
     * it has been set to null.
     */
    protected ProjectorData projectorData;
    /**
     * Identifiant de la ligne projecteurs du projecteur (0 tant qu'il n'est pas enregistré).
     */
    private int id;

    public ProjectorBase(String site, String code, String name, int newmode) {
        super(site, code, name, newmode);

        // Constructeur
        actions = new ArrayList<>();
        actions.add(new ProjectorAction(1, this, "LBL_ALLUMER_LAMPE"));
        actions.add(new ProjectorAction(2, this, "LBL_ETEINDRE_LAMPE"));
        actions.add(new ProjectorAction(3, this, "LBL_FERMER_VOLET"));
        actions.add(new ProjectorAction(4, this, "LBL_OUVRIR_VOLET"));
        // The instanceof test runs in the superclass constructor but sees the runtime class. So
        // ProjectorVariantA and ProjectorVariantB objects get only the four lamp and shutter
        // actions, and findAction(5) or findAction(6) returns null for them.
        if (!(this instanceof ProjectorVariantA) && !(this instanceof ProjectorVariantB)) {
            actions.add(new ProjectorAction(5, this, "LBL_REVEIL_PROJECTEUR"));
            actions.add(new ProjectorAction(6, this, "LBL_VEILLE_PROJECTEUR"));
        }
        remoteName = null;
        displayName = null;
        roomName2 = null;
        active = false;
        protocol = null;

        channelLabels = new HashMap<>();
        // roomNumber and mode are inherited from AbstractConnection and are read after super has
        // run.
        projectorData = new ProjectorData(site, code, name, newmode);
        projectorData.setRoomCode(roomNumber);
        projectorData.setEquipmentNumberInRoom(mode);
    }

    ////////////////////////////
    // Methodes à redéfinir implements en fonction du protocole
    ////////////////////////////
    public abstract void openSocket() throws CommunicationException, IOException;

    public abstract void sleep() throws CommunicationException, IOException;

    public abstract boolean isAvailable();

    public abstract void turnLampOn() throws CommunicationException, IOException;

    public abstract void turnLampOff() throws CommunicationException, IOException;

    public abstract boolean isShutterOpen();

    public abstract void openShutter() throws CommunicationException, IOException;

    public abstract void closeShutter() throws CommunicationException, IOException;

    public abstract boolean isWakeEnabled();

    public abstract void setChannel(int channel) throws CommunicationException, IOException;

    public abstract int getChannelCount();

    public abstract HashMap<Integer, String> getChannelLabels();

    public abstract void setChannelLabels(HashMap<Integer, String> channelMap);

    public abstract int getMaxChannels();

    public abstract String getChannelLabel(int id);

    public abstract String getModelName();

    public abstract String getUsername();

    public abstract String getHost();

    public abstract String getPort2();

    public abstract String getUser();

    public abstract String getPassword();

    public abstract String getToken();

    public abstract int getTimeout2();

    public abstract void reset2();

    /**
     * Execute une action
     *
     * @param item action à exécuter
     */
    @Override
    public final void addElement(Item item) {
        // Despite its name, this method runs the action rather than storing it. The item's name
        // picks the operation, an unknown name does nothing, and the wake action calls openSocket.
        // Any exception, including a NullPointerException from a null name, goes to
        // HypervisorDao.showError and is not rethrown, so callers cannot tell success from
        // failure.
        try {
            if (item.getName().equals("LBL_ALLUMER_LAMPE")) {
                turnLampOn();
            } else if (item.getName().equals("LBL_ETEINDRE_LAMPE")) {
                turnLampOff();
            } else if (item.getName().equals("LBL_FERMER_VOLET")) {
                closeShutter();
            } else if (item.getName().equals("LBL_OUVRIR_VOLET")) {
                openShutter();
            } else if (item.getName().equals("LBL_REVEIL_PROJECTEUR")) {
                openSocket();
            } else if (item.getName().equals("LBL_VEILLE_PROJECTEUR")) {
                sleep();
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
    }

    /**
     * Retourne la liste des actions
     *
     * @return liste des actions
     */
    @Override
    public final ArrayList<Item> getElements() {
        return actions;
    }

    /**
     * Retourne une action en fonction du rang
     *
     * @param rang rang de l'action dans le tableau statique
     * @return action souhaitée
     */
    public final Item findAction(int rang) {
        // Linear search on rank, where the first match wins. It returns null when no action has
        // that rank, for example rank 5 on the two variants.
        for (Item item : actions) {
            if (item.getRank() == rang) {
                return item;
            }
        }
        return null;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * @return the actif
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * @param active the actif to set
     */
    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @param protocol the protocol to set
     */
    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return the remoteName
     */
    public final String getRemoteName() {
        return remoteName;
    }

    /**
     * @param remoteName the remoteName to set
     */
    public final void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    /**
     * @return the displayName
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the roomName
     */
    public final String getRoomName2() {
        return roomName2;
    }

    /**
     * @param roomName the roomName to set
     */
    public final void setRoomName(String roomName) {
        roomName2 = roomName;
    }

    /**
     * @return the protocol
     */
    public final String getProtocol() {
        // A null or empty protocol reads as http. getProjectorData copies the raw field instead,
        // so there it stays null.
        if (protocol == null || protocol.equals("")) {
            return ("http");
        } else {
            return protocol;
        }
    }

    public final void setProjectorData(ProjectorData projectorData) {
        this.projectorData = projectorData;
    }

    public final ProjectorData getProjectorData() {
        // If a caller cleared the object with setProjectorData(null), it is rebuilt here from the
        // inherited site, room, host and terminal fields.
        if (projectorData == null) {
            projectorData = new ProjectorData(siteName, roomName, host, terminalNumber);
        }
        // Room code, equipment number and the remote-access fields are written on every call. This
        // overwrites whatever a caller stored directly in the object, so such values do not
        // survive the next call.
        projectorData.setRoomCode(roomNumber);
        projectorData.setEquipmentNumberInRoom(mode);

        projectorData.setRemoteAccess(active);
        projectorData.setRemoteHttpLogin(displayName);
        projectorData.setRemoteHttpPassword(roomName2);
        projectorData.setRemoteVncPassword(remoteName);
        projectorData.setRemoteProtocol(protocol);
        return projectorData;
    }

    /**
     * Copies the inherited messages into the error list of projectorData.
     */
    public void refreshData() {
        projectorData.setErrors(messages);
    }

    /**
     * Default answers for drivers that cannot report these values. Subclasses override them.
     */
    public String getSerialNumber() {
        return "N/A";
    }

    public String getMacAddress() {
        return "N/A";
    }

    public String getIpAddress() {
        return "N/A";
    }

    public String getFirmwareVersion() {
        return "N/A";
    }

    public String getModelNumber() {
        return "N/A";
    }
}
