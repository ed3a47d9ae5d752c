/*
 * Keeps the CropDialog's top overlay panel sized to the value of leftSliderTop each time that
 * slider changes.
 */
package fr.ralvedor.assistant;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TopBorderSliderListener implements ChangeListener {

    private CropDialog owner;

    TopBorderSliderListener(final CropDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(final ChangeEvent evt) {
        final int value = this.owner.leftSliderTop.getValue();
        // The panel starts at the video's top edge videoY and grows downward by value, with the
        // full 600 width.
        this.owner.topOverlayPanel.setBounds(0, this.owner.videoY, 600, value);
        this.owner.repaint();
    }

}
