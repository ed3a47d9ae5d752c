/*
 * Stands for a box with no supported control: every operation it implements throws
 * UnsupportedOperationException. It keeps the inherited constructor, which still creates an
 * AutomationBox, along with getElements (the static alerts list) and getBox. Sending such a box an
 * action through addElement therefore only logs the exception, while indexOf throws, because
 * openSocket throws.
 */
package fr.ralvedor.tms.modele.actions;

import java.util.HashMap;

public final class UnsupportedAction extends ActionBase {

    public UnsupportedAction(String host, String siteName, String roomName, int roomNumber) {
        // Takes no port; the superclass alone sets up the connection fields and the box.
        super(host, siteName, roomName, roomNumber);
    }

    @Override
    public final void switchOn(int index, boolean toggle) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void switchOff(int index, boolean toggle) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final HashMap<Integer, Action> openSocket() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setPrimaryActions(HashMap<Integer, Action> actions) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final HashMap<Integer, Action> getSecondaryActions() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setSecondaryActions(HashMap<Integer, Action> actions2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getOutputCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getInputCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void pulse(int index) {
        throw new UnsupportedOperationException("Not supported yet.");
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
