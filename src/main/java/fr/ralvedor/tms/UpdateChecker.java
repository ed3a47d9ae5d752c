/*
 * Checks for a newer release five seconds after it starts. It sends the server either a fixed id
 * (under a centralized-logs licence) or the rooms' server serial numbers, and reads back the
 * latest version. If that version is newer than 3.1.27, it fetches the published MD5 and downloads
 * the installer into the temp folder unless the file there already matches. Only a verified file
 * goes on to the user: UpdateConfirmTask asks on the event thread and sets installNow, and a yes
 * launches the installer and exits. Any exception is shown through HypervisorDao.showError.
 */
package fr.ralvedor.tms;

import com.Ostermiller.util.MD5;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public final class UpdateChecker  implements Runnable
{
    MainTMS tms;
    /**
     * Written by UpdateConfirmTask on the event thread and read after invokeAndWait returns, which
     * orders the write before the read.
     */
    boolean installNow;

    public UpdateChecker(MainTMS tms)
    {
        this.tms = tms;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(5000L);
            File setupFile = new File((new StringBuilder(String.valueOf(System.getProperty("java.io.tmpdir")))).append(File.separator).append("setup_TMS.exe").toString());
            String id;
            if(LicenceChecker.isCentralizedLogs())
            {
                id = "CentralizedLogs";
            } else
            {
                Database db = tms.getDatabase();
                id = RoomDao.getServerSerialNumbers(db);
            }
            // The id is URL-encoded as ISO-8859-1 before it is placed in the query string.
            id = URLEncoder.encode(id, "ISO-8859-1");
            URL version = new URL((new StringBuilder("https://update.vendor.example/windowsVersion.php?id=")).append(id).toString());
            URLConnection yc = version.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            StringWriter sw = new StringWriter();
            String inputLine;
            try
            {
                // readLine drops line ends, so a multi-line answer is joined with no separator.
                while((inputLine = in.readLine()) != null) 
                    sw.write(inputLine);
            }
            finally
            {
                in.close();
            }
            String lastVersion = sw.toString();
            // nothing to do unless the published version is newer than this one
            if(compareVersions("3.1.27", lastVersion) >= 0)
                return;
            URL versionMD5 = new URL("https://update.vendor.example/windowsVersionMD5");
            URLConnection md5c = versionMD5.openConnection();
            in = new BufferedReader(new InputStreamReader(md5c.getInputStream()));
            sw = new StringWriter();
            try
            {
                while((inputLine = in.readLine()) != null) 
                    sw.write(inputLine);
            }
            finally
            {
                in.close();
            }
            String lastVersionHash = sw.toString();
            String existingVersionHash = "";
            // An installer already on disk is reused when its hash equals the published text
            // exactly. A missing file, a different hash or a difference in letter case leads to a
            // fresh download over it.
            if(setupFile.exists())
                existingVersionHash = MD5.getHashString(setupFile);
            if(!existingVersionHash.equals(lastVersionHash))
            {
                // The tray message is shown for the length of the download, and the icon is
                // removed even if the download throws.
                TrayIcon icon = new TrayIcon((new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/TMS16.png"))).getImage());
                SystemTray.getSystemTray().add(icon);
                try
                {
                    icon.displayMessage(tms.getTitle(), Messages.getMessage("MSG_MAJ_EN_COURS"), TrayIcon.MessageType.INFO);
                    FileDownloader downloader = new FileDownloader();
                    downloader.downloadToFile("https://update.vendor.example/setup_TMS.exe", setupFile);
                }
                finally
                {
                    SystemTray.getSystemTray().remove(icon);
                }
            }
            // the installer runs only if it is the one whose hash the update server publishes
            if(!FileUtils.checkMd5(setupFile, lastVersionHash))
                throw new IOException(setupFile + ": MD5 " + lastVersionHash + " expected");
            // invokeAndWait blocks this thread until the user has answered.
            SwingUtilities.invokeAndWait(new UpdateConfirmTask(this));
            if(installNow)
            {
                Runtime.getRuntime().exec(setupFile.getAbsolutePath());
                System.exit(0);
            }
        }
        catch(Exception ex) {
            HypervisorDao.showError(ex, tms);
        }
    }

    static int compareVersions(String a, String b)
    {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for(int i = 0; i < Math.max(pa.length, pb.length); i++)
        {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try
            {
                // If either part is not a number, the pair is compared as strings. For example,
                // "10" against "9a" puts "10" first.
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            }
            catch(NumberFormatException e)
            {
                c = sa.compareTo(sb);
            }
            if(c != 0)
                return c;
        }
        return 0;
    }


}
