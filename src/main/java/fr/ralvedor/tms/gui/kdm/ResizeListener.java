/*
 * Passes each resize event of the watched component to the owning KdmManagerPanel's
 * formComponentResized method; other component events are ignored.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeListener
  extends ComponentAdapter
{
  private KdmManagerPanel owner;
  
  ResizeListener(KdmManagerPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void componentResized(ComponentEvent evt) {
    owner.formComponentResized(evt);
  }
}
