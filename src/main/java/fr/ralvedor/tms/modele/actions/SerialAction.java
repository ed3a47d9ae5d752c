/*
 * Drives an automation box over a text connection. Each switch sends one line of the form "Set",
 * output number, then 1 for on or 0 for off, ending in CR LF, through sendText. pulse sends on,
 * waits, sends off, waits, then disconnects. The two action maps are supplied by the caller
 * through the setters and read by openSocket, indexOf and getElements. setPriority, getPort,
 * setDescription2 and getDescription throw UnsupportedOperationException.
 */
package fr.ralvedor.tms.modele.actions;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.core.Item;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends "Set" text commands to the automation box
 */
public final class SerialAction extends ActionBase {
    /**
     * Stays null until setPrimaryActions is called, and openSocket returns this same map.
     */
    private HashMap<Integer, Action> primaryActions;
    private HashMap<Integer, Action> secondaryActions;

    public SerialAction(String host, String siteName, String roomName, int roomNumber) {
        super(host, siteName, roomName, roomNumber);
        // Copies the current static defaultPort, so later changes to defaultPort do not affect
        // this instance.
        setPort(defaultPort);
    }

    @Override
    public final void switchOn(int index, boolean toggle) throws IOException {
        // output number is always sent on two digits
        if (index < 10) {
            String command = new StringBuilder("Set0").append(index).append("1\r\n")
                    .toString();
            sendText(command.getBytes());
        } else {
            String command = new StringBuilder("Set").append(index).append("1\r\n").toString();
            sendText(command.getBytes());
        }
        // Toggle true closes the connection after this single command; pulse passes false so the
        // on and off commands share one connection.
        if (toggle) {
            disconnect();
        }
    }

    @Override
    public final void switchOff(int index, boolean toggle) throws IOException {
        if (index < 10) {
            // Output 7 is switched off with "Set070\r\n".
            String command = new StringBuilder("Set0").append(index).append("0\r\n")
                    .toString();
            sendText(command.getBytes());
        } else {
            String command = new StringBuilder("Set").append(index).append("0\r\n").toString();
            sendText(command.getBytes());
        }
        if (toggle) {
            disconnect();
        }
    }

    @Override
    public final void pulse(int index) throws IOException, InterruptedException {
        // The delay is read from ConfigSettings on each pulse, and the pulse takes at least twice
        // that delay before disconnect runs.
        long sleepDuration = ConfigSettings.getAutomationPulseSleep();
        switchOn(index, false);
        Thread.sleep(sleepDuration);
        switchOff(index, false);
        Thread.sleep(sleepDuration);
        disconnect();
    }

    @Override
    public final HashMap<Integer, Action> openSocket() {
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
        // Each call also writes the shared static count into this box.
        box.setMaxOutput(outputCount);
        return outputCount;
    }

    @Override
    public final int getInputCount() {
        box.setMaxInput(inputCount);
        return inputCount;
    }

    @Override
    public final ArrayList<Item> getElements() {
        // Builds a new list from the entries of the primary map that
        // HypervisorDao.collectNonEmptyEntries keeps, so changing the list does not change the
        // map.
        return new ArrayList<>(HypervisorDao.collectNonEmptyEntries(this.primaryActions));
    }

    @Override
    public final void setPriority(int priority) {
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
}
