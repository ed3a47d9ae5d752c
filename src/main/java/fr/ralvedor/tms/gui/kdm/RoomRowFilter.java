/*
 * Hides a table row when its room name is in the list, or when the list holds
 * "LBL_SALLES_INCONNUES" and the name starts with "S/N :". Any other row stays only if column 1
 * contains the filter field text, ignoring case.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.IconToggleButton;

import java.util.ArrayList;

import javax.swing.RowFilter;

final class RoomRowFilter extends RowFilter<Object, Object>
{
    private KdmManagerPanel owner;
    private ArrayList selectedRooms;
    
    RoomRowFilter(final KdmManagerPanel owner, final ArrayList selectedRooms) {
        this.owner = owner;
        this.selectedRooms = selectedRooms;
    }
    
    public final boolean include(final Entry entry) {
        // Room name comes from column 4, or from column 8 under the central model.
        String roomName = (String)entry.getValue(4);
        if (this.owner.tms.isCentralModel()) {
            roomName = (String)entry.getValue(8);
        }
        final boolean isUnknown = roomName.startsWith("S/N :");
        final boolean isFiltered = this.selectedRooms.contains(roomName) || (this.selectedRooms.contains("LBL_SALLES_INCONNUES") && isUnknown);
        if (isFiltered) {
            // Hiding any row also switches the filter button on when it is an IconToggleButton.
            if (this.owner.filterButton instanceof IconToggleButton) {
                ((IconToggleButton)this.owner.filterButton).setOn();
            }
            return false;
        }
        final String cplName = (String)entry.getValue(1);
        // An empty filter field keeps every row with a non-null name in column 1.
        return cplName != null && cplName.toUpperCase().contains(this.owner.filterField.getText().toUpperCase());
    }
}
