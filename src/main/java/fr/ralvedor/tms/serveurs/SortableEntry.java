/*
 * Empty abstract base that makes subclasses raw Comparable, leaving compareTo to each of them.
 */
package fr.ralvedor.tms.serveurs;

public abstract class SortableEntry implements Comparable
{
}
