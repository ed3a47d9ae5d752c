/*
 * Keeps the CropDialog's bottom overlay panel sized to the value of leftSliderBottom each time
 * that slider changes.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class BottomBorderSliderListener implements ChangeListener {

    private CropDialog owner;

    BottomBorderSliderListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(final ChangeEvent evt) {
        final int value = this.owner.leftSliderBottom.getValue();
        // The panel ends at the video's bottom edge: with videoY 50, videoHeight 400 and value 30,
        // it spans y 420 to 450 and is 600 wide.
        this.owner.bottomOverlayPanel.setBounds(0,
                this.owner.videoY + this.owner.videoHeight - value, 600, value);
        this.owner.repaint();
    }

}
