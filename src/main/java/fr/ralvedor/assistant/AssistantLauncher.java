/*
 * Startup task that installs the FlatLaf light look and feel, calls HypervisorDao.initVlc, then
 * opens a new Assistant window.
 */
package fr.ralvedor.assistant;

import com.formdev.flatlaf.FlatLightLaf;

import javax.swing.UIManager;

import fr.ralvedor.database.HypervisorDao;

final class AssistantLauncher
	implements Runnable {

	@Override
	public final void run() {
		try {
			UIManager.setLookAndFeel(new FlatLightLaf());
		} catch (Exception e) {
			// A look-and-feel failure is reported but not fatal, and the current look and feel
			// stays in place.
			HypervisorDao.handleException(e, null, false, null);
		}

		HypervisorDao.initVlc();
		new Assistant().setVisible(true);
    }

}
