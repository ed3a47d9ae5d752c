package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Recharge les macros quand une touche est rel\u00e2ch\u00e9e dans le tableau des films.
 */
final class KeyReleaseListener extends KeyAdapter {
  private PlaylistChoiceDialog dialog;

  /**
   * @param owner
   *          la boîte de dialogue en question.
   */
  KeyReleaseListener(PlaylistChoiceDialog owner) {
    dialog = owner;
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
   */
  @Override
  public final void keyReleased(KeyEvent event) {
    // Called on every key release, including keys that do not move the selection; refreshPlaylists
    // returns early when the row has not changed.
    dialog.refreshPlaylists();
  }

}
