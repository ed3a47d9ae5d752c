package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output12TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentyFifth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentyFifth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output12TestButtonActionPerformed(target, event);
   }
}
