/*
 * Keeps the assistant's navigation in step with the cinema-count spinner. After each change it
 * passes true, count != 0 and count == 0 to setNavigationEnabled. A value that fails to parse
 * changes nothing.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CinemaCountChangeListener implements ChangeListener {
    private Assistant assistant;
    private CinemaCountPanel panel;

    CinemaCountChangeListener(CinemaCountPanel panel, Assistant assistant) {
        this.panel = panel;
        this.assistant = assistant;
    }

    @Override public final void stateChanged(ChangeEvent event) {
        try {
            int count = Integer.parseInt("" + this.panel.countSpinner.getValue());
            this.assistant.setNavigationEnabled(true, count != 0, count == 0);
        } catch (Exception e) {
        }
    }
}
