package fr.ralvedor.tms.gui.suppression;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.swingx.JXTable;

final class FilterDocumentListener implements DocumentListener {

    private SuppressionPanel panel;

    FilterDocumentListener(SuppressionPanel panel) {
        this.panel = panel;
    }

    /**
     * Insert, remove and attribute changes all rebuild the filter, so the table follows every edit
     * of the filter field.
     */
    public final void insertUpdate(DocumentEvent e) {
        applyFilter();
    }

    public final void removeUpdate(DocumentEvent e) {
        applyFilter();
    }

    public final void changedUpdate(DocumentEvent e) {
        applyFilter();
    }

    // Re-applies the row filter to the content table; TableRowFilter reads the search field and
    // keeps the current type filter.
    private void applyFilter() {
        JXTable table = panel.table;
        // A new row filter replaces the previous one on every document change.
        table.setRowFilter(panel.buildRowFilter(panel.filterTypes));
    }
}
