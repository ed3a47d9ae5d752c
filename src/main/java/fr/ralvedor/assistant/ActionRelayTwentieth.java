package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output8TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentieth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentieth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output8TestButtonActionPerformed(target, event);
   }
}
