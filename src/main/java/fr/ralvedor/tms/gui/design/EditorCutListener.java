/*
 * Forwards every action event, unchanged, to the static HtmlEditorDialog.cancel together with the
 * editor reference given to the constructor.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener sur le bouton d'annulation
 */
final class EditorCutListener implements ActionListener {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorCutListener(HtmlEditorDialog parent) { editor = parent; }

    @Override
    public final void actionPerformed(ActionEvent ae) { HtmlEditorDialog.cancel(editor, ae); }
}
