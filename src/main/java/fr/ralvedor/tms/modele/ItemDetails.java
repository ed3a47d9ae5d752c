package fr.ralvedor.tms.modele;

/**
 * Objet métier décrivant les détails d'un élément
 */

public final class ItemDetails
{

    /**
     * Type de l'élément
     */
    private Regie         type;

    /**
     * Indice de l'élément
     */
    private int           index;

    /**
     * Nom de l'élément
     */
    private String        name;

    /**
     * Chemin d'accès à l'élément
     */
    private String        path;

    /**
     * Extension de l'élément
     */
    private String        extension;

    /**
     * Libellé de l'élément
     */
    private String        label;

    /**
     * Commentaire de l'élément
     */
    private String        comment;

    /**
     * Si utilisable pour la playlist
     */
    private boolean       enabled;

    /**
     * Si lecture seule
     */
    private boolean       readOnly;

    /**
     * Description de l'élément
     */
    private String        description;

    /**
     * Autres informations de l'élément
     */
    private String        details;

    /**
     * Constructeur complet de l'élément
     *
     * @param type
     *            Type de l'élément
     * @param index
     *            Indice de l'élément
     * @param name
     *            Nom de l'élément
     * @param path
     *            Chemin d'accès à l'élément
     * @param extension
     *            Extension de l'élément
     * @param label
     *            Libellé de l'élément
     * @param comment
     *            Commentaire de l'élément
     * @param enabled
     *            Utilisable à la playlist
     * @param readOnly
     *            Elément en lecture seule
     */
    public ItemDetails(final Regie type, final int index, final String name, final String path, final String extension, final String label, final String comment, final boolean enabled, final boolean readOnly)
    {
        // Type and readOnly have no setters, so they are fixed here. Description and details start
        // as null and are set only through their setters.
        this.type = type;
        this.index = index;
        this.name = name;
        this.path = path;
        this.extension = extension;
        this.label = label;
        this.comment = comment;
        this.enabled = enabled;
        this.readOnly = readOnly;
    }

    /**
     * @return Type de l'élément
     */
    public Regie getType()
    {
        return type;
    }

    /**
     * @return Indice de l'élément
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * @param index
     *            Indice souhaité par l'élément
     */
    public void setIndex(final int index)
    {
        // Index is stored as given, with no range check.
        this.index = index;
    }

    /**
     * @return Nom de l'élément
     */
    public String getName()
    {
        return name;
    }

    /**
     * Permet de définir le nom de l'élément
     *
     * @param name
     *            Nom de l'élément
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * @return Chemin d'accès de l'élément
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Permet de définir le chemin d'accès de l'élément
     *
     * @param path
     *            Chemin d'accès de l'élément
     */
    public void setPath(final String path)
    {
        this.path = path;
    }

    /**
     * @return Extension de l'élément
     */
    public String getExtension()
    {
        return extension;
    }

    /**
     * Permet de définir l'extension de l'élément
     *
     * @param extension
     *            Extension de l'élément
     */
    public void setExtension(final String extension)
    {
        this.extension = extension;
    }

    /**
     * Libellé de l'élément
     *
     * @return Libellé de l'élément
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * @param label Libellé souhaité par l'élément
     */
    public void setLabel(final String label)
    {
        this.label = label;
    }

    /**
     * @return Commentaire de l'élément
     */
    public String getComment()
    {
        return comment;
    }

    /**
     * Permet de commenter l'élément
     *
     * @param comment
     *            Commentaire de l'élément
     */
    public void setComment(final String comment)
    {
        this.comment = comment;
    }

    /**
     * Indique si l'élément est sélectionnable à la playlist
     *
     * @return Vrai si sélectionnable sinon Faux
     */
    public boolean isEnabled()
    {
        // Defaults to the value given at construction. No other field depends on it.
        return enabled;
    }

    /**
     * Permet de sélectionner l'élément à la playlist
     *
     * @param enabled
     *            Sélection de l'élément
     */
    public void setEnabled(final boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @return Vrai si en lecture seule sinon faux
     */
    public boolean isReadOnly()
    {
        // Fixed at construction. There is no setter.
        return readOnly;
    }

    /**
     * @return description de l'élément
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Permet de commenter l'élément via un commentaire normalisé
     *
     * @param description Description de l'élément
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * @return Autres informations de l'élément
     */
    public String getDetails()
    {
        return details;
    }

    /**
     * Permet d'affecter d'autres détails à l'élément
     *
     * @param details
     *            Autres détails
     */
    public void setDetails(final String details)
    {
        this.details = details;
    }
}
