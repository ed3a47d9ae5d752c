package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output12StateRadioActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output12StateRadioActionPerformed(target, event);
   }
}
