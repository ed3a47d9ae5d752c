/*
 * Repaints the panel's layered pane, then sizes the details and status panels to the pane's bounds
 * and validates them so their contents lay out again.
 */
package fr.ralvedor.tms.gui.suppression;

final class LayoutRefresher implements Runnable {

    private SuppressionPanel panel;

    LayoutRefresher(SuppressionPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        panel.layeredPane.repaint();
        panel.detailsPanel.setBounds(panel.layeredPane.getBounds());
        panel.statusPanel.setBounds(panel.layeredPane.getBounds());
        panel.detailsPanel.validate();
        panel.statusPanel.validate();
    }
}
