/*
 * Models one automation command or box output as an Item. Every constructor except the web service
 * one passes a name without "LBL" to Messages.findPilotageKey before storing it as the label.
 * toString turns that label into display text by checking the static catalogues in ActionBase and
 * the names in Room.zoneNames. ActionBase.addElement reads isToggle, getName and getIndex to pick
 * whether the owning box pulses, switches on or switches off, and ActionBase.indexOf matches by
 * name and zone.
 */
package fr.ralvedor.tms.modele.actions;

import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

public final class Action implements Item {

    private int id;
    private int type;
    private String label;
    /**
     * Starts empty, so the first three constructors leave a non-null subtitle and toString and
     * getDisplayText can call isEmpty on it; the web service constructor stores getSubTitle() as
     * returned.
     */
    private String displayName = "";
    private boolean toggle;
    private ActionBase owner;
    /**
     * -1 means the action is tied to no display zone; toString only builds the zone-prefixed text
     * when this differs from -1.
     */
    private int roomId = -1;
    /**
     * Output number passed to pulse, switchOn or switchOff; it stays 0 unless the output
     * constructor, the web service constructor or setIndex sets it.
     */
    private int index;

    /**
     * @param id rank
     * @param action nom de l' action
     * @param type type de l'action
     */
    public Action(int id, String action, int type) {
        this.id = id;
        this.type = type;
        // A name already containing "LBL" is treated as a message key and kept; any other name is
        // replaced by whatever Messages.findPilotageKey returns for it.
        if (!action.contains("LBL")) {
            action = Messages.findPilotageKey(action);
        }
        this.label = action;

    }

    /**
     * Stores type 2 whatever value is passed, and links the action to the box that will run it.
     */
    public Action(int id, String action, int type, ActionBase caller) {
        this.id = id;
        this.type = 2;
        this.owner = caller;
        if (!action.contains("LBL")) {
            action = Messages.findPilotageKey(action);
        }
        this.label = action;
    }

    /**
     * @param id rank
     * @param action nom de l' action
     * @param type type de l'action
     * @param caller modele automation
     * @param isToggle True si impulsion
     * @param roomId no de la zone d'affichage
     * @param subTitle libelle affiche
     */
    public Action(int id, String action, int type, ActionBase caller,
            boolean isToggle, int roomId, String subTitle) {
        this.id = id;
        // A box output: its rank is the output number that addElement switches.
        this.index = id;
        this.type = type;
        this.owner = caller;
        this.toggle = isToggle;
        this.roomId = roomId;
        this.displayName = subTitle;
        if (!action.contains("LBL")) {
            action = Messages.findPilotageKey(action);
        }
        this.label = action;
    }

    /**
     * Built from web service data: the key name is kept as given, with no LBL lookup. The index
     * comes from the data; the output constructor above takes its rank, the others leave it at 0.
     */
    public Action(ActionBase caller, InterfaceActionTMS action) {
        this.id = action.getId();
        this.type = action.getInOutType();
        this.owner = caller;
        this.toggle = action.isImpulse();
        this.roomId = action.getZoneId();
        this.displayName = action.getSubTitle();
        this.label = action.getKeyName();
        this.index = action.getIndex();
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public void setName(String name) {
        this.label = name;
    }

    @Override
    public int getRank() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Text is picked in a fixed order: a label found in the ActionBase catalogues is localised,
     * otherwise a non-empty subtitle wins, otherwise a zone gives the localised "LBL_AFFICHEURS"
     * text plus the truncated zone name plus the localised label, and otherwise the raw label is
     * used. For example, label "LBL_ON" in zone 3 with no subtitle gives the display text, zone
     * 3's truncated name and the LBL_ON text, joined by spaces.
     */
    @Override
    public String toString() {
        String returned;
        if (isKnownLabel(label)) {
            returned = Messages.getCreationDcpMessage(label);
        } else if (!isKnownLabel(label) && !displayName.isEmpty()) {
            returned = displayName;
        } else if (roomId != -1) {
            returned = Messages.getCreationDcpMessage("LBL_AFFICHEURS") + " "
                    + DisplayZone.truncate(Room.zoneNames.get(roomId)) + " "
                    + Messages.getCreationDcpMessage(label);
        } else {
            returned = label;
        }
        return returned;
    }

    /**
     * Scans all four static catalogues in ActionBase without stopping early and reports true if
     * any element name equals the key exactly.
     */
    private static boolean isKnownLabel(String key) {
        boolean known = false;
        for (int i = 0; i < ActionBase.devices.size(); i++) {
            if (key.equals(ActionBase.devices.get(i).getName())) {
                known = true;
            }
        }
        for (int i = 0; i < ActionBase.deviceCommands.size(); i++) {
            if (key.equals(ActionBase.deviceCommands.get(i).getName())) {
                known = true;
            }
        }
        for (int i = 0; i < ActionBase.hallLights.size(); i++) {
            if (key.equals(ActionBase.hallLights.get(i).getName())) {
                known = true;
            }
        }
        for (int i = 0; i < ActionBase.hallLightCommands.size(); i++) {
            if (key.equals(ActionBase.hallLightCommands.get(i).getName())) {
                known = true;
            }
        }
        return known;
    }

    public boolean isToggle() {
        return toggle;
    }

    public ActionBase getOwner() {
        return owner;
    }

    /**
     * Returns the same owner as getOwner, typed as the connection.
     */
    public AbstractConnection getOwnerModel() {
        return owner;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A maintain call falls back to toString when the subtitle is empty; any other call returns
     * the subtitle even when it is empty.
     */
    public String getDisplayText(boolean isMaintainCall) {
        if (isMaintainCall) {
            return (displayName.isEmpty()) ? toString() : displayName;
        } else {
            return displayName;
        }
    }

    @Override
    public Device getDevice() {
        return owner;
    }

}
