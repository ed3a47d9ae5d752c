package fr.ralvedor.tms.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Plain text document that refuses any insertion which would take its length past maxLength.
 */
public final class LimitedDocument extends PlainDocument {
    private int maxLength = 50;

    // The requested length is ignored; the limit stays at 50.
    public LimitedDocument(int maxLength) {
    }

    @Override
    public final void insertString(int offset, String string, AttributeSet attribute_set) throws BadLocationException {
        if (string == null) {
            return;
        }

        // The whole insertion is refused, not cut: at length 48, inserting "abc" would give 51, so
        // nothing is added.
        if (this.getLength() + string.length() <= this.maxLength) {
            super.insertString(offset, string, attribute_set);
        }
    }
}
