package fr.ralvedor.tms.gui;

/**
 * Runs on the event thread. It writes confirmed before hiding, so the caller waiting on the modal
 * dialog reads true.
 */
final class CommandNoticeConfirmTask implements Runnable {
  private CommandNoticeDialog dialog = null;

  /**
   * Constructeur.
   *
   * @param jd la référence au dialogue appelant
   */
  CommandNoticeConfirmTask (final CommandNoticeDialog jd) {
    super ();
    this.dialog = jd;
  }

  /**
   * Travail à effectuer dans le Thread de répartition des événements.
   */
  @Override
  public final void run () {
    // signaler la confirmation
    dialog.confirmed = true;
    // fermer le dialogue
    dialog.setVisible (false);
  }
}
