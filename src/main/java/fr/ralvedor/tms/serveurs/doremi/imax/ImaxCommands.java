/*
 * Three-byte prefixes that ServeurImax methods pass as the first argument of sendRequest, one per
 * request type, for example statusCommand in getStatus2 and macroCueListCommand in listTracks.
 * These are shared mutable arrays, so writing into one would alter every later request of that
 * type.
 */
package fr.ralvedor.tms.serveurs.doremi.imax;

public final class ImaxCommands {

    public static final byte[] statusCommand = new byte[]{0x03, (byte) 0x37, 0x00};

    public static final byte[] scheduleInfoCommand = new byte[]{0x04, (byte) 0x15, 0x00};

    public static final byte[] scheduleCommand = new byte[]{0x04, (byte) 0x01, 0x00};

    public static final byte[] cplCommand = new byte[]{0x04, (byte) 0x1b, 0x00};

    public static final byte[] deleteScheduleCommand = new byte[]{0x04, (byte) 0x11, 0x00};

    public static final byte[] scheduleListCommand = new byte[]{0x04, (byte) 0x13, 0x00};

    public static final byte[] splRetrieveCommand = new byte[]{0x03, (byte) 0x1d, 0x00};

    public static final byte[] macroCueListCommand = new byte[]{0x0a, (byte) 0x25, 0x00};

    public static final byte[] playlistCommand = new byte[]{0x07, (byte) 0x35, 0x00};
}
