package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton de justification
 */
final class EditorRedoListener implements ActionListener {
    /** Site de l'éditeur  */
    private HtmlEditorDialog editor;

    EditorRedoListener(HtmlEditorDialog parent) { editor = parent; }

    /**
     * Passes the editor and event to the static HtmlEditorDialog.redo. The listener keeps no state
     * of its own.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { HtmlEditorDialog.justify(editor, ae); }
}
