package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to HtmlEditorDialog.alignRight, together with the owner
 * dialog.
 */
final class SecondActionForwarder implements ActionListener {
    private HtmlEditorDialog owner;

    SecondActionForwarder(HtmlEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HtmlEditorDialog.alignRight(this.owner, event);
    }
}
