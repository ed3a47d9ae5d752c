/*
 * Shows a warning-icon option dialog with the stored arguments and writes the chosen option to
 * GuiUtils.warningResult. showWarningDialog reads that field after invokeAndWait returns.
 */
package fr.ralvedor.tms.util;

import java.awt.Component;

import javax.swing.JOptionPane;

final class WarningDialogTask implements Runnable {
    private Component component;
    private Object message;
    private String title;
    private int optionType;

    WarningDialogTask(Component component, Object message, String title, int optionType) {
        this.component = component;
        this.message = message;
        this.title = title;
        this.optionType = optionType;
    }

    @Override
    public final void run() {
        GuiUtils.warningResult = GuiUtils.showOptionDialog(component, message, title, optionType, JOptionPane.WARNING_MESSAGE);
    }
}
