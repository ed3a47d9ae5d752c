/*
 * Checks that each of the two camera wall programs, started through its main method with a folder
 * holding a written CDMIpCameraConfiguration.xml, builds its Swing window from that file. Each
 * test writes the XML into a temporary folder, calls main, drains the event queue with an empty
 * invokeAndWait, then reads the window's labels and the program's static players list.
 */
package fr.ralvedor.afficheur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The camera wall (AfficheurCamerasVersion2) started as a user starts it, with the folder of its
 * CDMIpCameraConfiguration.xml: a grid of the configured size with one named cell per camera. The
 * video players need libvlc, which this machine lacks; their cells stay black.
 */
public class CameraWallTest {

    /**
     * Each test gets a fresh directory that is deleted afterwards, so the "cameras" and "wall1"
     * folders never hold a configuration left by another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wallShowsOneNamedCellPerCameraOfTheConfigurationFile() throws Exception {
        File dir = tmp.newFolder("cameras");
        FileOutputStream out = new FileOutputStream(new File(dir, "CDMIpCameraConfiguration.xml"));
        // Two cameras, one with a crop string and one with an empty one, in a 1 × 2 grid: two
        // cells for two cameras. ScreenWidth 800 is the width asserted below.
        out.write(("<Configuration><Database/><Cameras>"
                + "<Camera><StreamAddress>rtsp://127.0.0.1:8554/hall</StreamAddress><CropString>:crop=16:9</CropString><CameraName>Hall</CameraName></Camera>"
                + "<Camera><StreamAddress>rtsp://127.0.0.1:8554/room1</StreamAddress><CropString></CropString><CameraName>Salle 1</CameraName></Camera>"
                + "</Cameras><DisplayParameters><Rows>1</Rows><Columns>2</Columns><FullScreen>false</FullScreen>"
                + "<HeaderFontColor>#FFFFFF</HeaderFontColor><HeaderBackColor>#0000FF</HeaderBackColor>"
                + "<MinimumNumberOfSecondsToRestart>60</MinimumNumberOfSecondsToRestart>"
                + "<MaximumNumberOfSecondsToRestart>120</MaximumNumberOfSecondsToRestart>"
                + "<CreationIntervalInSeconds>0</CreationIntervalInSeconds><ScreenWidth>800</ScreenWidth><ScreenHeight>300</ScreenHeight>"
                + "</DisplayParameters></Configuration>").getBytes("UTF-8"));
        // Closed before main runs, so the whole XML is on disk when the program reads it.
        out.close();

        AfficheurCamerasVersion2.main(new String[] {dir.getPath()});
        // The empty task returns only after the event-thread work that main queued before it has
        // run, so the window is built when it is inspected.
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });

        JFrame wall = null;
        // getFrames also returns frames that are no longer shown, so the title must match and the
        // frame must be visible; the last match wins. If no frame matches, wall stays null and the
        // next line throws NullPointerException.
        for (Frame frame : Frame.getFrames()) {
            if ("Cameras".equals(frame.getTitle()) && frame.isVisible()) {
                wall = (JFrame) frame;
            }
        }
        assertEquals(800, wall.getWidth());
        // A 1 × 2 grid gives two direct children of the content pane.
        assertEquals(2, wall.getContentPane().getComponentCount());
        // texts walks the whole component tree, so a camera name is found however deep its label
        // sits inside the cell.
        List<String> names = DisplayFixture.texts(wall.getContentPane());
        assertTrue(names.toString(), names.contains("Hall") && names.contains("Salle 1"));
        // One player per configured camera.
        assertEquals(2, AfficheurCamerasVersion2.players.size());
    }

    /** The first camera wall (AfficheurCameras) leaves a camera without address out: the cell left is titled with its own camera. */
    @Test
    public void firstWallTitlesEachCellWithTheCameraItPlays() throws Exception {
        // The first camera has an empty StreamAddress; the 1 × 1 grid leaves room for a single
        // cell.
        File dir = tmp.newFolder("wall1");
        FileOutputStream out = new FileOutputStream(new File(dir, "CDMIpCameraConfiguration.xml"));
        out.write(("<Configuration><Cameras>"
                + "<Camera><StreamAddress></StreamAddress><CropString></CropString><CameraName>Sans adresse</CameraName></Camera>"
                + "<Camera><StreamAddress>rtsp://127.0.0.1:8554/bar</StreamAddress><CropString></CropString><CameraName>Bar</CameraName></Camera>"
                + "</Cameras><DisplayParameters><Rows>1</Rows><Columns>1</Columns><FullScreen>false</FullScreen>"
                + "<MinimumNumberOfSecondsToRestart>60</MinimumNumberOfSecondsToRestart>"
                + "<MaximumNumberOfSecondsToRestart>120</MaximumNumberOfSecondsToRestart>"
                + "</DisplayParameters></Configuration>").getBytes("UTF-8"));
        out.close();

        AfficheurCameras.main(new String[] {dir.getPath()});
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The labels are read from the parent of the first player, which is its cell, before the
        // window is disposed.
        List<String> cell = DisplayFixture.texts(AfficheurCameras.players.get(0).getParent());
        SwingUtilities.getWindowAncestor(AfficheurCameras.players.get(0)).dispose();
        // The single cell must carry both the play-mark label with Bar's address and the name
        // "Bar": the camera without an address got no cell, and its name did not end up on Bar's
        // cell.
        assertTrue(cell.toString(), cell.contains("\u25b6 rtsp://127.0.0.1:8554/bar") && cell.contains("Bar"));
        // Only the camera with an address gets a player.
        assertEquals(1, AfficheurCameras.players.size());
    }
}
