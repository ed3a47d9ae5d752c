package fr.ralvedor.tms.modele;

/**
 * Objet métier décrivant un couple clé-valeur
 */
public final class KeyValuePair2
{

    /**
     * Constructeur de la paire de chaîne clé-valeur
     *
     * @param key Clé de la chaîne
     * @param value Valeur de la chaîne
     */
    public KeyValuePair2(final String key, final String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Constructeur de la paire de chaîne clé-valeur
     */
    public KeyValuePair2()
    {
    }

    /**
     * Clé de la chaîne
     */
    private String key;

    /**
     * Valeur de la chaîne
     */
    private String value;

    /**
     * @return Clé de la chaîne
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Permet de définir la clé de la chaîne
     *
     * @param key Clé de la chaîne
     */
    public void setKey(final String key)
    {
        this.key = key;
    }

    /**
     * @return Valeur de la chaîne
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Permet de définir la valeur de la chaîne
     *
     * @param value Valeur de la chaîne
     */
    public void setValue(final String value)
    {
        this.value = value;
    }
}
