package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.access$3500, along with the panel it was built
 * for.
 */
final class ActionRelayEighth implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayEighth(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.access$3500(target, event);
   }
}
