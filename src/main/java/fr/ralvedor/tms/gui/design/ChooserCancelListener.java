package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton "Annuler" de la boîte de dialogue
 */
final class ChooserCancelListener implements ActionListener {
    /** Site de la boîte de dialogue */
    private DesignChooserDialog chooser;

    ChooserCancelListener(DesignChooserDialog parent) { chooser = parent; }

    /**
     * Cancel resets confirmed to false through onToggle, so getSelectedDesign returns null.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { chooser.onToggle(false); }
}
