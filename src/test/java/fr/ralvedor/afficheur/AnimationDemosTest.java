/*
 * Launches both animation demos through their main methods, then locates their windows by title
 * and their components by type. It checks that the scrolling text's offset changes within half a
 * second. Next, on the Swing event thread, it sets the shape count spinner to 3 and clicks the
 * Rotate checkbox, and it expects the panel to show 3 shapes and no rotation.
 */
package fr.ralvedor.afficheur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The two animation programs started as a user starts them: the scrolling text moves on, and the
 * shape animation's controls change what its panel animates.
 */
public class AnimationDemosTest {

    @Test
    public void scrollingTextMovesAndShapeControlsDriveTheAnimation() throws Exception {
        ScrollText_TransformAnim.main(new String[0]);
        TransformAnim.main(new String[0]);
        final ScrollText_TransformAnim text = find(frame("ScrollText Demo"), ScrollText_TransformAnim.class);
        final int before = text.offset;
        // The offset must change during this 500 ms wait for the test to pass.
        Thread.sleep(500);
        assertTrue(text.offset != before);

        Frame shapes = frame("Java 2D(TM) Demo - TransformAnim");
        final ShapeAnimationPanel panel = find(shapes, ShapeAnimationPanel.class);
        final AnimationControls controls = find(shapes, AnimationControls.class);
        // invokeAndWait runs the changes on the event thread and waits for them, so the asserts
        // below see their effect.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // The first JSpinner found depth-first under the controls receives the value 3.
                find(controls, JSpinner.class).setValue(3);
                // Only direct children of the controls are scanned for the Rotate checkbox.
                for (Component box : controls.getComponents()) {
                    if (box instanceof JCheckBox && "Rotate".equals(((JCheckBox) box).getText())) {
                        ((JCheckBox) box).doClick();
                    }
                }
            }
        });
        assertEquals(3, panel.shapeCount);
        assertTrue(!panel.rotating);
    }

    /**
     * Returns the first open frame whose title matches exactly, or null.
     */
    private static Frame frame(String title) {
        for (Frame frame : Frame.getFrames()) {
            if (title.equals(frame.getTitle())) {
                return frame;
            }
        }
        return null;
    }

    /**
     * Searches depth-first: the component itself, then each child subtree in order, returning the
     * first match or null.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
