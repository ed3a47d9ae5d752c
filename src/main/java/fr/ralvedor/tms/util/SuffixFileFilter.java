/*
 * Swing chooser filter that keeps every directory so users can browse, plus files whose names end
 * with the suffix, case-sensitively. The suffix is also its description.
 */
package fr.ralvedor.tms.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class SuffixFileFilter extends FileFilter
{
  private String suffix;

  SuffixFileFilter(String suffix)
  {
      this.suffix = suffix;
  }

  @Override
  public final boolean accept(File file) {
    if (file.isDirectory())
      return true;
    if (file.getName().endsWith(suffix)) {
      return true;
    }

    return false;
  }

  @Override
  public final String getDescription() {
    return suffix;
  }
}
