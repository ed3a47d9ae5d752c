package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to onToggle(false), which hides the dialog immediately and leaves confirmed false, so
 * cancelling reads as a refusal.
 */
final class LicenseNoticeCancelListener implements ActionListener {
  private LicenseNoticeDialog dialog = null;

  /**
   * Constructeur.
   *
   * @param jd la référence de la fenêtre à fermer.
   */
  LicenseNoticeCancelListener (final LicenseNoticeDialog jd) {
    super ();
    dialog = jd;
  }

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed (final ActionEvent e) {
    // déclencher l'action d'annulation
    dialog.onToggle(false);
  }
}
