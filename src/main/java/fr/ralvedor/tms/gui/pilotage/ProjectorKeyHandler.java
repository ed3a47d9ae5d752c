/*
 * Key listener that sends each key press to the projector panel's channel combo key handler.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ProjectorKeyHandler extends KeyAdapter {

    private ProjectorPanel owner;

    ProjectorKeyHandler(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent evt) {
        owner.channelComboKeyPressed(evt);
    }
}
