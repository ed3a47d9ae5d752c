/*
 * Accepts directories other than one named Archive, plus files whose names end in xml, zip or zzz;
 * the owner argument is ignored.
 */
package fr.ralvedor.tms.gui.kdm;

import java.io.File;
import java.io.FileFilter;

final class KdmFileFilter implements FileFilter
{
    KdmFileFilter(final KdmManagerPanel owner) {}

    public final boolean accept(final File file) {
        final String name = file.getName();
        return (file.isDirectory() && !name.equals("Archive")) || name.endsWith("xml") || name.endsWith("zip") || name.endsWith("zzz");
    }
}
