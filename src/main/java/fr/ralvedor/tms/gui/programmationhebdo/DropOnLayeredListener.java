/*
 * Handles a drop on a layered pane that holds copy targets. When the screen drop point lies over
 * the target, it finds the child component under that point. On a DuplicateCellPanel it calls
 * duplicateDay from the dragged cell panel's slot end to the target's slot end. On a
 * SalleCopyPanel it calls duplicateSalle from the dragged copy panel's room to the target's room.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.DuplicateCellPanel;
import fr.ralvedor.tms.util.SalleCopyPanel;
import fr.ralvedor.tms.util.dnd.DropListenerBase;
import fr.ralvedor.tms.util.dnd.DragEvent;

import java.awt.Component;
import java.awt.Point;
import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

public final class DropOnLayeredListener extends DropListenerBase
{
	private JComponent target;
	private ProgrammationHebdoPanel planningPanel;

	public DropOnLayeredListener(JComponent target, ProgrammationHebdoPanel planningPanel)
	{
		super(target);
		
		this.target = target;
		
		this.planningPanel = planningPanel;
	}

	@Override
	public final void dispatch(DragEvent ev)
	{
		Point p = ev.getPoint();

		if (isOver(toComponentPoint(p)))
		{
			if (target instanceof JLayeredPane)
			{
				// convertPointFromScreen changes its argument in place, so the conversion works on
				// a copy.
				Point p2 = (Point)p.clone();
				
				SwingUtilities.convertPointFromScreen(p2, target);

				Component cp = target.getComponentAt(p2);
				
				if (cp != null && cp instanceof DuplicateCellPanel)
				{
					DuplicateCellPanel salleDupliquee = (DuplicateCellPanel)cp;
				
					// A slot end in a later year passes whatever its day. In the current year its
					// day of year must be at least today's, so yesterday fails and today passes.
					// Dropping a cell onto itself is refused.
					if (salleDupliquee != null)
					{
						// Only duplicate onto today or a later day
						if ((salleDupliquee.getSlotEnd().get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR) || 
								(salleDupliquee.getSlotEnd().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) && 
										salleDupliquee.getSlotEnd().get(Calendar.DAY_OF_YEAR) >= Calendar.getInstance().get(Calendar.DAY_OF_YEAR))) && 
										!salleDupliquee.equals(this.planningPanel.getDragWindow().getCellPanel()))
						{
							planningPanel.duplicateDay(planningPanel.getDragWindow().getCellPanel().getSlotEnd(), salleDupliquee.getSlotEnd());
						}
					}
				}
				else if (cp != null && cp instanceof SalleCopyPanel)
				{
					SalleCopyPanel salleDupliquee = (SalleCopyPanel)cp;
					
					// Copying a room onto itself is refused, and so is copying onto a room whose
					// isSalleInProgram returns false.
					if (salleDupliquee != null && !planningPanel.getDragWindow().getCopyPanel().getSalle().equals(salleDupliquee.getSalle()) && 
							salleDupliquee.isSalleInProgram())
					{
						planningPanel.duplicateSalle(planningPanel.getDragWindow().getCopyPanel().getSalle(), salleDupliquee.getSalle());
					}
				}
			}
		}
	}
}
