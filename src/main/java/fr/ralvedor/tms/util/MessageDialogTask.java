/*
 * Replays a showMessageDialog call with the stored arguments. GuiUtils queues this task on the
 * event dispatch thread, where the re-entered method takes its direct branch.
 */
package fr.ralvedor.tms.util;

import java.awt.Component;

final class MessageDialogTask implements Runnable {
    private Component component;
    private Object message;
    private String title;
    private int messageType;

    MessageDialogTask(Component component, Object message, String title, int messageType) {
        this.component = component;
        this.message = message;
        this.title = title;
        this.messageType = messageType;
    }

    @Override
    public final void run() {
        GuiUtils.showMessageDialog(component, message, title, messageType);
    }
}
