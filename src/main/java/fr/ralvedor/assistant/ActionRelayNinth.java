package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output12ModeRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayNinth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayNinth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output12ModeRadioActionPerformed(target, event);
   }
}
