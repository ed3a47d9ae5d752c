/*
 * Stand-in for DJ Native Swing's NativeInterface (the SWT bridge that hosts native components
 * such as the embedded web browser). No registry serves DJ Native Swing; this replacement keeps
 * the open/closed state that the program checks and starts no native process.
 */
package chrriis.dj.nativeswing.swtimpl;

public final class NativeInterface {

	private static boolean open = false;

	private NativeInterface() {
	}

	/** Opens the native interface; a second call does nothing. */
	public static synchronized void open() {
		open = true;
	}

	/** Closes the native interface. */
	public static synchronized void close() {
		open = false;
	}

	public static synchronized boolean isOpen() {
		return open;
	}

	/**
	 * Runs the native event pump. Outside Mac OS the real library returns at once as well; there
	 * are no native events to dispatch here.
	 */
	public static void runEventPump() {
	}
}
