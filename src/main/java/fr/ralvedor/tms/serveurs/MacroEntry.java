/*
 * Mutable description of one macro: key used as its name, value as its identifier, a position
 * number, an enabled flag and optional description, shortcut and tooltip. It is built from a key
 * and position, or filled field by field from a web-service Macro. copy and clone return shallow
 * duplicates.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.webservice.tablettes.modele.Macro;

public final class MacroEntry implements Cloneable
{
   private String key, value;
   private String description = null;
   private boolean enabled;
   private String shortcut, tooltip;
   /**
    * Has no setter, so it stays as the constructor set it.
    */
   private long position;

   public MacroEntry(String key, long position, boolean enabled)
   {
      this.key = key; this.position = position; this.enabled = enabled;
   }

   /**
    * Leaves enabled false and value null, so hasIdAndName is false until setValue runs.
    */
   public MacroEntry(String key, long position)
   {
      this.key = key; this.position = position;
   }

   /**
    * Maps the Macro's title to key, id to value, duration to position and parameter to
    * description. enabled stays false, shortcut and tooltip stay null, and cpl must be non-null.
    */
   public MacroEntry(Macro cpl)
   {
      key = cpl.getTitle();
      value = cpl.getId();
      position = cpl.getDuration();
      description = cpl.getParameter();
   }

   public final String getKey()
   {
      return key;
   }

   public final void setKey(String key)
   {
      this.key = key;
   }

   public final long getPosition()
   {
      return position;
   }

   public final String getValue()
   {
      return value;
   }

   public final void setValue(String value)
   {
      this.value = value;
   }

   public final String getDescription()
   {
      return description;
   }

   public final void setDescription(String description)
   {
      this.description = description;
   }

   public final boolean isEnabled()
   {
      return enabled;
   }

   public final void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   /**
    * Every field is a String or a primitive, so the shallow copy shares nothing mutable with the
    * original.
    */
   public final MacroEntry copy() throws CloneNotSupportedException
   {
      return (MacroEntry)super.clone();
   }

   public final String getShortcut()
   {
      return shortcut;
   }

   public final void setShortcut(String shortcut)
   {
      this.shortcut = shortcut;
   }

   public final String getTooltip()
   {
      return tooltip;
   }

   public final void setTooltip(String tooltip)
   {
      this.tooltip = tooltip;
   }

   @Override
   public final Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

   //end of MacroEntry

   /**
    * True when the macro has both an identifier (value) and a name (key).
    */
   public final boolean hasIdAndName()
   {
      return value != null && key != null;
   }
}
