package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener qui cache la fenêtre en retournant la main.
 */
final class DialogCloseListener extends WindowAdapter {
  private PlaylistChoiceDialog dialog;

  /**
   * @param owner
   *          la boîte de dialogue visée.
   */
  DialogCloseListener(PlaylistChoiceDialog owner) {
    dialog = owner;
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
   */
  @Override
  public final void windowClosing(WindowEvent event) {
    // Hiding ends the modal wait in the constructor. Because confirmed is not touched, a window
    // close counts as no choice.
    dialog.setVisible(false);
  }

}
