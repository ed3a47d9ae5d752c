/*
 * Wraps a ProgramLine, info, as a composition tied to an owner EncodedText, and adds editable
 * fields: titles, included and excluded id lists, track ids, ServerTarget markers, assets, status
 * counters and flags. Many members read or write info directly: toString, getName, getFlags,
 * getTimecode, getRatio, getItems, getLength, getRank, getKind, isReady, isValid, getDuration,
 * setDuration and setEnabled. Equality and hashing use only the owner, while ordering uses info's
 * title. The String constructor leaves owner null, so any two compositions built that way are
 * equal.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.webservice.tablettes.modele.Asset;
import fr.ralvedor.webservice.tablettes.modele.CPLAssetSub;

import java.util.ArrayList;
import java.util.Date;

public final class Composition2 implements Comparable {

   /**
    * Sole input to equals and hashCode; null after the String constructor.
    */
   private EncodedText owner;
   /**
    * Backing ProgramLine for most getters. Only getDuration, setDuration and isComplete check it
    * for null; the other members that read it throw when it is null.
    */
   private ProgramLine info;
   /**
    * Independent of info's title: setTitle and getTitle touch only this field, while toString and
    * getName read info.getTitle().
    */
   private String title = "", subtitle = "", summary = "";
   private boolean selected = false;
   /**
    * Only excluded starts as an empty list; included and tracks stay null until their setters run.
    */
   private ArrayList<String> included, excluded = new ArrayList<String>(), tracks;
   private ArrayList<ServerTarget> markers;
   private boolean active;
   private String label, code, version, comment;
   private ArrayList<Asset> assets;
   private ArrayList<CPLAssetSub> cplAssets;
   private String path;
   /**
    * All counters start at zero and change only through their setters; nothing in this class ties
    * one to another, e.g. totalCount is not recomputed from the others.
    */
   private int totalCount = 0, readyCount = 0, errorCount = 0, warningCount = 0, missingCount = 0, duplicateCount = 0, skippedCount = 0, checkedCount = 0, retryCount = 0, pendingCount = 0, doneCount = 0, failedCount = 0;
   private boolean marked;
   private int priority;
   private String note;
   private Date date;

   public Composition2(EncodedText owner, ProgramLine info)
   {
      this.owner = owner; this.info = info;
   }

   /**
    * Builds a fresh ProgramLine from the title and leaves owner null; the title field keeps its
    * empty default.
    */
   public Composition2(String title)
   {
      info = new ProgramLine(title);
   }

   public final void setTitle(String title)
   {
      this.title = title;
   }

   public final String getTitle()
   {
      return title;
   }

   /**
    * Returns info's title, not the title field; info must be non-null here.
    */
   @Override
   public final String toString()
   {
      return info.getTitle();
   }

   public final EncodedText getOwner()
   {
      return owner;
   }

   public final String getName()
   {
      return info.getTitle();
   }

   public final byte getFlags()
   {
      return info.getKind();
   }

   public final long getTimecode()
   {
      return info.getDuration();
   }

   public final double getRatio()
   {
      return info.getFrameRate();
   }

   public final ProgramLine getDetails()
   {
      return info;
   }

   /**
    * True when both owners are null, or both are non-null and equal. For example, two compositions
    * from the String constructor are equal whatever their titles.
    */
   @Override
   public final boolean equals(Object object)
   {
      if (object == null)
         {
            return false;
         }
      if (!(object instanceof Composition2))
         {
            return false;
         }
      Composition2 composition = (Composition2)object;
      if ((composition.owner != null) && (owner != null))
         {
            return composition.owner.equals(owner);
         }
      return composition.owner == null && owner == null;
   }

   /**
    * Uses only owner, in step with equals; a null owner gives 83 * 7 = 581.
    */
   @Override
   public final int hashCode()
   {
      int hash = 7;
      hash = 83 * hash + (this.owner != null ? this.owner.hashCode() : 0);
      return hash;
   }

   /**
    * Case-insensitive order on info titles; a null or non-Composition2 argument yields -1. A null
    * title on either side makes compareToIgnoreCase throw.
    */
   @Override
   public final int compareTo(Object object)
   {
      if (object == null)
         {
            return -1;
         }
      if (!(object instanceof Composition2))
         {
            return -1;
         }
      return toString().compareToIgnoreCase(((Composition2)object).toString());
   }

   /**
    * Returns info's children list as is; the wildcard type lets callers read TextValue elements
    * but add nothing except null.
    */
   public final ArrayList<? extends TextValue> getItems()
   {
      return info.getChildren();
   }

   /**
    * getLength and getRank expose info's width and height under these names, and getKind returns
    * info's path.
    */
   public final int getLength()
   {
      return info.getWidth();
   }

   public final int getRank()
   {
      return info.getHeight();
   }

   public final String getKind()
   {
      return info.getPath();
   }

   public final boolean isReady()
   {
      return info.isComplete();
   }

   public final void setSelected(boolean selected)
   {
      this.selected = selected;
   }

   public final boolean isSelected()
   {
      return selected;
   }

   public final void setIncluded(ArrayList<String> included)
   {
      this.included = included;
   }

   public final void setExcluded(ArrayList<String> excluded)
   {
      this.excluded = excluded;
   }

   public final ArrayList<String> getIncluded()
   {
      return included;
   }

   public final ArrayList<String> getExcluded()
   {
      return excluded;
   }

   /**
    * @return ids of the included list missing from the excluded list (empty when either list is empty)
    */
   public final ArrayList<String> getUnmatchedIncluded()
   {
      ArrayList<String> unmatched = new ArrayList<>();
      // Reports nothing unless both lists are non-null and non-empty. For example, included [a, b,
      // a, c] with excluded [b] gives [a, c], and the second a is skipped as a duplicate.
      if ((included != null) && !included.isEmpty() && (excluded != null) && !excluded.isEmpty())
         {
            for (String id : included)
               {
                  // Both contains calls scan ArrayLists linearly, so the loop costs roughly the
                  // size of included times the size of excluded plus the result.
                  if (!excluded.contains(id) && !unmatched.contains(id))
                     {
                        unmatched.add(id);
                     }
               }
         }
      return unmatched;
   }

   /**
    * True whenever getUnmatchedIncluded is empty, which also covers a null or empty list on either
    * side. For example, included [a] with an empty excluded list counts as fully matched.
    */
   public final boolean isFullyMatched()
   {
      ArrayList<String> unmatchedIds = getUnmatchedIncluded();
      return unmatchedIds.isEmpty();
   }

   public final void setTracks(ArrayList<String> tracks)
   {
      this.tracks = tracks;
   }

   public final ArrayList<String> getTracks()
   {
      return tracks;
   }

   public final void setMarkers(ArrayList<ServerTarget> markers)
   {
      this.markers = markers;
   }

   /**
    * Creates and keeps an empty list on first use, so it never returns null and callers can add
    * markers to the returned list directly. A setMarkers(null) is undone on the next call.
    */
   public final ArrayList<ServerTarget> getMarkers()
   {
      if (markers == null)
         {
            markers = new ArrayList<>();
         }
      return markers;
   }

   /**
    * Stores the value as info's position and does nothing when info is null.
    */
   public final void setDuration(long timecode)
   {
      if (info != null)
         {
            info.setPosition(timecode);
         }
   }

   /**
    * Reads info's position, so it returns what setDuration stored; it returns 0 when there is no
    * info.
    */
   public final long getDuration()
   {
      if (info != null)
         {
            return info.getPosition();
         }
      return 0;
   }

   /**
    * isValid and setEnabled share info's watched flag: after setEnabled(false), isValid returns
    * false.
    */
   public final boolean isValid()
   {
      return info.isWatched();
   }

   public final void setEnabled(boolean enabled)
   {
      info.setWatched(enabled);
   }

   /**
    * @return the active
    */
   public final boolean isActive()
   {
      return active;
   }

   /**
    * @param active the active to set
    */
   public final void setActive(boolean active)
   {
      this.active = active;
   }

   /**
    * @return the label
    */
   public final String getLabel()
   {
      return label;
   }

   /**
    * @param label the label to set
    */
   public final void setLabel(String label)
   {
      this.label = label;
   }

   /**
    * @return the code
    */
   public final String getCode()
   {
      return code;
   }

   /**
    * @param code the code to set
    */
   public final void setCode(String code)
   {
      this.code = code;
   }

   /**
    * @return the version
    */
   public final String getVersion()
   {
      return version;
   }

   /**
    * @param version the version to set
    */
   public final void setVersion(String version)
   {
      this.version = version;
   }

   public final String getComment()
   {
      return comment;
   }

   public final void setComment(String comment)
   {
      this.comment = comment;
   }

   public final ArrayList<Asset> getAssets()
   {
      return assets;
   }

   public final ArrayList<CPLAssetSub> getCplAssets()
   {
      return cplAssets;
   }

   public final void setCplAssets(ArrayList<CPLAssetSub> cplAssets)
   {
      this.cplAssets = cplAssets;
   }

   /**
    * Keeps the caller's list itself; no copy is made.
    */
   public final void setAssets(ArrayList<Asset> assets)
   {
      this.assets = assets;
   }

   /**
    * @return the subTitle
    */
   public final String getSubtitle()
   {
      return subtitle;
   }

   /**
    * @param subTitle the subTitle to set
    */
   public final void setSubtitle(String subTitle)
   {
      this.subtitle = subTitle;
   }

   /**
    * @return the summary
    */
   public final String getSummary()
   {
      return summary;
   }

   /**
    * @param summary the summary to set
    */
   public final void setSummary(String summary)
   {
      this.summary = summary;
   }

   /**
    * @return the path
    */
   public final String getPath()
   {
      return path;
   }

   /**
    * @param path the path to set
    */
   public final void setPath(String path)
   {
      this.path = path;
   }

   public final int getTotalCount()
   {
      return totalCount;
   }

   public final void setTotalCount(int totalCount)
   {
      this.totalCount = totalCount;
   }

   public final int getReadyCount()
   {
      return readyCount;
   }

   public final void setReadyCount(int readyCount)
   {
      this.readyCount = readyCount;
   }

   public final int getErrorCount()
   {
      return errorCount;
   }

   public final void setErrorCount(int errorCount)
   {
      this.errorCount = errorCount;
   }

   public final int getWarningCount()
   {
      return warningCount;
   }

   public final void setWarningCount(int warningCount)
   {
      this.warningCount = warningCount;
   }

   public final int getMissingCount()
   {
      return missingCount;
   }

   public final void setMissingCount(int missingCount)
   {
      this.missingCount = missingCount;
   }

   public final int getDuplicateCount()
   {
      return duplicateCount;
   }

   public final void setDuplicateCount(int duplicateCount)
   {
      this.duplicateCount = duplicateCount;
   }

   public final int getSkippedCount()
   {
      return skippedCount;
   }

   public final void setSkippedCount(int skippedCount)
   {
      this.skippedCount = skippedCount;
   }

   public final int getCheckedCount()
   {
      return checkedCount;
   }

   public final void setCheckedCount(int checkedCount)
   {
      this.checkedCount = checkedCount;
   }

   public final int getRetryCount()
   {
      return retryCount;
   }

   public final void setRetryCount(int retryCount)
   {
      this.retryCount = retryCount;
   }

   public final int getPendingCount()
   {
      return pendingCount;
   }

   public final void setPendingCount(int pendingCount)
   {
      this.pendingCount = pendingCount;
   }

   public final int getDoneCount()
   {
      return doneCount;
   }

   public final void setDoneCount(int doneCount)
   {
      this.doneCount = doneCount;
   }

   public final int getFailedCount()
   {
      return failedCount;
   }

   public final void setFailedCount(int failedCount)
   {
      this.failedCount = failedCount;
   }

   public final boolean isMarked()
   {
      return marked;
   }

   public final void setMarked(boolean marked)
   {
      this.marked = marked;
   }

   public final int getPriority()
   {
      return priority;
   }

   public final void setPriority(int priority)
   {
      this.priority = priority;
   }

   public final String getNote()
   {
      return note;
   }

   public final void setNote(String note)
   {
      this.note = note;
   }

   public final Date getDate()
   {
      return date;
   }

   public final void setDate(Date date)
   {
      this.date = date;
   }

   /**
    * Returns info's is4K result, or false when info is null.
    */
   public final boolean isComplete()
   {
      return (info == null ? false : info.is4K());
   }

}
