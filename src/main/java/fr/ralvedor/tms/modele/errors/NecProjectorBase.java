/*
 * Drives an NEC projector over a binary request/reply protocol through the inherited sendText and
 * sendAndReceive, sending fixed command frames and reading values at fixed offsets of each reply.
 * Model families are told apart only by substrings of getRoomName(), and these tests choose which
 * reply offsets, if any, hold lamp counters and temperatures. Several inherited getters return
 * other data: getPort2 and getUser read lamp counters, getHost derives hours from them, and
 * getModelNumber, getFirmwareVersion and getSerialNumber return temperatures. Power, shutter, lamp
 * counters and pattern labels are cached in fields that only their querying methods update.
 */
package fr.ralvedor.tms.modele.errors;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.Messages;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public abstract class NecProjectorBase extends ProjectorBase {

    /**
     * Frames are sent as they stand, except PATTERNINFO_QUERY and INPUT_COMMAND. Those two are
     * copied and completed with a computed checksum, and INPUT_COMMAND also with a channel byte,
     * so the shared templates are never changed.
     */
    private static byte[] POWERON_COMMAND = {0x02, 0x00, 0x00, 0x00, 0x00, 0x02};
    private static byte[] POWEROFF_COMMAND = {0x02, 0x01, 0x00, 0x00, 0x00, 0x03};
    private static byte[] LAMPHOURS_QUERY = {0x03, (byte) 0x94, 0x00, 0x00, 0x00, (byte) 0x97};
    private static byte[] PATTERNINFO_QUERY = {0x03, 0x2F, 0x00, 0x00, 0x01, 0x1E, 0x00};
    private static byte[] POWERINFO_QUERY = {0x00, (byte) 0x85, 0x00, 0x00, 0x01, 0x01, (byte) 0x87};
    private static byte[] SHUTTEROPEN_COMMAND = {0x02, 0x17, 0x00, 0x00, 0x00, 0x19};
    private static byte[] SHUTTERCLOSE_COMMAND = {0x02, 0x16, 0x00, 0x00, 0x00, 0x18};
    private static byte[] WAKEUPFEATURE_QUERY = {0x00, (byte) 0x85, 0x00, 0x00, 0x01, 0x03, (byte) 0x89};
    private static byte[] EVENTTIMERSTART_COMMAND = {0x03, 0x2F, 0x00, 0x00, 0x02, 0x12, 0x01, 0x47};
    private static byte[] EVENTTIMERSTOP_COMMAND = {0x03, 0x2F, 0x00, 0x00, 0x02, 0x12, 0x02, 0x48};
    private static byte[] TEMPINFO_QUERY = {0x00, (byte) 0x85, 0x00, 0x00, 0x01, (byte) 0xE4, 0x6A};
    private static byte[] MODELINFO_QUERY = {0x00, (byte) 0x86, 0x00, (byte) 0xC0, 0x01, 0x08, 0x4F};
    private static byte[] INPUTLIST_QUERY = {0x02, (byte) 0xBC, 0x00, 0x00, 0x01, 0x00, (byte) 0xBF};
    private static byte[] INPUT_COMMAND = {0x02, 0x03, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00};
    private static byte[] INPUTINFO_QUERY = {0x00, (byte) 0x85, 0x00, 0x00, 0x01, (byte) 0xE6, 0x6C};
    /**
     * Power and shutter flags are refreshed together by isAvailable; isShutterOpen reads
     * shutterOpen without querying.
     */
    private boolean shutterOpen = false;
    private boolean poweredOn = false;
    /**
     * Label of the input reported by the latest getChannelCount, in the form "<number> : <name>".
     */
    private String currentPatternText;
    /**
     * Labels keyed by 1-based input number. getChannelCount fills them one entry at a time, and
     * setChannelLabels can replace them all at once.
     */
    private HashMap<Integer, String> patternNames;

    public NecProjectorBase(String uuid, String name, String desc, int priority) {
        super(uuid, name, desc, priority);
        new Vector<Integer>();
        currentPatternText = "";
        new HashMap<Integer, String>();
        patternNames = new HashMap<Integer, String>();
        // -1 marks a lamp counter not yet read. getHost returns "N/A" while either lamp-one value
        // is still -1.
        lampOneEnd = -1;
        lampOneStart = -1;
        lampTwoEnd = -1;
        lampTwoStart = -1;

        // Exact, case-sensitive match on the uuid; any other value, including null, selects 43728.
        if ("Nec S1".equals(uuid)) {
            this.setPort(7142);
        } else {
            this.setPort(43728);
        }
    }

    @Override
    public final void openSocket() throws IOException {
        this.sendText(POWERON_COMMAND);
    }

    @Override
    public final void sleep() throws IOException {
        this.sendText(POWEROFF_COMMAND);
    }

    @Override
    public final boolean isAvailable() {
        // Each call sends the power query and refreshes both cached flags from one reply. Byte 7
        // non-zero means powered and byte 14 non-zero means shutter open, so the reply must be at
        // least 15 bytes long.
        byte[] buf = sendAndReceive(POWERINFO_QUERY, false);
        poweredOn = (buf[7] != 0);
        shutterOpen = (buf[14] != 0);
        return poweredOn;
    }

    @Override
    public final void turnLampOn() throws IOException {
        // The lamp-on time is stamped only after sendText returns; if sendText throws IOException,
        // the stored date is left unchanged.
        this.sendText(EVENTTIMERSTART_COMMAND);
        projectorData.setLampOnDate(System.currentTimeMillis());
    }

    @Override
    public final void turnLampOff() throws IOException {
        this.sendText(EVENTTIMERSTOP_COMMAND);
        projectorData.setLampOffDate(System.currentTimeMillis());
    }

    @Override
    public final boolean isShutterOpen() {
        return shutterOpen;
    }

    @Override
    public final void openShutter() throws IOException {
        this.sendText(SHUTTEROPEN_COMMAND);
    }

    @Override
    public final void closeShutter() throws IOException {
        this.sendText(SHUTTERCLOSE_COMMAND);
    }

    @Override
    public final boolean isWakeEnabled() {
        byte[] buf;

        // Wake is reported as enabled for every byte 5 value except 0x81.
        buf = sendAndReceive(WAKEUPFEATURE_QUERY, false);
        return (buf[5] != (byte) 0x81);
    }

    @Override
    public final String getModelName() {
        byte[] buf;

        buf = sendAndReceive(MODELINFO_QUERY, false);
        // Reads text starting at offset 6 of the reply, passing 0 as the terminator byte.
        return this.readCString(buf, 6, (byte) 0);
    }

    @Override
    public final String getUsername() {
        return "N/A";
    }

    @Override
    public final String getToken() {
        return "N/A";
    }

    @Override
    public final String getPassword() {
        return "N/A";
    }

    /**
     * Computes hours without querying the device. It relies on getPort2 having stored the start
     * counters and getUser the end counters; for example, lampOneStart 1500 and lampOneEnd 400
     * give "1100" plus the hours label. Series A, B and C names, or a lamp-one value still at -1,
     * give "N/A". A dual-lamp name whose lamp-two values are unset also falls through to "N/A".
     */
    @Override
    public final String getHost() {
    	String time = "N/A";
    	
    	if (isSeriesA() || isSeriesB() || isSeriesC() || lampOneStart == -1 || lampOneEnd == -1) {
    		return time;
    	}
    	String hoursUsed = " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
    	if (!isDualLamp()) {
    		time = Integer.toString(lampOneStart - lampOneEnd) + hoursUsed;
    	} else if (lampTwoStart != -1 && lampTwoEnd != -1) {
    		String lamp = Messages.getCreationDcpMessage("LBL_LAMPE");
    		time = lamp + " 1 = " + Integer.toString(lampOneStart - lampOneEnd) + hoursUsed + " / "
    				+ lamp + " 2 = " + Integer.toString(lampTwoStart - lampTwoEnd) + hoursUsed;
    	}
    	return time;
    }

    @Override
    public final String getPort2() {
        byte[] buf;
    	String time = "N/A";
    	
    	// Series A, B and C return "N/A" before any query is sent.
    	if (isSeriesA() || isSeriesB() || isSeriesC()) {
    		return time;
    	}
    	
        String minutes = " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        String lamp = Messages.getCreationDcpMessage("LBL_LAMPE");

        byte[] tempQuery = new byte[7];
		System.arraycopy(PATTERNINFO_QUERY, 0, tempQuery, 0, 7);
		// The checksum is summed over the whole copy, including slot 6, before that slot is
		// overwritten. The template's value in that slot is therefore part of the sum.
		tempQuery[6] = checksum(tempQuery);
		buf = sendAndReceive(tempQuery, false);

        // Start counters are the words at offsets 8-9 and, for dual-lamp names, 15-16. They are
        // kept for getHost.
        lampOneStart = readWord(buf, 8, 9);
        if (isDualLamp()) {
            lampTwoStart = readWord(buf, 15, 16);
            time = lamp + " 1 = " + Integer.toString(lampOneStart) + minutes
                    + " / " + lamp + " 2 = " + Integer.toString(lampTwoStart) + minutes;
        } else {
            time = Integer.toString(lampOneStart) + minutes;
        }
        return time;
    }

    @Override
    public final String getUser() {
        byte[] buf;
        String minutes = " " + Messages.getUserManagementMessage("LBL_DUREE_PATTERN_HEURES");
        String lamp = Messages.getCreationDcpMessage("LBL_LAMPE");

        // Series A, B and C read a single counter from the lamp-hours query. The other families
        // read one or two 16-bit counters from the pattern-info query.
        if (isSeriesA() || isSeriesB() || isSeriesC()) {
            buf = sendAndReceive(LAMPHOURS_QUERY, false);

            // 32-bit little-endian lamp time in seconds
            int seconds = ((buf[8] & 0xFF) << 24) | ((buf[7] & 0xFF) << 16) |
                    ((buf[6] & 0xFF) << 8) | (buf[5] & 0xFF);
            // Integer division truncates to whole hours, so 7199 s gives 1 and 7200 s gives 2.
            // getHost returns "N/A" for these families, so this value appears only in the string
            // returned here.
            lampOneEnd = seconds / 3600;
            return Integer.toString(lampOneEnd) + minutes;
        }

        byte[] tempQuery = new byte[7];
		System.arraycopy(PATTERNINFO_QUERY, 0, tempQuery, 0, 7);
		tempQuery[6] = checksum(tempQuery);
		buf = sendAndReceive(tempQuery, false);

        // End counters come from offsets 6-7 and, for dual-lamp names, 13-14 of the same query
        // getPort2 uses for its start counters.
        lampOneEnd = readWord(buf, 6, 7);
        if (isDualLamp()) {
            lampTwoEnd = readWord(buf, 13, 14);
            return lamp + " 1 = " + Integer.toString(lampOneEnd) + minutes
                    + " / " + lamp + " 2 = " + Integer.toString(lampTwoEnd) + minutes;
        } else {
            return Integer.toString(lampOneEnd) + minutes;
        }
    }
    private int lampOneEnd, lampOneStart, lampTwoEnd, lampTwoStart;

    /**
     * Up to two getChannelCount queries run before the switch command, and the switch is sent
     * whatever the label lookup found.
     */
    @Override
    public final void setChannel(int channel) throws IOException {
        // getChannelCount() queries the device and stores its label first, so the lookup never
        // misses here. In the put below, the key is evaluated before currentPatternText, so the
        // text from the second query is stored.
        if (patternNames.get(getChannelCount()).isEmpty()) {
            patternNames.put(getChannelCount(), currentPatternText);
        }
        byte[] tempQuery = new byte[8];
		System.arraycopy(INPUT_COMMAND, 0, tempQuery, 0, 8);
		// Channels are 1-based here and 0-based in the frame: channel 5 is sent as 4, and channel
		// 0 becomes -1, which is 0xFF after the byte cast.
		tempQuery[6] = (byte)(channel - 1);
		// The checksum sums all eight bytes, including slot 7 from the template, before that slot
		// is overwritten.
		tempQuery[7] = checksum(tempQuery);
        this.sendText(tempQuery);
    }

    @Override
    public final String getChannelLabel(int channel) {
        // Returns null for inputs that getChannelCount has never reported.
        return patternNames.get(channel);
    }

    @Override
    public final int getChannelCount() {
        byte[] buf;
        buf = sendAndReceive(INPUTINFO_QUERY, false);
        // buf[6] is a signed byte, so 0 gives input 1 and 9 gives 10, while reply values above 127
        // yield negative numbers.
        int pattern = buf[6] + 1;
        // For example, input 3 whose reply name reads X is stored as "3 : X" under key 3.
        currentPatternText = pattern + " : " + this.readCString(buf, 9, (byte) 0);
        patternNames.put(pattern, currentPatternText);
        return pattern;
    }

    @Override
    public final HashMap<Integer, String> getChannelLabels() {
        // Returns the field itself, so a caller's changes alter this projector's labels.
        return patternNames;
    }

    @Override
    public final void setChannelLabels(HashMap<Integer, String> t) {
        patternNames = t;
    }

    @Override
    public final void reset2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Error codes decoded by the latest refreshData, recreated on each call.
     */
    private Vector<Integer> errors;
    /**
     * Number of error codes, taken from the reply byte at offset 6.
     */
    private int counter;

    /**
     * Rebuilds errors and messages from scratch on every call. A reply of 6 bytes or fewer returns
     * before setErrors, so the projector data keep their previous errors.
     */
    @Override
    public final void refreshData() {
        byte[] buf;
        buf = sendAndReceive(INPUTLIST_QUERY, false);
        errors = new Vector<Integer>();
        messages.clear();
        counter = 0;

        if (buf.length <= 6) {
            return;
        }

        // counter is read as a signed byte. A negative value drops the loop bound below 7, so no
        // codes are read.
        counter = buf[6];
        if (counter != 0) {
            // Codes are 16-bit words in consecutive pairs from offset 7; with counter 2 the words
            // at 7-8 and 9-10 are read. The reply must therefore hold at least 7 + 2 × counter
            // bytes.
            for (int i = 7; i < ((counter << 1) + 7); i += 2) {
                errors.add(readWord(buf, i, i + 1));
            }
        } else {
            errors.clear();
        }

        for (int e : errors) {
            // Each message is prefixed with the room name and looked up in ErrorMessages.messages
            // by its code.
            messages.add(this.getRoomName() + " : " + ErrorMessages.messages.get(e));
        }
        projectorData.setErrors(messages);
    }

    @Override
    public final int getTimeout2() {
        return 0;
    }

    // 16-bit value, low byte at i, high byte at j
    private static int readWord(byte[] paquet, int i, int j) {
        // For example, low byte 0x2C and high byte 0x01 give 300. Masking with 0xff stops bytes
        // above 127 from turning negative.
        return ((paquet[j] & 0xff) << 8) | (paquet[i] & 0xff);
    }

    // one-byte sum of all bytes of the packet
    private static byte checksum(byte[] tab) {
        // Byte addition wraps modulo 256, so 0xF0 + 0x20 gives 0x10.
        byte total = 0;
        for (byte i : tab) {
            total += i;
        }
        return total;
    }

    @Override
    public final int getMaxChannels() {
        return 99;
    }

    /**
     * Families are recognised by substrings of the room name. A name matching several tests is
     * handled by whichever branch the caller checks first.
     */
    private boolean isDualLamp() {
        return getRoomName().contains("900") || getRoomName().contains("1000C")
                || getRoomName().contains("1001C") || getRoomName().contains("1005C");
    }

    private boolean isSeriesA() {
        return getRoomName().contains("3240") || getRoomName().contains("3200")
                || getRoomName().contains("2000") || getRoomName().contains("1200");
    }

    private boolean isSeriesB() {
        return getRoomName().contains("1040") || getRoomName().contains("1440");
    }

    private boolean isSeriesC() {
        return getRoomName().contains("1700") || getRoomName().contains("1101")
                || getRoomName().contains("1205") || getRoomName().contains("1402")
                || getRoomName().contains("1201") || getRoomName().contains("2041")
                || getRoomName().contains("3541") || getRoomName().contains("2001")
                || getRoomName().contains("2601") || getRoomName().contains("NP-02HD")
                || getRoomName().contains("2402ML") || getRoomName().contains("2002ML")
                || getRoomName().contains("1802ML")
                || getRoomName().contains("1202");
    }

    private boolean isSeriesD() {
        return getRoomName().contains("1100");
    }

    /**
     * Integer.MAX_VALUE is the no-reading marker set by the temperature getters. Any other value
     * is treated as Celsius and converted to the configured unit.
     */
    private String formatTemperature(int temp) {
        if (temp == Integer.MAX_VALUE) {
            return "N/A";
        } else {
            return String.valueOf(convertTemperature("C", ConfigSettings.getTemperatureUnit(), temp))
                    + "° " + ConfigSettings.getTemperatureUnit();
        }

    }

    /**
     * Returns a temperature: series A reads offsets 14-15 and series B 8-9, each divided by 10
     * with truncation, so 347 gives 34. Series C returns "N/A" directly, and any other name keeps
     * the marker, which formatTemperature also turns into "N/A". The query is sent in every case.
     */
    @Override
    public final String getModelNumber() {
        byte[] buf;
        buf = sendAndReceive(TEMPINFO_QUERY, false);
        int temp = Integer.MAX_VALUE;
        if (isSeriesA()) {
            temp = readWord(buf, 14, 15) / 10;
        } else if (isSeriesB()) {
            temp = readWord(buf, 8, 9) / 10;
        } else if (isSeriesC()) {
            return "N/A";
        }
        return formatTemperature(temp);
    }

    @Override
    public final String getFirmwareVersion() {
        byte[] buf;
        buf = sendAndReceive(TEMPINFO_QUERY, false);
        int temp = Integer.MAX_VALUE;
        // Dual-lamp is tested before series A, so a name matching both reads offsets 6-7. Series D
        // also reads 6-7, series A 12-13 and series B 8-9.
        if (isDualLamp()) {
            temp = readWord(buf, 6, 7) / 10;
        } else if (isSeriesA()) {
            temp = readWord(buf, 12, 13) / 10;
        } else if (isSeriesB()) {
            temp = readWord(buf, 8, 9) / 10;
        } else if (isSeriesD()) {
            temp = readWord(buf, 6, 7) / 10;
        } else if (isSeriesC()) {
            return "N/A";
        }
        return formatTemperature(temp);
    }

    @Override
    public final String getSerialNumber() {
        byte[] buf;
        buf = sendAndReceive(TEMPINFO_QUERY, false);
        int temp = Integer.MAX_VALUE;
        // Dual-lamp and series D read 8-9 and series B 6-7. Series A has no branch here, so it
        // yields "N/A" through the marker.
        if (isDualLamp()) {
            temp = readWord(buf, 8, 9) / 10;
        } else if (isSeriesB()) {
            temp = readWord(buf, 6, 7) / 10;
        } else if (isSeriesD()) {
            temp = readWord(buf, 8, 9) / 10;
        } else if (isSeriesC()) {
            return "N/A";
        }
        return formatTemperature(temp);
    }
}
