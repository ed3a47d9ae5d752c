package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output11StateRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayEighth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayEighth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output11StateRadioActionPerformed(target, event);
   }
}
