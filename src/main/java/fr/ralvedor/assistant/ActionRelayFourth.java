package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output9StateRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayFourth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayFourth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output9StateRadioActionPerformed(target, event);
   }
}
