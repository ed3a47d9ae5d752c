package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reference vers la boite de dialogue et appelle sa méthode d'annulation.
 */
final class CancelButtonListener2 implements ActionListener {

    private SuppressionFailuresDialog parent;

    /**
     * Crée l'écouteur.
     * @param parent   une référence vers la boite de dialogue à contrôler.
     */
    CancelButtonListener2(SuppressionFailuresDialog parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes true as the cancelled flag. onToggle ignores it and always hides and disposes the
        // dialog.
        parent.onToggle(true);

    }

}
