package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener double clic sur l'arbre.
 */
final class TreeDoubleClickListener extends MouseAdapter
{
    /**
     * Panneau principal du module de gestion de playlists.
     */
    private PlaylistPanel panel;

    /**
     * Constructeur.
     *
     * @param playlistPanel
     *            panneau principal du module de gestion
     */
    TreeDoubleClickListener(final PlaylistPanel playlistPanel)
    {
        super();
        this.panel = playlistPanel;
    }

    /**
     * Double clic sur l'arbre.
     *
     * @param e
     *            evenement de souris
     */
    @Override
    public final void mouseClicked(final MouseEvent e)
    {
        // Only a count of exactly two opens the editor. A third rapid click reports three and does
        // not reopen it, and single clicks keep normal selection.
        if (e.getClickCount() == 2)
        {
            panel.editSelectedNode();
        }
    }
}
