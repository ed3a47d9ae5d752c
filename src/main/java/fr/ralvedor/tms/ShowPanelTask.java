/*
 * Runnable that shows the supervision panel in MainTMS's menu panel. It creates the panel on first
 * use and reuses it afterwards, refreshing the selected room before activating the current tab.
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.countdown.SupervisionPanel;

final class ShowPanelTask implements Runnable {

    private MainTMS mainTms;

    ShowPanelTask(MainTMS tms) {
        mainTms = tms;
    }

    @Override
    public final void run() {
        if (mainTms.supervisionPanel == null)
            mainTms.supervisionPanel = new SupervisionPanel(mainTms, 0);
        mainTms.supervisionPanel.refreshSelectedRoom();
        mainTms.menuPanel.setContent(mainTms.supervisionPanel);
        mainTms.supervisionPanel.activateCurrentTab();
    }
}
