package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output8StateRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayFirst implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayFirst(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output8StateRadioActionPerformed(target, event);
   }
}
