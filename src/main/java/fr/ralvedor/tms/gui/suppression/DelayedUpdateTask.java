package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.EncodedText;

/**
 * Classe réalisant la sauvegarde différée du champ saisi pour un contenu.
 */
final class DelayedUpdateTask implements Runnable {
    private SuppressionPanel panel;

    /**
     * Crée la tâche.
     * @param panel une référence vers l'outil de suppression.
     */
    DelayedUpdateTask(SuppressionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // Same countdown as DelayedSaveTask with 300 ms ticks: from 3, the id is saved about 900
        // ms later.
        while (panel.focusState != 0) {
            try {
                panel.focusState--;
                Thread.sleep(300);
                Object item;
                // Only an EncodedText selection has its id saved.
                if (panel.focusState == 0 && (item = panel.selectedItem) instanceof EncodedText) {
                    panel.tms.getModel().setRentrakId(panel.rentrakIdField.getText(), (EncodedText) item);
                }
            } catch (Exception ex) {
                HypervisorDao.handleException(ex, panel.tms, false, null);
            }
        }
        // Remet le compteur à sa valeur initiale.
        panel.focusState = 3;
    }
}
