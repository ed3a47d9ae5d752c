package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Classe assurant l'écoute des changements de sélection du filtre de l'outil de suppression.
 */
final class PlaylistFilterListener implements ItemListener {

    private SuppressionPanel panel;
    private MainTMS mainTms;

    /**
     * Crée l'écouteur.
     * @param panel    une référence vers l'onglet d'outil de suppression.
     * @param parent  une référence vers la fenêtre parente.
     */
    PlaylistFilterListener(SuppressionPanel panel, MainTMS parent) {
        this.panel = panel;
        mainTms = parent;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // On deselection, keep the previous choice so it can be restored. The all-rooms entry is
        // stored as null.
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            panel.searchText = SuppressionPanel.allRooms.equals(evt.getItem())
                    ? null : (String) evt.getItem();
        } else {
            // Selections made before the main window is ready are ignored.
            if (mainTms.isReady()) {
                if (SuppressionPanel.allRooms.equals(evt.getItem())
                        && mainTms.isReady()) {
                    GuiUtils.showLicenseDialogWithMessage(
                            mainTms, Messages.getProgrammationHebdoMessage(
                                    "MESSAGE_FONTION_PLAYLISTS_TOUTES"));

                    // Retour à la sélection précédente sans déclencher l'écouteur.
                    panel.filterCombo.removeItemListener(this);
                    // Null stands for the all-rooms entry, which is restored by selecting index 0.
                    if (panel.searchText == null) {
                        panel.filterCombo.setSelectedIndex(0);
                    } else {
                        panel.filterCombo.setSelectedItem(panel.searchText);
                    }
                    panel.filterCombo.addItemListener(this);
                    return;
                }
                // Any other entry opens the import dialog.
                panel.openImportDialog();
            }
        }
    }

}
