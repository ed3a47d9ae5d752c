package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output5TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelaySeventeenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelaySeventeenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output5TestButtonActionPerformed(target, event);
   }
}
