/*
 * Makes a combo box report at least its preferred width to callers, while its own layout still
 * sees the real size.
 */
package fr.ralvedor.tms.util;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

public final class AutoWidthComboBox extends JComboBox {
		public AutoWidthComboBox() {}
		public AutoWidthComboBox(Vector items) {
			super(items);
		}
		/**
		 * Set only during doLayout, so the children are placed within the actual bounds.
		 */
		private boolean layingOut = false;
		@Override
		public final void doLayout() {
			try {
				layingOut = true;
				super.doLayout();
			} finally {
				layingOut = false;
			}
		}
		@Override
		public final Dimension getSize() {
			Dimension dim = super.getSize();
			if (!layingOut)
				dim.width = Math.max(dim.width, getPreferredSize().width);
			return dim;
		}
	}
