package fr.ralvedor.tms.gui;

import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Answers the program's modal dialogs as a user would, from a watcher thread. */
public final class Dialogs {

    private Dialogs() {
    }

    /** Once a window of the type shows, runs the answer on the event thread (the modal loop pumps it). */
    public static <T extends Window> void answer(Class<T> type, Consumer<T> answer) {
        answer(type, window -> true, answer);
    }

    static <T extends Window> void answer(Class<T> type, Predicate<T> which, Consumer<T> answer) {
        Thread watcher = new Thread(() -> {
            for (int i = 0; i < 300; i++) {
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing() && which.test(type.cast(window))) {
                        SwingUtilities.invokeLater(() -> answer.accept(type.cast(window)));
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    /** Answers the next option pane (message or confirmation) with its first button (OK / Yes). */
    public static void accept() {
        answer(JDialog.class, dialog -> dialog.getContentPane() instanceof JOptionPane
                || !ScheduleFixture.find(dialog.getContentPane(), JOptionPane.class).isEmpty(),
                dialog -> ScheduleFixture.find(dialog.getContentPane(), AbstractButton.class).get(0).doClick());
    }
}
