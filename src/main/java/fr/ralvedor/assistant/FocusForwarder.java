/*
 * Forwards focus events from any component it is registered on to the ServerModePanel given at
 * construction, so that panel handles gained and lost focus in one place.
 */
package fr.ralvedor.assistant;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusForwarder extends FocusAdapter {
	// ~ Instance fields
	// --------------------------------------------------------------------------------------------
	private ServerModePanel owner;

	// ~ Constructors
	// -----------------------------------------------------------------------------------------------
	FocusForwarder(ServerModePanel p) {
		// Fixed at construction; both callbacks dereference it.
		this.owner = p;
	}

	// ~ Methods
	// -------------------------------------------------------------------------------------------------
	/** {@inheritDoc} */
	@Override
	public final void focusGained(FocusEvent e) {

		// No filtering: every focus-gained event goes to the panel unchanged.
		this.owner.handleFocusGained(e);
	}

	/** {@inheritDoc} */
	@Override
	public final void focusLost(FocusEvent e) {
		this.owner.handleFocusLost(e);
	}
}
