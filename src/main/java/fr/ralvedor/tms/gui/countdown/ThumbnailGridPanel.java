/*
 * Shows one status cell for each room in a grid that reflows on resize.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

public final class ThumbnailGridPanel extends JPanel {
	private SupervisionPanel owner;
	ArrayList<Salle> items;
	/**
	 * Read once, when the panel is constructed; the resize listener uses it as the column limit.
	 */
	int columns = ConfigSettings.getSupervisionMaxColumns();

	public ThumbnailGridPanel() {
		initLayout();
	}

	public ThumbnailGridPanel(SupervisionPanel owner) {
		this.owner = owner;

		initLayout();
	}

	public final void populate(ArrayList<Salle> items) {
		this.items = items;
		for (Salle item : items)
			if (item != null) {
				ProjectorStatusPanel pcp = new ProjectorStatusPanel(owner);
				pcp.bindProjector(item);
				add(pcp);
			} else {
				add(new JPanel());
			}
		addComponentListener(new ResizeListener2(this));
	}

	private void initLayout() {
		// Zero rows lets the grid grow as cells are added, in a single column until the first
		// resize.
		setLayout(new GridLayout(0, 1));
	}
}
