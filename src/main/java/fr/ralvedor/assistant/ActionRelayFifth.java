package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output10ModeRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayFifth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayFifth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output10ModeRadioActionPerformed(target, event);
   }
}
