package fr.ralvedor.tms.gui.planning;

/**
 * Stretches the content and progress panels to the root layered pane once a resize has been
 * applied. The layered pane has no layout manager, so they keep their old bounds otherwise.
 */
final class DeferredResize implements Runnable {
	private SchedulePanel2 panel;

	DeferredResize(SchedulePanel2 panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		panel.rootLayer.setBounds(0, 0, panel.getWidth(), panel.getHeight());
		panel.contentPanel.setBounds(0, 0, panel.getWidth(), panel.getHeight());
		if (panel.timeline != null) {
			panel.timeline.setBounds(0, 0, panel.getWidth(), panel.getHeight());
			panel.timeline.validate();
		}
		panel.contentPanel.validate();
		panel.rootLayer.repaint();
	}
}
