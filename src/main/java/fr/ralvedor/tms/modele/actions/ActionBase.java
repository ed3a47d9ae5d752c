/*
 * Base type for automation boxes that run Action outputs over a connection. Class loading fills
 * static catalogues of predefined actions, and Action.toString uses them to tell known message
 * keys from free labels. Subclasses provide the transport through switchOn, switchOff and pulse,
 * and the output map through openSocket. addElement does not store anything: it sends an Action to
 * its owning box as a pulse, on or off command, chosen by its toggle flag and label. getBox copies
 * the connection's room, mode and messages into the AutomationBox each time it is read.
 */
package fr.ralvedor.tms.modele.actions;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.CommunicationException;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AutomationBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ActionBase extends AbstractConnection implements Cloneable {

    /**
     * These three values are static and mutable, so every instance shares them; SerialAction
     * passes outputCount and inputCount to its box when asked for the counts.
     */
    public static int defaultPort = 9870;
    public static int outputCount = 12;
    public static int inputCount = 6;
    protected AutomationBox box;
    /**
     * Identifiant de la ligne boitiersDeControle du boîtier (0 tant qu'il n'est pas enregistré).
     */
    private int id;

    /**
     * Read by Action.isKnownLabel: a label equal to a name in these catalogues is shown through
     * Messages.getCreationDcpMessage.
     */
    public static final ArrayList<Item> devices;
    public static final ArrayList<Item> deviceCommands;
    /**
     * Unlike the other catalogues this reference is not final; the base getElements hands out this
     * same shared list.
     */
    public static ArrayList<Item> alerts;

    public static final ArrayList<Item> hallLights;
    public static final ArrayList<Item> hallLightCommands;


    static {
        devices = new ArrayList<>();
        devices.add(new Action(1, "LBL_PROJECTEUR", 1));
        devices.add(new Action(2, "LBL_PROCESSEUR_SON", 1));
        devices.add(new Action(3, "LBL_LUMIERES_SALLE", 1));
        devices.add(new Action(4, "LBL_LUMIERES_ECRAN", 1));

        deviceCommands = new ArrayList<>();
        deviceCommands.add(new Action(1, "LBL_PROJECTEUR_ON", 1));
        deviceCommands.add(new Action(2, "LBL_PROJECTEUR_OFF", 1));

        deviceCommands.add(new Action(3, "LBL_RACK_SON_ON", 1));
        deviceCommands.add(new Action(4, "LBL_RACK_SON_OFF", 1));

        deviceCommands.add(new Action(5, "LBL_LUMIERES_SALLE_0", 1));
        deviceCommands.add(new Action(6, "LBL_LUMIERES_SALLE_50", 1));
        deviceCommands.add(new Action(7, "LBL_LUMIERES_SALLE_100", 1));

        deviceCommands.add(new Action(8, "LBL_LUMIERES_ECRAN_ON", 1));
        deviceCommands.add(new Action(9, "LBL_LUMIERES_ECRAN_OFF", 1));

        alerts = new ArrayList<>();
        alerts.add(new Action(0, "", 2));
        alerts.add(new Action(1, "LBL_ALERTE_INCENDIE", 2));

        hallLights = new ArrayList<>();
        hallLights.add(new Action(1, "LBL_LUMIERES_HALL", 1));
        hallLights.add(new Action(2, "LBL_LUMIERES_CAISSES", 1));

        hallLightCommands = new ArrayList<>();
        hallLightCommands.add(new Action(1, "LBL_LUMIERES_HALL_ON", 1));
        hallLightCommands.add(new Action(2, "LBL_LUMIERES_HALL_OFF", 1));
        hallLightCommands.add(new Action(3, "LBL_LUMIERES_CAISSES_ON", 1));
        hallLightCommands.add(new Action(4, "LBL_LUMIERES_CAISSES_OFF", 1));
    }


    public ActionBase(String host, String siteName, String roomName, int roomNumber) {
        super(host, siteName, roomName, roomNumber);
        // The box is built from the constructor arguments, then its room code is set from the
        // roomNumber field the superclass constructor has just filled.
        box = new AutomationBox(host, siteName, roomName, roomNumber);
        box.setCodeSalle(this.roomNumber);
    }

    /**
     * In SerialAction, toggle true closes the connection after the command, and pulse passes false
     * to keep it open between its two commands.
     */
    public abstract void switchOn(int index, boolean toggle) throws CommunicationException, IOException;

    public abstract void switchOff(int index, boolean toggle) throws CommunicationException, IOException;

    public abstract void pulse(int index) throws CommunicationException, IOException, InterruptedException;

    /**
     * Returns the primary outputs keyed by number; indexOf walks its keys and SerialAction builds
     * its element list from it.
     */
    public abstract HashMap<Integer, Action> openSocket();

    public abstract void setPrimaryActions(HashMap<Integer, Action> actions);

    public abstract HashMap<Integer, Action> getSecondaryActions();

    public abstract void setSecondaryActions(HashMap<Integer, Action> actions2);

    public abstract int getOutputCount();

    public abstract int getInputCount();

    @Override
    public ArrayList<Item> getElements() {
        // Returns the shared static list itself, not a copy, so changes by a caller are seen by
        // every box that does not override this.
        return alerts;
    }

    @Override
    public final void addElement(Item item) {
        // The cast sits outside the try blocks, so a non-Action item makes this method throw
        // ClassCastException.
        Action action = (Action) item;
        if (action.isToggle()) {
            try {
                // A null owner throws NullPointerException here, which the catch below logs like
                // any other failure.
                action.getOwner().pulse(action.getIndex());
            } catch (Exception exception) {
                LogManager.logAutomationError(exception, null);
            }
        } else if (action.getName().contains("_ON")) {
            try {
                action.getOwner().switchOn(action.getIndex(), true);
            } catch (Exception exception) {
                LogManager.logAutomationError(exception, null);
            }
        } else if (action.getName().contains("_OFF")) {
            try {
                action.getOwner().switchOff(action.getIndex(), true);
            } catch (Exception exception) {
                LogManager.logAutomationError(exception, null);
            }
        }
    }

    /**
     * Returns the key of the last matching output, in the map's key order, or -1 when none
     * matches.
     */
    public final int indexOf(Action action) {
        // Each loop overwrites index on every match, so a later match replaces an earlier one. For
        // example, with outputs {1: LBL_ON zone 2, 5: LBL_ON zone 3}, LBL_ON in zone 3 yields 5
        // and LBL_ON in zone 4 yields -1.
        int index = -1;

        // LBL_ON and LBL_OFF are shared labels: the zone has to match as well
        if (action.getName().equals("LBL_ON")) {
            for (int i : openSocket().keySet()) {
                if (openSocket().get(i).getName().equals(action.getName())
                        && openSocket().get(i).getRoomId() == action.getRoomId()) {
                    index = i;
                }
            }
        } else if (action.getName().equals("LBL_OFF")) {
            for (int i : openSocket().keySet()) {
                if (openSocket().get(i).getName().equals(action.getName())
                        && openSocket().get(i).getRoomId() == action.getRoomId()) {
                    index = i;
                }
            }
        } else {
            for (int i : openSocket().keySet()) {
                if (openSocket().get(i).getName().equals(action.getName())) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public Object clone() {
        Object cloned = null;
        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException neverOccurs) {
            // On failure the exception goes to HypervisorDao.handleException and null is returned.
            HypervisorDao.handleException(neverOccurs, null, false, null);
        }
        return cloned;
    }
    
    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setBox(AutomationBox box) {
        this.box = box;
    }

    /**
     * Creates a box only if setBox left it null. Each call then rewrites the room code, the
     * per-type equipment number from mode and the error messages, so the returned box reflects the
     * connection as it is now.
     */
    public final AutomationBox getBox() {
        if (box == null) {
            box = new AutomationBox(siteName, roomName, host, terminalNumber);
        }
        box.setCodeSalle(roomNumber);
        box.setNumeroEquipementParType(mode);
        box.setErreur(messages);
        return box;
    }
}
