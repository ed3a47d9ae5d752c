/*
 * Keeps the entry table's row filter in step with typing. Every insert, removal or attribute
 * change in the watched document rebuilds a filter from the owner's rowFilterText and installs it
 * on the owner's entryTable.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Filtre les lignes en fonction du texte saisi.
 * 
 */
final class FilterTextListener implements DocumentListener {

    private AutomationTaskPanel owner;

    /**
     * Constructeur.
     * 
     */
    FilterTextListener(AutomationTaskPanel parent) {
        super();
        owner = parent;
    }

    /**
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public final void insertUpdate(DocumentEvent e) {
        refreshFilter();
    }

    /**
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public final void removeUpdate(DocumentEvent e) {
        refreshFilter();
    }

    /**
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    @Override
    public final void changedUpdate(DocumentEvent e) {
        refreshFilter();
    }

    /**
     * The filter is built from owner.rowFilterText, not from the event's document, so that field
     * must already hold the text to match when the event fires.
     */
    private void refreshFilter() {
        owner.entryTable.setRowFilter(owner.createRowFilter(owner.rowFilterText));
    }
}
