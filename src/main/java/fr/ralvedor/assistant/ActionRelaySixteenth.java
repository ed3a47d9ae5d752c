package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output4TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelaySixteenth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelaySixteenth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output4TestButtonActionPerformed(target, event);
   }
}
