/*
 * Keeps the CropDialog's right overlay panel sized to the value of topSliderLeft each time that
 * slider changes.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RightBorderSliderListener implements ChangeListener {

    private CropDialog owner;

    RightBorderSliderListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(final ChangeEvent evt) {
        final int value = this.owner.topSliderLeft.getValue();
        // The panel ends at the video's right edge: videoX 100, videoWidth 400 and value 30 give x
        // 470 to 500, with the full 600 height.
        this.owner.rightOverlayPanel.setBounds(
                this.owner.videoX + this.owner.videoWidth - value, 0, value,
                600);
        this.owner.repaint();
    }

}
