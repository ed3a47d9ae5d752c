/*
 * Declares three no-argument callbacks that implementers receive for status change, selection and
 * close events.
 */
package fr.ralvedor.tms.gui.countdown;

public interface ProjectorStatusListener {
    
    public void onStatusChanged();
    
    public void onSelected();

    public void onClosed();
    
}
