package fr.ralvedor.tms.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Intercepter le clic sur le bouton de fermeture et
 * cacher le dialogue.
 */
final class CommandNoticeCloseListener extends WindowAdapter {
  /**
   * This listener only hides the dialog and never sets confirmed, so closing counts as a refusal.
   * DISPOSE_ON_CLOSE then disposes the dialog.
   */
  private CommandNoticeDialog dialog = null;

  /**
   * Constructeur.
   *
   * @param fenetre la référence au dialogue appelant
   */
  CommandNoticeCloseListener (final CommandNoticeDialog fenetre) {
    super ();
    this.dialog = fenetre;
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
   */
  @Override
  public final void windowClosing (final WindowEvent e) {
    // fermer la fenêtre
    dialog.setVisible (false);
  }
}
