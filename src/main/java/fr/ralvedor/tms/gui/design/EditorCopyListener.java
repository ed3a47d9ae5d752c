package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton de liste numérotée
 */
final class EditorCopyListener implements ActionListener {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorCopyListener(HtmlEditorDialog parent) { editor = parent; }

    /**
     * Passes the editor and event to the static HtmlEditorDialog.copy handler, holding no state
     * itself.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { HtmlEditorDialog.toggleOrderedList(editor, ae); }
}
