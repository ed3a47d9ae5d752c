/*
 * Links a MacroEntry to an owner ValueHolder and adds a selection flag and a weight. Display and
 * sorting use the macro's key, compared without regard to case. equals and hashCode use only the
 * owner, so two bindings for different macros under one owner are equal.
 */
package fr.ralvedor.tms.serveurs;

public final class MacroBinding implements Comparable
{
   private ValueHolder owner;
      private MacroEntry macro;
      private boolean selected;
      /**
       * Defaults to 0.0 and plays no part in ordering or equality.
       */
      private double weight;

      /**
       * macro must be non-null, since toString and compareTo read it.
       */
      public MacroBinding(ValueHolder owner, MacroEntry macro)
      {
         this.owner = owner; this.macro = macro;
      }

   /**
    * Returns the macro's key, which may be null.
    */
   @Override
   public final String toString()
   {
      return macro.getKey();
   }

   public final ValueHolder getOwner()
   {
      return owner;
   }

   public final MacroEntry getMacro()
   {
      return macro;
   }

   public final boolean isSelected()
   {
      return selected;
   }

   public final void setSelected(boolean selected)
   {
      this.selected = selected;
   }

   /**
    * A null argument, a non-MacroBinding or a null key on either side returns -1. Otherwise keys
    * are compared ignoring case, e.g. intro and INTRO give 0.
    */
   public final int compareTo(Object object)
   {
      if (object == null)
         {
            return -1;
         }
      if (!(object instanceof MacroBinding))
         {
            return -1;
         }
      if ((toString() == null) || (object.toString() == null))
         {
            return -1;
         }
      return toString().compareToIgnoreCase(((MacroBinding)object).toString());
   }

   public final double getWeight()
   {
      return weight;
   }

   public final void setWeight(double weight)
   {
      this.weight = weight;
   }

   @Override
   public final int hashCode()
   {
      int hash = 5;
      // Hashes on the owner, the field that equals compares.
      hash = 61 * hash + (this.owner != null ? this.owner.hashCode() : 0);
      return hash;
   }

   /**
    * Requires the same runtime class, then compares owners, with a null owner equal only to
    * another null owner.
    */
   @Override
   public final boolean equals(Object object)
   {
      if (object == null)
         {
            return false;
         }
      if (getClass() != object.getClass())
         {
            return false;
         }
      final MacroBinding other = (MacroBinding)object;
      if ((this.owner == null) ? (other.owner != null) : !this.owner.equals(other.owner))
         {
            return false;
         }
      return true;
   }

   //end of MacroBinding

}
