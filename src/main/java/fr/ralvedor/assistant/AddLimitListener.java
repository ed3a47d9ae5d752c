/*
 * Adds the spinner's age as a new limit of the PackRulesPanel, and shows a warning instead when
 * that age is already listed.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class AddLimitListener implements ActionListener {

  private PackRulesPanel owner;

  /**
   * Construct a AddLimitListener.
   */
  AddLimitListener(final PackRulesPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(final ActionEvent action) {
    // check spinner value
    int insertAge = (Integer) owner.limitSpinner.getModel().getValue();
    // Limits are kept as strings, so the check compares the text form: the spinner value 12, which
    // lies in its range of 1 to 21, is stored and compared as "12".
    if (!owner.limits.contains(insertAge + "")) {
      owner.limits.add(insertAge + "");
      // setListData is called again with the same Vector so that the JList redraws with the added
      // entry.
      owner.limitList.setListData(owner.limits);
    } else {
      GuiUtils.showMessageDialog(owner.assistant,
                                    Messages
                                            .getAssistantMessage("MSG_LIMITE_EXISTANTE"),
                                    owner.assistant.getTitle(),
                                    JOptionPane.WARNING_MESSAGE);
    }
  }
}
