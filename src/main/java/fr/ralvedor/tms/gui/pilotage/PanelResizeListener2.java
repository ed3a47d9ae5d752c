/*
 * Forwards each resize of the audio processor panel to AudioProcessorPanel.panelResized, which
 * queues a layout refresh on the event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PanelResizeListener2 extends ComponentAdapter {

    private AudioProcessorPanel owner;

    PanelResizeListener2(AudioProcessorPanel aThis) {
        owner = aThis;
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        AudioProcessorPanel.panelResized(owner, e);
    }
}
