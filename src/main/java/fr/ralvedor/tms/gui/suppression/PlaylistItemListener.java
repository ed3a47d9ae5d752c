/*
 * Re-evaluates confirmButton whenever playlistCheckBox changes, using the same rule as the content
 * and kdm checkbox listeners.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class PlaylistItemListener
  implements ItemListener
{
  private SuppressionDialog dialog;

  PlaylistItemListener(SuppressionDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void itemStateChanged(ItemEvent e) {
    // The button is enabled if at least one of the three boxes is ticked. Otherwise all three are
    // unticked, the else test is then always true, and the button is disabled.
    if ((this.dialog.contentCheckBox.isSelected()) || (this.dialog.playlistCheckBox.isSelected()) || (this.dialog.kdmCheckBox.isSelected()))
      this.dialog.confirmButton.setEnabled(true);
    else if ((!this.dialog.contentCheckBox.isSelected()) || (!this.dialog.playlistCheckBox.isSelected()) || (!this.dialog.kdmCheckBox.isSelected()))
      this.dialog.confirmButton.setEnabled(false);
  }
}
