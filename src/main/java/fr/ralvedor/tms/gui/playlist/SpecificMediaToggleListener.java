/*
 * Shows the dialog's music panel exactly while the specific-media checkbox is ticked, reading both
 * package-private fields on each checkbox action.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpecificMediaToggleListener
  implements ActionListener
{
  private PlaylistDialog dialog;
  
  SpecificMediaToggleListener(PlaylistDialog d) { dialog = d; }
  

  public final void actionPerformed(ActionEvent ade)
  {
    dialog.musicPanel.setVisible(dialog.specificMediaCheck.isSelected());
  }
}
