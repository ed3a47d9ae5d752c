/*
 * Measures a room's equipment by driving its playback server and reading the report counters the
 * equipment returns to bracketed queries. acquireMeasure sets the server's status byte to 0 for
 * the run, hands the server the given entry, starts playback and waits for it to stop. It then
 * compares the audio, lamp and uniformity report counts taken before and after. Only when all
 * three grew does fillMeasure read the newest reports into a Measurement, stored under the run's
 * start time. Progress and outcome go into the CalibrationState that getSettings returns.
 * extractValue, extractInt and extractFloat share one query scheme: send the section, then cut out
 * the text that follows the key in the reply.
 */
package fr.ralvedor.tms.modele.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CalibrationState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Interrogation directe de l'équipement pour relever les mesures.
 */
public final class LiveCalibration extends CalibrationAction {
    private CalibrationTolerance profile;
    /**
     * Keyed by the time acquireMeasure started; in replace mode the map is emptied before the new
     * entry goes in.
     */
    private HashMap<Date, Measurement> measures = new HashMap<>();
    private String name;
    private int audioType;
    /**
     * Null until the first acquireMeasure; each run that passes the isReady check replaces it with
     * a fresh CalibrationState.
     */
    private CalibrationState measureStatus = null;

    public LiveCalibration(final String label, final String description, final String reference,
                           final int index, final Salle salle) {
        super(label, description, reference, index, salle);
        // Every instance uses this same fixed port, whatever room or reference the constructor
        // received.
        setPort(32768);
    }

    @Override
    public final CalibrationTolerance getData() {
        return this.profile;
    }

    @Override
    public final void setData(final CalibrationTolerance profile) {
        this.profile = profile;
    }

    @Override
    public final HashMap<Date, Measurement> getMeasures() {
        return this.measures;
    }

    @Override
    public final void setMeasures(final HashMap<Date, Measurement> measures) {
        this.measures = measures;
    }

    @Override
    public final String getLabel() {
        return this.name;
    }

    @Override
    public final void setCaption(final String name) {
        this.name = name;
    }

    @Override
    public final int getPosition() {
        return audioType;
    }

    @Override
    public final void setPosition(final int audioType) {
        this.audioType = audioType;
    }

    @Override
    public final Measurement getCurrentMeasure() {
        if (measures != null) {
            // HashMap iteration order is unspecified, so when several measures are valid, the one
            // returned is not tied to its date.
            for (Measurement measurement : this.measures.values()) {
                if (measurement.isValid()) {
                    return measurement;
                }
            }
        }
        return null;
    }

    private String extractValue(final String section, final String key) {
        String substring;
        final int retour;
        // The reply is decoded with the platform charset and must contain the key after position
        // 0. For example, with the key at 10 and a key length of 14 in a 40-character reply, the
        // value is substring(25, 37): one separator character is skipped, and the last three
        // characters are dropped.
        if ((retour = (substring = new String(this.sendAndReceive(section.getBytes(), false))).indexOf(key)) > 0) {
            final int valueStart = retour + key.length();
            // A reply too short to hold any value after the key yields "" instead of an
            // out-of-range substring.
            if (valueStart + 1 > substring.length() - 3) {
                return "";
            }
            substring = substring.substring(valueStart + 1, substring.length() - 3);
        } else {
            substring = "";
        }
        return substring;
    }

    private int extractInt(final String section, final String key) {
        final String value;
        final int result;
        // An empty or non-numeric value throws NumberFormatException, which reaches
        // acquireMeasure's catch and gives the retrieval error message.
        return result = Integer.parseInt(value = this.extractValue(section, key));
    }

    private float extractFloat(final String section, final String key) {
        try {
            final String value;
            final float result;
            return result = Float.parseFloat(value = this.extractValue(section, key));
        } catch (Exception ex) {
            // 999999.0f marks an unreadable value, as in parseFloatValue and fillMeasure.
            return 999999.0f;
        }
    }

    private static float parseFloatValue(final String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception ex) {
            return 999999.0f;
        }
    }

    @Override
    public final Measurement acquireMeasure(final BinaryValue spl, final boolean replace, final ProgressPanel progressPanel) {
        // While the previous state still reports isReady, the call returns null and leaves that
        // state in place.
        if (this.measureStatus != null && this.measureStatus.isReady()) {
            return null;
        }
        this.measureStatus = new CalibrationState();
        Measurement measurement = null;
        String label = null;
        ServerLink pausedServer = null;
        byte pausedState = 0;
        // With no entry to play, nothing is sent to the server, and the fresh state is closed at
        // once with no message.
        if (spl == null) {
            if (this.measureStatus != null) {
                this.measureStatus.markNotReady(false);
                this.measureStatus.setMessage(null);
            }
            return null;
        }
        try {
            try {
                // Captured before any waiting, so the measure's key and date are the start of the
                // run, not the moment the reports are read.
                final Date time = Calendar.getInstance().getTime();
                final ServerLink server;
                // The status byte is saved and forced to 0 for the run, then written back once
                // playback has stopped, or when the run ends early.
                final byte schedulerState = (server = this.getDataModel().getServer()).readStatusByte();
                LogManager.logTest("****Qalif**** getSchedulerEnabled() : " + schedulerState);
                // Only a nonzero byte is changed and remembered; a non-null pausedServer means the
                // byte still has to be written back.
                if (schedulerState != 0) {
                    server.writeStatusByte((byte) 0);
                    pausedServer = server;
                    pausedState = schedulerState;
                }
                LogManager.logTest("****Qalif**** getPlaybackState()");
                // Type 2 is the state the wait loop below treats as playing. If the server is
                // already in it, the run is skipped, and the finally block publishes the
                // server-playing message.
                if (server.getStatus2().getType() != 2) {
                    label = "";
                    LogManager.logTest("****Qalif**** loadSPLbyId " + spl);
                    server.removeEntry(spl);
                    try {
                        Thread.sleep(15000L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    LogManager.logTest("****Qalif**** end sleep");
                    // Checks the status owner every 5 seconds, at most 10 times (50 seconds after
                    // the first 15), then carries on even if the entry never became the owner.
                    for (int i = 0; !spl.equals(server.getStatus2().getOwner()); ++i) {
                        if (i >= 10) {
                            break;
                        }
                        LogManager.logTest("****Qalif**** SPL not loaded");
                        Thread.sleep(5000L);
                    }
                    LogManager.logTest("****Qalif**** SPL loaded");
                    // Counts taken before playback; after playback, each must be higher for the
                    // run to produce a measure.
                    final int audioReportsBefore = this.extractInt("[Report --Audio --NumOfReports]", "--NumOfReports");
                    final int lampReportsBefore = this.extractInt("[Report --Lamp --NumOfReports]", "--NumOfReports");
                    final int uniformityReportsBefore = this.extractInt("[Report --Uniformity --NumOfReports]", "--NumOfReports");
                    LogManager.logTest("****Qalif**** play SPL");
                    server.refresh();
                    LogManager.logTest("****Qalif**** play SPL done");
                    try {
                        Thread.sleep(15000L);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    LogManager.logTest("****Qalif**** check status");
                    this.measureStatus.markFailed(true);
                    ScheduleItem status = server.getStatus2();
                    // Loops while the type is 2, or while it is 3 with endTime + 1 still below
                    // startTime. Progress is endTime over startTime as a percentage, so 30 and 120
                    // give 25.
                    while (status.getType() == 2 || (status.getType() == 3 && status.getEndTime() + 1L < status.getStartTime())) {
                        LogManager.logTest("****Qalif**** playing");
                        Thread.sleep(5000L);
                        status = server.getStatus2();
                        this.measureStatus.setStartTime(status.getStartTime());
                        this.measureStatus.setEndTime(status.getEndTime());
                        if (progressPanel != null) {
                            progressPanel.setProgressValue((int) (status.getEndTime() / (double) status.getStartTime() * 100.0));
                        }
                    }
                    LogManager.logTest("****Qalif**** play stopped");
                    // Written back on the normal path; clearing pausedServer keeps the block after
                    // the catch from writing it again.
                    server.writeStatusByte(schedulerState);
                    pausedServer = null;
                    LogManager.logTest("****Qalif**** setSchedulerEnabled " + schedulerState);
                    Thread.sleep(2000L);
                    final int audioReports = this.extractInt("[Report --Audio --NumOfReports]", "--NumOfReports");
                    final int lampReports = this.extractInt("[Report --Lamp --NumOfReports]", "--NumOfReports");
                    final int uniformityReports = this.extractInt("[Report --Uniformity --NumOfReports]", "--NumOfReports");
                    // If any of the three families has no new report, the call returns null and
                    // leaves measures unchanged.
                    if (audioReports <= audioReportsBefore || lampReports <= lampReportsBefore || uniformityReports <= uniformityReportsBefore) {
                        measurement = null;
                    } else {
                        final Measurement fillMeasure = this.fillMeasure(new Measurement(time, replace), audioReports, lampReports, uniformityReports);
                        // Stored under this equipment's id, which loadCalibrationMeasures reads back.
                        fillMeasure.setIndex(this.index);
                        if (replace) {
                            this.measures.clear();
                        }
                        this.measures.put(time, fillMeasure);
                        measurement = fillMeasure;
                    }
                } else {
                    label = Messages.getMessage("MSG_SERVEUR_EN_LECTURE");
                }
            } catch (Exception ex) {
                // Any failure, including a NumberFormatException from extractInt or an
                // InterruptedException from a sleep, ends here with the retrieval error message.
                label = Messages.getMessage("MSG_ERREUR_RECUPERATION_CALIBRATION");
                HypervisorDao.handleException(ex, null, true, null);
            }
            // Reached with pausedServer set after an exception before the normal write-back, or
            // after the server-playing branch. Both leave the byte at 0 until it is written back
            // here.
            if (pausedServer != null) {
                try {
                    pausedServer.writeStatusByte(pausedState);
                } catch (Exception ex) {
                    HypervisorDao.handleException(ex, null, true, null);
                }
            }
        } finally {
            // After a completed run, label is "", and otherwise it holds the server-playing or
            // error message.
            if (this.measureStatus != null) {
                this.measureStatus.markNotReady(false);
                this.measureStatus.setMessage(label);
            }
        }
        return measurement;
    }

    /**
     * Each audio value is level minus reference per channel, so 84.5 − 85.0 = −0.5. Both strings
     * are split on single spaces and need at least six tokens, else the exception reaches
     * acquireMeasure's catch. Channel 6 is set only when both lists have more than six tokens,
     * and channel 7 only when both have more than seven.
     */
    private Measurement fillMeasure(final Measurement measurement, final int audioReport, final int lampReport, final int uniformityReport) {
        final String referenceLevel = this.extractValue("[Report --Audio " + audioReport + " --ReferenceLevel]", "--ReferenceLevel");
        final String level = this.extractValue("[Report --Audio " + audioReport + " --Level]", "--Level");
        // If either audio string is empty, every audio reading gets 999999.0f, including readings
        // 12 and 13.
        if (!referenceLevel.isEmpty() && !level.isEmpty()) {
            final String[] referenceLevels = referenceLevel.split(" ");
            final String[] levels = level.split(" ");
            measurement.setReading0(parseFloatValue(levels[0]) - parseFloatValue(referenceLevels[0]));
            measurement.setReading3(parseFloatValue(levels[1]) - parseFloatValue(referenceLevels[1]));
            measurement.setReading6(parseFloatValue(levels[2]) - parseFloatValue(referenceLevels[2]));
            measurement.setReading9(parseFloatValue(levels[3]) - parseFloatValue(referenceLevels[3]));
            measurement.setReading10(parseFloatValue(levels[4]) - parseFloatValue(referenceLevels[4]));
            measurement.setReading11(parseFloatValue(levels[5]) - parseFloatValue(referenceLevels[5]));
            if (levels.length > 6 && referenceLevels.length > 6) {
                measurement.setReading12(parseFloatValue(levels[6]) - parseFloatValue(referenceLevels[6]));
                if (levels.length > 7 && referenceLevels.length > 7) {
                    measurement.setReading13(parseFloatValue(levels[7]) - parseFloatValue(referenceLevels[7]));
                }
            }
        } else {
            measurement.setReading0(999999.0f);
            measurement.setReading3(999999.0f);
            measurement.setReading6(999999.0f);
            measurement.setReading9(999999.0f);
            measurement.setReading10(999999.0f);
            measurement.setReading11(999999.0f);
            measurement.setReading12(999999.0f);
            measurement.setReading13(999999.0f);
        }
        final String luminanceUnit = this.extractValue("[Settings --LuminanceUnit]", "--LuminanceUnit");
        final String measured = this.extractValue("[Report --Lamp " + lampReport + " --MeasuredLuminance]", "--MeasuredLuminance");
        final String expected = this.extractValue("[Report --Lamp " + lampReport + " --ExpectedLuminance]", "--ExpectedLuminance");
        try {
            // If either string fails to parse, only reading16 gets 999999.0f, and referenceReading
            // keeps its previous value.
            double measuredLuminance = Double.parseDouble(measured);
            double expectedLuminance = Double.parseDouble(expected);
            // With the unit cd/m2, a value of 48 becomes about 14.01 before roundFloat.
            if ("cd/m2".equals(luminanceUnit)) {
                // conversion cd/m2 -> foot-lamberts
                measuredLuminance /= 3.4262590996323;
                expectedLuminance /= 3.4262590996323;
            }
            measurement.setReading16(HypervisorDao.roundFloat((float) measuredLuminance, 2));
            measurement.setReferenceReading(HypervisorDao.roundFloat((float) expectedLuminance, 2));
        } catch (Exception ex) {
            measurement.setReading16(999999.0f);
        }
        final Float uniformity = this.extractFloat("[Report --Uniformity " + uniformityReport + " --UniformityPercentage]", "--UniformityPercentage");
        final Float minUniformity = this.extractFloat("[Report --Uniformity " + uniformityReport + " --MinimumUniformity]", "--MinimumUniformity");
        final Float maxUniformity = this.extractFloat("[Report --Uniformity " + uniformityReport + " --MaximumUniformity]", "--MaximumUniformity");
        measurement.setReading18(uniformity.floatValue());
        // The spread between minimum and maximum uniformity, so a minimum of 80 and a maximum of
        // 100 give 100 − 80 = 20.
        measurement.setReading17(100.0f - minUniformity / maxUniformity * 100.0f);
        return measurement;
    }

    /**
     * The probe reports each channel as level minus reference, so its measures are corrected.
     */
    @Override
    public final boolean isCorrected() {
        return true;
    }

    @Override
    public final CalibrationState getSettings() {
        // Null until acquireMeasure has run once.
        return this.measureStatus;
    }
}
