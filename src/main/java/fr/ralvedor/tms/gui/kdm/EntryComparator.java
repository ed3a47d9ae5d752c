package fr.ralvedor.tms.gui.kdm;

import java.util.Comparator;

/**
 * Orders entries by CPL name, then by valid-from date. Null names and dates sort first; any other
 * exception makes the pair compare as equal.
 */
final class EntryComparator implements Comparator 
{ 
  
  private static int compareEntries(KdmEntry entry0, KdmEntry entry1)
  {
    try
    {   
      int result = (entry0.getCplName() == null) ? (entry1.getCplName() == null ? 0 : -1)
          : (entry1.getCplName() == null ? 1 : entry0.getCplName().compareTo(entry1.getCplName()));
      
      if (result != 0)
      {
        return result;
      }
      
      else 
      {
        return (entry0.getValidFrom() == null) ? (entry1.getValidFrom() == null ? 0 : -1)
            : (entry1.getValidFrom() == null ? 1 : entry0.getValidFrom().compareTo(entry1.getValidFrom()));
      }
    } 
    
    catch (Exception ex) { return 0; }
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareEntries((KdmEntry) o1, (KdmEntry) o2);
  }
}
