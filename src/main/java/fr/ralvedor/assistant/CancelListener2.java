package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener de clic pour le bouton d'annulation dans l'assistant de calibration.
 */

final class CancelListener2 implements ActionListener {

    private CalibrationDialog owner;

    /**
     * Constructeur.
     * 
     * @param owner Le dialog de calibration
     */
    CancelListener2(CalibrationDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Cancels: the dialog marks the edit unconfirmed and hides itself, leaving settings
        // unchanged.
        owner.onToggle(false);
    }
    

}
