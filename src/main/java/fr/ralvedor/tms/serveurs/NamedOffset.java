/*
 * Immutable pair of a name and a long offset, both fixed by the constructor and exposed only
 * through getters.
 */
package fr.ralvedor.tms.serveurs;

public final class NamedOffset
{
   private String name;
   private long offset;

   public NamedOffset(String name, long offset)
   {
      this.name = name; this.offset = offset;
   }

   public final String getName()
   {
      return name;
   }

   public final long getOffset()
   {
      return offset;
   }

   //end of NamedOffset
}
