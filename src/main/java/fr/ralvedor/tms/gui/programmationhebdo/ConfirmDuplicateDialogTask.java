/*
 * Shows a confirmation dialog with option type 0 over the main frame. The returned option is
 * stored in the shared choice field, which the duplicating worker reads once invokeAndWait
 * returns.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.GuiUtils;

final class ConfirmDuplicateDialogTask
  implements Runnable
{
  private String message;
  private ScreenDuplicateTask task;
  ConfirmDuplicateDialogTask(ScreenDuplicateTask task, String message) {
    this.task = task;
    this.message = message;
  }
  
  @Override
  public final void run() {
    this.task.context.choice = GuiUtils.showConfirmDialog(
          this.task.context.tms, 
          this.message,
        this.task.context.tms.getTitle(), 0);

  }
}
