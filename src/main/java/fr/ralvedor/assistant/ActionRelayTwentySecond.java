package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output10TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentySecond implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentySecond(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output10TestButtonActionPerformed(target, event);
   }
}
