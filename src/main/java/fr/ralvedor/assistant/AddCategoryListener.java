/*
 * Adds a category typed by the user to the pack rules panel when its add button fires. The
 * listener reads the panel's text field and rejects duplicates and MediaVision names with one
 * warning. Otherwise it appends a ServerModePanel row to the shared category grid and list, and
 * moves the filler beside it.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class AddCategoryListener implements ActionListener {

  private PackRulesPanel owner;

  /**
   * Construct a AddCategoryListener.
   */
  AddCategoryListener(final PackRulesPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(final ActionEvent action) {
    // retrieve text field input and add
    if (!"".equals(this.owner.categoryField.getText())) {
      ContentCode mode =
          new ContentCode(null, this.owner.categoryField.getText(), true);
      // MediaVision names are refused just like duplicates, and both get the same
      // existing-category warning in the else branch.
      boolean missingMedia =
          PackRulesPanel.isMediaVision(this.owner.categoryField.getText());
      // The duplicate test relies on ContentCode.equals over the categories Vector that this
      // listener shares with PackRulesPanel.
      if (!this.owner.categories.contains(mode) && !missingMedia) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // rowCount is post-incremented, so with 4 rows already present the new panel lands at
        // gridy 4 and rowCount becomes 5.
        constraints.gridy = this.owner.rowCount++;
        constraints.weighty = 1;
        constraints.weightx = 0;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        ServerModePanel pnlMode =
            new ServerModePanel(this.owner.assistant, this.owner, mode);
        this.owner.categories.add(mode);
        this.owner.categoryContainer.add(pnlMode, constraints);
        // add filler
        GridBagConstraints fillerConstraints = new GridBagConstraints();
        fillerConstraints.gridx = 1;
        // The filler is re-added in column 1 of the row just used. Adding a component that is
        // already in the container removes it first, so the filler moves rather than being
        // duplicated, and its weighty of 999 keeps the rows packed at the top.
        fillerConstraints.gridy = this.owner.rowCount - 1;
        fillerConstraints.weighty = 999;
        fillerConstraints.weightx = 100;
        this.owner.categoryContainer.add(this.owner.filler, fillerConstraints);
        this.owner.categoryContainer.repaint();
        this.owner.categoryContainer.revalidate();
        // The field is cleared only on success, so rejected text stays in the field for
        // correction.
        this.owner.categoryField.setText("");
      } else {
        GuiUtils.showMessageDialog(this.owner.assistant,
                Messages.getAssistantMessage("MSG_CATEGORIE_EXISTANTE"),
                this.owner.assistant.getTitle(),
                JOptionPane.WARNING_MESSAGE);
      }
    }
  }
}
