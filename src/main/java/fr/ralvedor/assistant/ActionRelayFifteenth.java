package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output3TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayFifteenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayFifteenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output3TestButtonActionPerformed(target, event);
   }
}
