/*
 * Parses /proc/mounts into a list of MountInfo objects, one per line with at least six
 * space-separated fields; shorter lines are skipped.
 */
package fr.ralvedor.tms.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class MountInfo {
    private String device;
    private String mountPoint;
    public String mountPointDecoded;
    private String fsType;
    private String options;
    private int fsFreq;
    private int fsPassno;

    public static List<MountInfo> readMounts() {
        try {
            InputStreamReader in = new InputStreamReader(new FileInputStream("/proc/mounts"), Charset.defaultCharset());
            BufferedReader bin = new BufferedReader(in);

            List<MountInfo> ret;
            try {
                ret = new ArrayList<MountInfo>();

                String line;
                while((line = bin.readLine()) != null) {
                    String[] fields;
                    if ((fields = line.split(" ")).length >= 6) {
                        MountInfo mnt = new MountInfo();
                        mnt.device = fields[0];
                        mnt.mountPoint = fields[1];
                        // Turns the \040 escape into a space and \134 into a backslash, then
                        // appends "/", so /media/usb\040key becomes "/media/usb key/".
                        mnt.mountPointDecoded = mnt.mountPoint.replaceAll("\\\\040", " ").replaceAll("\\\\134", "\\\\");
                        mnt.mountPointDecoded = mnt.mountPointDecoded + "/";
                        mnt.fsType = fields[2];
                        mnt.options = fields[3];
                        // A non-numeric fifth or sixth field throws NumberFormatException, which
                        // is not an IOException and so passes out of readMounts.
                        mnt.fsFreq = Integer.parseInt(fields[4]);
                        mnt.fsPassno = Integer.parseInt(fields[5]);
                        ret.add(mnt);
                    }
                }
            } finally {
                // The reader is closed whether parsing ends normally or throws; a failed close is
                // only printed.
                try {
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return ret;
        } catch (IOException e) {
            // An open or read failure is turned into an unchecked exception, so callers need no
            // throws clause.
            throw new RuntimeException("Unable to open /proc/mounts to get mountpoint info");
        }
    }

    @Override
    public final String toString() {
        return "MountInfo{device=" + device + ", mountpoint=" + mountPoint + ", mountpointdecode=" + mountPointDecoded + ", fs=" + fsType + ", options=" + options + ", fs_freq=" + fsFreq + ", fs_passno=" + fsPassno + '}';
    }
}
