package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 *
 * Action pour gérer les changements de type de serveur
 */
final class ServerTypeListener2 implements ItemListener {
    
    /** Une instance de l'écran de configuration du serveur */
    private ServerSettingsPanel panel;

    ServerTypeListener2(ServerSettingsPanel panel) {
        this.panel = panel;
    }

    /**
     * Called twice per change, once for the deselected item and once for the selected one. Reading
     * the current selection instead of the event makes both calls set the same state.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Le hash de clé publique n'est affiché que pour un serveur Dolby
        if (panel.typeCombo.getSelectedItem().equals("Dolby")) {
            panel.publicKeyHashLabel.setVisible(true);
            panel.publicKeyHashField.setVisible(true);
        } else {
            panel.publicKeyHashLabel.setVisible(false);
            panel.publicKeyHashField.setVisible(false);
        }

        // Changement de la visibilité du champ de l'adresse IP
        if (panel.typeCombo.getSelectedItem().equals("Christie IMB-S2")
                || panel.typeCombo.getSelectedItem().equals("Christie IMB-S3")
                || panel.typeCombo.getSelectedItem().equals("Christie IMB-S4")
                || panel.typeCombo.getSelectedItem().equals("Barco")
                || panel.typeCombo.getSelectedItem().equals("Sony")) {
            // Hiding does not clear the field; the save methods still read its text.
            panel.ipLabel.setVisible(false);
            panel.ipField.setVisible(false);
        } else {
            panel.ipLabel.setVisible(true);
            panel.ipField.setVisible(true);
        }
    }
}
