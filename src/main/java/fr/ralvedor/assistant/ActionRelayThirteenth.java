package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.brandComboActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayThirteenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayThirteenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.brandComboActionPerformed(target, event);
   }
}
