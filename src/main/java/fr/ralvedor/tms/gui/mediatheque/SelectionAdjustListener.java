package fr.ralvedor.tms.gui.mediatheque;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A listener for selection changes on the media list, finishing the edition on the owner while the selection is adjusting.
 */
final class SelectionAdjustListener implements ListSelectionListener {

    private MediaLibraryPanel owner;

    /**
     * Create a SelectionAdjustListener.
     * 
     * @param parent Parent MediaLibraryPanel.
     */
    SelectionAdjustListener(MediaLibraryPanel parent) {
        this.owner = parent;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Only events fired while the selection is still moving finish the edit; the last event of
        // a change, with adjusting false, does nothing here.
        if (e.getValueIsAdjusting()) {
            owner.finishEditing();
        }
    }
}
