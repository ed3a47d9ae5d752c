/*
 * Represents one action of a CalibrationAction as an Item. It carries a label, an id that serves
 * as its rank, a priority, and the Database used when the owner acts on it. toString switches to a
 * message form when the owner already lists an item with the same name.
 */
package fr.ralvedor.tms.modele.calibration;

import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

public final class ActionItem implements Item, Cloneable{
    private String label;
    private CalibrationAction owner;
    private int actionId;
    private int priority;
    private Database measure;

    public ActionItem(int id, CalibrationAction calibrationAction, String label, Database measure){
        this.label = label;
        this.owner = calibrationAction;
        this.actionId = id;
        this.measure = measure;

    }
        /**
         * Takes label, id and priority from the web-service action; the other constructor leaves
         * priority at 0.
         */
        public ActionItem(CalibrationAction action, InterfaceActionTMS ad, Database measure){
        this.label = ad.getKeyName();
        this.owner = action;
        this.actionId = ad.getId();
        this.priority = ad.getIndex();
        this.measure = measure;

    }
        @Override
    public final String getName() {
        return label;
    }

    @Override
    public final void setName(String name) {
        this.label = name;
    }

    @Override
    public final String toString() {
        boolean ispresent = false;
        String displayLabel = this.label;
        // Any listed element whose name equals the label selects the message form, including this
        // item itself if it is in the owner's list.
        for (int i = 0; i < owner.getElements().size(); i++) {
            Item m =  owner.getElements().get(i);
            if (displayLabel.equals(m.getName())) { ispresent = true; }
        }
        if (ispresent)  return Messages.getCreationDcpMessage(this.label);
            else return this.label;

    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the owner and the Database with
        // the original.
        return super.clone();
    }

    @Override
    public final int getRank() {
        return this.actionId;
    }

    public final CalibrationAction getOwner(){
        return owner;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final Database getMeasure() {
        return measure;
    }

    @Override
    public final Device getDevice() {
        return ActionItem.this.owner;
    }
}
