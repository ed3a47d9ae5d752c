/*
 * Single callback with no arguments and no result; implementations decide what execute runs.
 */
package fr.ralvedor.inventory;

public interface ActionCallback {

    void execute();

}
