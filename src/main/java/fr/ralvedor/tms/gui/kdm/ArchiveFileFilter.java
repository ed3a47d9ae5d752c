package fr.ralvedor.tms.gui.kdm;

import java.io.File;
import java.io.FileFilter;

final class ArchiveFileFilter implements FileFilter {
	
	ArchiveFileFilter(KdmCollector coll) {
		super();

	}
	
	// Accepts KDM files and every sub-folder except the archive one
	@Override
	public final boolean accept(File pathname) {

		String name = pathname.getName();
		// && binds before ||, so the suffix tests also accept directories; suffixes are
		// case-sensitive and need no leading dot.
		if (pathname.isDirectory() && !"Archive".equals(name)
				|| name.endsWith("xml") || name.endsWith("zip")
				|| name.endsWith("zzz")) {

			return true;
		}
		return false;

	}
}
