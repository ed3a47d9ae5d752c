/*
 * Mutable record for one named entry tied to an owner BinaryValue. It carries display state
 * (label, index, selection, visibility), connection details (host, user, URL, kind), a TicketData
 * panel, a date and two vectors of string ids. Identity and ordering rest on different fields:
 * equals and hashCode look only at the owner, while toString and compareTo use the name. Two
 * entries can therefore sort as different yet be equal. copy and clone make a shallow copy through
 * Object.clone, so the copy shares the owner, panel, date and vectors with the original.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.gui.playlist.TicketData;

import java.util.Date;

public final class ChannelItem implements Cloneable, Comparable
{
   /**
    * Sole key for equals and hashCode; may be null, and an entry with a null owner equals only
    * another entry whose owner is also null.
    */
   private BinaryValue owner;
      /**
       * description starts as the empty string rather than null; name has no default and comes
       * from the constructor.
       */
      private String name, description = "";
      private boolean enabled, visible;
      private String label = null;
      private TicketData panel;
      private int index = 0;
      private boolean selected = false;
      /**
       * Starts at -1 and keeps that value until setTimeout assigns another one.
       */
      private long timeout = -1;
      private String kind;
      private String host, user;
      private boolean locked;
      private String url;
      private boolean primary;
      private String alias = null;
      private String folder;
      private boolean hidden;
      private Date date;
      private boolean online;
      /** CPL ids of the playlist's contents, and those of them that are encrypted. */
      private java.util.Vector<String> playlistItems, encryptions;

      public ChannelItem(BinaryValue owner, String name)
      {
         this.owner = owner; this.name = name;
      }

   public final String getName()
   {
      return name;
   }

   public final void setName(String name)
   {
      this.name = name;
   }

   public final void setDescription(String description)
   {
      this.description = description;
   }

   public final String getDescription()
   {
      return description;
   }

   /**
    * Returns the name, which may be null; compareTo orders entries by this value.
    */
   @Override
   public final String toString()
   {
      return name;
   }

   public final BinaryValue getOwner()
   {
      return owner;
   }

   public final void setOwner(BinaryValue owner)
   {
      this.owner = owner;
   }

   /**
    * Compares owners only and ignores name and every other field, e.g. entries named A and B with
    * the same owner are equal. A null argument or another type gives false.
    */
   @Override
   public final boolean equals(Object object)
   {
      if ((object == null) || !(object instanceof ChannelItem))
         {
            return false;
         }
      if ((owner == null) && (((ChannelItem)object).owner == null))
         {
            return true;
         }
      if ((owner != null) && (((ChannelItem)object).owner != null))
         {
            return owner.equals(((ChannelItem)object).owner);
         }
      return false;
   }

   /**
    * Mixes in only the owner hash, which keeps it consistent with equals; a null owner gives 37 *
    * 7 = 259.
    */
   @Override
   public final int hashCode()
   {
      int hash = 7;
      hash = 37 * hash + (this.owner != null ? this.owner.hashCode() : 0);
      return hash;
   }

   /**
    * Orders by name without regard to case, read through toString, e.g. alpha and ALPHA compare as
    * 0. A null argument, a non-ChannelItem or a null name on either side returns -1, which places
    * this entry first.
    */
   public final int compareTo(Object object)
   {
      if (object == null)
         {
            return -1;
         }
      if (!(object instanceof ChannelItem))
         {
            return -1;
         }
      // Both names are checked first because compareToIgnoreCase throws on a null receiver or
      // argument.
      if ((toString() == null) || (object.toString() == null))
         {
            return -1;
         }
      return toString().compareToIgnoreCase(((ChannelItem)object).toString());
   }

   public final void setPanel(TicketData panel)
   {
      this.panel = panel;
   }

   public final TicketData getPanel()
   {
      return panel;
   }

   public final boolean isVisible()
   {
      return visible;
   }

   public final void setVisible(boolean visible)
   {
      this.visible = visible;
   }

   public final String getLabel()
   {
      return label;
   }

   public final void setLabel(String label)
   {
      this.label = label;
   }

   public final boolean isEnabled()
   {
      return enabled;
   }

   public final void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public final void setIndex(int index)
   {
      this.index = index;
   }

   public final int getIndex()
   {
      return index;
   }

   public final boolean isSelected()
   {
      return selected;
   }

   public final void setSelected(boolean selected)
   {
      this.selected = selected;
   }

   public final long getTimeout()
   {
      return timeout;
   }

   public final void setTimeout(long timeout)
   {
      this.timeout = timeout;
   }

   public final String getKind()
   {
      return kind;
   }

   public final void setKind(String kind)
   {
      this.kind = kind;
   }

   public final String getHost()
   {
      return host;
   }

   public final void setHost(String host)
   {
      this.host = host;
   }

   public final String getUser()
   {
      return user;
   }

   public final void setUser(String user)
   {
      this.user = user;
   }

   public final boolean isLocked()
   {
      return locked;
   }

   public final void setLocked(boolean locked)
   {
      this.locked = locked;
   }

   public final String getUrl()
   {
      return url;
   }

   public final void setUrl(String url)
   {
      this.url = url;
   }

   /**
    * Object.clone copies every field shallowly, so reference fields are shared. The class
    * implements Cloneable, so Object.clone does not raise the declared exception here.
    */
   public final ChannelItem copy() throws CloneNotSupportedException
   {
      return (ChannelItem)super.clone();
   }

   public final boolean isPrimary()
   {
      return primary;
   }

   public final void setPrimary(boolean primary)
   {
      this.primary = primary;
   }

   public final String getAlias()
   {
      return alias;
   }

   public final void setAlias(String alias)
   {
      this.alias = alias;
   }

   public final String getFolder()
   {
      return folder;
   }

   public final void setFolder(String folder)
   {
      this.folder = folder;
   }

   public final Date getDate()
   {
      return date;
   }

   public final void setDate(Date date)
   {
      this.date = date;
   }

   public final boolean isHidden()
   {
      return hidden;
   }

   public final void setHidden(boolean hidden)
   {
      this.hidden = hidden;
   }

   public final boolean isOnline()
   {
      return online;
   }

   public final void setOnline(boolean online)
   {
      this.online = online;
   }

   /**
    * Keeps the caller's vector itself, so later changes the caller makes to it are seen through
    * this entry.
    */
   public final void setPlaylistItems(java.util.Vector<String> playlistItems)
   {
      this.playlistItems = playlistItems;
   }

   public final void setEncryptions(java.util.Vector<String> encryptions)
   {
      this.encryptions = encryptions;
   }

   /**
    * Same shallow copy as copy, returned as Object.
    */
   @Override
   public final Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }


}
