package fr.ralvedor.tms.modele.core;

import fr.ralvedor.tms.serveurs.MacroEntry;

import java.io.Serializable;

/**
 * Trame.
 * Peut être associée à un serveur et à une macro.
 */
public final class Frame2 implements Serializable, Cloneable {

    /**
     * Le code.
     */
    private int code;

    /**
     * L'élément.
     */
    private Item element;

    /**
     * Timestamp de la trame.
     */
    private long timestamp;

    /**
     * Taille de la trame.
     */
    private int length;

    /**
     * Position de la trame dans la macro.
     */
    private int position;

    /**
     * Label de la trame pour la macro.
     */
    private String label;

    /**
     * Le serveur sur lequel la trame peut être envoyée.
     */
    private MacroEntry server = null;

    /**
     * Crée une nouvelle trame.
     *
     * @param code    le code
     * @param taille  la taille
     * @param adresse l'adresse
     * @param element l'élément
     */
    public Frame2(int code, int taille, int adresse, Item element) {
        // The second argument becomes the length and the third the position. Timestamp stays 0,
        // and label and server stay null.
        this.code = code;
        this.element = element;
        this.length = taille;
        this.position = adresse;
    }

    /**
     * Crée une nouvelle trame ; le mode n'est pas conservé.
     */
    public Frame2(int code, int length, int position, int deviceMode, Item element) {
        // Only code, length, position and element are kept. Server stays null, so getServer()
        // returns null for frames built here.
        this.code = code;
        this.element = element;
        this.length = length;
        this.position = position;
    }

    public Frame2(MacroEntry server, String position, Item element){
        // Integer.parseInt throws NumberFormatException for a null or non-numeric position, before
        // server and element are set. This constructor never sets code or length, so they stay 0.
        this.position = Integer.parseInt(position);
        this.server = server;
        this.element = element;
    }


    /**
     * Obtient le code.
     *
     * @return l'entier contenant le code.
     */
    public final int getCode() {
        return this.code;
    }

    /**
     * Indique la position de la trame dans la macro.
     *
     * @param p la nouvelle position
     */
    public final void setPosition(int p) {
        this.position = p;
    }

    /**
     * Obtient la position de la trame dans la macro.
     *
     * @return la position
     */
    public final int getPosition() {
        return this.position;
    }

    /**
     * Obtient l'élément.
     *
     * @return l'élément
     */
    public final Item getElement() {
        return this.element;
    }

    /**
     * Indique l'élément correspondant à la trame.
     *
     * @param e le nouvel élément
     */
    public final void setElement(Item e) {
        this.element = e;
    }

    /**
     * Retourne le clone.
     *
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one, so the clone shares its element, label and
        // server with this frame.
        return super.clone();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // Throws NullPointerException when the element is null.
        return this.element.toString();
    }

    /**
     * Obtient la taille.
     *
     * @return la taille
     */
    public final int getLength() {
        return this.length;
    }

    /**
     * Indique la taille.
     *
     * @param t la nouvelle taille
     */
    public final void setLength(int t) {
        this.length = t;
    }

    /**
     * Obtient la date.
     *
     * @return la date
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Indique la date.
     *
     * @param t la nouvelle date
     */
    public final void setTimestamp(long t) {
        this.timestamp = t;
    }

    /**
     * Set le label de la macro.
     *
     * @param label le label
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get le label de la macro.
     *
     * @return le label de la macro
     */
    public final String getLabel() {
        return this.label;
    }

    /**
     * Get le serveur.
     *
     * @return le serveur
     */
    public final MacroEntry getServer() {
        return this.server;
    }
}
