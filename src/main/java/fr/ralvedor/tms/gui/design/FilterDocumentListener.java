/*
 * Keeps the browser panel's table filtered while its filter text is edited; every document
 * callback rebuilds and installs a new row filter from the panel's current filter field.
 */
package fr.ralvedor.tms.gui.design;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FilterDocumentListener implements DocumentListener {
    private BrowserPanel panel;

    FilterDocumentListener(final BrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void changedUpdate(final DocumentEvent documentEvent) {
        applyFilter();
    }

    @Override
    public final void insertUpdate(final DocumentEvent documentEvent) {
        applyFilter();
    }

    @Override
    public final void removeUpdate(final DocumentEvent documentEvent) {
        applyFilter();
    }

    /**
     * A new filter is built on each change, including attribute-only changes.
     */
    private void applyFilter() {
        panel.sorter.setRowFilter(BrowserPanel.buildRowFilter(panel, panel.filterField));
    }
}
