package fr.ralvedor.tms.gui.design;

import javax.swing.text.DefaultCaret;

/**
 * Caret particulière de l'éditeur HTML permettant de construire un éditeur affichant une sélection de texte
 * là où le focus n'est pas actif
 */
final class AlwaysVisibleCaret extends DefaultCaret {
    /**
     * Construction de la caret particulière pour l'éditeur HTML
     *
     * @param    editor     Site de l'éditeur parent
     */
    AlwaysVisibleCaret(HtmlEditorDialog editor) { }

    /**
     * Ignores the requested state and always shows the selection, so highlighted text stays
     * visible after focus leaves the editor.
     */
    @Override
    public final void setSelectionVisible(boolean visible) { super.setSelectionVisible(true); }
}
