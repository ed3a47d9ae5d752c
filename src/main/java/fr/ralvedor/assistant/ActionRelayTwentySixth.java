package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output1StateRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentySixth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentySixth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output1StateRadioActionPerformed(target, event);
   }
}
