/*
 * Runnable that moves the vertical scroll bar of the owner's grid scroll pane to the value it was
 * given when it was built.
 */
package fr.ralvedor.tms.gui.planning;

final class ScrollToValue implements Runnable
{
    private int scrollValue;
    private CalendarPanel owner;

    ScrollToValue(CalendarPanel owner, int scrollValue)
    {
        this.owner = owner;
        this.scrollValue = scrollValue;
    }

    @Override
    public final void run()
    {
        this.owner.context.getGridScroll().getVerticalScrollBar().setValue(this.scrollValue);
    }
}
