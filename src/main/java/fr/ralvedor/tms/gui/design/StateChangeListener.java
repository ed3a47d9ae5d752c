package fr.ralvedor.tms.gui.design;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards change events to the owning panel.
 */
final class StateChangeListener implements ChangeListener {

	/** The panel to notify of incoming events. */
	private BrowserPanel owner;

	/**
	 * @param owner the panel to notify of incoming events
	 */
	StateChangeListener(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void stateChanged(ChangeEvent evt) {
		// The panel's static handler receives both the owning panel and the event, with no
		// filtering here.
		BrowserPanel.handleStateChange(owner, evt);
	}
}
