/*
 * Sort key holding a name, printed by toString and compared by name.
 */
package fr.ralvedor.tms.serveurs.gdc;

import fr.ralvedor.tms.serveurs.SortableEntry;

public final class GdcNameKey extends SortableEntry
{
  private String name;

  public GdcNameKey(final String name)
  {
    this.name = name;
  }

  @Override
  public final String toString()
  {
    return name;
  }

  @Override
  public final int compareTo(Object obj)
  {
    // An argument that is not a SortableEntry fails this cast with a ClassCastException; null
    // passes the cast and is rejected just below.
    obj = (SortableEntry)obj;
    if(obj == null) {
      throw new NullPointerException();
    }
    if(!(obj instanceof GdcNameKey)) {
      throw new ClassCastException();
    }
    final GdcNameKey key = (GdcNameKey)obj;
    // Orders by name ascending. Equal names return 0.
    if(key.name.compareTo(name) > 0) {
      return -1;
    }
    if(key.name.compareTo(name) == 0) {
      return 0;
    }
    // Reached when the other name sorts first, e.g. this b against a; results are always -1, 0 or
    // 1.
    return 1;
  }
}
