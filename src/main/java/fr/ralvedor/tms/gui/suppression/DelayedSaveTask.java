package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;

/**
 * Cette classe réalise la sauvegarde des notes différées lors de la saisie dans les champs de notes
 * ou nom convivial (après un timeout).
 */
final class DelayedSaveTask implements Runnable {
    private SuppressionPanel panel;

    /**
     * Crée la tâche.
     * @param panel une référence vers l'outil de suppression.
     */
    DelayedSaveTask(SuppressionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // keyState counts 500 ms ticks. From the reset value 3, the save happens after three
        // ticks, about 1.5 s.
        while (panel.keyState != 0) {
            try {
                panel.keyState--;
                Thread.sleep(500);
                if (panel.keyState == 0) {
                    String notes = "";
                    // Text kept by SearchKeyListener takes priority over the current note areas.
                    if (panel.lastSearch == null) {
                        if (panel.selectedItem instanceof BinaryValue) {
                            notes = panel.playlistNoteArea.getText();
                        } else if (panel.selectedItem instanceof EncodedText) {
                            notes = panel.noteArea.getText();
                        }
                    } else {
                        notes = panel.lastSearch;
                    }
                    // The kept item likewise takes priority over the current selection.
                    Object value = panel.selectedItem;
                    if (panel.lastValue != null) {
                        value = panel.lastValue;
                    }
                    // Only BinaryValue and EncodedText items are saved. Any other item saves
                    // nothing.
                    if (value instanceof BinaryValue) {
                        panel.tms.getModel().saveSplNote(notes, (BinaryValue) value);
                    } else if (value instanceof EncodedText) {
                        panel.tms.getModel().saveCplNote(notes, (EncodedText) value);
                    }
                    // Clear the kept values so the next save reads the live fields.
                    panel.lastSearch = null;
                    panel.lastValue = null;
                }
            } catch (Exception ex) {
                // A failure is reported and the countdown goes on.
                HypervisorDao.handleException(ex, panel.tms, false, null);
            }
        }
        // Remet le compteur à sa valeur initiale.
        panel.keyState = 3;
    }
}
