/*
 * Decides which log table rows stay visible. A row must pass the type filter, then the panel's
 * content filter on distributor id, keywords and date range unless its type is -3, and finally the
 * case-insensitive search on column 0. Filter state is read from the panel on every call, so the
 * table must be filtered again after that state changes.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.modele.Distributor2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.RowFilter;

final class TableRowFilter extends RowFilter<Object, Object>
{
    private LogsPanel panel;
    /**
     * Holds Byte values to keep, and null or empty lets every type through; contains boxes the
     * byte to Byte, so other number types never match.
     */
    private ArrayList allowedTypes;
    
    TableRowFilter(final LogsPanel panel, ArrayList allowedTypes) {
    	this.panel = panel;
    	this.allowedTypes = allowedTypes;
    }
    
    @Override
    public final boolean include(final Entry<? extends Object, ? extends Object> entry) {
        final byte type = (Byte)entry.getValue(1);
        boolean typeAllowed = true;
        if (this.allowedTypes != null && !this.allowedTypes.isEmpty()) {
            // rows of type -3 are filtered on the type stored in column 2
            if (type == -3) {
                typeAllowed = this.allowedTypes.contains(((Long)entry.getValue(2)).byteValue());
            }
            else {
                typeAllowed = this.allowedTypes.contains(type);
            }
        }
        if (!typeAllowed) {
            return false;
        }
        boolean included = true;
        if (this.panel.contentFilter != null && type != -3) {
            final Distributor2 distributor = this.panel.contentFilter.getPlaylist();
            if (distributor != null) {
                if (distributor.getId() != (int)entry.getValue(11)) {
                    included = false;
                }
            }
            final Vector keywords = this.panel.contentFilter.getCinemaNames();
            if (keywords != null && !keywords.isEmpty() && included) {
                final String text = (String)entry.getValue(21);
                included = false;
                final Iterator<String> iterator = keywords.iterator();
                while (iterator.hasNext()) {
                    // A null text counts as a match, so rows with no column 21 text pass the
                    // keyword check.
                    if (text == null || text.contains(iterator.next())) {
                        included = true;
                        break;
                    }
                }
            }
            final Date rowStart = (Date) entry.getValue(12);
            final Date rowEnd = (Date) entry.getValue(13);
            final Date startDate = this.panel.contentFilter.getStartDate();
            final Date endDate = this.panel.contentFilter.getEndDate();
            // With only a start date, rows ending before it are dropped; with only an end date,
            // rows starting after it are dropped.
            if (startDate != null && endDate == null) {
                if (startDate.getTime() > rowEnd.getTime()) {
                    included = false;
                }
            }
            else if (endDate != null && startDate == null) {
                if (endDate.getTime() < rowStart.getTime()) {
                    included = false;
                }
            }
            else if (endDate != null && startDate != null) {
                // For example, a filter from 1 to 10 keeps a row from 5 to 20 because its start
                // lies in range, but drops a row from 11 to 20 because none of the tests holds.
                final boolean overlaps = ((startDate.getTime() <= rowStart.getTime() && endDate.getTime() >= rowStart.getTime()) || (startDate.getTime() <= rowEnd.getTime() && endDate.getTime() >= rowEnd.getTime()) || (startDate.getTime() >= rowStart.getTime() && endDate.getTime() <= rowEnd.getTime()));
                if (!overlaps) {
                    return false;
                }
            }
        }
        if (!included) {
        	return false;
        }
        // An empty search field matches every row.
        return ((String)entry.getValue(0)).toUpperCase().contains(this.panel.searchField.getText().toUpperCase());
    }
}
