/*
 * Holds a version string and orders it against other VersionString instances by meaning rather
 * than by plain text. Dotted versions compare numerically part by part, undotted ones as MMddyyyy
 * dates, and a dotted version ranks above an undotted one.
 */
package fr.ralvedor.tms.serveurs.dolbysoap;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.SortableEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class VersionString
	extends SortableEntry
{
    private String version;


    public VersionString(final String version)
    {
        this.version = version;

    }


    @Override
    public String toString() {
        return this.version;
    }


    private int compareVersions(final SortableEntry j)
    {
        // The cast throws ClassCastException when the argument is any other SortableEntry subtype.
        VersionString js = (VersionString)j;
        String that = js.version;

        // When neither side is dotted, "01152020" against "12312019" is positive as dates, where
        // plain text order would make it negative.
        if (!(that.contains(".")) && !(this.version.contains("."))) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy");
                Date thatDate = sdf.parse(that);
                Date thisDate = sdf.parse(this.version);
                return thisDate.compareTo(thatDate);
            }
            catch(Exception x) {
                HypervisorDao.showError(x, null);
                // If either string fails to parse, the error is reported and the result falls back
                // to lexicographic string order.
                return this.version.compareTo(that);
            }
        } else if (that.contains(".") && this.version.contains(".")) {
            
            String[] thatParts = that.split("\\.");
            String[] thisParts = this.version.split("\\.");
            int length = thisParts.length;
            if(thisParts.length != thatParts.length)
                length = Math.min(thisParts.length, thatParts.length);
            for(int i = 0; i < length; i++) {
                // Parts compare as numbers, so "1.10" ranks above "1.9"; a non-numeric part makes
                // parseLong throw NumberFormatException, which is not caught here.
                long thisp = Long.parseLong(thisParts[i]);
                long thatp = Long.parseLong(thatParts[i]);
                if(thisp > thatp)
                    return 1;
                if(thisp < thatp)
                    return -1;
            }
            //if one part is longer but common parts are equal, then the longer is greater
            if(thisParts.length != thatParts.length) {
                if(thisParts.length > thatParts.length)
                    return 1;
                else if(thisParts.length < thatParts.length)
                    return -1;
            }
            return 0;
        } else {
            //mixed formats (dotted and date): the dotted one is considered greater
            return this.version.contains(".") ? 1 : -1;
        }
    }


    @Override
    public int compareTo(final Object o) 
    {
        return compareVersions((SortableEntry)o);
    }

}
