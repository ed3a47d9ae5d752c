package fr.ralvedor.inventory;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listener souris de la cellule.
 */
final class CellMouseListener implements MouseListener {

  /** owner. */
  private RowCheckEditor editor;

  /**
   * Constructeur Principale.
   *
   * @param parent
   */
  CellMouseListener(final RowCheckEditor parent) {
    super();
    editor = parent;
  }

  /**
   * @param e
   * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseClicked(final MouseEvent e) {
    // A null listener only skips the details refresh.
    if (editor.listener != null) {
      editor.listener.showDetails();
    }

    // A click fires mouseReleased and then mouseClicked, so propagation runs twice for one click.
    editor.propagateSelection(editor.checkBox.isSelected());

    // Smart Selection d'index
    // Selection de tous les index en rapport avec la même déclaration
    if (editor.checkBox != null && editor.checkBox.isSelected()) {
      editor.checkLinkedRows();
      editor.checkCertificateRows();
    }
  }

  /**
   * @param e
   * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseEntered(final MouseEvent e) {
  }

  /**
   * @param e
   * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseExited(final MouseEvent e) {
  }

  /**
   * @param e
   * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
   */
  @Override
  public void mouseReleased(final MouseEvent e) {
    // Propagates from the release as well, so the rows follow the box's current state before the
    // click event arrives.
    editor.propagateSelection(editor.checkBox.isSelected());

    // Smart Selection d'index
    // Selection de tous les index en rapport avec la même déclaration
    if (editor.checkBox != null && editor.checkBox.isSelected()) {
      editor.checkLinkedRows();
      editor.checkCertificateRows();
    }
  }

  /**
   * @param e
   * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
   */
  @Override
  public void mousePressed(final MouseEvent e) {
  }
}
