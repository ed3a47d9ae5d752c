/*
 * Reflows the grid each time it is resized, choosing between one and the configured maximum of
 * four columns so the cells fit the panel's height.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener2 extends ComponentAdapter {
	private ThumbnailGridPanel panel;

	ResizeListener2(ThumbnailGridPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		// Example: 5 cells of height 100, panel height 300, maximum 4 columns. 500 >= 300 and
		// ceil(5/2)*100 = 300 >= 300, but ceil(5/3)*100 = 200 < 300, so the grid becomes 2 rows by
		// 3 columns.
		int count = panel.items.size();
		// Builds an unbound cell only to read one cell's preferred size.
		Dimension dimension = new ProjectorStatusPanel().getPreferredSize();
		int itemHeight = (int) dimension.getHeight();
		int itemWidth = (int) dimension.getWidth();
		int hh = panel.getHeight();
		int ww = panel.getWidth();

		// Use more columns (up to the configured maximum) while the cells do not fit in height
		if (panel.columns > 1 && count * itemHeight >= hh)
			if (panel.columns > 2
					&& (count / 2 + (count % 2 > 0 ? 1 : 0)) * itemHeight >= hh)
				if (panel.columns > 3
						&& (count / 3 + (count % 3 > 0 ? 1 : 0)) * itemHeight >= hh)
					panel.setLayout(new GridLayout(count / 4
							+ (count % 4 > 0 ? 1 : 0), 4));
				else
					panel.setLayout(new GridLayout(count / 3
							+ (count % 3 > 0 ? 1 : 0), 3));
			else
				panel.setLayout(new GridLayout(count / 2 + (count % 2 > 0 ? 1
						: 0), 2));
		else {
			// Reached when only one column is allowed or all cells fit stacked in the height.
			panel.setLayout(new GridLayout(count, 1));
		}
		panel.validate();
	}
}
