package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output1ModeRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentyFourth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentyFourth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output1ModeRadioActionPerformed(target, event);
   }
}
