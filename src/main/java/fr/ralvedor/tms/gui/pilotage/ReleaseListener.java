package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Écoute le relâchement de la pression sur le commutateur.
 */
final class ReleaseListener extends MouseAdapter {
    
    /**
     * The panel is stored but mouseReleased is empty, so releasing the switch does nothing through
     * this listener.
     */
    private StoragePanel panel;     // panneau géré
    
    /**
     * Constructeur de la classe.
     * @param panel Panneau géré.
     */
    ReleaseListener(StoragePanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Appelée au relâchement de la pression sur le commutateur ; aucune action.
     * @param e Evènement survenu.
     */
    @Override
    public final void mouseReleased(MouseEvent e) {
    }
    
}
