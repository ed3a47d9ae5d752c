/*
 * Passes each property change from a display panel's on/off switch to
 * DisplayPanel.handleSwitchChange, which ignores every property except "value".
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class SwitchPropertyListener implements PropertyChangeListener {

   private DisplayPanel owner;


   SwitchPropertyListener(DisplayPanel owner) {
      this.owner = owner;
   }

   @Override
	public final void propertyChange(PropertyChangeEvent event) {
      DisplayPanel.handleSwitchChange(this.owner, event);
   }
}
