/*
 * Keeps the CropDialog's left overlay panel sized to the value of topSliderRight each time that
 * slider changes.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LeftBorderSliderListener implements ChangeListener {

    private CropDialog owner;

    LeftBorderSliderListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(final ChangeEvent evt) {
        final int value = this.owner.topSliderRight.getValue();
        // The panel starts at the video's left edge videoX and grows rightward by value, with the
        // full 600 height.
        this.owner.leftOverlayPanel.setBounds(this.owner.videoX, 0, value, 600);
        this.owner.repaint();
    }

}
