/*
 * Fetches and offers the installer for one requested version. It asks the server whether that
 * version exists, and only on the answer "1" fetches its MD5 and downloads the versioned installer
 * into the temp folder. A file already there with a matching hash is kept. After the hash check,
 * VersionedUpdateConfirmTask asks the user, and a yes launches the installer and exits. No version
 * comparison is made, so the requested version is offered whether it is older or newer.
 */
package fr.ralvedor.tms;

import com.Ostermiller.util.MD5;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.FileUtils;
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

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public final class VersionedUpdateChecker  implements Runnable
{
    final MainTMS tms;
    boolean installNow;
    private final String version;

    public VersionedUpdateChecker(MainTMS tms, String version)
    {
        this.tms = tms;
        this.version = version;
    }
    
    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(5000);
            // The version in the file name keeps installers for different requested versions
            // apart.
            File setupFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "setup_TMS_"+version+".exe");
            // The local URL named version hides the field, so the requested string is read as
            // this.version; it is inserted without URL encoding.
            URL version = new URL("https://update.vendor.example/versionsWindows/isVersionExisting.php?version="+this.version);
            URLConnection yc = version.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            StringWriter sw = new StringWriter();
            String inputLine;
            try {
                while ((inputLine = in.readLine()) != null) 
                    sw.write(inputLine);
            } finally {
                in.close();
            }
            String answer = sw.toString();
            // the server answers "1" when the requested version is available
            if("1".equals(answer)){
                URL versionMD5 = new URL("https://update.vendor.example/versionsWindows/setup_TMS_"+this.version+".md5");
                URLConnection md5c = versionMD5.openConnection();
                in = new BufferedReader(new InputStreamReader(md5c.getInputStream()));
                sw = new StringWriter();
                try {
                    while ((inputLine = in.readLine()) != null) 
                        sw.write(inputLine);
                } finally {
                    in.close();
                }
                String lastVersionHash = sw.toString();
                String existingVersionHash = "";
                if(setupFile.exists())
                    existingVersionHash = MD5.getHashString(setupFile);
                // A missing file or a hash that differs from the published text, including by
                // letter case, leads to a new download.
                if(!existingVersionHash.equals(lastVersionHash)){
                    TrayIcon icon = new TrayIcon((new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/TMS16.png"))).getImage());
                    SystemTray.getSystemTray().add(icon);
                    try {
                        icon.displayMessage(tms.getTitle(), Messages.getMessage("MSG_MAJ_EN_COURS"), TrayIcon.MessageType.INFO);
                        FileDownloader downloader = new FileDownloader();
                        downloader.downloadToFile("https://update.vendor.example/versionsWindows/setup_TMS_"+this.version+".exe", setupFile);
                    } finally {
                        SystemTray.getSystemTray().remove(icon);
                    }
                }
                // the installer runs only if it is the one whose hash the update server publishes
                if(!FileUtils.checkMd5(setupFile, lastVersionHash))
                    throw new IOException(setupFile + ": MD5 " + lastVersionHash + " expected");
                // Blocks until the user has answered on the event thread, so installNow is set
                // before it is read.
                SwingUtilities.invokeAndWait(new VersionedUpdateConfirmTask(this));
                if(installNow){
                    Runtime.getRuntime().exec((new StringBuilder(String.valueOf(setupFile.getAbsolutePath()))).toString());
                    System.exit(0);
                }
            }
        }
        catch(Exception ex) {
            HypervisorDao.showError(ex, this.tms);
        }
    }
    
}
