package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output6TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayEighteenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayEighteenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output6TestButtonActionPerformed(target, event);
   }
}
