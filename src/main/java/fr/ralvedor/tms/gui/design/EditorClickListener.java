/*
 * Forwards every mouse click on the HTML editor, whatever its click count, to
 * HtmlEditorDialog.updateToolbarOnClick along with the stored editor.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener sur le clic
 */
final class EditorClickListener extends MouseAdapter {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorClickListener(HtmlEditorDialog parent) { editor = parent; }

    @Override
    public final void mouseClicked(MouseEvent me) { HtmlEditorDialog.updateToolbarOnClick(editor, me); }
}
