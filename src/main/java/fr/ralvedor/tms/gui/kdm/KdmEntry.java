/*
 * Holds the data read for one file: its identifiers, CPL reference, validity window, issuer,
 * origin Salle and optional tag, plus flags and annotations set after construction. getStatus
 * folds the origin, the invalid flag, the expiration and the present flag into a single code that
 * KdmStatusCellRenderer maps to an icon and a colour. Entries compare and hash by uuid alone.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class KdmEntry
{
  private File file;
  private String uuid;
  private String cplUuid;
  private String cplName;
  private Date validFrom;
  private Date expiration;
  private String issuer;
  private Salle origin;
  private boolean ready;
  private boolean present;
  private boolean invalid = false;
  private String note = null;
  private TabletWebServiceClient certificate;
  private String alias = null;
  private String tag = null;
  
  /**
   * Full constructor; the ready, present and invalid flags start false, and note, alias and
   * certificate stay null until their setters are called.
   */
  public KdmEntry(File file, String uuid, String cplUuid, String cplName, Date validFrom, Date expiration, String issuer, Salle origin, String tag)
  {
    this.file = file;
    this.uuid = uuid;
    this.cplUuid = cplUuid;
    this.cplName = cplName;
    this.validFrom = validFrom;
    this.expiration = expiration;
    this.issuer = issuer;
    this.origin = origin;
    this.tag = tag;
  }
  

  /**
   * Same as the first constructor, but tag is left null.
   */
  public KdmEntry(File file, String uuid, String cplUuid, String cplName, Date validFrom, Date expiration, String issuer, Salle origin)
  {
    this.file = file;
    this.uuid = uuid;
    this.cplUuid = cplUuid;
    this.cplName = cplName;
    this.validFrom = validFrom;
    this.expiration = expiration;
    this.issuer = issuer;
    this.origin = origin;
  }
  
  public final File getFile() {
    return file;
  }
  
  public final String getUuid() {
    return uuid;
  }
  
  public final String getCplUuid() {
    return cplUuid;
  }
  
  public final String getCplName() {
    return cplName;
  }
  
  public final Date getValidFrom() {
    return validFrom;
  }
  
  public final Date getExpiration() {
    return expiration;
  }
  
  public final String getIssuer() {
    return issuer;
  }
  
  public final Salle getOrigin() {
    return origin;
  }
  
  public final boolean isInvalid() {
    return invalid;
  }
  
  public final void setInvalid(boolean invalid) {
    this.invalid = invalid;
  }
  
  public final void setReady(boolean ready) {
    this.ready = ready;
  }
  
  public final boolean isReady() {
    return ready;
  }
  
  public final void setPresent(boolean present) {
    this.present = present;
  }
  
  public final boolean isPresent() {
    return present;
  }
  
  /**
   * Compares the current time with expiration; an expiration exactly equal to now is not yet
   * expired, because after is strict.
   */
  public final boolean isExpired()
  {
    Calendar c = Calendar.getInstance();
    c.setTime(expiration);
    return Calendar.getInstance().after(c);
  }
  
  // true when the expiration falls within the next 72 hours
  private boolean isExpiringSoon() {
    // Field 10 is Calendar.HOUR, so swapTime is now plus 72 hours; an expiration 48 hours ahead
    // lies before it, so the result is true.
    Calendar c = Calendar.getInstance();
    c.setTime(expiration);
    Calendar swapTime = Calendar.getInstance();
    swapTime.add(10, 72);
    return swapTime.after(c);
  }
  
  // 0: valid, not present; 1: valid and present; 2: expired; 3: invalid or no origin; 4: expiring soon
  public final int getStatus() {
    // A missing origin or an invalid mark yields 3 before any date is read, so such entries never
    // show as expired.
    if ((origin != null) && (invalid == false)) {
      // Expired must be tested first, because a past expiration also lies inside the 72 hour
      // window and would otherwise come back as 4.
      if (isExpired()) {
        return 2;
      }
      if (isExpiringSoon()) {
        return 4;
      }
      // Presence only decides between 1 and 0 for entries more than 72 hours from expiring.
      if (present) {
        return 1;
      }
      return 0;
    }
    
    return 3;
  }
  
  public final void setNote(String note)
  {
    this.note = note;
  }
  
  public final String getNote() {
    return note;
  }
  

  /**
   * Equality uses uuid alone, with two null uuids counting as equal; the file, dates and flags are
   * ignored.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final KdmEntry other = (KdmEntry)obj;
    if ((uuid == null) ? other.uuid != null : !uuid.equals(other.uuid)) {
      return false;
    }
    return true;
  }
  

  @Override
  public int hashCode()
  {
    int hash = 5;
    hash = 19 * hash + (uuid != null ? uuid.hashCode() : 0);
    return hash;
  }
  
  public final TabletWebServiceClient getCertificate() {
    return certificate;
  }
  
  public final void setCertificate(TabletWebServiceClient webServiceConfig) {
    certificate = webServiceConfig;
  }
  
  public final String getAlias() {
    return alias;
  }
  
  public final void setAlias(String alias) {
    this.alias = alias;
  }
  
  public final String getTag() {
    return tag;
  }
}
