package fr.ralvedor.tms.gui.programmationhebdo;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Filtrage simple sur un texte.
 */
final class FilterTextListener implements DocumentListener {
  /**
   * All three document events rebuild the filter, so typing, deleting and attribute changes all
   * refilter the film table.
   */
  private PlaylistChoiceDialog dialog;

  /**
   * @param owner
   *          la boîte de dialogue.
   */
  FilterTextListener(PlaylistChoiceDialog owner) {
    dialog = owner;
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent
   * )
   */
  @Override
  public final void insertUpdate(DocumentEvent event) {
    applyFilter();
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent
   * )
   */
  @Override
  public final void removeUpdate(DocumentEvent event) {
    applyFilter();
  }

  /*
   * (non-Javadoc)
   * @see
   * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent
   * )
   */
  @Override
  public final void changedUpdate(DocumentEvent event) {
    applyFilter();
  }

  /**
   * Applique le filtre par mot-cl\u00e9 au tableau des films.
   */
  private void applyFilter() {
    // Setting a new filter instance makes the table re-evaluate every row. An empty keyword keeps
    // every row, including the headings.
    dialog.filmTable.setRowFilter(dialog.createRowFilter());
  }

}
