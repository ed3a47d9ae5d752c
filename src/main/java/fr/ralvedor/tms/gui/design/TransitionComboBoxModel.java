/*
 * Combo box model over a replaceable Vector of TransitionModel objects. setItems swaps in the list
 * and notifies listeners, the index and size methods read straight from that list, and the
 * selection is kept in its own field, apart from the list.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.TransitionModel;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public final class TransitionComboBoxModel extends DefaultComboBoxModel {
    private Vector<TransitionModel> items = new Vector<>();
    private TransitionModel selectedItem = null;
    
    public final void setItems(Vector<TransitionModel> items) {
        // Keeps a reference to the given vector rather than a copy. For an empty vector, the
        // change event covers the range 0..-1.
        this.items = items;
        fireContentsChanged(this, 0, items.size() - 1);
    }
    
    @Override
    public final Object getElementAt(int index) {
        return items.get(index);
    }
    
    @Override
    public final void setSelectedItem(Object anItem) {
        // The cast means any argument that is not a TransitionModel or null throws
        // ClassCastException.
        this.selectedItem = (TransitionModel) anItem;
    }
    
    @Override
    public final int getIndexOf(Object anObject) {
        return items.indexOf(anObject);
    }
    
    @Override
    public final int getSize() {
        return items.size();
    }
    
    @Override
    public final Object getSelectedItem() {
        return selectedItem;
    }
}
