/*
 * Keeps confirmButton's enabled state in step with the three checkboxes each time contentCheckBox
 * changes; PlaylistItemListener and KdmItemListener apply the same rule.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ContentItemListener
  implements ItemListener
{
  private SuppressionDialog dialog;

  ContentItemListener(SuppressionDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void itemStateChanged(ItemEvent e) {
    // Any ticked box enables the button. When none is ticked, every box is unticked, so the else
    // branch always matches and disables it.
    if ((this.dialog.contentCheckBox.isSelected()) || (this.dialog.playlistCheckBox.isSelected()) || (this.dialog.kdmCheckBox.isSelected()))
      this.dialog.confirmButton.setEnabled(true);
    else if ((!this.dialog.contentCheckBox.isSelected()) || (!this.dialog.playlistCheckBox.isSelected()) || (!this.dialog.kdmCheckBox.isSelected()))
      this.dialog.confirmButton.setEnabled(false);
  }
}
