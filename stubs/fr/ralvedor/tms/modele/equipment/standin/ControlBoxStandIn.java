/*
 * Stand-in for an automation (control) box driven by SerialAction: "SetNNS" lines on TCP switch
 * output NN (two digits) on (S=1) or off (S=0); the box keeps its outputs and counts the pulses
 * (on then off). Port 9870 by default (ActionBase.defaultPort), on 127.0.0.1.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public final class ControlBoxStandIn extends TextDeviceStandIn {

    public static final int PORT = 9870;

    /** Output number to its state. */
    public final Map<Integer, Boolean> outputs = new TreeMap<Integer, Boolean>();
    /** Output number to the number of times it went from on to off. */
    public final Map<Integer, Integer> pulses = new TreeMap<Integer, Integer>();

    public ControlBoxStandIn() throws IOException {
        this(PORT);
    }

    public ControlBoxStandIn(int port) throws IOException {
        super(port);
    }

    @Override
    protected String answer(String command) {
        if (!command.matches("Set\\d{2}[01]")) {
            return "ERR\r\n";
        }
        int output = Integer.parseInt(command.substring(3, 5));
        boolean on = command.charAt(5) == '1';
        Boolean before = outputs.put(output, on);
        if (!on && Boolean.TRUE.equals(before)) {
            pulses.put(output, pulses.containsKey(output) ? pulses.get(output) + 1 : 1);
        }
        return "OK\r\n";
    }

    public synchronized boolean isOn(int output) {
        return Boolean.TRUE.equals(outputs.get(output));
    }

    public synchronized int pulseCount(int output) {
        return pulses.containsKey(output) ? pulses.get(output) : 0;
    }
}
