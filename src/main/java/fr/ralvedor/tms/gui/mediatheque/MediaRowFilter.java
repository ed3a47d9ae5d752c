/*
 * Table row filter that applies two checks in order. First, the row's id must be in the allowed-id
 * list when that list is non-empty. Then the text in column 0 must contain the panel's search
 * text, ignoring case.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.util.ArrayList;

import javax.swing.RowFilter;

final class MediaRowFilter
extends RowFilter<Object, Object>
{
    private MediaLibraryPanel panel;
    private ArrayList allowedIds;

    MediaRowFilter(
        final MediaLibraryPanel panel,
        final ArrayList allowedIds)
    {
        super();
        this.panel = panel;
        this.allowedIds = allowedIds;
    }

    @Override
    public final boolean include(final RowFilter
        .Entry<? extends Object, ? extends Object> evt)
    {
        boolean result = true;
        final int mtch = (Integer)evt.getValue(1);
        if(this.allowedIds != null && 
            this.allowedIds.isEmpty() == false)
        {
            boolean validateGroup = false;
            // A value of -1 in column 1 means the id is read from column 2 instead
            if(mtch == -1)
            {
                final String foundStr = (String)evt.getValue(2);
                // Column 2 holds the id as text, so a non-numeric value makes include throw
                // NumberFormatException.
                final int foundLen = Integer.parseInt(foundStr);
                // The int is boxed to Integer, so only Integer list entries can match.
                validateGroup = this.allowedIds.contains(foundLen);
            }
            else
            {
                validateGroup = this.allowedIds.contains(mtch);
            }
            result = validateGroup;
        }
        if(result == false)
        {
            return false;
        }
        final String textToFilter = (String)evt.getValue(0);
        // Both sides are upper-cased, so "Trailer" passes a search for "rail", and an empty search
        // field keeps every row.
        return (textToFilter.toUpperCase().contains(
            this.panel.searchField
                .getText().toUpperCase()));
    }
}
