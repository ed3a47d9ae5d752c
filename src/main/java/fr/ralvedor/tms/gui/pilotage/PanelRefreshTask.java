/*
 * Fits the server panel and the control panel to the bounds of the owner's layered pane, then
 * repaints and validates so both are redrawn at the new size.
 */
package fr.ralvedor.tms.gui.pilotage;

final class PanelRefreshTask implements Runnable {

    private ServerPilotagePanel owner;

    PanelRefreshTask(ServerPilotagePanel parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        owner.layers.repaint();
        owner.serverPanel.setBounds(owner.layers.getBounds());
        owner.controlPanel.setBounds(owner.layers.getBounds());
        owner.layers.validate();
        owner.controlPanel.validate();
    }
}
