package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event, for both selection and deselection, to
 * ProgrammationHebdoPanel.weekRadioButtonItemStateChanged for the stored panel.
 */
final class ItemStateListener implements ItemListener {
    private ProgrammationHebdoPanel panel;

    /**
     * Constructeur de la classe.
     * @param parent L'instance de la classe ProgrammationHebdoPanel
     */
    ItemStateListener(ProgrammationHebdoPanel parent) {
        panel = parent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void itemStateChanged(ItemEvent evt) {
        panel.weekRadioButtonItemStateChanged(evt);
    }
}
