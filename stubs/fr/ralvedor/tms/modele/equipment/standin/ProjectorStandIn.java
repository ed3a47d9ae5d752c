/*
 * Stand-in for a projector driven by the parenthesised text commands of SerialProjector and its
 * subclasses (Cp2000Projector, BasicProjector, LampLifeProjector, TemperatureProjector): "(PWR0)"
 * powers on with the lamp off, "(PWR1)" lights the lamp, "(PWR3)" goes to standby, "(SHU0)" and
 * "(SHU1)" open and close the douser ("(SHU?)" answers "(SHU!000)" open, "(SHU!001)" closed),
 * "(CHA1nn)" selects a channel; each "?" query gets its "!" answer from the kept state. Port
 * 5000 as SerialProjector uses, on 127.0.0.1.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProjectorStandIn extends TextDeviceStandIn {

    public static final int PORT = 5000;

    public boolean powered;
    public boolean lampOn;
    public boolean shutterOpen;
    public int channel = 101;
    public int lampLifeHours = 2000;
    /**
     * Lamp hours change only when a test sets these fields, while a real projector's used hours
     * grow as its lamp burns.
     */
    public int lampUsedHours = 500;
    public String serialNumber = "PRJ-0001";
    public final Map<Integer, String> channelNames = new LinkedHashMap<Integer, String>();

    public ProjectorStandIn() throws IOException {
        this(PORT);
    }

    public ProjectorStandIn(int port) throws IOException {
        super(port);
        channelNames.put(101, "Flat");
        channelNames.put(102, "Scope");
    }

    /** Commands are "(...)", with or without a line feed after them. */
    @Override
    protected String nextCommand(StringBuilder pending) {
        int start = pending.indexOf("(");
        int end = pending.indexOf(")");
        if (start < 0 || end < start) {
            if (start < 0) {
                pending.setLength(0);
            }
            return null;
        }
        String command = pending.substring(start + 1, end);
        pending.delete(0, end + 1);
        return command;
    }

    @Override
    protected String answer(String command) {
        if (command.equals("PWR0")) {
            powered = true;
            lampOn = false;
        } else if (command.equals("PWR1")) {
            powered = true;
            lampOn = true;
        } else if (command.equals("PWR3")) {
            powered = false;
            lampOn = false;
            shutterOpen = false;
        } else if (command.equals("PWR+STAT?")) {
            return "(PWR+STAT!" + (!powered ? "003" : lampOn ? "001" : "000") + ")";
        } else if (command.equals("PWR+COOL?")) {
            // Cooling always reads 0 here and power commands take effect at once, while a real
            // projector goes through warm-up and cool-down first.
            return "(PWR+COOL!0)";
        } else if (command.equals("SHU0")) {
            shutterOpen = true;
        } else if (command.equals("SHU1")) {
            shutterOpen = false;
        } else if (command.equals("SHU?")) {
            return "(SHU!" + (shutterOpen ? "000" : "001") + ")";
        } else if (command.matches("CHA\\d+")) {
            channel = Integer.parseInt(command.substring(3));
        } else if (command.equals("CHA?")) {
            return "(CHA!" + channel + ")";
        } else if (command.matches("NAM\\+C\\d+\\?")) {
            int number = Integer.parseInt(command.substring(5, command.length() - 1));
            String name = channelNames.containsKey(number) ? channelNames.get(number) : "Channel " + (number - 100);
            return "(NAM+C" + number + "!\"" + name + "\")";
        } else if (command.equals("LPL?")) {
            return "(LPL!" + String.format("%05d", lampLifeHours) + ")";
        } else if (command.equals("LPH?")) {
            return "(LPH!" + String.format("%05d", lampUsedHours) + ")";
        } else if (command.equals("SST+CONF?001")) {
            return "(SST+CONF!001 \"" + serialNumber + "\")";
        } else if (command.equals("SST+LAMP?000")) {
            return "(SST+LAMP!000 \"Xenon\")";
        } else if (command.equals("SST+LAMP?001")) {
            return "(SST+LAMP!001 \"LAMP-0001\")";
        } else if (command.equals("SST+ALRM?")) {
            return "(SST!)";
        } else if (command.equals("SST?0 1")) {
            return "(SST!0 1 \"" + serialNumber + "\")";
        } else if (command.equals("SST?0 5")) {
            return "(SST!0 5 \"Xenon\")";
        } else if (command.matches("SST\\?3 \\d+")) {
            // Every sensor reads a fixed 35 C here, where a real projector reports measured
            // temperatures.
            return "(SST!" + command.substring(4) + " \"Temp\" 35 C)";
        } else {
            return "(" + command + "!)";
        }
        return "(" + command + ")";
    }
}
