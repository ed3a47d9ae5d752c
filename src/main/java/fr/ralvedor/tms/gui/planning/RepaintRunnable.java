/*
 * Repaints the root layer, then sizes the content panel and timeline to the root layer's bounds
 * and revalidates both.
 */
package fr.ralvedor.tms.gui.planning;

final class RepaintRunnable implements Runnable {
	private SchedulePanel2 owner;
	
	RepaintRunnable(SchedulePanel2 s) {
		owner = s;
	}

	@Override
	public final void run()
	{
		owner.rootLayer.repaint();
		owner.contentPanel.setBounds(owner.rootLayer.getBounds());
		owner.timeline.setBounds(owner.rootLayer.getBounds());
		owner.contentPanel.validate();
		owner.timeline.validate();
	}

}
