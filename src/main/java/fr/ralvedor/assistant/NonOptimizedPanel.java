/*
 * A JPanel that tells Swing its children may overlap, so stacked siblings paint in the right
 * order.
 */
package fr.ralvedor.assistant;

import javax.swing.JPanel;

final class NonOptimizedPanel extends JPanel {

    NonOptimizedPanel(final VlcPlayerInitTask task) {
        super();
    }

    @Override
    public final boolean isOptimizedDrawingEnabled() {
        return false;
    }

}
