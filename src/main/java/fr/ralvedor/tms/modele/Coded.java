/*
 * Contract for items exposing an integer code and a name.
 */
package fr.ralvedor.tms.modele;

public interface Coded {

    int getCode();

    String getName();
}
