package fr.ralvedor.tms.serveurs.christie;

import fr.ralvedor.tms.serveurs.SortableEntry;

/**
 * Texte comparable, permettant de garder l'ordre relatif des entrées.
 *
 */
public final class SortableText extends SortableEntry {
	
	private String value;
	
	/**
	 * Constructeur de la classe
	 * @param value
	 * 	Texte représenté.
	 */
	public SortableText(String value)
	{
		this.value=value;
	}
	
	@Override
	public final String toString()
	{
		return value;
	}
	
	
	/**
	 * Compare les textes ; ne retourne jamais 0.
	 * @param other
	 * @return
	 */
	@Override
	public final int compareTo(Object other) {
	
		 // A null argument throws NullPointerException, and any other type throws
		 // ClassCastException.
		 if ((other == null) )
		 {
			 throw  new NullPointerException();
		 }

		 if (! ( other instanceof SortableText))
		 {
			 throw  new ClassCastException();
		 }
		 // Equal texts return 1 in both directions, so sorted sets and maps never treat two
		 // entries as equal.
		 if (  ((SortableText)other).value.compareTo(value)>0)
		 {
			 return -1;
		 }
		 
		 return 1;
	}
}
