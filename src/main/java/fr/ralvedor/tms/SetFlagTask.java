/*
 * Runnable that enables or disables MainTMS's menu combo box according to the flag given at
 * construction.
 */
package fr.ralvedor.tms;

final class SetFlagTask implements Runnable {

    private boolean visible;
    private MainTMS mainTms;

    SetFlagTask(MainTMS tms, boolean flag) {
        mainTms = tms;
        visible = flag;
    }

    @Override
    public final void run() {
        mainTms.menuPanel.setComboEnabled(visible);
    }
}
