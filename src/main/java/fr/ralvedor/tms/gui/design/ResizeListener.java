package fr.ralvedor.tms.gui.design;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Reacts to resizes of the host component.
 */
final class ResizeListener extends ComponentAdapter {

	/** The panel this adapter is bound to. */
	private BrowserPanel owner;

	/**
	 * @param owner the panel this adapter is bound to
	 */
	ResizeListener(BrowserPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		// Every resize of the host component goes to the panel's static handler, along with its
		// owner.
		BrowserPanel.handleResize(owner, e);
	}
}
