package fr.ralvedor.tms.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories except one named exactly "Archive", plus any name ending in "xml", matched
 * case-sensitively and without needing a dot.
 */
final class XmlOrDirectoryFilter implements FileFilter {
	@Override
	public final boolean accept(File file) {
		String name = file.getName();
		return ((file.isDirectory() && !name.equals("Archive"))
				|| name.endsWith("xml"));
	}
}
