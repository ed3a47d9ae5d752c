/*
 * Forwards every ChangeEvent it receives to its MacroTimeDialog as an updateTimeCode call,
 * ignoring the event's contents.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class WindowChangeListener implements ChangeListener {

    private MacroTimeDialog window;

    WindowChangeListener(MacroTimeDialog dialog) {
        window = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        window.updateTimeCode();
    }

}
