package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.access$4900, along with the panel it was built
 * for.
 */
final class ActionRelayTwentyThird implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentyThird(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.access$4900(target, event);
   }
}
