package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to onToggle(true), which queues CommandNoticeConfirmTask instead of closing at once.
 * The dialog stays open until that task runs.
 */
final class CommandNoticeOkListener implements ActionListener {
  private CommandNoticeDialog dialog = null;

  /**
   * Constructeur.
   *
   * @param jd la référence de la fenêtre à fermer.
   */
  CommandNoticeOkListener (final CommandNoticeDialog jd) {
    super ();
    this.dialog = jd;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed (final ActionEvent e) {
    // déclencher l'action de confirmation
    dialog.onToggle(true);
  }
}
