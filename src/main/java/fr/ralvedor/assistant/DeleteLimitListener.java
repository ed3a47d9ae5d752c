/*
 * Deletes the age limits selected in the PackRulesPanel list, one entry at a time. Each numeric
 * limit is checked against the database for playlists that use that age. An unused limit is
 * removed from the shared limits Vector, a used one opens a DeleteConfirmDialog, and the
 * all-audiences entry is refused with a warning. The list is refreshed once, after the loop.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JOptionPane;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class DeleteLimitListener implements ActionListener {

  private PackRulesPanel owner;

  /**
   * Construct a DeleteLimitListener.
   */
  DeleteLimitListener(final PackRulesPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(final ActionEvent action) {
    // check if some limits are used
    Object[] valuesToDelete = owner.limitList.getSelectedValues();
    for (int i = 0; i < valuesToDelete.length; i++) {
      String value = (String) valuesToDelete[i];

      // the all-audiences entry cannot be deleted
      if (!Messages.getUserManagementMessage("LBL_TOUT_PUBLIC").equals(value)) {
        try {
          Database session = owner.assistant.getSession();
          // A non-numeric entry throws here, before any query is made, and the first catch skips
          // it.
          int age = Integer.parseInt(value);
          Vector<String> users = GenericPackDao.listPlaylistNamesByAge(session, age);
          // A null result and an empty result both count as an unused limit.
          if (users != null && !users.isEmpty()) {
            // The limit is not removed here; the dialog receives the names of the playlists that
            // use it and the limit text.
            new DeleteConfirmDialog(owner.assistant, true, users, value);
          } else {
            owner.limits.remove(value);
          }
        } catch (NumberFormatException e) {
          // not an age; the entry stays in the list
        } catch (Exception e) {
          // Any other failure is reported through HypervisorDao.handleException, and the loop goes
          // on with the next selected entry.
          HypervisorDao.handleException(e, owner.assistant);
        }
      } else {
        GuiUtils.showMessageDialog(owner.assistant,
                                      Messages
                                        .getAssistantMessage("MSG_ERREUR_SUPPRESSION_LIMITE_TOUT_PUBLIC"),
                                      owner.assistant.getTitle(),
                                      JOptionPane.WARNING_MESSAGE);
      }
    }
    // The same Vector is passed back so that the JList shows the removals made above.
    owner.limitList.setListData(owner.limits);
  }
}
