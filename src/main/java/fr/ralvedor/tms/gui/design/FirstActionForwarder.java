package fr.ralvedor.tms.gui.design;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to HtmlEditorDialog.alignLeft, together with the owner
 * dialog.
 */
final class FirstActionForwarder implements ActionListener {
    private HtmlEditorDialog owner;

    FirstActionForwarder(HtmlEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HtmlEditorDialog.alignLeft(this.owner, event);
    }
}
