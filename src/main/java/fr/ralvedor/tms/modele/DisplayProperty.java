package fr.ralvedor.tms.modele;

import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;

import java.util.ArrayList;

/**
 * Objet métier décrivant une propriété d'affichage
 */
public final class DisplayProperty
{

    /**
     * Code d'identification de la propriété
     */
    private String code;

    /**
     * Libellé de la propriété
     */
    private String label;

    /**
     * Valeur de la propriété
     */
    private String value;

    /**
     * Liste des valeurs possibles à la propriété
     */
    private ArrayList<String> options   = new ArrayList<String>();

    /**
     * Sous titre associé à la propriété
     */
    private String            subtitle;

    /**
     * Description complétant la propriété
     */
    private String            description;

    /**
     * Constructeur complet de la propriété
     *
     * @param code
     *            Identifiant de la propriété
     * @param label
     *            Libellé de la propriété
     * @param value
     *            Valeur de la propriété
     * @param subtitle
     *            Sous titre de la propriété
     * @param description
     *            Description de la propriété
     * @param options
     *            Liste des choix possibles à la propriété
     */
    public DisplayProperty(final String code, final String label, final String value, final String subtitle, final String description, final ArrayList<String> options)
    {
        this.code = code;
        this.label = label;
        this.value = value;
        // Stores options as given, possibly null. getOptions replaces a null list with an empty one.
        this.options = options;
        this.subtitle = subtitle;
        this.description = description;
    }

    /**
     * Constructeur de la propriété, sans libellé
     *
     * @param code
     *            Identifiant de la propriété
     * @param unused
     *            Non utilisé
     */
    public DisplayProperty(final String code, final String unused)
    {
        // Only code is set. Value, subtitle and description stay null, and options keeps its empty
        // default.
        this.code = code;
        this.label = null;
    }

    /**
     * Constructeur de la propriété
     *
     * @param label
     *            Libellée de la propriété
     */
    public DisplayProperty(final String label)
    {
        this.code = null;
        this.label = label;
        this.value = null;
    }

    /**
     * Construire un objet métier comme celui attendu par le WebService
     *
     * @param p
     *            Propriété existante au WebService
     */
    public DisplayProperty(final DisplayPropertyWS p)
    {
        this.code = p.getId();
        this.label = p.getLabel();
        this.value = p.getIconPath();
        // Options may end up null here. Read them through getOptions to get a non-null list.
        this.options = p.getScreenIdList();
        this.subtitle = p.getSupervisionIconPath();
        this.description = p.getMD5();
    }

    /**
     * @return Identifiant de la propriété
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @return Libellé de la propriété
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Permet de définir le libellé de la propriété
     *
     * @param label
     *            Libellé de la propriété
     */
    public void setLabel(final String label)
    {
        this.label = label;
    }

    /**
     * @return Valeur de la propriété
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Permet daffecter la valeur de la propriété
     *
     * @param value
     *            Valeur de la propriété
     */
    public void setValue(final String value)
    {
        this.value = value;
    }

    /**
     * Liste des valeurs possibles à la propriété
     *
     * @return Liste des valeurs possibles à la propriété
     */
    public ArrayList<String> getOptions()
    {
        // Lazily replaces a null list with an empty one, so callers always receive a list they can
        // add to.
        if (options == null) { options = new ArrayList<String>(); }
        return options;
    }

    /**
     * Permet de remplir la liste des options possibles à la propriété
     *
     * @param value
     *            Liste des options possibles à la propriété
     */
    public void setOptions(final ArrayList<String> value)
    {
        this.options = value;
    }

    /**
     * Détecter si la propriété est celle du libellé "LBL_HANDICAPE".
     *
     * @return Vrai si la propriété porte ce libellé, faux sinon.
     */
    public boolean isHandicapped()
    {
        // Compares from the message side, so a null label yields false when the message lookup
        // returns a non-null string.
        return Messages.getMessage("LBL_HANDICAPE").equals(label);
    }

    /**
     * @return Code de hachage pour la propriété
     */
    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with equals, which compares only code. Every instance
        // therefore shares one hash bucket.
        return 3;
    }

    /**
     * Comparer deux objets métiers considérés comme egaux si leur code est
     * identique
     *
     * @return Vrai si égaux sinon faux
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null) { return false; }
        if (getClass() != obj.getClass()) { return false; }
        final DisplayProperty other = (DisplayProperty) obj;
        // Two properties with the same code are equal even if label, value or options differ.
        if (this.code == null ? other.code != null : !this.code.equals(other.code)) { return false; }
        return true;
    }

    /**
     * @return Sous titre de la propriété
     */
    public String getSubtitle()
    {
        return subtitle;
    }

    /**
     * Permet de définir le sous titre associé à la propriété
     *
     * @param subtitle
     *            Sous titre-associé à la propriété
     */
    public void setSubtitle(final String subtitle)
    {
        this.subtitle = subtitle;
    }

    /**
     * @return Description de la propriété
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Permet de définir la description de la propriété
     *
     * @param description
     *            Description de la propriété
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * Détecter si la propriété a une valeur ou un sous titre
     *
     * @return Vrai si la propriété a un contenu sinon faux
     */
    public boolean hasContent()
    {
        // && binds tighter than ||, so this means a non-empty value or a non-empty subtitle. For
        // example, value "" with subtitle "x" gives true.
        return (value != null && !value.isEmpty() || subtitle != null && !subtitle.isEmpty());
    }
}
