package fr.ralvedor.tms.gui.design;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener sur le choix de la taille de police
 */
final class EditorItemListener implements ItemListener {
    /** Site de l'éditeur */
    private HtmlEditorDialog editor;

    EditorItemListener(HtmlEditorDialog parent) { editor = parent; }

    /**
     * Both selection and deselection events go to the static HtmlEditorDialog.itemChanged with the
     * editor.
     */
    @Override
    public final void itemStateChanged(ItemEvent ie) { HtmlEditorDialog.changeFontSize(editor, ie); }
}
