package fr.ralvedor.tms.gui.design;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener sur la fermeture de la fenêtre
 */
final class ChooserWindowCloseListener extends WindowAdapter {
    /** Site de la boîte de dialogue */
    private DesignChooserDialog chooser;

    ChooserWindowCloseListener(DesignChooserDialog parent) {
        chooser = parent;
    }

    @Override
    public final void windowClosing(WindowEvent e) { chooser.setVisible(false); }
}
