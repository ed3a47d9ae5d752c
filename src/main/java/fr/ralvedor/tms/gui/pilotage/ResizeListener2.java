/*
 * Reacts to each resize of the pilotage dialog by queuing a LayoutRefreshTask with invokeLater.
 * The content panel and overlay then follow the new size after the events already queued have run.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

final class ResizeListener2 extends ComponentAdapter {

    private PilotageDialog2 dialog;

    ResizeListener2(final PilotageDialog2 dialog) {
	super();

	this.dialog = dialog;
    }

    @Override
    public void componentResized(final ComponentEvent e) {
	SwingUtilities.invokeLater(new LayoutRefreshTask(dialog));
    }
}
