/*
 * Holds a four-part version in Byte fields, prints it as major.minor.patch.build and orders
 * versions field by field, with the first differing field deciding.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.SortableEntry;

public final class FourByteVersion
	extends SortableEntry
{
    private Byte major;
    private Byte minor;
    private Byte patch;
    private Byte build;


    public FourByteVersion(final Byte major, final Byte minor, final Byte patch, final Byte build)
    {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(this.major).append(".").append(this.minor).append(".").append(this.patch).append(".").append(this.build);
        return sb.toString();
    }

    public int compareFields(final SortableEntry js)
    {
        // A null argument or one that is not a FourByteVersion throws instead of returning an
        // order.
        if(js == null)
            throw new NullPointerException();

        if(!(js instanceof FourByteVersion))
            throw new ClassCastException();

        FourByteVersion that = (FourByteVersion)js;

        int c = this.major.compareTo(that.major);
        if(c != 0)
            return c;

        c = this.minor.compareTo(that.minor);
        if(c != 0)
            return c;

        c = this.patch.compareTo(that.patch);
        if(c != 0)
            return c;

        c = this.build.compareTo(that.build);
        return c;
    }

    @Override
    public int compareTo(final Object o)
    {
        return compareFields((SortableEntry)o);
    }
}
