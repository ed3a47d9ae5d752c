/*
 * Row filter over the first three string columns, compared without case. A row passes when column
 * 0 contains the fixed filter text, if one is given, and column 0, 2 or 1 contains the owner's
 * keyword text.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.RowFilter;

final class SearchRowFilter extends RowFilter<Object, Object> {
    private String filterText;
    private AutomationTaskPanel owner;

    SearchRowFilter(AutomationTaskPanel panel, String text) {
        owner = panel;
        filterText = text;
    }

    @Override
    public final boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
        try {
            boolean matches;
            String val0 = (String) entry.getValue(0);
            if (filterText != null && !(matches = val0.toUpperCase().contains(filterText.toUpperCase()))) {
                return false;
            }
            // The keyword field is read on each call, so the filter follows its current text; an
            // empty keyword lets every row pass this test.
            if (val0.toUpperCase().contains(owner.keywordField.getText().toUpperCase())) {
                return true;
            }
            String val2 = (String) entry.getValue(2);
            if (!val2.toUpperCase().contains(owner.keywordField.getText().toUpperCase())) {
                String val1 = (String) entry.getValue(1);
                return val1.toUpperCase().contains(owner.keywordField.getText().toUpperCase());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
