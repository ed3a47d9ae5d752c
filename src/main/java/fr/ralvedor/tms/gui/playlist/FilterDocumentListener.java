/*
 * Keeps the panel's table row filter in step with a text document: insert, remove and attribute
 * changes all call refreshFilter, which rebuilds the filter from the panel's selectedIds, taking
 * createSelectionFilter when mode is 4 and rowFilterFor otherwise.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FilterDocumentListener
  implements DocumentListener
{
  private PlaylistPanel panel;
  
  FilterDocumentListener(final PlaylistPanel panel) {
    this.panel = panel;
  }
  
  @Override
  public void insertUpdate(final DocumentEvent e) {
    refreshFilter();
  }
  
  @Override
  public void removeUpdate(final DocumentEvent e) {
    refreshFilter();
  }
  
  @Override
  public void changedUpdate(final DocumentEvent e) {
    refreshFilter();
  }
  
  private void refreshFilter() {
    if (this.panel.mode != 4) {
      this.panel.table.setRowFilter(PlaylistPanel.rowFilterFor(this.panel, this.panel.selectedIds));
      return;
    }
    this.panel.table.setRowFilter(this.panel.createSelectionFilter(this.panel.selectedIds));
  }
}
