package fr.ralvedor.tms.modele.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;

import java.util.Date;

import org.junit.Test;

/** Calibration: a measure's deltas against the reference, checked against the tolerances. */
public class CalibrationDeltaTest {

    private static Measurement measure(float left, float luminance) {
        return new Measurement(1, 1, new Date(), true, 0, 0, left, left, left, 85f, 85f, 85f, 85f, 85f, 85f, 82f, 82f, 82f,
                82f, 82f, 0.314f, 0.351f, luminance, 0f, 0f);
    }

    @Test
    public void deltasAgainstTheReferenceAreOutOfToleranceOnlyBeyondIt() {
        CalibrationTolerance tolerance = new CalibrationTolerance(1, 8, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f, 3f,
                2f, 2f, 2f, 2f, 0.01f, 0.01f, 14f, 1, true, 0.01f, 0.01f);
        Measurement reference = measure(85f, 14f);
        Measurement current = measure(82.3f, 14f);

        assertEquals(-2.7f, current.computeDelta(0, reference), 0.001f);
        assertTrue(current.isOutOfTolerance(0, tolerance, reference));
        assertEquals(0f, current.computeDelta(3, reference), 0.001f);
        assertFalse(current.isOutOfTolerance(3, tolerance, reference));
    }
}
