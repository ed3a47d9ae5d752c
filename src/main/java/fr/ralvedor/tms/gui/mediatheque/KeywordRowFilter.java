/*
 * Row filter that keeps rows whose model column 1 text contains the search field's text.
 * Upper-casing both makes the match ignore case, and the field is read on every row test.
 */
package fr.ralvedor.tms.gui.mediatheque;

import javax.swing.RowFilter;

final class KeywordRowFilter extends RowFilter<Object, Object> {

    private ContentSelectionDialog dialog;

    KeywordRowFilter(final ContentSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean include(final RowFilter.Entry<? extends Object, ? extends Object> entry) {
        final String mediaName = (String) entry.getValue(1);
        return mediaName.toUpperCase().contains(dialog.searchField.getText().toUpperCase());
    }
}
