/*
 * Stand-in for a Dolby CP750 sound processor as Cp750Equipment drives it: one
 * "cp750.sys.KEY VALUE" line per command on TCP, "?" as the value asks for the current one, and
 * every command is answered with the key's current value in the same form (fader 0-100, mute 0/1,
 * input_mode dig_1 ... mic). Port 61408 by default, on 127.0.0.1.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class Cp750StandIn extends TextDeviceStandIn {

    public static final int PORT = 61408;
    private static final String PREFIX = "cp750.sys.";
    private static final List<String> INPUT_MODES = Arrays.asList("dig_1", "dig_2", "dig_3", "dig_4", "analog", "non_sync", "mic");

    public boolean muted;
    public int fader = 70;
    public String inputMode = "dig_1";

    public Cp750StandIn() throws IOException {
        this(PORT);
    }

    public Cp750StandIn(int port) throws IOException {
        super(port);
    }

    @Override
    protected String answer(String command) {
        int sp = command.indexOf(' ');
        if (!command.startsWith(PREFIX) || sp < 0) {
            return "error " + command + "\n";
        }
        String key = command.substring(PREFIX.length(), sp);
        String value = command.substring(sp + 1).trim();
        if (!value.equals("?")) {
            try {
                if (key.equals("fader")) {
                    fader = Math.max(0, Math.min(100, Integer.parseInt(value)));
                } else if (key.equals("mute")) {
                    muted = value.equals("1");
                } else if (key.equals("input_mode") && INPUT_MODES.contains(value)) {
                    inputMode = value;
                } else {
                    return "error " + command + "\n";
                }
            } catch (NumberFormatException e) {
                return "error " + command + "\n";
            }
        }
        if (key.equals("fader")) {
            return PREFIX + "fader " + fader + "\n";
        } else if (key.equals("mute")) {
            return PREFIX + "mute " + (muted ? 1 : 0) + "\n";
        } else if (key.equals("input_mode")) {
            return PREFIX + "input_mode " + inputMode + "\n";
        }
        return "error " + command + "\n";
    }
}
