/*
 * Item listener that sends each item state change to the projector panel's channel combo item
 * handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ProjectorItemDelegate implements ItemListener {

    private ProjectorPanel owner;

    ProjectorItemDelegate(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        owner.channelComboItemStateChanged(evt);
    }
}
