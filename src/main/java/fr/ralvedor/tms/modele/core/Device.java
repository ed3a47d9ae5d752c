package fr.ralvedor.tms.modele.core;

import java.util.ArrayList;

/**
 * The Interface Device.
 */
public interface Device {

    /**
     * Obtient le mode de communication.
     */
    public int getMode();

    /**
     * Obtient le délai.
     *
     * @return the délai
     */
    public int getTimeout();

    /**
     * Obtient les éléments.
     *
     * @return les éléments
     */
    public ArrayList<Item> getElements();

    /**
     * Ajoute un élément.
     *
     * @param i l'élément
     */
    public void addElement(Item i);

    /**
     * Indique le numéro de local.
     *
     * @param roomNumber le numéro de local
     */
    public void setRoomNumber(int roomNumber);

    /**
     * Obtient le numéro de local.
     *
     * @return le numéro de local
     */
    public int getRoomNumber();

    /**
     * Obtient le nom.
     *
     * @return le nom
     */
    public String getRoomName();

    /**
     * Indique la priorité.
     */
    public void setPriority(int priority);

    /**
     * Obtient le port.
     *
     * @return le port
     */
    public int getPort();

    /**
     * Indique la description.
     *
     * @param description la description
     */
    public void setDescription2(String description);

    /**
     * Obtient la description.
     *
     * @return la description
     */
    public String getDescription();

    /**
     * Obtient le type.
     *
     * @return le type
     */
    public int getType2();

}
