package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output10StateRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelaySixth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelaySixth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output10StateRadioActionPerformed(target, event);
   }
}
