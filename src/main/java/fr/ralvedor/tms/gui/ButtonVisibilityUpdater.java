/*
 * Decides which feature buttons sit inline in the menu bar and which move behind the other-menu
 * button, writing visibility straight onto a MainMenuPanel's fields. When index reaches
 * frame.overflowCount, each feature is shown inline under its own permission and mode checks, and
 * the other-menu button is hidden. Otherwise features claim inline slots in a fixed order, and the
 * rest fall to their overflow twins. The other-menu button and its active state are derived last
 * from that outcome.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.modele.ConfigSettings;

final class ButtonVisibilityUpdater implements Runnable {
	/**
	 * Inline slots available, compared with frame.overflowCount and with the running slot counter
	 * n.
	 */
	private int index;
	private MainMenuPanel frame;

	ButtonVisibilityUpdater(MainMenuPanel mainMenuPanel, int i) {
		this.frame = mainMenuPanel;
		this.index = i;
	}

	@Override
	public final void run() {
		// Everything fits inline; the overflow twins are left untouched on this branch.
		if (this.index >= frame.overflowCount) {
			frame.otherMenuButton.setVisible(false);
			frame.kdmButton.setVisible(!frame.readOnly && !frame.restricted && frame.mainTms.canViewKdm());
			frame.webButton.setVisible(!ConfigSettings.isWebDisabled() && !frame.readOnly && frame.mainTms.canViewWebHome() && !frame.minimal);
			// When frame.locked is true the else branch always evaluates to false, so the report
			// button is hidden.
			if (!frame.locked) {
				frame.reportButton.setVisible(!ConfigSettings.isLogsDisabled() && frame.mainTms.canViewLogs());
			} else {
				frame.reportButton.setVisible(!frame.locked && frame.mainTms.canViewLogs());
			}
			frame.transportButton.setVisible(
					!ConfigSettings.isDisableTransport() && !frame.readOnly && !frame.restricted && frame.mainTms.canViewTransport() && !frame.minimal);
			frame.dcpButton.setVisible(frame.mainTms.isVersion2() && !frame.readOnly && frame.mainTms.canCreateDcp() && !frame.minimal);
			frame.pilotageButton.setVisible(frame.mainTms.isAutomation() && !frame.readOnly && frame.mainTms.canViewPilotage() && !frame.minimal);
			frame.mediathequeButton.setVisible(((!frame.locked) || frame.restricted) && (frame.mainTms.isDisplay() || frame.mainTms.isAudioPlayer())
					&& !frame.readOnly && frame.mainTms.canViewMediaLibrary() && !frame.minimal);
			frame.displayersButton.setVisible(((!frame.locked) || frame.restricted) && frame.mainTms.isDisplay() && !frame.readOnly
					&& frame.mainTms.canViewDesign() && !frame.minimal);
		} else {
			// n counts slots taken, starting at 1, and a feature goes inline only while index > n,
			// in the order KDM, web, report, transport, DCP, pilotage, media library, displayers.
			// Example with index 3 and every feature allowed: KDM goes inline (3 > 1, n becomes
			// 2), web goes inline (3 > 2, n becomes 3), and report fails 3 > 3, so it and all
			// later features go to the overflow.
			int n = 1;
			// KDM and DCP test only index > n, so they use up a slot even when their permission
			// check hides the button; web, transport, pilotage, media library and displayers claim
			// a slot only when their checks pass.
			if (this.index > n) {
				frame.kdmButton.setVisible(!frame.readOnly && !frame.restricted && frame.mainTms.canViewKdm());
				frame.kdmOverflowButton.setVisible(false);
				++n;
			} else {
				frame.kdmOverflowButton.setVisible(!frame.readOnly && !frame.restricted && frame.mainTms.canViewKdm());
				frame.kdmButton.setVisible(false);
			}
			if (this.index > n && !ConfigSettings.isWebDisabled() && !frame.readOnly && frame.mainTms.canViewWebHome() && !frame.minimal) {
				frame.webButton.setVisible(true);
				frame.webOverflowButton.setVisible(false);
				++n;
			} else {
				frame.webOverflowButton.setVisible(
						!ConfigSettings.isWebDisabled() && !frame.readOnly && frame.mainTms.canViewWebHome() && !frame.minimal);
				frame.webButton.setVisible(false);
			}
			// A slot is claimed whenever logs are enabled, even if locked or missing permission
			// leaves the inline button hidden; when locked and no slot is claimed, both report
			// buttons stay hidden.
			if (this.index > n && !ConfigSettings.isLogsDisabled()) {
				if (!frame.locked && frame.mainTms.canViewLogs()) {
					frame.reportButton.setVisible(true);
				} else {
					frame.reportButton.setVisible(false);
				}
				frame.reportOverflowButton.setVisible(false);
				++n;
			} else if (!frame.locked) {
				frame.reportOverflowButton.setVisible(!ConfigSettings.isLogsDisabled() && frame.mainTms.canViewLogs());
				frame.reportButton.setVisible(false);
			} else {
				frame.reportOverflowButton.setVisible(false);
				frame.reportButton.setVisible(false);
			}
			if (this.index > n && !ConfigSettings.isDisableTransport() && !frame.readOnly && !frame.restricted
					&& frame.mainTms.canViewTransport() && !frame.minimal) {
				frame.transportButton.setVisible(true);
				frame.transportOverflowButton.setVisible(false);
				++n;
			} else {
				frame.transportOverflowButton
						.setVisible(!ConfigSettings.isDisableTransport() && !frame.readOnly && !frame.restricted && frame.mainTms.canViewTransport() &&!frame.minimal);
				frame.transportButton.setVisible(false);
			}
			if (this.index > n) {
				frame.dcpButton.setVisible(frame.mainTms.isVersion2() && !frame.readOnly && frame.mainTms.canCreateDcp() && !frame.minimal);
				frame.dcpOverflowButton.setVisible(false);
				++n;
			} else {
				frame.dcpOverflowButton
						.setVisible(frame.mainTms.isVersion2() && !frame.readOnly && frame.mainTms.canCreateDcp() && !frame.minimal);
				frame.dcpButton.setVisible(false);
			}
			if (this.index > n && frame.mainTms.isAutomation() && !frame.readOnly && frame.mainTms.canViewPilotage() && !frame.minimal) {
				frame.pilotageButton.setVisible(frame.mainTms.isAutomation() && !frame.readOnly && frame.mainTms.canViewPilotage());
				frame.pilotageOverflowButton.setVisible(false);
				++n;
			} else {
				frame.pilotageOverflowButton
						.setVisible(frame.mainTms.isAutomation() && !frame.readOnly && frame.mainTms.canViewPilotage() && !frame.minimal);
				frame.pilotageButton.setVisible(false);
			}
			// The inline setter adds the locked/restricted condition, so a slot can be counted
			// here while the button stays hidden.
			if (this.index > n && (frame.mainTms.isDisplay() || frame.mainTms.isAudioPlayer()) && !frame.readOnly && frame.mainTms.canViewMediaLibrary()
					&& !frame.minimal) {
				frame.mediathequeButton.setVisible(((!frame.locked) || frame.restricted) && !frame.readOnly
						&& frame.mainTms.canViewMediaLibrary() && !frame.minimal);
				frame.mediathequeOverflowButton.setVisible(false);
				++n;
			} else {
				frame.mediathequeOverflowButton.setVisible(((!frame.locked) || frame.restricted)
						&& (frame.mainTms.isDisplay() || frame.mainTms.isAudioPlayer()) && !frame.readOnly && frame.mainTms.canViewMediaLibrary()
						&& !frame.minimal);
				frame.mediathequeButton.setVisible(false);
			}
			if (this.index > n && frame.mainTms.isDisplay() && !frame.readOnly && frame.mainTms.canViewDesign() && !frame.minimal) {
				frame.displayersButton.setVisible(((!frame.locked) || frame.restricted) && !frame.readOnly
						&& frame.mainTms.canViewDesign() && !frame.minimal);
				frame.displayersOverflowButton.setVisible(false);
			} else {
				frame.displayersOverflowButton.setVisible(((!frame.locked) || frame.restricted) && frame.mainTms.isDisplay()
						&& !frame.readOnly && frame.mainTms.canViewDesign() && !frame.minimal);
				frame.displayersButton.setVisible(false);
			}
			// The other-menu button appears only if at least one overflow twin ended up visible.
			boolean bl = frame.kdmOverflowButton.isVisible() || frame.webOverflowButton.isVisible()
					|| frame.reportOverflowButton.isVisible() || frame.transportOverflowButton.isVisible()
					|| frame.dcpOverflowButton.isVisible() || frame.pilotageOverflowButton.isVisible()
					|| frame.mediathequeOverflowButton.isVisible() || frame.displayersOverflowButton.isVisible();
			frame.otherMenuButton.setVisible(bl);
		}
		// If the selected feature's inline button is not visible, true is passed to
		// setOtherMenuActive.
		if (frame.selectedButton != null) {
			frame.setOtherMenuActive(!frame.selectedButton.isVisible());
		}
	}
}
