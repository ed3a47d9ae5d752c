package fr.ralvedor.tms.gui.pilotage;

/**
 * Marks the entered time as selected first, then hides the dialog.
 */
final class WindowHideTask implements Runnable {

    private MacroTimeDialog window;

    WindowHideTask(MacroTimeDialog dialog) {
        window = dialog;
    }

    @Override
    public final void run() {
        window.timeSelected = true;
        window.setVisible(false);
    }

}
