package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output1TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwelfth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwelfth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output1TestButtonActionPerformed(target, event);
   }
}
