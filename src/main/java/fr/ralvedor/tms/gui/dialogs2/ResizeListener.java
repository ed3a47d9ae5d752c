package fr.ralvedor.tms.gui.dialogs2;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * forwards every resize of the watched component to the owning LogsPanel through formComponentResized
 */
final class ResizeListener extends ComponentAdapter
{
    private LogsPanel panel;
    ResizeListener(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final void componentResized(final ComponentEvent componentEvent) {
		this.panel.formComponentResized(componentEvent);
	}
}
