package fr.ralvedor.tms.gui.countdown;

import java.util.Vector;

import javax.swing.SwingUtilities;

final class PlaybackTitleUpdater implements Runnable {

    final PlaybackPanel panel;

    PlaybackTitleUpdater(final PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {

        // Si la connexion a change, forcer la reinitialisation, ou si la liste
        // est plus vieille qu'une minute
        if (((panel.serverConnection == null) && (panel.room.getServerConnection() != null))
                || (panel.serverConnection != null) && !panel.serverConnection.equals(panel.room.getServerConnection())
                || ((System.currentTimeMillis() - panel.timestamp) > 60000L)) {

            // The composition list is read on this thread, and only the display update goes to the
            // event thread.
            Vector compositions = panel.tms.getModel().getDisplayProperties();

            // Actualiser l'horodatage
            panel.timestamp = System.currentTimeMillis();
            panel.serverConnection = panel.room.getServerConnection();

            // Actualiser l'affichage dans la liste
            SwingUtilities.invokeLater(new PanelRefreshTask(this, compositions));
        }

    }

}
