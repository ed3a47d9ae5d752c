package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener sur le double-clic sur un élément de liste
 */
final class ChooserDoubleClickListener extends MouseAdapter {
    /** Site de la boîte de dialogue */
    private DesignChooserDialog chooser;

    ChooserDoubleClickListener(DesignChooserDialog parent) {
        chooser = parent;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // Sets confirmed directly instead of going through onToggle, then hides the dialog so the
        // blocked constructor returns.
        if (e.getClickCount() == 2) {
            chooser.confirmed = true;
            chooser.setVisible(false);
        }
    }
}
