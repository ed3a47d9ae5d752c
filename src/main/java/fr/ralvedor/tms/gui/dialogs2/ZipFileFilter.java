/*
 * Shows directories in a file chooser so they can be opened, plus files whose absolute path ends
 * with zip, matched case-sensitively.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ZipFileFilter extends FileFilter
{
	ZipFileFilter(final LogsPanel logsPanel) {
	}
	
	@Override
	public final boolean accept(final File file) {
		return file.isDirectory() || file.getAbsolutePath().endsWith("zip");
	}
	
	@Override
	public final String getDescription() {
		return "Zip (*.zip)";
	}
}
