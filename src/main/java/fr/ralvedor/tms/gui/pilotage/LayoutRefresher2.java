/*
 * Stretches the light panel and the progress overlay over the whole layered pane after a resize,
 * then validates both so their contents are laid out for the new size.
 */
package fr.ralvedor.tms.gui.pilotage;

final class LayoutRefresher2 implements Runnable {

    private PilotageLightPanel owner;

    LayoutRefresher2(PilotageLightPanel parent) {
        owner = parent;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        owner.layeredPane.repaint();
        owner.lightsPanel.setBounds(owner.layeredPane.getBounds());
        owner.lightView.setBounds(owner.layeredPane.getBounds());
        owner.lightsPanel.validate();
        owner.lightView.validate();
    }
}
