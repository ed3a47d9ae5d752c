package fr.ralvedor.tms.modele.core;

/**
 * The Interface Item.
 */
public interface Item {

    /**
     * Obtient le nom.
     *
     * @return le nom
     */
    public String getName();

    /**
     * Obtient l'indice.
     *
     * @return l'indice
     */
    public int getRank();

    /**
     * Obtient le périphérique associé à l'élément.
     *
     * @return le périphérique
     */
    public Device getDevice();

    /**
     * Indique le nom de l'élément.
     *
     * @param name le nouveau nom
     */
    public void setName(String name);
}
