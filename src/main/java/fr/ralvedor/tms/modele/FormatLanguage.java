package fr.ralvedor.tms.modele;

/**
 * Objet métier décrivant un couple format langue
 */
public final class FormatLanguage
{

    /**
     * Clé format
     */
    public static String  formatKey    = "format";

    /**
     * Clé langue
     */
    public static String  languageKey  = "langue";

    /**
     * Valeur format
     */
    private String        formatValue;

    /**
     * Valeur langue
     */
    private String        languageValue;

    /**
     * @return Valeur format
     */
    public String getFormat()
    {
        return this.formatValue;
    }

    /**
     * Permet de changer le format
     *
     * @param format Valeur du format
     */
    public void setFormat(final String format)
    {
        this.formatValue = format;
    }

    /**
     * @return Valeur langue
     */
    public String getLanguage()
    {
        return this.languageValue;
    }

    /**
     * Permet de définir la valeur de la langue
     *
     * @param language Valeur de la langue
     */
    public void setLanguage(final String language)
    {
        this.languageValue = language;
    }
}
