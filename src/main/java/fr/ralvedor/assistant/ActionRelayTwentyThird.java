package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to AssistantActionPanel.output11TestButtonActionPerformed, along with the panel it was built
 * for.
 */
final class ActionRelayTwentyThird implements ActionListener {
   private AssistantActionPanel target;
 
   ActionRelayTwentyThird(AssistantActionPanel panel) {
      target = panel;
   }
 
   @Override
   public final void actionPerformed(ActionEvent event) {
      AssistantActionPanel.output11TestButtonActionPerformed(target, event);
   }
}
