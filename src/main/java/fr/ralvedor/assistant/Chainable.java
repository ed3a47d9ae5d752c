/*
 * Contract for a step that returns a next or previous Chainable and can commit.
 */
package fr.ralvedor.assistant;

public interface Chainable {

    public Chainable next();

    public Chainable previous();

    public void commit();

}
