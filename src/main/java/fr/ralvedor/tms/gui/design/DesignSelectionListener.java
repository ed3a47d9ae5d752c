/*
 * Keeps the name field in step with the list: once a selection change settles, the selected
 * design's title replaces the field text; a cleared selection leaves it alone.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.modele.LayoutItem;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DesignSelectionListener implements ListSelectionListener {

  private DesignDialog dialog;

DesignSelectionListener(DesignDialog dialog) {
    this.dialog = dialog;
  }

  @Override
public final void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting() && dialog.designList.getSelectedValue() != null) {
      dialog.nameField.setText(((LayoutItem) dialog.designList.getSelectedValue()).getTitle());
    }
  }
}
