package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards each resize event to ProgrammationHebdoPanel.formComponentResized for the panel
 * given at construction. Other component events are ignored.
 */
final class ResizeListener extends ComponentAdapter {
    private ProgrammationHebdoPanel panel;

    /**
     * Constructeur de la classe.
     * @param parent L'instance de la classe ProgrammationHebdoPanel
     */
    ResizeListener(ProgrammationHebdoPanel parent) {
        panel = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void componentResized(ComponentEvent evt) {
        panel.formComponentResized(evt);
    }
}
