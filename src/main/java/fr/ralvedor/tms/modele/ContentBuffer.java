package fr.ralvedor.tms.modele;

import java.util.ArrayList;

/**
 * Objet métier décrivant un tampon de contenu
 */
public final class ContentBuffer
{

    /**
     * Constructeur du tampon
     */
    public ContentBuffer()
    {
        // Both holders are created here, so neither is ever null.
        text = new StringBuilder();
        items = new ArrayList<KeyValuePair>();
    }

    /**
     * Texte contenu dans le tampon
     */
    private StringBuilder        text;

    /**
     * Items liés au tampon
     */
    private ArrayList<KeyValuePair> items;

    /**
     * Ajouter une chaîne de caractère au tampon
     *
     * @param value Chaîne à ajouter
     */
    public void append(final String value)
    {
        // A null value is appended as the text "null", as StringBuilder does.
        this.text.append(value);
    }

    /**
     * Ajouter un item au tampon
     *
     * @param value Item à ajouter
     */
    public void addItem(final KeyValuePair value)
    {
        this.items.add(value);
    }

    /**
     * @return items contenu dans le tampon
     */
    public ArrayList<KeyValuePair> getItems()
    {
        // Returns the live list. Changes made by callers alter the buffer.
        return items;
    }

    /**
     * @return chaîne de caractères contenu dans le tampon
     */
    public StringBuilder getText()
    {
        // Returns the live builder, not a snapshot.
        return text;
    }
}
