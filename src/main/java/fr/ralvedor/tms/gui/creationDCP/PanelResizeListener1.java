package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Le listener de redimensionnement du panel de creation DCP
 */
final class PanelResizeListener1 extends ComponentAdapter {
	private DcpCreationPanel panel;

	/**
	 * Constructeur
	 * @param mainPanel
	 */
	PanelResizeListener1(DcpCreationPanel mainPanel) {
		panel = mainPanel;
	}

	/**
	 * Transmet l'event au panel
	 * @param ev l'event
	 */
	public final void componentResized(ComponentEvent ev) {
			// Every resize of the listened component is passed unchanged to the resize handler of
			// the panel.
			panel.formComponentResized(ev);
	}
}
