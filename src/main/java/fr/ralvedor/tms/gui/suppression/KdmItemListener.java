package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Same rule as the other two listeners: with all three checkboxes unticked, confirm is disabled.
 */
final class KdmItemListener
  implements ItemListener
{
  private SuppressionDialog dialog;

  KdmItemListener(SuppressionDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void itemStateChanged(ItemEvent e) {
    if ((this.dialog.contentCheckBox.isSelected()) || (this.dialog.playlistCheckBox.isSelected()) || (this.dialog.kdmCheckBox.isSelected()))
      this.dialog.confirmButton.setEnabled(true);
    else if ((!this.dialog.contentCheckBox.isSelected()) || (!this.dialog.playlistCheckBox.isSelected()) || (!this.dialog.kdmCheckBox.isSelected()))
      this.dialog.confirmButton.setEnabled(false);
  }
}
