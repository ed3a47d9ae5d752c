package fr.ralvedor.tms.gui.creationDCP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.gui.ScheduleFixture;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DCP creation wizard: choosing the DCP type sets the options and leads to the audio step;
 * the check of the DCP tools (opendcp, asdcp-test, image_to_j2k, ImageMagick, ffmpeg, sox: none
 * here) then disables the wizard.
 */
public class DcpWizardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theTypeStepSetsTheOptionsAndMissingToolsDisableTheWizard() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            DcpCreationPanel[] panel = new DcpCreationPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new DcpCreationPanel(fixture.main);
                // The type step: carton 2D, carton 3D, video 2D, video 3D.
                ScheduleFixture.find(panel[0].assistantSlot, JButton.class).get(3).doClick();
            });
            assertEquals(3, panel[0].getDcpParams().getReelNumber());
            assertTrue(panel[0].assistantSlot.getComponent(0) instanceof AudioSourcePanel);

            SwingUtilities.invokeAndWait(() -> panel[0].resetWizard());
            SwingUtilities.invokeAndWait(() -> panel[0].startPreview());
            boolean disabled = false;
            for (int i = 0; i < 200 && !disabled; i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
                disabled = !ScheduleFixture.find(panel[0].assistantSlot, JButton.class).get(0).isEnabled();
            }
            assertTrue(disabled);
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /** A 3D carton with multichannel sound keeps it when its external audio is ticked again. */
    @Test
    public void aCartonKeepsItsMultichannelSoundWhenExternalAudioIsTickedAgain() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            SwingUtilities.invokeAndWait(() -> {
                DcpCreationPanel panel = new DcpCreationPanel(fixture.main);
                panel.getDcpParams().setReelNumber(1);
                panel.getDcpParams().setAudioChannels(2);
                AudioChannelsPanel audio = new AudioChannelsPanel(panel);
                assertTrue(audio.multichannelRadio.isSelected());
                audio.externalAudioCheckBox.doClick();
                assertFalse(audio.externalAudioCheckBox.isSelected());
                audio.externalAudioCheckBox.doClick();
                assertTrue(audio.multichannelRadio.isSelected());
            });
        }
    }

    /** A new carton, whose sound cannot be left out, opens its audio step on single source. */
    @Test
    public void aNewCartonOpensItsAudioStepOnSingleSource() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            SwingUtilities.invokeAndWait(() -> {
                DcpCreationPanel panel = new DcpCreationPanel(fixture.main);
                panel.getDcpParams().setReelNumber(0);
                AudioChannelsPanel audio = new AudioChannelsPanel(panel);
                assertTrue(audio.singleSourceRadio.isSelected());
            });
        }
    }
}
