package fr.ralvedor.tms.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class SuffixFileFilter extends FileFilter
{
  private String suffix;

  SuffixFileFilter(String paramString)
  {
      suffix = paramString;
  }

  @Override
  public final boolean accept(File paramFile) {
    // Directories stay visible so the user can browse into them.
    if (paramFile.isDirectory())
      return true;
    // The suffix match is case-sensitive.
    if (paramFile.getName().endsWith(suffix)) {
      return true;
    }

    return false;
  }

  @Override
  public final String getDescription() {
    return suffix;
  }
}
