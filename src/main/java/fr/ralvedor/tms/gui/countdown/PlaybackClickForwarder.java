package fr.ralvedor.tms.gui.countdown;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes each mouse click on to the owning countdown panel's session-end toggle.
 */
final class PlaybackClickForwarder extends MouseAdapter {

    private CountdownPanel owner;

    PlaybackClickForwarder(CountdownPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        owner.toggleSessionEnd();
    }

}
