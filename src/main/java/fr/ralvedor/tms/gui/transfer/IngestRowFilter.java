package fr.ralvedor.tms.gui.transfer;

import java.util.ArrayList;

import javax.swing.RowFilter;

/**
 * Row filter of the source and destination content tables. Rows are those of
 * {@link fr.ralvedor.tms.gui.dialogs2.RowBuilder}: column 0 the name, column 1 the content type
 * code, or -3 for a section header whose type sits in column 2 as a Long. A null or empty type
 * list lets every type through. On the source side the panel's search field must also be
 * contained in the name, ignoring case; section headers pass the search.
 */
final class IngestRowFilter extends RowFilter<Object, Object> {
	private final TransfertPanel owner;
	private final ArrayList<Byte> allowedTypes;
	private final boolean sourceSide;

	IngestRowFilter(TransfertPanel owner, ArrayList<Byte> allowedTypes, boolean sourceSide) {
		this.owner = owner;
		this.allowedTypes = allowedTypes;
		this.sourceSide = sourceSide;
	}

	@Override
	public boolean include(Entry<? extends Object, ? extends Object> entry) {
		Object typeValue = entry.getValue(1);
		boolean header = false;
		Byte type = null;
		if (typeValue instanceof Byte) {
			type = (Byte) typeValue;
			if (type == -3) {
				header = true;
				Object section = entry.getValue(2);
				type = section instanceof Number ? ((Number) section).byteValue() : null;
			}
		}
		if (allowedTypes != null && !allowedTypes.isEmpty()) {
			if (type == null || !allowedTypes.contains(type)) {
				return false;
			}
		}
		if (sourceSide && !header && owner.filterField != null) {
			String text = owner.filterField.getText();
			if (text != null && !text.isEmpty()) {
				Object name = entry.getValue(0);
				return name != null && name.toString().toUpperCase().contains(text.toUpperCase());
			}
		}
		return true;
	}
}
