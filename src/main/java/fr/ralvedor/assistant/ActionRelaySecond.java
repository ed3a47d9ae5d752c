package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.modelComboActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelaySecond implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelaySecond(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.modelComboActionPerformed(target, event);
   }
}
