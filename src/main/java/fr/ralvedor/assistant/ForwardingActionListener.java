package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relaie les actions vers le CropDialog. */
final class ForwardingActionListener implements ActionListener {
  private CropDialog owner;

  /**
   * Owner must be non-null.
   */
  ForwardingActionListener(CropDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Transférer l événement vers le traitement interne du CropDialog
    owner.cancelCropButtonActionPerformed(e);
  }
}
