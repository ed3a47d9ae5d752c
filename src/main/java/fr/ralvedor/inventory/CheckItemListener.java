package fr.ralvedor.inventory;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Listener valuant la propagation de selection d'un row.
 */
final class CheckItemListener implements ItemListener {

  /** Owner. */
  private RowCheckEditor editor;

  /**
   * Constructeur Principale.
   *
   * @param parent
   */
  CheckItemListener(final RowCheckEditor parent) {
    super();
    editor = parent;
  }

  /**
   * @param e
   * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
   */
  @Override
  public void itemStateChanged(final ItemEvent e) {
    // A null listener only skips the details refresh.
    if (editor.listener != null) {
      editor.listener.showDetails();
    }

    // Propagation runs on both check and uncheck; the linked-row and certificate checks below only
    // add selections, so they run only on check.
    editor.propagateSelection(editor.checkBox.isSelected());

    // Smart Selection d'index
    // Selection de tous les index en rapport avec la même déclaration
    if (editor.checkBox.isSelected()) {
      editor.checkLinkedRows();
      editor.checkCertificateRows();
    }
  }
}
