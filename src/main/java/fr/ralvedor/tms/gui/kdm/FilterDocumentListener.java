/*
 * Rebuilds the row filter of its KdmManagerPanel's table on every insert, removal or attribute
 * change of the watched document.
 */
package fr.ralvedor.tms.gui.kdm;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FilterDocumentListener
  implements DocumentListener
{
  private KdmManagerPanel owner;
  
  FilterDocumentListener(KdmManagerPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void insertUpdate(DocumentEvent e) {
    applyFilter();
  }
  
  @Override
  public final void removeUpdate(DocumentEvent e) {
    applyFilter();
  }
  
  @Override
  public final void changedUpdate(DocumentEvent e) {
    applyFilter();
  }
  
  /**
   * A new filter is created from filterWords on each event, using that field's value at that
   * moment.
   */
  private void applyFilter() {
    owner.kdmTable.setRowFilter(owner.createRowFilter(owner.filterWords));
  }
}
