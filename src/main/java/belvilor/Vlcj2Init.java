/*
 * Adds a folder where JNA searches for the libVLC native library and then loads it; the folder is
 * the given path, the usual Windows VLC folder or /usr/lib. A load failure is printed, not thrown.
 */
package belvilor;

import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

import uk.co.caprica.vlcj.binding.LibVlc;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * Classe d'initialisation du player de vlcj
 * 
 */
public class Vlcj2Init {
	public static void init(String librariePath, boolean isWindows) {
		try {
			if (librariePath != null && !"".equals(librariePath)) {
				NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcLibraryName(), librariePath);
			} else if (isWindows) {
				if (System.getenv("ProgramFiles(x86)") == null) {
					NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcLibraryName(), "C:\\Program Files\\VideoLAN\\VLC");
				} else {
					// On a Windows with both Program Files folders, a 32-bit JVM needs the 32-bit
					// VLC under Program Files (x86).
					if ("32".equals(System.getProperty("sun.arch.data.model"))) {
						NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcLibraryName(),
								"C:\\Program Files (x86)\\VideoLAN\\VLC");
					} else {
						NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcLibraryName(), "C:\\Program Files\\VideoLAN\\VLC");
					}
				}
			} else {
				NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcLibraryName(), "/usr/lib");
			}
			// A missing or incompatible libVLC fails here and is caught below.
			Native.loadLibrary(RuntimeUtil.getLibVlcLibraryName(), LibVlc.class);
		} catch (Exception | UnsatisfiedLinkError e) {
			System.out.println("Vlcj failed to initialize");
			e.printStackTrace();
		}
	}
}
