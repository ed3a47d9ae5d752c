/*
 * Sort key that orders entries by the natural String order of their name.
 */
package fr.ralvedor.tms.serveurs.doremi.imax;

import fr.ralvedor.tms.serveurs.SortableEntry;

public final class ImaxNameKey extends SortableEntry
{
  private String name;

  public ImaxNameKey(final String name) {
    this.name = name;
  }

  
  ////////////////////////////// COMPARATEUR par nom ///////////////////////////////
  @Override
  public final int compareTo(final Object obj){
    // A non-SortableEntry argument fails this cast, a null one gets a NullPointerException, and
    // any other SortableEntry type a ClassCastException.
    final SortableEntry sortableEntry = (SortableEntry)obj;
    if (sortableEntry == null) {
      throw new NullPointerException();
    }
    if (!(sortableEntry instanceof ImaxNameKey)) {
      throw new ClassCastException();
    }
    final ImaxNameKey key = (ImaxNameKey) sortableEntry;
    return name.compareTo(key.name);
  }
}
