/*
 * Holds one labelled entry whose path, when given, is passed through FileUtils.sanitizeFileName;
 * the LogsPanel argument is not stored.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.util.FileUtils;

/**
 * a label, code and path kept together; sorting uses the code only
 */
final class LabeledValue implements Comparable
{
	private String label;
	private String code;
	private String path;
	
	public LabeledValue(final LogsPanel logsPanel, final String code, final String label, final String path) {
		this.label = label;
		this.code = code;
		this.path = path;
		if(this.path != null) {
			this.path = FileUtils.sanitizeFileName(this.path);
		}
	}
	
	public final String getCode() {
		return code;
	}
	
	public final String getLabel() {
		return this.label;
	}

	@Override
	public final int compareTo(final Object o) {
		if (o instanceof LabeledValue) {
			// Codes compare as strings, so "10" sorts before "9"; a null code here throws.
			return this.code.compareTo(((LabeledValue)o).code);
		}
		// Any object that is not a LabeledValue compares as equal.
		return 0;
	}
	
	public final String getPath() {
		return path;
	}
}
