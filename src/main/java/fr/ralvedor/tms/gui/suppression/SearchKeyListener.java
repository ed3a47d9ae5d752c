package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe chargée de la saisie de texte dans les champs de notes ou nom convivial.
 */
final class SearchKeyListener extends KeyAdapter {

    private SuppressionPanel panel;

    /**
     * Crée l'écouteur.
     * @param panel    une référence vers l'outil de suppression.
     */
    SearchKeyListener(SuppressionPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        // While a load thread runs, keep the item and its note text. The delayed save then writes
        // them to that item even if the selection changes.
        if (panel.loadThread != null && panel.loadThread.isAlive()) {
            panel.lastValue = panel.selectedItem;
            if (panel.selectedItem instanceof BinaryValue) {
                panel.lastSearch = panel.playlistNoteArea.getText();
            } else if (panel.selectedItem instanceof EncodedText) {
                panel.lastSearch = panel.noteArea.getText();
            }
            // Zero makes a running DelayedSaveTask save at its next check and then stop.
            panel.keyState = 0;
        }
        panel.showDetails();
    }
}
