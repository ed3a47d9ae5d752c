/*
 * Startup sequence run as a Runnable: it installs the FlatLaf light look and feel and the UI
 * defaults, fills in a VLC library path on Windows when none is set, opens the native Swing
 * interface and its event pump, initialises VLC through HypervisorDao, and then builds MainTMS.
 */
package fr.ralvedor.tms;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.formdev.flatlaf.FlatLightLaf;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.util.OS;

final class Launcher implements Runnable {
	
    @Override
    public void run() {
        // A failure here only prints a message, and startup goes on.
        try {
        	FlatLightLaf laf = new FlatLightLaf();
            UIManager.setLookAndFeel(laf);
            GuiUtils.configureUiDefaults(getClass());
        } catch (Exception ex) {
            System.out.println("Substance Graphite failed to initialize");
        }
        // On Windows, default to the current directory
        // when no library path is configured.
        String vlcPath = ConfigSettings.getVlcLibraryPath();
        // Null and empty both count as unset. On other systems the setting is left as it is.
        if ((vlcPath == null || "".equals(vlcPath)) && OS.isWindows()) {
	        	vlcPath = ".";
	        	ConfigSettings.setVlcLibraryPath(vlcPath);
				ConfigSettings.resetVlcjVersion(2);
        }
    	// The native interface is opened before VLC is initialised and before MainTMS is created.
    	NativeInterface.open();
    	NativeInterface.runEventPump();
		HypervisorDao.initVlc();
		new MainTMS();
    }	
	
}
