package fr.ralvedor.tms.gui.pilotage;

/**
 * Resets the timecode fields first, then hides the dialog.
 */
final class WindowHideTask implements Runnable {

    private MacroTimeDialog window;

    WindowHideTask(MacroTimeDialog dialog) {
        window = dialog;
    }

    @Override
    public final void run() {
        window.resetTimecodeFields(true);
        window.setVisible(false);
    }

}
