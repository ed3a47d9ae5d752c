/*
 * Runnable that shows a modal error box with the failed split's message; splitFile queues it on
 * the Swing event thread.
 */
package fr.ralvedor.tms.util;

import javax.swing.JOptionPane;

final class SplitErrorDialog
  implements Runnable
{
  private Exception error;

  SplitErrorDialog(Exception error)
  {
      this.error = error;
  }

  @Override
  public final void run() {
    JOptionPane.showMessageDialog(null, "Error in Splitting File \n" + error.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
  }
}
