package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/**
 * Gère le déclenchement d'un réajustement des panneaux
 * sur les modifications d'affichage du composant.
 */
final class ResizeListener extends ComponentAdapter {
    
    private StoragePanel panel;     // panneau géré
    
    /**
     * Constructeur de la classe.
     * @param panel Panneau géré.
     */
    ResizeListener(StoragePanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Propagation de l'action par redessin.
     * @param e Evènement survenu.
     */
    @Override
    public final void componentResized(ComponentEvent e) {
        // Each resize queues a RepaintTask with invokeLater instead of refitting inside the event,
        // so the bounds are read after the current event finishes.
        SwingUtilities.invokeLater(new RepaintTask(panel));
    }
    
}
