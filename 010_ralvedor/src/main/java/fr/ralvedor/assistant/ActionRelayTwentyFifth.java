package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.access$5000, along with the panel it was built
 * for.
 */
final class ActionRelayTwentyFifth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentyFifth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.access$5000(target, event);
   }
}
