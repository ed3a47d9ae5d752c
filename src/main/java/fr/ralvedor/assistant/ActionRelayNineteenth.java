package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output7TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayNineteenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayNineteenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output7TestButtonActionPerformed(target, event);
   }
}
