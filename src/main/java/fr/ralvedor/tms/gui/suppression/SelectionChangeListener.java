package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener implements ListSelectionListener {

    private SuppressionPanel panel;

    SelectionChangeListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    /**
     * Only events with getValueIsAdjusting() false are handled. Events where it is true do
     * nothing.
     */
    public final void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            // While the load thread is still running, the current selection and its note text are
            // kept in lastValue and lastSearch.
            if (panel.loadThread != null && panel.loadThread.isAlive()) {
                panel.lastValue = panel.selectedItem;
                // The note area read depends on the item type. For any other type lastSearch keeps
                // its previous value.
                if (panel.selectedItem instanceof BinaryValue) {
                    panel.lastSearch = panel.playlistNoteArea.getText();
                } else if (panel.selectedItem instanceof EncodedText) {
                    panel.lastSearch = panel.noteArea.getText();
                }
                panel.keyState = 0;
            }
            // Runs for every non-adjusting event, whether or not the load thread is alive.
            panel.showDetails();
        }
    }
}
