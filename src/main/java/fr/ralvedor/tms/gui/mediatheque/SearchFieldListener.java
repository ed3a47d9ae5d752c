/*
 * Keeps the dialog's table filtered as the search field changes. Every insert, removal or
 * attribute change installs a new KeywordRowFilter, so the table re-runs the filter over all rows
 * with the current text. It relies on the dialog's table being set before the first document
 * event.
 */
package fr.ralvedor.tms.gui.mediatheque;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SearchFieldListener implements DocumentListener {

    private ContentSelectionDialog dialog;

    SearchFieldListener(final ContentSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void insertUpdate(final DocumentEvent e) {
        this.applyFilter();
    }

    @Override
    public final void removeUpdate(final DocumentEvent e) {
        this.applyFilter();
    }

    @Override
    public final void changedUpdate(final DocumentEvent e) {
        this.applyFilter();
    }

    private void applyFilter() {
        dialog.table.setRowFilter(dialog.createKeywordFilter());
    }

}
