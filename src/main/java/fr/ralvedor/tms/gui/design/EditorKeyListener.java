/*
 * Relays key events from the HTML editor to two static HtmlEditorDialog handlers: each key press
 * goes to insertListItemOnEnter and each key release to updateToolbarOnKey, both with the stored
 * editor.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener sur les actions utilisateur au clavier
 */
final class EditorKeyListener extends KeyAdapter {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorKeyListener(HtmlEditorDialog parent) { editor = parent; }

    @Override
    public final void keyPressed(KeyEvent ke) { HtmlEditorDialog.insertListItemOnEnter(editor, ke); }

    @Override
    public final void keyReleased(KeyEvent ke) { HtmlEditorDialog.updateToolbarOnKey(editor, ke); }
}
