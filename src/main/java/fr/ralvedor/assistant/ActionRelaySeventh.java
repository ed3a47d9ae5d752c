package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output11ModeRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelaySeventh implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelaySeventh(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output11ModeRadioActionPerformed(target, event);
   }
}
