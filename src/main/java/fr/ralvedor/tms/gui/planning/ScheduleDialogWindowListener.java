package fr.ralvedor.tms.gui.planning;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Windows listenner "fermeture de la boite de dialogue"
 */
final class ScheduleDialogWindowListener extends WindowAdapter {
  
  /**
   * Boite de dialogue associée.
   */
  private ScheduleDialog2 owner;
  
  /**
   * Constructeur
   * 
   * @param o
   *          boite de dialogue associée.
   */
  ScheduleDialogWindowListener(final ScheduleDialog2 o) {
    this.owner = o;
  }
  
  /**
   * Lorsqu'on suuprime la bos te de dialogue
   */
  @Override
  public final void windowClosing(final WindowEvent e) {
    // Closing from the window only hides it. dismissed stays false, so this counts as a cancel.
    this.owner.setVisible(false);
  }
  
}
