package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards resize events to TransfertPanel.formComponentResized, where all handling lives.
 */
final class ResizeListener extends ComponentAdapter {
	private TransfertPanel owner;

	ResizeListener(final TransfertPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void componentResized(final ComponentEvent e) {
		owner.formComponentResized(e);
	}
}
