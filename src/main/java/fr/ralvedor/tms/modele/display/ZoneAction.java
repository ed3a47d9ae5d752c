/*
 * One command of a display zone: a label, a rank used by DisplayZone.findAction, an integer state
 * and the owning zone. It is built either from a keyword, resolved to a message key when it is not
 * one already, or from a web-service action description, whose index becomes the state.
 */
package fr.ralvedor.tms.modele.display;

import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

import java.io.Serializable;

public final class ZoneAction implements Item, Serializable {

    private DisplayZone zone;
    private String label;
    private int actionId;
    private int state;

    public ZoneAction(final int id, DisplayZone zone, final String keyword) {
        String name = keyword;
        // Keywords containing LBL are taken as keys already, for example LBL_ALLUMER_AFFICHEUR;
        // all others are looked up through Messages.findPilotageKey.
        if (!keyword.contains("LBL")) {
            name = Messages.findPilotageKey(keyword);
        }
        this.zone = zone;
        this.label = name;
        actionId = id;
    }

    public ZoneAction(DisplayZone zone, InterfaceActionTMS ai) {
        this.zone = zone;
        this.label = ai.getKeyName();
        this.actionId = ai.getId();
        this.state = ai.getIndex();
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
    public final int getRank() {
        return actionId;
    }

    public final DisplayZone getZone() {
        return zone;
    }

    @Override
    public final String toString() {
        boolean trouve = false;
        for (int i = 0; i < zone.actions.size(); i++) {
            if (label.equals(zone.actions.get(i).getName())) {
                trouve = true;
            }
        }
        // Labels shared with an action in the zone's list print translated; the two built-in
        // actions qualify once they are in that list.
        if (trouve == true) {
            return Messages.getCreationDcpMessage(label);
        } else {
            return label;
        }
    }

    public final int getState() {
        return state;
    }

    public final void setState(final int i) {
        state = i;
    }

    @Override
    public final Device getDevice() {
        return zone;
    }
}
