/*
 * Holds one show's data: a vector of ScheduleRow entries plus a title, a format, a duration and a
 * long set of independent flags, strings and levels. Setters store whatever they are given, with
 * no validation. findEntryLabel scans the rows to map an EncodedText payload back to a row title.
 * Equality and hashCode both rest on the title alone, so two shows with the same title but
 * different rows count as one key in hash-based collections. copy builds a new instance through a
 * private constructor that duplicates the rows and the ticket while sharing strings and the Date.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.gui.playlist.TicketData;

import java.util.Date;
import java.util.Vector;

/**
 * Show description holding schedule rows, a format and many display flags. Equality compares the
 * title only.
 */
public final class ShowInfo2
{
    /**
     * Rows that findEntryLabel searches and that copy duplicates one by one; the vector object
     * itself may be shared with whoever passed it in.
     */
    private Vector<ScheduleRow> entries;
    private boolean ready;
    private String hint = null;
    /**
     * Sole input to equals and hashCode, so calling setTitle while the instance is a key in a
     * HashMap or an element of a HashSet leaves it filed under its old hash.
     */
    private String title;
    /**
     * Read by isThreeD, which treats only the exact value "3D" as three-dimensional.
     */
    private String format;
    private long duration;
    /**
     * Extra stays 0 unless the five-argument constructor supplies it.
     */
    private long extra = 0;
    /**
     * Starts at 0 and changes only through setCount or copy.
     */
    private int count = 0;
    /**
     * Its presence alone decides hasScheduleCriteria; copy duplicates it through the TicketData
     * copy constructor.
     */
    private TicketData ticket;
    /**
     * Note starts as an empty string, while hint and comment start as null.
     */
    private String note = "";
    private String key;
    private boolean flagged;
    private String path;
    private String alias;
    private String code;
    private String language;
    /**
     * Defaults to 0 and has no range check, so negative values are stored as given.
     */
    private int index;
    private boolean locked;
    private boolean hidden;
    private boolean enabled;
    /**
     * All three levels start at -2 until set.
     */
    private int primaryLevel = -2;
    private int secondaryLevel = -2;
    private int tertiaryLevel = -2;
    private String signature;
    private boolean visible;
    private boolean muted;
    private String comment = null;
    private boolean approved;
    private boolean exported;
    /**
     * Held by reference, so a copy and its source point at the same Date object.
     */
    private Date date;
    private boolean archived;
    private boolean deleted;
    private String issueDate;
    private String issuer;
    private String annotation;
    private String contentKind;
    private String category;
    private int height;
    private String packageId;
    private boolean selected;

    public final String getLanguage()
    {
        return language;
    }

    public final void setLanguage(String language)
    {
        this.language = language;
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * The row vector is stored as passed, not copied, so the caller's vector is shared.
     */
    public ShowInfo2(final Vector<ScheduleRow> cpls, final String title, final String format, final long duration)
    {
        this.title = title;
        this.entries = cpls;
        this.format = format;
        this.duration = duration;
    }

    public ShowInfo2(final Vector<ScheduleRow> cpls, final String title, final String format, final long duration, final long extra)
    {
        this.title = title;
        this.entries = cpls;
        this.format = format;
        this.duration = duration;
        // The only place extra is assigned besides the copy constructor, since there is no setter
        // for it.
        this.extra = extra;
    }

    public final Vector<ScheduleRow> getEntries()
    {
        return entries;
    }

    /**
     * Returns the title of the first row whose payload equals keyContent, or null when none does.
     * Both keyContent and the row list must be non-null.
     */
    public final String findEntryLabel(final EncodedText keyContent)
    {
        // Rows are visited in vector order, so when several rows carry equal payloads the earliest
        // one's title is returned.
        for (ScheduleRow cpl : entries)
        {
            // Matching uses EncodedText.equals on the argument, so the argument's equality rules
            // decide what counts as the same payload.
            if (keyContent.equals(cpl.getPayload()))
            {
                return cpl.getTitle();
            }
        }

        // Null covers both an empty row vector and a vector with no matching payload, so callers
        // cannot tell those two cases apart.
        return null;
    }

    public final TicketData getContext()
    {
        return ticket;
    }

    public final void setContext(final TicketData tf)
    {
        this.ticket = tf;
    }

    /**
     * Replaces the reference without copying, so later changes to the caller's vector show here.
     */
    public final void setEntries(final Vector<ScheduleRow> cpls)
    {
        this.entries = cpls;
    }

    public final String getFormat()
    {
        return format;
    }

    public final long getDuration()
    {
        return duration;
    }

    public final void setDuration(final long duration)
    {
        this.duration = duration;
    }

    public final String getTitle()
    {
        return title;
    }

    public final long getExtra()
    {
        return extra;
    }

    /**
     * Exact, case-sensitive match. Any other format, including null, counts as not 3D.
     */
    public final boolean isThreeD()
    {
        // For example a format of "3d" or "3D " returns false.
        if ((format != null) && ("3D".equals(format)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public final String getHint()
    {
        return hint;
    }

    public final void setHint(final String hint)
    {
        this.hint = hint;
    }

    public final boolean isReady()
    {
        return ready;
    }

    public final void setReady(final boolean ready)
    {
        this.ready = ready;
    }

    public final void setTitle(final String title)
    {
        this.title = title;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(final int count)
    {
        this.count = count;
    }

    public final String getNote()
    {
        return note;
    }

    public final void setNote(final String note)
    {
        this.note = note;
    }

    public final String getKey()
    {
        return key;
    }

    public final void setKey(final String key)
    {
        this.key = key;
    }

    public final void setFlagged(final boolean flag)
    {
        this.flagged = flag;
    }

    public final boolean isFlagged()
    {
        return flagged;
    }

    public final String getPath()
    {
        return path;
    }

    public final void setPath(final String path)
    {
        this.path = path;
    }

    public final String getAlias()
    {
        return alias;
    }

    public final void setAlias(final String context)
    {
        this.alias = context;
    }

    public final String getCode()
    {
        return code;
    }

    public final void setCode(String code)
    {
        this.code = code;
    }

    public final boolean isLocked()
    {
        return locked;
    }

    public final void setLocked(final boolean b)
    {
        this.locked = b;
    }

    public final boolean isHidden()
    {
        return hidden;
    }

    public final void setHidden(final boolean b)
    {
        this.hidden = b;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(final boolean b)
    {
        this.enabled = b;
    }

    public final int getPrimaryLevel()
    {
        return primaryLevel;
    }

    public final void setPrimaryLevel(final int logLevel)
    {
        this.primaryLevel = logLevel;
    }

    public final int getSecondaryLevel()
    {
        return secondaryLevel;
    }

    public final void setSecondaryLevel(final int level)
    {
        this.secondaryLevel = level;
    }

    public final int getTertiaryLevel()
    {
        return tertiaryLevel;
    }

    public final void setTertiaryLevel(final int level)
    {
        this.tertiaryLevel = level;
    }

    public final String getSignature()
    {
        return signature;
    }

    public final void setSignature(final String signature)
    {
        this.signature = signature;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    public final boolean isMuted()
    {
        return muted;
    }

    public final void setMuted(final boolean muted)
    {
        this.muted = muted;
    }

    public final String getComment()
    {
        return comment;
    }

    public final void setComment(final String comment)
    {
        this.comment = comment;
    }

    public final boolean isApproved()
    {
        return approved;
    }

    public final void setApproved(final boolean mailOK)
    {
        this.approved = mailOK;
    }

    public final void setFormat(String show3D)
    {
        this.format = show3D;
    }

    // Two instances are equal when their titles are equal (or both null)
    @Override
    public final boolean equals(final Object o)
    {
        if (o == null)
        {
            return false;
        }
        // The class is final, so instanceof admits only ShowInfo2 itself.
        if (!(o instanceof ShowInfo2))
        {
            return false;
        }
        ShowInfo2 other = (ShowInfo2) o;
        // Example: "Alpha" against "Alpha" returns true here; "Alpha" against null skips this
        // branch and the next and ends at false.
        if ((other.title != null) && (this.title != null) && (other.title.equals(title)))
        {
            return true;
        }
        else if ((other.title == null) && (title == null))
        {
            // Two null titles count as equal, which matches hashCode giving both the value 0.
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Uses the same title that equals compares, so equal shows always produce equal hash
        // codes.
        return (title == null) ? 0 : title.hashCode();
    }

    /**
     * Copies the rows and the ticket deeply. Strings and the Date object are shared with the
     * source.
     */
    private ShowInfo2(final ShowInfo2 cpl)
    {
        // A null row list stays null in the copy rather than becoming empty.
        if (cpl.entries != null)
        {
            // A fresh Vector, so adding or removing rows in the copy leaves the source's vector
            // untouched.
            this.entries = new Vector<ScheduleRow>();
            for (ScheduleRow entry : cpl.entries)
            {
                // Each row goes through ScheduleRow.copyOf rather than being shared, so edits to a
                // copied row stay in the copy as far as copyOf separates them.
                this.entries.add(ScheduleRow.copyOf(entry));
            }
        }

        // Strings are immutable, so sharing them between copy and source cannot carry later edits
        // across.
        this.title = cpl.title;
        this.format = cpl.format;
        this.ready = cpl.ready;
        this.hint = cpl.hint;
        this.duration = cpl.duration;
        this.extra = cpl.extra;
        this.count = cpl.count;

        // A null ticket stays null, so the copy gives the same hasScheduleCriteria answer as the
        // source.
        if (cpl.ticket != null)
        {
            this.ticket = new TicketData(cpl.ticket);
        }

        this.note = cpl.note;
        this.key = cpl.key;
        this.flagged = cpl.flagged;
        this.path = cpl.path;
        this.alias = cpl.alias;
        this.code = cpl.code;
        this.language = cpl.language;
        this.index = cpl.index;
        this.locked = cpl.locked;
        this.hidden = cpl.hidden;
        this.enabled = cpl.enabled;
        this.primaryLevel = cpl.primaryLevel;
        this.secondaryLevel = cpl.secondaryLevel;
        this.tertiaryLevel = cpl.tertiaryLevel;
        this.signature = cpl.signature;
        this.visible = cpl.visible;
        this.muted = cpl.muted;
        this.comment = cpl.comment;
        this.approved = cpl.approved;
        this.exported = cpl.exported;
        // Only the reference is copied; mutating the Date through either instance shows in both.
        this.date = cpl.date;
        this.archived = cpl.archived;
        this.issueDate = cpl.issueDate;
        this.issuer = cpl.issuer;
        this.annotation = cpl.annotation;
        this.contentKind = cpl.contentKind;
        this.category = cpl.category;
        this.height = cpl.height;
        this.packageId = cpl.packageId;
        this.selected = cpl.selected;
    }

    /**
     * Public entry point for copying. The argument must be non-null.
     */
    public static ShowInfo2 copy(ShowInfo2 o)
    {
        // A null argument makes the private constructor throw NullPointerException when it reads
        // the row list.
        return new ShowInfo2(o);
    }

    public final Date getDate()
    {
        return date;
    }

    /**
     * The Date is stored by reference, so mutating it later changes this show's date.
     */
    public final void setDate(final Date planDate)
    {
        this.date = planDate;
    }

    public final boolean isExported()
    {
        return this.exported;
    }

    public final void setExported(final boolean b)
    {
        // Exported is carried over by copy, so a copied show keeps the source's exported state.
        this.exported = b;
    }

    public final boolean isArchived()
    {
        return this.archived;
    }

    public final void setArchived(final boolean b)
    {
        this.archived = b;
    }

    public final boolean isDeleted()
    {
        return this.deleted;
    }

    /**
     * Stores the flag as given; the flag plays no part in equals or hashCode.
     */
    public final void setDeleted(final boolean b)
    {
        this.deleted = b;
    }

    /**
     * True when the show has schedule criteria (a ticket context).
     */
    public final boolean hasScheduleCriteria()
    {
        return this.ticket != null;
    }

    public final String getIssueDate()
    {
        return this.issueDate;
    }

    public final void setIssueDate(final String issueDate)
    {
        // Stored as a plain String; nothing here parses it or checks its format.
        this.issueDate = issueDate;
    }

    public final String getIssuer()
    {
        return this.issuer;
    }

    public final void setIssuer(final String issuer)
    {
        this.issuer = issuer;
    }

    public final String getAnnotation()
    {
        return this.annotation;
    }

    public final void setAnnotation(final String annotation)
    {
        this.annotation = annotation;
    }

    public final String getContentKind()
    {
        return this.contentKind;
    }

    public final void setContentKind(final String contentKind)
    {
        this.contentKind = contentKind;
    }

    public final String getCategory()
    {
        return this.category;
    }

    public final void setCategory(final String category)
    {
        this.category = category;
    }

    public final int getHeight()
    {
        return this.height;
    }

    /**
     * Accepts any int, including zero and negative values.
     */
    public final void setHeight(final int height)
    {
        this.height = height;
    }

    /**
     * Package the show belongs to, or null.
     */
    public final String getPackageId()
    {
        return this.packageId;
    }

    public final void setPackageId(final String packageId)
    {
        // Null is accepted and stored as given.
        this.packageId = packageId;
    }

    public final boolean isSelected()
    {
        return this.selected;
    }

    /**
     * Selection has no effect on equality; copy carries the flag over to the new instance.
     */
    public final void setSelected(final boolean selected)
    {
        this.selected = selected;
    }
}
