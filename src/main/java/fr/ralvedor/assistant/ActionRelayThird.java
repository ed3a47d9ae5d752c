package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output9ModeRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayThird implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayThird(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output9ModeRadioActionPerformed(target, event);
   }
}
