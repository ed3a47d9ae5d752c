package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output2TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayFourteenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayFourteenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output2TestButtonActionPerformed(target, event);
   }
}
