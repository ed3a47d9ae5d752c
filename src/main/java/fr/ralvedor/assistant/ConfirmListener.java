package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener menant a la validation des valeurs dans l'assistant de calibration.
 */
final class ConfirmListener implements ActionListener {

    private CalibrationDialog owner;

    /**
     * Constructeur.
     * 
     * @param owner Le dialog de calibration
     */
    ConfirmListener(CalibrationDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Confirms: the dialog copies its spinner values into the stored settings and hides
        // itself.
        owner.onToggle(true);
    }
}
