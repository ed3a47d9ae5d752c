package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to onToggle(true), which queues LicenseNoticeConfirmTask instead of closing at once.
 * The OK button is hidden, so clicks do not reach this.
 */
final class LicenseNoticeOkListener implements ActionListener {
  private LicenseNoticeDialog dialog = null;

  /**
   * Constructeur.
   *
   * @param jd la référence de la fenêtre à fermer.
   */
  LicenseNoticeOkListener (final LicenseNoticeDialog jd) {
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
