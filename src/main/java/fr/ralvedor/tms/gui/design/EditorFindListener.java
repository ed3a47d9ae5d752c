/*
 * Forwards every action event, unchanged, to the static HtmlEditorDialog.toggleBold together with
 * the editor reference given to the constructor.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton gras
 */
final class EditorFindListener implements ActionListener {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorFindListener(HtmlEditorDialog parent) { editor = parent; }

    @Override
    public final void actionPerformed(ActionEvent ae) { HtmlEditorDialog.toggleBold(editor, ae); }
}
