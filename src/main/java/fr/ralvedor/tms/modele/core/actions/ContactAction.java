/*
 * Declares a public class with no fields, methods or declared constructors.
 */
package fr.ralvedor.tms.modele.core.actions;

public class ContactAction {
}
