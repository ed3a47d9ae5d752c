/*
 * Shows a question-icon option dialog on the thread that runs it and stores the chosen option in
 * GuiUtils.confirmResult. showConfirmDialog runs it through invokeAndWait and reads that field
 * once the call returns.
 */
package fr.ralvedor.tms.util;

import java.awt.Component;

import javax.swing.JOptionPane;

final class ConfirmDialogTask implements Runnable {
    private Component component;
    private Object message;
    private String title;
    private int optionType;

    ConfirmDialogTask(Component component, Object message, String title, int optionType) {
        this.component = component;
        this.message = message;
        this.title = title;
        this.optionType = optionType;
    }

    @Override
    public final void run() {
        GuiUtils.confirmResult = GuiUtils.showOptionDialog(component, message, title, optionType, JOptionPane.QUESTION_MESSAGE);
    }
}
