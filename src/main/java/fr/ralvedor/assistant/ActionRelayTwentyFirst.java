package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output9TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentyFirst implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentyFirst(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output9TestButtonActionPerformed(target, event);
   }
}
