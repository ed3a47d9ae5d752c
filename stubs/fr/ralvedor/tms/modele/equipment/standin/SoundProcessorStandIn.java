/*
 * Stand-in for a Dolby CP650 sound processor as Cp650Equipment drives it: one "key=value" line per
 * command on TCP, "?" as the value asks for the current one, "all=?" answers every state (power,
 * fader, mute, input) in "key=value" lines. Port 61408 by default, on 127.0.0.1.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;

public final class SoundProcessorStandIn extends TextDeviceStandIn {

    public static final int PORT = 61408;

    public boolean powered = true;
    public boolean muted;
    public int fader = 70;
    public int input = 1;

    public SoundProcessorStandIn() throws IOException {
        this(PORT);
    }

    public SoundProcessorStandIn(int port) throws IOException {
        super(port);
    }

    @Override
    protected String answer(String command) {
        int eq = command.indexOf('=');
        if (eq <= 0) {
            return "error=" + command + "\n";
        }
        String key = command.substring(0, eq);
        String value = command.substring(eq + 1);
        if (key.equals("all") && value.equals("?")) {
            return state("power") + state("fader") + state("mute") + state("input");
        }
        if (!value.equals("?")) {
            try {
                if (key.equals("power")) {
                    powered = value.equals("1");
                } else if (key.equals("fader")) {
                    fader = Math.max(0, Math.min(100, Integer.parseInt(value)));
                } else if (key.equals("mute")) {
                    muted = value.equals("1");
                } else if (key.equals("input")) {
                    input = Integer.parseInt(value);
                } else {
                    return "error=" + command + "\n";
                }
            } catch (NumberFormatException e) {
                return "error=" + command + "\n";
            }
        }
        return state(key);
    }

    private String state(String key) {
        if (key.equals("power")) {
            return "power=" + (powered ? 1 : 0) + "\n";
        } else if (key.equals("fader")) {
            return "fader=" + fader + "\n";
        } else if (key.equals("mute")) {
            return "mute=" + (muted ? 1 : 0) + "\n";
        } else if (key.equals("input")) {
            return "input=" + input + "\n";
        }
        return "error=" + key + "\n";
    }
}
