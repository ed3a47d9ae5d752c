package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.ipTestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayEleventh implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayEleventh(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.ipTestButtonActionPerformed(target, event);
   }
}
