/*
 * Checks calibration arithmetic and reporting. Measurement.computeDelta and isOutOfTolerance are
 * tested against a reference measure, along with the channel lookups of the channel and summary
 * table models. Another test checks that no measure is taken while the room's server plays. The
 * last checks the XLS report written by MeasurementReportExporter. The report test runs the export
 * on its own thread, finds the JFileChooser it shows among the open windows, picks a file on the
 * event thread, then reads the workbook with Apache POI.
 */
package fr.ralvedor.tms.modele.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.gui.pilotage.calibration.CalibrationChannelTableModel;
import fr.ralvedor.tms.gui.pilotage.calibration.DateTableModel;
import fr.ralvedor.tms.gui.pilotage.calibration.MeasurementReportExporter;
import fr.ralvedor.tms.gui.pilotage.calibration.SummaryTableModel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationSession;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Calibration: a measure's deltas against the reference, checked against the tolerances, and its XLS report. */
public class CalibrationDeltaTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same tolerance object is shared by the tests that need one; against it, a delta of -2.7
     * on channel 0 must fall outside and 0 inside.
     */
    private static CalibrationTolerance tolerance() {
        return new CalibrationTolerance(1, 8, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 3f,
                2f, 2f, 2f, 2f, 0.01f, 0.01f, 14f, 1, true, 0.01f, 0.01f);
    }

    /**
     * Only the three left values and the luminance vary between measures; every other reading is
     * fixed, at 85 or 82.
     */
    private static Measurement measure(Date when, boolean reference, float left, float luminance) {
        return new Measurement(1, 1, when, reference, 0, 0, left, left, left, 85f, 85f, 85f, 85f, 85f, 85f, 82f, 82f, 82f,
                82f, 82f, 0.314f, 0.351f, luminance, 0f, 0f);
    }

    @Test
    public void deltasAgainstTheReferenceAreOutOfToleranceOnlyBeyondIt() {
        CalibrationTolerance tolerance = tolerance();
        Measurement reference = measure(new Date(), true, 85f, 14f);
        Measurement current = measure(new Date(), true, 82.3f, 14f);

        // The delta is current minus reference: 82.3 − 85 = −2.7.
        assertEquals(-2.7f, current.computeDelta(0, reference), 0.001f);
        assertTrue(current.isOutOfTolerance(0, tolerance, reference));
        // Channel 3 reads the same in both measures, so its delta is 0 and within tolerance.
        assertEquals(0f, current.computeDelta(3, reference), 0.001f);
        assertFalse(current.isOutOfTolerance(3, tolerance, reference));
    }

    @Test
    public void theCentreChannelsShowTheCentreDeltas() {
        Measurement reference = measure(new Date(), true, 85f, 14f);
        Measurement current = measure(new Date(), true, 82.3f, 14f);
        CalibrationChannelTableModel channels = new CalibrationChannelTableModel(null, current, tolerance(), new Date());
        // Each centre channel's index is resolved through the table model; those readings are the
        // same in both measures, so each delta must be 0.
        for (String centre : new String[] {"C LOW", "C MID", "C HIGH"}) {
            assertEquals(0f, current.computeDelta(channels.indexOfChannel(centre), reference), 0.001f);
        }
    }

    @Test
    public void theSummaryShowsTheBackLeftSurroundUnderBLs() {
        // Unlike measure(), these readings differ per field; 79 is the one the BLs column must
        // show.
        Measurement reading = new Measurement(1, 1, new Date(), true, 0, 0, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 85f, 82f,
                82f, 81f, 82f, 79f, 0.314f, 0.351f, 14f, 0f, 0f);
        SummaryTableModel summary = new SummaryTableModel(null, reading, tolerance(), new Date());
        assertEquals(79f, (Float) summary.getValueAt(0, summary.indexOfChannel("BLs")), 0.001f);
    }

    /** A measure asked while the room's server plays is not taken, and the server's scheduler stays on. */
    @Test
    public void aMeasureAskedWhileTheServerPlaysLeavesItsSchedulerOn() throws Exception {
        // The settings file names the port of KlvServerStandIn and is loaded before the room is
        // built, so the room's server connection reaches it.
        int port = TestDatabase.freePort();
        try (KlvServerStandIn server = new KlvServerStandIn(port)) {
            try (FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), ConfigSettings.FILE_NAME))) {
                out.write(("doremiPort=" + port + "\n").getBytes("ISO-8859-1"));
            }
            ConfigSettings.loadFromDirectory(tmp.getRoot().getPath());
            // Puts the server in the state this test treats as playing.
            server.state = 2;
            Salle room = new Salle(null, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
            CalibrationSession probe = new CalibrationSession("LSS", "Lss100", "", 1, room);
            // A null result means no measure was taken.
            assertNull(probe.acquireMeasure(new BinaryValue("7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51"), false, null));
            // The scheduler flag must still read 1 afterwards, meaning scheduling was left
            // enabled.
            assertEquals(1, server.schedulerEnabled);
        }
    }

    @Test
    public void theXlsReportHoldsTheStoredMeasureDeltas() throws Exception {
        // A 7.1 room with its LSS100 probe and the measures stored after a measurement: the reference and a new one.
        Salle room = new Salle(null, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        CalibrationSession probe = new CalibrationSession("LSS", "Lss100", "", 1, room);
        probe.setData(tolerance());
        probe.setPosition(CalibrationAction.channelsSevenOne);
        HashMap<Date, Measurement> measures = new HashMap<Date, Measurement>();
        // Each map key is the measure's own time; the reference is the older one, and the newer
        // has 82.3 on the left channels and luminance 12.
        measures.put(new Date(1000000L), measure(new Date(1000000L), true, 85f, 14f));
        measures.put(new Date(2000000L), measure(new Date(2000000L), false, 82.3f, 12f));
        probe.setMeasures(measures);

        // As the calibration dialog's export: the newest measure, the 7.1 template copied, then the report.
        final Measurement selected = new DateTableModel(probe.getMeasures()).readingAt(0);
        final File model = new File(tmp.getRoot(), "calibration.xls");
        // The exporter takes a template path, so the bundled template is first copied to a file.
        new FileDownloader().copyStreamToFile(getClass().getResourceAsStream("/fr/ralvedor/tms/ressources/imagesPilotage/calibration.xls"), model);
        // exportReport blocks on a save dialog, so it runs on its own thread while this one finds
        // and answers the dialog.
        Thread export = new Thread(() -> MeasurementReportExporter.exportReport(null, room, selected, probe.getCurrentMeasure(),
                probe.getData(), model.getPath(), null, probe.getPosition(), CalibrationAction.unitFl));
        export.start();

        // The user saves the report under a name of his choice.
        File report = new File(tmp.getRoot(), "rapport.xls");
        JFileChooser chooser = null;
        // Polls for up to 100 × 100 ms = 10 s for a showing window that contains a JFileChooser.
        // If none appears, chooser stays null and the test fails at the next step.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && chooser == null) {
                    chooser = findChooser(w);
                }
            }
        }
        final JFileChooser saveDialog = chooser;
        // The file is chosen and approved on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> {
            saveDialog.setSelectedFile(report);
            saveDialog.approveSelection();
        });
        // Waits at most 20 s for the export to write the report.
        export.join(20000);

        try (FileInputStream in = new FileInputStream(report)) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            assertEquals("Cinema Salle 1", sheet.getRow(4).getCell(1).getStringCellValue());
            assertEquals("Doremi", sheet.getRow(8).getCell(3).getStringCellValue());
            // Row 37 holds the left-channel delta of −2.7 and row 40 a delta of 0.
            assertEquals(-2.7, sheet.getRow(37).getCell(2).getNumericCellValue(), 0.001);
            assertEquals(0.0, sheet.getRow(40).getCell(2).getNumericCellValue(), 0.001);
            assertEquals("Luminance FL", sheet.getRow(39).getCell(7).getStringCellValue());
            // The luminance delta is 12 − 14 = −2, under the "Luminance FL" label.
            assertEquals(-2.0, sheet.getRow(39).getCell(8).getNumericCellValue(), 0.001);
        }
    }

    /**
     * Depth-first search through the component tree; it returns the first JFileChooser found, or
     * null if there is none.
     */
    private static JFileChooser findChooser(Component c) {
        if (c instanceof JFileChooser) {
            return (JFileChooser) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JFileChooser found = findChooser(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
