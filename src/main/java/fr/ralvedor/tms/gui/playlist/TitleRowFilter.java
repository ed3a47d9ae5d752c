/*
 * Row filter for the title table that checks three things in turn. First, the type byte in column
 * 1 against the allowed list. Second, the Boolean in column 17 against whether byte 102 is
 * allowed. Third, the owner's keyword text against the name in column 0 or the code in column 16,
 * ignoring case.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.ArrayList;

import javax.swing.RowFilter;

final class TitleRowFilter extends RowFilter<Object, Object> {

    private ArrayList allowedTypes;

    private PlaylistPanel owner;

    TitleRowFilter(final PlaylistPanel owner, final ArrayList types) {
        this.owner = owner;
        this.allowedTypes = types;
    }

    @Override
    public final boolean include(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
        byte type = ((Byte) entry.getValue(1)).byteValue();
        boolean typeAllowed;

        if ((this.allowedTypes != null) && (!this.allowedTypes.isEmpty())) {
            // Rows of type -3 are matched by the Long in column 2, narrowed to a byte; a value of
            // 258 would narrow to 2.
            if (type == -3) {
                byte subType = ((Long) entry.getValue(2)).byteValue();

                typeAllowed = this.allowedTypes.contains(subType);
            } else {
                typeAllowed = this.allowedTypes.contains(type);
            }
        } else {
            typeAllowed = true;
        }
        if (!typeAllowed) {
            return false;
        }

        // Type -3 rows skip this test and never read column 17.
        if (type != -3) {
            boolean isSecondaryTrack = ((Boolean) entry.getValue(17)).booleanValue();

            // With no list, or with a list that lacks 102, rows flagged in column 17 are dropped;
            // a list containing 102 keeps only flagged rows.
            if ((this.allowedTypes == null) && (isSecondaryTrack)) {
                return false;
            }
            if ((this.allowedTypes != null) && (this.allowedTypes.contains(Byte.valueOf((byte) 102)))) {
                if (!isSecondaryTrack) {
                    return false;
                }
            } else if (((this.allowedTypes != null) && (!this.allowedTypes.contains(Byte.valueOf((byte) 102))))
                    && (isSecondaryTrack)) {
                return false;
            }
        }

        String name = (String) entry.getValue(0);

        String code = "";

        // For type -3 rows column 16 is not read, and the code stays empty.
        if (type != -3) {
            code = (String) entry.getValue(16);
        }

        // A null code is treated as empty, so toUpperCase below cannot throw.
        if (code == null) {
            code = "";
        }
        if ((!name.toUpperCase().contains(this.owner.keywordField.getText().toUpperCase()))
                && (!code.toUpperCase().contains(this.owner.keywordField.getText().toUpperCase()))) {
            return false;
        }

        return true;
    }
}
