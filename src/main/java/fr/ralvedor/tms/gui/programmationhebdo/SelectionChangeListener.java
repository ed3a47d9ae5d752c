package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Recharge les macros quand la s\u00e9lection du tableau des films change.
 */
final class SelectionChangeListener implements ListSelectionListener {
  private PlaylistChoiceDialog dialog;

  /**
   * @param owner
   *          la boîte de dialogue en question.
   */
  SelectionChangeListener(PlaylistChoiceDialog owner) {
    dialog = owner;
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.
   * ListSelectionEvent)
   */
  @Override
  public final void valueChanged(ListSelectionEvent event) {
    // Only events not flagged as adjusting trigger a reload; refreshPlaylists ignores repeats for the
    // same row.
    if (!event.getValueIsAdjusting()) {
      dialog.refreshPlaylists();
    }
  }
}
