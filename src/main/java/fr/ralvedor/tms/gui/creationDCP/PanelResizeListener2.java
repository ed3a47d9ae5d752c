package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Le listener de redimensionnement du panel de creation DCP
 */
final class PanelResizeListener2 extends ComponentAdapter {
	/**	La fenetre du panel de creation DCP */
	private DcpCreationPanel panel;

	/**
	 * Constructeur
	 * @param mainPanel la fenetre du panel de creation DCP
	 */
	PanelResizeListener2(DcpCreationPanel mainPanel) {
		panel = mainPanel;
	}

	/**
	 * Transmet l'event au panel
	 * @param ev l'event
	 */
	public final void componentResized(ComponentEvent ev) {
			// Every resize of the listened component is passed unchanged, with this panel, to the
			// preview resize handler of the panel.
			panel.previewHolderResized(ev);
	}
}
