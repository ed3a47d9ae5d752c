package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton de validation
 */
final class EditorPasteListener implements ActionListener {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorPasteListener(HtmlEditorDialog parent) { editor = parent; }

    /**
     * Passes the editor and event to the static HtmlEditorDialog.paste handler, holding no state
     * itself.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) { HtmlEditorDialog.accept(editor, ae); }
}
