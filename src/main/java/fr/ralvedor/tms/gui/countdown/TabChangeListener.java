/*
 * On each tab change, calls onSelected on the previously recorded tab and onStatusChanged on the
 * newly selected one, each only if it implements ProjectorStatusListener, then records the new tab
 * on the panel.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ecouteur de changement d'onglet.
 *
 */
final class TabChangeListener implements ChangeListener {
	
	private SupervisionPanel panel;

	TabChangeListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void stateChanged(ChangeEvent ce) {
		Component c = ((JTabbedPane) ce.getSource()).getSelectedComponent();
		if (panel.currentTab instanceof ProjectorStatusListener) {
			((ProjectorStatusListener) panel.currentTab).onSelected();
		}
		if (c instanceof ProjectorStatusListener) {
			((ProjectorStatusListener) c).onStatusChanged();
		}
		// Must come after both notifications, because the first one uses the previous value.
		panel.currentTab = c;
	}

}
