package fr.ralvedor.tms.gui.dialogs;

/**
 * Loads, on its own thread, the devices of the room chosen in the remote profile editor
 * (projector channels, sound processor channels, server playlists and tracks, control box
 * sockets) and hands them to the editor (ScreenInfoLoader).
 */
final class SalleChangeTask implements Runnable {

    private final UserProfilePanel panel;

    SalleChangeTask(UserProfilePanel panel) {
        this.panel = panel;
    }

    /** Starts the loading without blocking the caller. */
    final void launch() {
        new Thread(this, "profile-room-info").start();
    }

    @Override
    public final void run() {
        new ScreenInfoLoader(panel.tms, panel, panel.selectedSalle);
    }
}
