package fr.ralvedor.tms.gui.programmationhebdo;

/**
 * This class is used to set value for scroll bar.<br>
 */
final class ScrollValueTask implements Runnable {
    private int row;
    private WeeklySchedulePanel panel;

    ScrollValueTask(WeeklySchedulePanel panel, int row) {
        this.panel = panel;
        this.row = row;
    }

    @Override
    public final void run() {
        // row is passed to the scroll bar as its value. Values outside the range are clamped by
        // the bar's model.
        panel.getScrollPane().getVerticalScrollBar().setValue(row);
    }
}
