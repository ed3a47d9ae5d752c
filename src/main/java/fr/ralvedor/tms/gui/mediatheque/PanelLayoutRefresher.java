/*
 * Repaints the panel's layered pane, sets the content and preview panels to the layered pane's
 * bounds so both fill it, then revalidates each so their children are laid out again.
 */
package fr.ralvedor.tms.gui.mediatheque;

final class PanelLayoutRefresher
implements Runnable
{
    private MediaLibraryPanel panel;

    PanelLayoutRefresher(final MediaLibraryPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void run()
    {
        this.panel.layeredPane.repaint();
        this.panel.contentPanel.setBounds(this.panel.layeredPane.getBounds());
        this.panel.previewPanel.setBounds(this.panel.layeredPane.getBounds());
        this.panel.contentPanel.validate();
        this.panel.previewPanel.validate();
    }
}
