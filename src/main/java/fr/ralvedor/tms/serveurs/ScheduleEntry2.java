/*
 * Represents one scheduled item: a room id as BinaryValue, a session TextHolder, date, duration,
 * title, a ValidationIssue with the validation outcome, and many descriptive flags and strings.
 * The ScheduleInfos constructor maps a web-service record field by field, while the other takes
 * the core values directly. Equality and hashing use only room and session. getFullKey builds a
 * key from name, code and date once ready is true, then keeps it.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public final class ScheduleEntry2 {

   /**
    * Together with session, the only fields read by equals and hashCode.
    */
   private BinaryValue room;
   private TextHolder session;
   private Date date;
   /**
    * A boxed Long, so it can be null when the source gives no duration.
    */
   private Long duration;
   private String title, version;
   private ValidationIssue content;
   private boolean ready = false;
   private EncodedText extra = null;
   private String type, name, label, code;
   private boolean dubbed = false;
   private String language, format, audio;
   private boolean subtitled, hd, locked, booked;
   private ArrayList<String> tags, warnings, errors, notes;
   private boolean expired;
   private String source;
   private String subtitleFile, fullKey, region;
   private Salle keyInfo;
   private int width, height, channels, bitrate;
   /**
    * Boxed, so it stays null until setRating runs; the int fields around it default to 0.
    */
   private Double rating;
   private int roomNumber;

   public ScheduleEntry2(BinaryValue room, Date date, String title, Long duration, ValidationIssue content)
   {
      this.room = room; this.date = date; this.title = title; this.duration = duration; this.content = content;
   }

   /**
    * room and session are wrapped only when the source ids are non-null, so either may stay null.
    * Field names do not follow the getters they come from, e.g. code receives getScreenIP and
    * dubbed receives isEvent; check this mapping before renaming either side.
    */
   public ScheduleEntry2(ScheduleInfos infos)
   {
      // renseigner les valeurs a partir d'un ScheduleInfos
      if (infos.getSplId() != null) room = new BinaryValue(infos.getSplId());
      if (infos.getScheduleID() != null) session = new TextHolder(infos.getScheduleID());
      date = infos.getScheduleDate();
      duration = infos.getDurationSeconds();
      title = infos.getSPLtitle();
      version = infos.getTicketingTitle();
      // A ValidationIssue is always created; when no faulty CPL is reported, its source is null.
      EncodedText encoded = null;
      if (infos.getFaultyCPL() != null)
         encoded = new EncodedText(infos.getFaultyCPL());
      content = new ValidationIssue(infos.getStatus(), encoded, infos.getFaultyCPLTitle(), infos.getErrorMsg());
      // ready gates the lazy key build in getFullKey.
      ready = infos.isTicketingOrigin();
      extra = null;
      type = infos.getTicketingDepth();
      name = infos.getTicketingId();
      label = infos.getTicketingVersion();
      code = infos.getScreenIP();
      dubbed = infos.isEvent();
      language = infos.getEventMedia();
      subtitled = infos.isDisplayTicketing();
      hd = infos.isDisplayEventProgress();
      format = infos.getEventFormat();
      audio = infos.getEventLanguage();
      locked = infos.isEventWheelchairAccess();
      booked = infos.isErrorScheduleHypervisor();
   }

   public final BinaryValue getRoom()
   {
      return room;
   }

   public final Date getDate()
   {
      return date;
   }

   public final void setDate(Date date)
   {
      this.date = date;
   }

   public final String getTitle()
   {
      return title;
   }

   public final Long getDuration()
   {
      return duration;
   }

   public final TextHolder getSession()
   {
      return session;
   }

   public final void setSession(TextHolder session)
   {
      this.session = session;
   }

   public final ValidationIssue getContent()
   {
      return content;
   }

   public final boolean isReady()
   {
      return ready;
   }

   public final void setReady(boolean ready)
   {
      this.ready = ready;
   }

   public final EncodedText getExtra()
   {
      return extra;
   }

   public final void setExtra(EncodedText extra)
   {
      this.extra = extra;
   }

   public final String getType()
   {
      return type;
   }

   public final void setType(String type)
   {
      this.type = type;
   }

   public final String getName()
   {
      return name;
   }

   public final void setName(String name)
   {
      this.name = name;
   }

   public final String getLabel()
   {
      return label;
   }

   public final void setLabel(String label)
   {
      this.label = label;
   }

   public final String getCode()
   {
      return code;
   }

   public final void setCode(String code)
   {
      this.code = code;
   }

   public final boolean isDubbed()
   {
      return dubbed;
   }

   public final void setDubbed(boolean dubbed)
   {
      this.dubbed = dubbed;
   }

   public final String getLanguage()
   {
      return language;
   }

   public final void setLanguage(String language)
   {
      this.language = language;
   }

   public final String getVersion()
   {
      return version;
   }

   public final void setVersion(String version)
   {
      this.version = version;
   }

   public final boolean isSubtitled()
   {
      return subtitled;
   }

   public final void setSubtitled(boolean subtitled)
   {
      this.subtitled = subtitled;
   }

   public final boolean isHd()
   {
      return hd;
   }

   public final void setHd(boolean hd)
   {
      this.hd = hd;
   }

   public final String getFormat()
   {
      return format;
   }

   public final void setFormat(String format)
   {
      this.format = format;
   }

   public final String getAudio()
   {
      return audio;
   }

   public final void setAudio(String audio)
   {
      this.audio = audio;
   }

   public final boolean isLocked()
   {
      return locked;
   }

   public final void setLocked(boolean locked)
   {
      this.locked = locked;
   }

   public final ArrayList<String> getTags()
   {
      return tags;
   }

   public final void setTags(ArrayList<String> tags)
   {
      this.tags = tags;
   }

   public final ArrayList<String> getWarnings()
   {
      return warnings;
   }

   public final void setWarnings(ArrayList<String> warnings)
   {
      this.warnings = warnings;
   }

   public final ArrayList<String> getErrors()
   {
      return errors;
   }

   public final void setErrors(ArrayList<String> errors)
   {
      this.errors = errors;
   }

   public final ArrayList<String> getNotes()
   {
      return notes;
   }

   public final void setNotes(ArrayList<String> notes)
   {
      this.notes = notes;
   }

   public final boolean isExpired()
   {
      return expired;
   }

   public final void setExpired(boolean expired)
   {
      this.expired = expired;
   }

   public final String getSource()
   {
      return source;
   }

   public final void setSource(String source)
   {
      this.source = source;
   }

   /**
    * Combines room then session with multiplier 41 from seed 3; with both null the result is 41 *
    * (41 * 3 + 0) + 0 = 5043.
    */
   @Override
   public final int hashCode()
   {
      int hash = 3;
      hash = 41 * hash + (this.room != null ? this.room.hashCode() : 0);
      hash = 41 * hash + (this.session != null ? this.session.hashCode() : 0);
      return hash;
   }

   @Override
   public final boolean equals(Object obj)
   {
      if (obj == null)
         {
            return false;
         }
      if (getClass() != obj.getClass()) return false;
      final ScheduleEntry2 other = (ScheduleEntry2)obj;
      // Passes when both references are the same, including both null; otherwise room must be
      // non-null and equal to the other's.
      if (room != other.room && (room == null || !room.equals(other.room)))
         {
            return false;
         }
      // Objects.equals applies the same null rule to session.
      if (!Objects.equals(session, other.session))
         {
            return false;
         }
      return true;
   }

   public final boolean isBooked()
   {
      return booked;
   }

   public final void setBooked(boolean booked)
   {
      this.booked = booked;
   }

   public final String getSubtitleFile()
   {
      return subtitleFile;
   }

   public final void setSubtitleFile(String subtitleFile)
   {
      this.subtitleFile = subtitleFile;
   }

   public final Salle getKeyInfo()
   {
      return keyInfo;
   }

   public final void setKeyInfo(Salle keyInfo)
   {
      this.keyInfo = keyInfo;
   }

   /**
    * Builds the key only when none is stored and ready is true, then caches it, so later changes
    * to name, code or date do not update it. The result is name, a hyphen, code, a hyphen, then
    * the date as ddMMyyyyHHmmss. String concatenation turns a null name or code into the text
    * null.
    */
   public final String getFullKey()
   {
      if ((fullKey == null) && ready)
         {
            fullKey = this.name;
            // A new formatter is created on each build, so no SimpleDateFormat instance is shared
            // between calls.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHHmmss");
            fullKey += "-" + this.code + "-" + format.format(this.date);
         }
      return fullKey;
   }

   /**
    * Storing null lets the next getFullKey rebuild the key when ready is true; a non-null value is
    * returned as is and no build happens.
    */
   public final void setFullKey(String fullKey)
   {
      this.fullKey = fullKey;
   }

   public final int getWidth()
   {
      return width;
   }

   public final void setWidth(int width)
   {
      this.width = width;
   }

   public final int getHeight()
   {
      return height;
   }

   public final void setHeight(int height)
   {
      this.height = height;
   }

   public final int getChannels()
   {
      return channels;
   }

   public final void setChannels(int channels)
   {
      this.channels = channels;
   }

   public final int getBitrate()
   {
      return bitrate;
   }

   public final void setBitrate(int bitrate)
   {
      this.bitrate = bitrate;
   }

   public final String getRegion()
   {
      return region;
   }

   public final void setRegion(String region)
   {
      this.region = region;
   }

   public final Double getRating()
   {
      return rating;
   }

   public final void setRating(Double rating)
   {
      this.rating = rating;
   }

   public final int getRoomNumber()
   {
      return roomNumber;
   }

   public final void setRoomNumber(int roomNumber)
   {
      this.roomNumber = roomNumber;
   }
}
