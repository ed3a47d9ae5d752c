/*
 * Mutable holder for a start and end Date, both null until set; the setters accept any values,
 * including null or an end before the start.
 */
package fr.ralvedor.tms.serveurs;

import java.util.Date;

public final class DateRange
{
    private Date start;
    private Date end;

    public final Date getStart()
    {
        return start;
    }

    public final void setStart(final Date start)
    {
        this.start = start;
    }

    public final Date getEnd()
    {
        return end;
    }

    public final void setEnd(final Date end)
    {
        this.end = end;
    }
}
