/*
 * One-shot setup of a MainMenuPanel, writing into its package-visible fields. It builds components
 * and adds the progress panel to the layered pane. It fills the panelButtons and buttonPairs maps
 * and prepares the other-menu icons, notification label and overflow panel. Only after all that
 * does it compute the first button visibility and install the resize listener. The order matters:
 * the maps and overflowPanel are set before updateButtonVisibility runs and before any resize
 * callback can fire.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.countdown.SupervisionPanel;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationPanel;
import fr.ralvedor.tms.gui.design.DesignEditorPanel;
import fr.ralvedor.tms.gui.dialogs2.LogsPanel;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.pilotage.PilotagePanel;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.suppression.SuppressionPanel;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.gui.transportDCP.TransportPanel;
import fr.ralvedor.tms.gui.webbrowser.WebHomePanel;
import fr.ralvedor.tms.util.GradientPanel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JPanel;

import org.jdesktop.swingx.HorizontalLayout;

final class PanelInitializer implements Runnable {
	private MainTMS tms;
	final MainMenuPanel frame;

	PanelInitializer(MainMenuPanel mainMenuPanel, MainTMS mainTMS) {
		this.frame = mainMenuPanel;
		this.tms = mainTMS;
	}

	@Override
	public final void run() {
		// Runs first, since every later statement reads components held by frame.
		frame.initComponents();
		frame.updateShutdownButton();
		frame.progressPanel = new ProgressPanel(this.tms, frame.layeredPane, frame.topPanel);
		frame.layeredPane.add(frame.progressPanel);
		// A selector with zero or one menu entry offers no choice, so the combo panel is also
		// hidden then, as well as when disconnected or under centralized logs.
		if (frame.menuEntries.isEmpty() || frame.menuEntries.size() == 1 || this.tms.isDisconnected() || LicenceChecker.isCentralizedLogs()) {
			frame.comboPanel.setVisible(false);
		}
		JPanel groupPanel = frame.buttonPanel;
		GuiUtils.doNothing();
		MainMenuPanel.applyButtonSizes(frame);
		// panelButtons is replaced by a fresh map keyed by fully qualified panel class name; only
		// the thirteen panels listed below get an entry.
		frame.panelButtons = new HashMap<>();
		frame.panelButtons.put(SupervisionPanel.class.getName(), frame.supervisionButton);
		frame.panelButtons.put(KdmManagerPanel.class.getName(), frame.kdmButton);
		frame.panelButtons.put(PlaylistPanel.class.getName(), frame.playlistButton);
		frame.panelButtons.put(ProgrammationHebdoPanel.class.getName(), frame.weeklyScheduleButton);
		frame.panelButtons.put(TransfertPanel.class.getName(), frame.transferButton);
		frame.panelButtons.put(WebHomePanel.class.getName(), frame.webButton);
		frame.panelButtons.put(LogsPanel.class.getName(), frame.reportButton);
		frame.panelButtons.put(SuppressionPanel.class.getName(), frame.deleteToolButton);
		frame.panelButtons.put(TransportPanel.class.getName(), frame.transportButton);
		frame.panelButtons.put(DcpCreationPanel.class.getName(), frame.dcpButton);
		frame.panelButtons.put(PilotagePanel.class.getName(), frame.pilotageButton);
		frame.panelButtons.put(MediaLibraryPanel.class.getName(), frame.mediathequeButton);
		frame.panelButtons.put(DesignEditorPanel.class.getName(), frame.displayersButton);
		// buttonPairs is added to, not replaced; it links each of the eight features that can
		// overflow to its twin, while supervision, playlist, weekly schedule, transfer and delete
		// have none.
		frame.buttonPairs.put(frame.kdmButton, frame.kdmOverflowButton);
		frame.buttonPairs.put(frame.webButton, frame.webOverflowButton);
		frame.buttonPairs.put(frame.reportButton, frame.reportOverflowButton);
		frame.buttonPairs.put(frame.transportButton, frame.transportOverflowButton);
		frame.buttonPairs.put(frame.dcpButton, frame.dcpOverflowButton);
		frame.buttonPairs.put(frame.pilotageButton, frame.pilotageOverflowButton);
		frame.buttonPairs.put(frame.mediathequeButton, frame.mediathequeOverflowButton);
		frame.buttonPairs.put(frame.displayersButton, frame.displayersOverflowButton);
		// The normal, rollover and pressed icons of the other-menu button are read once here, the
		// pressed one being kept as the active icon.
		frame.otherMenuIcon = frame.otherMenuButton.getIcon();
		frame.otherMenuRolloverIcon = frame.otherMenuButton.getRolloverIcon();
		frame.otherMenuActiveIcon = frame.otherMenuButton.getPressedIcon();
		// Preferred, minimum and maximum sizes are all set so layouts keep the label at exactly 48
		// by 48 pixels; it starts hidden.
		Dimension notifDimension = new Dimension(48, 48);
		frame.notificationLabel.setPreferredSize(notifDimension);
		frame.notificationLabel.setMinimumSize(notifDimension);
		frame.notificationLabel.setMaximumSize(notifDimension);
		frame.notificationLabel.setVisible(false);
		frame.overflowPanel = new GradientPanel();
		frame.overflowPanel.setLayout(new HorizontalLayout());
		// First visibility pass; the user management button is hidden afterwards regardless of it.
		frame.updateButtonVisibility();
		frame.userManagementButton.setVisible(false);
		// Registered last, so no resize callback reaches the frame before the maps and overflow
		// panel exist.
		frame.addComponentListener(new MenuResizeListener(frame));
	}
}
