/*
 * One timed entry of the kind a Playlist holds: when it runs, its position, its encoded content
 * and two text identifiers; only the date can change after construction.
 */
package fr.ralvedor.tms.serveurs;

import java.util.Date;

public final class ScheduledItem
{
    private Date date;
    private EncodedText content;
    private String label;
    private String reference;
    /**
     * Boxed Integer, so the order may be null, and unboxing the result of getOrder into an int
     * would then throw NullPointerException.
     */
    private Integer order;

    public ScheduledItem(Date date, Integer order, EncodedText content, String label, String reference)
    {
        this.date = date;
        this.order = order;
        this.content = content;
        this.label = label;
        this.reference = reference;
    }

    public final EncodedText getContent()
    {
        return content;
    }

    public final Date getDate()
    {
        return date;
    }

    public final void setDate(final Date date)
    {
        this.date = date;
    }

    public final String getLabel()
    {
        return label;
    }

    public final String getReference()
    {
        return reference;
    }

    public final Integer getOrder()
    {
        return order;
    }
}
