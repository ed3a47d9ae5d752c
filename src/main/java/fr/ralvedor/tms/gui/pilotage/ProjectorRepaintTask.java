package fr.ralvedor.tms.gui.pilotage;

final class ProjectorRepaintTask implements Runnable {

    private ProjectorPanel owner;

    ProjectorRepaintTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.layeredPane.repaint();
        // Both layers take the layered pane's bounds so they cover it exactly.
        owner.projectorPanel.setBounds(owner.layeredPane.getBounds());
        owner.screenOverlay.setBounds(owner.layeredPane.getBounds());
        owner.projectorPanel.validate();
        owner.screenOverlay.validate();
    }
}
