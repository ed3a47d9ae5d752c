/*
 * Row filter whose column 0 holds a MediaInfo. A row passes when its media type is in the allowed
 * list and its display name contains the owner's keyword text, ignoring case.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.ArrayList;

import javax.swing.RowFilter;

import fr.ralvedor.tms.modele.MediaInfo;

final class ValueRowFilter extends RowFilter<Object, Object> {

    private ArrayList allowedTypes;

    private PlaylistPanel owner;

    ValueRowFilter(final PlaylistPanel owner, final ArrayList types) {
        this.owner = owner;
        this.allowedTypes = types;
    }

    @Override
    public final boolean include(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
        MediaInfo mediaInfo = (MediaInfo) entry.getValue(0);
        boolean typeAllowed;

        // A null or empty type list lets every type through, leaving only the keyword test.
        if ((this.allowedTypes != null) && (!this.allowedTypes.isEmpty())) {
            if (mediaInfo.getMediaType() == -1) {
                int type = mediaInfo.getMediaType();

                typeAllowed = this.allowedTypes.contains(type);
            } else {
                typeAllowed = this.allowedTypes.contains(mediaInfo.getMediaType());
            }
        } else {
            typeAllowed = true;
        }
        if (!typeAllowed) {
            return false;
        }

        String name;

        // Case-insensitive substring test: the keyword "trail" matches the display name "Trailer
        // 2".
        if (!(name = mediaInfo.getDisplayName()).toUpperCase().contains(this.owner.keywordField.getText().
                toUpperCase())) {
            return false;
        }

        return true;
    }
}
