package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener ajouté à la boîte de dialogue. Il intercepte la fermeture de la fenêtre et la masque.
 *
 */
final class DialogWindowListener2 extends WindowAdapter {
    /**
     * Fenêtre liée à cet objet.
     */
    private PlaylistNameDialog dialog;

    /**
     * Constructeur.
     * 
     * @param parent
     *            Fenêtre liée à cet objet.
     */
    DialogWindowListener2(PlaylistNameDialog parent) {
        this.dialog = parent;
    }

    @Override
    public final void windowClosing(WindowEvent evt) {
        // Hides rather than disposes, and accepted stays as it is. With a modal dialog this
        // returns control to the constructor's caller.
        this.dialog.setVisible(false);
    }
}
