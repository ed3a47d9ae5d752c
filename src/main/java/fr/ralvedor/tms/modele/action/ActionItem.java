/*
 * Represents one command offered by an audio player, holding a label, a numeric rank and the
 * player it belongs to, and exposing them through the shared item interface. Its text form is
 * translated only when the label matches the name of an element that the player itself lists.
 */
package fr.ralvedor.tms.modele.action;

import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.Messages;

public final class ActionItem implements Item, Cloneable {

    private String label;
    private AudioPlayer zone;
    private int actionId;

    public ActionItem(final int id, final AudioPlayer zone, final String label) {
        this.label = label;
        this.zone = zone;
        actionId = id;
    }

    @Override
    public final String getName() {
        return label;
    }

    @Override
    public final void setName(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        boolean trouve = false;
        for (int i = 0; i < zone.getElements().size(); i++) {
            if (label.equals(zone.getElements().get(i).getName())) {
                trouve = true;
            }
        }
        // Example: a label equal to one of the player's element names gives the translated
        // message, while any other label, including one never registered with the player, is shown
        // unchanged.
        if (trouve == true) {
            return Messages.getCreationDcpMessage(label);
        } else {
            return label;
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {

        return super.clone();
    }

    @Override
    public final int getRank() {
        return actionId;
    }

    public final AudioPlayer getZone() {
        return zone;
    }

    @Override
    public final Device getDevice() {
        return zone;
    }
}
