package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton de centrage
 */
final class EditorUndoListener implements ActionListener {
    /** Site de l'éditeur  */
    private HtmlEditorDialog editor;

    EditorUndoListener(HtmlEditorDialog parent) { editor = parent; }

    /**
     * Passes the editor and event to the static HtmlEditorDialog.undo. The listener keeps no state
     * of its own.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { HtmlEditorDialog.alignCenter(editor, ae); }
}
