package fr.ralvedor.tms.gui.pilotage;

final class ProjectorRepaintTask implements Runnable {

    private ProjectorPanel owner;

    ProjectorRepaintTask(ProjectorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.displayArea.repaint();
        // Both layers take the display area's bounds so they cover it exactly.
        owner.projectorPanel.setBounds(owner.displayArea.getBounds());
        owner.screenOverlay.setBounds(owner.displayArea.getBounds());
        owner.projectorPanel.validate();
        owner.screenOverlay.validate();
    }
}
