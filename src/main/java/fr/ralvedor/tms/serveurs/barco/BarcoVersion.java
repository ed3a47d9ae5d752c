/*
 * A sortable major.minor version; toString joins the two numbers with a dot, and compareTo orders
 * versions by major number, then by minor.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.SortableEntry;

public final class BarcoVersion extends SortableEntry {
	private int major;
	private int minor;
	
	public BarcoVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}
	
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		return sb.append(major).append(".").append(minor).toString();
	}

	@Override
	public final int compareTo(Object o) {
		SortableEntry entry = (SortableEntry)o;
		// A null argument throws NullPointerException, and any object other than a BarcoVersion
		// throws ClassCastException.
		if (entry == null)
			throw new NullPointerException();
		if (! (entry instanceof BarcoVersion))
			throw new ClassCastException();
		BarcoVersion other = (BarcoVersion)entry;
		// For example, 2.5 against 2.10 compares the minors 5 and 10 and returns -1, while 3.0
		// against 2.9 returns 1 on the major number alone.
		if (this.major > other.major)
			return 1;
		if (this.major == other.major)
			return this.minor > other.minor ? 1 : (this.minor == other.minor ? 0 : -1);
		
		return -1;
	}
}
