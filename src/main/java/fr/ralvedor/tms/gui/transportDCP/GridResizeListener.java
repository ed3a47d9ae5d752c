/*
 * Recomputes the package grid whenever the panel is resized. The number of cards per row is the
 * layered pane's width, less a 20-pixel margin, divided by the fixed card width, with a minimum of
 * 1. The row count is the active source's page size divided by that figure, rounded up.
 */
package fr.ralvedor.tms.gui.transportDCP;

import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class GridResizeListener extends ComponentAdapter
{
	private TransportPanel panel;

	GridResizeListener(TransportPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent e)
	{
		int panelWidth = ContentItemPanel.getPanelWidth();
		int panelWidth2 = this.panel.layeredPane.getWidth();
		panelWidth2 -= 20;
		// For example, a width of 1020 leaves 1000, and 1000/250 gives 4 cards per row; a page
		// size of 10 then needs ceil(2.5) = 3 rows.
		this.panel.gridRows = Math.max(1, panelWidth2 / panelWidth);
		if (this.panel.cinegoTitle.equals(this.panel.selectedSource))
		{
			this.panel.gridColumns = ((int) Math.ceil((double) this.panel.cinegoSource.getPageSize() / this.panel.gridRows));
		}
		else
		{
			this.panel.gridColumns = ((int) Math.ceil((double) this.panel.source.getPageSize() / this.panel.gridRows));
		}
		// GridLayout takes rows first, so gridColumns supplies the row count and gridRows the
		// column count.
		GridLayout layout = new GridLayout(this.panel.gridColumns, this.panel.gridRows);
		this.panel.gridPanel.setLayout(layout);
		this.panel.revalidate();

		this.panel.gridScroll.getVerticalScrollBar().setUnitIncrement(15);
		this.panel.gridScroll.repaint();
		this.panel.gridScroll.revalidate();
	}
}
