/*
 * Serves a fixed list of five placeholder strings, "Item 1" to "Item 5", to a Swing list, and
 * fires no change events.
 */
package fr.ralvedor.tms.gui.dialogs;

import javax.swing.AbstractListModel;

final class DummyListModel extends AbstractListModel {
    private String[] items = new String[]{"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

    DummyListModel(UserProfilePanel2 upp2) {
    }

    @Override
    public final int getSize() {
        return this.items.length;
    }

    @Override
    public final Object getElementAt(int index) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return this.items[index];
    }
}
