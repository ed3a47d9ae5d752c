package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A listener for key events on the media list, finishing the edition on the owner when a key is released.
 */
final class KeyReleaseListener extends KeyAdapter {

    private MediaLibraryPanel owner;

    /**
     * Create a KeyReleaseListener.
     * 
     * @param parent Parent MediaLibraryPanel.
     */
    KeyReleaseListener(MediaLibraryPanel parent) {
        this.owner = parent;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Every released key finishes the edit, whichever key it was, navigation and modifier keys
        // included.
        owner.finishEditing();
    }
}
