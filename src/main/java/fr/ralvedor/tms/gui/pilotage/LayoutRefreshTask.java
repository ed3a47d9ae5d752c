/*
 * Stretches the dialog's content panel and progress overlay to the layered pane's current bounds,
 * then revalidates both. This is needed because a JLayeredPane has no layout manager to size its
 * children.
 */
package fr.ralvedor.tms.gui.pilotage;

final class LayoutRefreshTask implements Runnable {

    private PilotageDialog2 dialog;

    LayoutRefreshTask(final PilotageDialog2 dialog) {
	super();
	this.dialog = dialog;
    }

    @Override
    public void run() {
	dialog.layeredPane.repaint();
	dialog.contentPanel.setBounds(dialog.layeredPane.getBounds());
	dialog.overlay.setBounds(dialog.layeredPane.getBounds());
	dialog.contentPanel.validate();
	dialog.overlay.validate();
    }
}
