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
     * @param p
     *            Type de l'élément
     * @param i
     *            Indice de l'élément
     * @param s1
     *            Nom de l'élément
     * @param s2
     *            Chemin d'accès à l'élément
     * @param ext
     *            Extension de l'élément
     * @param s3
     *            Libellé de l'élément
     * @param s4
     *            Commentaire de l'élément
     * @param b1
     *            Utilisable à la playlist
     * @param b2
     *            Elément en lecture seule
     */
    public ItemDetails(final Regie p, final int i, final String s1, final String s2, final String ext, final String s3, final String s4, final boolean b1, final boolean b2)
    {
        // Type and readOnly have no setters, so they are fixed here. Description and details start
        // as null and are set only through their setters.
        this.type = p;
        this.index = i;
        this.name = s1;
        this.path = s2;
        this.extension = ext;
        this.label = s3;
        this.comment = s4;
        this.enabled = b1;
        this.readOnly = b2;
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
