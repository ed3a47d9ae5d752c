/*
 * Stand-in for the "Qalif" calibration probe that LiveCalibration queries over TCP (port 32768 of
 * the room's probe address): each request is a bracketed key such as
 * "[Report --Audio --NumOfReports]" or "[Report --Lamp 3 --MeasuredLuminance]" and the answer is the
 * same key with its value before the closing bracket, then CR LF. The probe keeps its settings and
 * the reports recorded so far (audio levels per channel, lamp luminance, screen uniformity). On
 * 127.0.0.1. Not the maker's software: a test and development double.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class QalifProbeStandIn extends TextDeviceStandIn {

    /** Values by key, e.g. "Settings --LuminanceUnit" or "Report --Audio 1 --Level". */
    private final Map<String, String> values = new HashMap<String, String>();
    private final Map<String, Integer> reportCounts = new HashMap<String, Integer>();

    public QalifProbeStandIn(int port) throws IOException {
        super(port);
        values.put("Settings --LuminanceUnit", "fL");
    }

    public synchronized void setLuminanceUnit(String unit) {
        values.put("Settings --LuminanceUnit", unit);
    }

    /** Records an audio report: levels and reference levels per channel, separated by spaces. */
    public synchronized void addAudioReport(String levels, String referenceLevels) {
        int n = nextReport("Audio");
        values.put("Report --Audio " + n + " --Level", levels);
        values.put("Report --Audio " + n + " --ReferenceLevel", referenceLevels);
    }

    public synchronized void addLampReport(double measured, double expected) {
        int n = nextReport("Lamp");
        values.put("Report --Lamp " + n + " --MeasuredLuminance", String.valueOf(measured));
        values.put("Report --Lamp " + n + " --ExpectedLuminance", String.valueOf(expected));
    }

    public synchronized void addUniformityReport(double percentage, double minimum, double maximum) {
        int n = nextReport("Uniformity");
        values.put("Report --Uniformity " + n + " --UniformityPercentage", String.valueOf(percentage));
        values.put("Report --Uniformity " + n + " --MinimumUniformity", String.valueOf(minimum));
        values.put("Report --Uniformity " + n + " --MaximumUniformity", String.valueOf(maximum));
    }

    private int nextReport(String kind) {
        int n = reportCounts.getOrDefault(kind, 0) + 1;
        reportCounts.put(kind, n);
        return n;
    }

    /** A request ends with its closing bracket; no line end follows it. */
    @Override
    protected String nextCommand(StringBuilder pending) {
        int end = pending.indexOf("]");
        if (end < 0) {
            return null;
        }
        String command = pending.substring(0, end + 1).trim();
        pending.delete(0, end + 1);
        return command;
    }

    @Override
    protected String answer(String command) {
        String key = command.replace("[", "").replace("]", "").trim();
        String value;
        if (key.startsWith("Report --") && key.endsWith(" --NumOfReports")) {
            String kind = key.substring("Report --".length(), key.length() - " --NumOfReports".length());
            value = String.valueOf(reportCounts.getOrDefault(kind, 0));
        } else {
            value = values.get(key);
        }
        return "[" + key + (value == null ? "" : " " + value) + "]\r\n";
    }
}
