package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;

import javax.swing.JDialog;

/**
 * Classe d'ecouteur d'evenement
 */
final class PlayerWindowCloseListener extends WindowAdapter
{
    /**
     * Instance du player
     */
    private JDialog dialog;

    /**
     * Constructeur
     *
     * @param dialog Dialog de player
     */
    PlayerWindowCloseListener(JDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void windowClosing(java.awt.event.WindowEvent evt)
    {
        dialog.setVisible(false);
    }
}
