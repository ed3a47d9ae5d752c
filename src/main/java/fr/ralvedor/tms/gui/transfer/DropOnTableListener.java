package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.util.dnd.DragEvent;
import fr.ralvedor.tms.util.dnd.DropListenerBase;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Gere le depot sur une table.
 * 
 * Previent le TransfertPanel lorsque le depot est accepte.
 */
public final class DropOnTableListener extends DropListenerBase {

	private JComponent component;
	private TransfertPanel closer;

	/**
	 * Creation de l'écouteur de depot.
	 * 
	 * @param component
	 *            objet surveillé
	 * @param closer
	 *            panel de transfert
	 */
	public DropOnTableListener(JComponent component, TransfertPanel closer) {
		super(component);
		this.component = component;
		this.closer = closer;
	}

	/**
	 * Depot.
	 * 
	 * @param event
	 *            evenement de depot
	 */
	@Override
	public final void dispatch(DragEvent event) {
		// The transfer starts only if the drop point (screen coordinates) falls on the watched
		// component, a transfer panel was given and the watched component is a table; any other
		// drop is ignored.
		if (component.contains(toComponentPoint(event.getPoint())) && closer != null
				&& this.component instanceof JTable) {
			closer.transferSelected(true);
		}
	}
}
