package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton "OK" de la boîte de dialogue
 */
final class ChooserConfirmListener implements ActionListener {
    /** Site de la boîte de dialogue */
    private DesignChooserDialog chooser;

    ChooserConfirmListener(DesignChooserDialog parent) { chooser = parent; }

    /**
     * OK sets confirmed through onToggle and hides the dialog, ending the modal wait.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { chooser.onToggle(true); }
}
