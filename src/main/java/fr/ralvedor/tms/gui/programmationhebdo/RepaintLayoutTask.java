/*
 * Repaints the layer panel, then gives the overlay and progress panels the layer panel's bounds
 * and revalidates them so both cover it exactly.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

final class RepaintLayoutTask implements Runnable
{
	private ProgrammationHebdoPanel panel;

	RepaintLayoutTask(ProgrammationHebdoPanel panel)
	{
		this.panel = panel;
	}

	public final void run()
	{
		this.panel.layerPanel.repaint();

		this.panel.overlayPanel.setBounds(this.panel.layerPanel.getBounds());
		this.panel.progress.setBounds(this.panel.layerPanel.getBounds());
		this.panel.overlayPanel.validate();
		this.panel.progress.validate();
	}
}
