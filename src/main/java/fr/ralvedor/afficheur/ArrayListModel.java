package fr.ralvedor.afficheur;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Un ArrayListModel gère une liste fixe d'items.
 *
 */
final class ArrayListModel implements ListModel {
	private Object[] list;

	/**
	 * Crée le modèle de liste en spécifiant son contenu par un tableau.
	 * @param array tableau des éléments de la liste.
	 */
	ArrayListModel( Object[] array ) {
		// The array is shared, not copied. Listeners are never kept, so changes to it raise no
		// list events.
		list = array;
	}

	/** {@inheritDoc} */
	public final int getSize() {
		return list.length;
	}

	/** {@inheritDoc} */
	public final Object getElementAt(int index) {
		// An index outside 0..length-1 throws ArrayIndexOutOfBoundsException.
		return list[index];
	}
	
	/** {@inheritDoc} */
	public final void addListDataListener(ListDataListener l) { }

	/** {@inheritDoc} */
	public final void removeListDataListener(ListDataListener l) {  }
}
