/*
 * Key listener for an AboutDialog that starts external programs; on systems other than Linux every
 * key press is ignored.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Container;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.jdesktop.swingx.util.OS;

/**
 * Linux-only shortcuts: Ctrl+X opens an xterm and closes the dialog; Ctrl+W runs the assistant
 * script.
 */
final class LinuxShortcutKeyListener extends KeyAdapter {
	private Container container;
	private AboutDialog window;

	LinuxShortcutKeyListener(AboutDialog t, Container container) {
		super();
		this.window = t;
		this.container = container;
	}

	@Override
	final public void keyPressed(KeyEvent keyEvent) {
		// Runtime.exec returns once the process has started without waiting for it, so the dialog
		// is disposed at once; if starting fails, dispose is skipped and the error is shown
		// relative to container.
		if (OS.isLinux()) {
			if (keyEvent.getKeyCode() == KeyEvent.VK_X && keyEvent.isControlDown()) {
				try {
					Runtime.getRuntime().exec("xterm");
					this.window.dispose();
				} catch (Exception e) {
					HypervisorDao.showError(e, this.container);
				}
			} else if (keyEvent.getKeyCode() == KeyEvent.VK_W && keyEvent.isControlDown()) {
				try {
					Runtime.getRuntime().exec("SolveLiaAssistant.sh");
				} catch (Exception ex) {
					HypervisorDao.showError(ex, this.container);
				}
			}

		}
	}
}
