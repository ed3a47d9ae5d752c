/*
 * Row filter that keeps a table row only when its type code is in an allowed list and its column-0
 * text contains the panel's filter text, ignoring case.
 */
package fr.ralvedor.tms.gui.design;

import java.util.ArrayList;

import javax.swing.RowFilter;

final class TableRowFilter extends RowFilter<Object,Object> {
	private BrowserPanel panel; private ArrayList allowedValues;
	
	TableRowFilter(BrowserPanel owner, ArrayList allowed) {
		panel = owner;
		allowedValues = allowed;
	}

	@Override
	public final boolean include(Entry<? extends Object, ? extends Object> entry) {
		// Column 1 must hold an Integer; a null there throws when it is unboxed.
		int model = (Integer)entry.getValue(1);
		boolean include = true;
		// A null or empty allowed list lets every row pass this stage.
		if (allowedValues!=null && !allowedValues.isEmpty()) {
			// -1: the value to check is taken from column 2
			if (model==-1) {
				String tid = (String)entry.getValue(2);
				// Column 2 must be a numeric string, else parseInt throws NumberFormatException.
				int genre = Integer.parseInt(tid);
				include = allowedValues.contains(genre);
			} else
				include = allowedValues.contains(model);
		}				
		if (!include)
			return false;
		else {
			String value = (String)entry.getValue(0);
			// Empty filter text matches every row; e.g. "Alpha" with filter "lp" compares "ALPHA"
			// with "LP" and passes.
			String filterText = panel.filterField.getText().toUpperCase();
			return value.toUpperCase().contains(filterText);
		}
	}

}
