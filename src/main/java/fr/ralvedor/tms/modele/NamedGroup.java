package fr.ralvedor.tms.modele;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * Objet métier décrivant une régie
 */
public final class NamedGroup implements Comparable
{

    /**
     * Nom de la régie
     */
    private String                   name;

    /**
     * Liste des éléments optionnels de la régie
     */
    private ArrayList<LayoutRegion>  otherItems    = new ArrayList<LayoutRegion>();

    /**
     * Liste des éléments principaux de la régie
     */
    private Vector<LayoutRegion>     mainItems     = new Vector<LayoutRegion>();

    /**
     * Si le contenu est sélectionné à la playlist
     */
    private boolean                  selected;

    /**
     * Constructeur de la régie
     *
     * @param name
     *            Nom de la régie
     */
    public NamedGroup(final String name)
    {
        this.name = name;
    }

    /**
     * @return nom de la régie
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return nom de la régie
     */
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Comparer deux régies selon leur nom
     *
     * @param obj
     *            Objet à comparer
     *
     * @return entier comparatif
     */
    public int compareTo(final Object obj)
    {
        if (obj == null) { return -1; }
        if (!(obj instanceof NamedGroup)) { return -1; }
        if (this.toString() == null || obj.toString() == null) { return -1; }
        // A null or foreign object, or a null name on either side, gives -1. Otherwise names are
        // compared ignoring case.
        return this.name.compareToIgnoreCase(((NamedGroup) obj).name);
    }

    /**
     * @return Liste des éléments optionnels
     */
    public ArrayList<LayoutRegion> getOtherItems()
    {
        return this.otherItems;
    }

    /**
     * Permet de définir la liste des éléments optionnels
     *
     * @param d
     *            Liste d'éléments optionnels
     */
    public void setOtherItems(final ArrayList<LayoutRegion> d)
    {
        // Keeps the caller's list itself. The promotion below removes main items from it.
        this.otherItems = d;
        this.mainItems = new Vector<LayoutRegion>();
        // Only triggers the promotion of main items. The return value is ignored.
        this.getMainItems();
    }

    /**
     * Retourner le type de l'élément
     *
     * @param i
     *            Indice d'élément
     *
     * @return Type de l'élément
     */
    public String getFirstItemType(final int i)
    {
        // Reads mainItems directly without running the promotion. Before getMainItems or
        // setOtherItems has run, it can return null even when otherItems holds main keys.
        if (this.mainItems.size() > 0) { return this.mainItems.get(0).getType(); }
        return null;
    }

    /**
     * Si la régie est sélectionée
     *
     * @return Vrai si sélectionée sinon faux
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Permet de définir si la régie est sélectionnée
     *
     * @param selected
     *            Vrai si sélectionnée sinon faux
     */
    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }

    /**
     * @return Liste des éléments principaux
     */
    public Vector<LayoutRegion> getMainItems()
    {
        // Lazy promotion while mainItems is empty. Items keyed carton, multimedia, film, video or
        // filmSansBA move from otherItems to mainItems, which is then sorted.
        if (this.mainItems == null || this.mainItems.isEmpty()) {
            // Iterates over a clone so that removing from otherItems does not break the iteration.
            for (final LayoutRegion layoutRegion : (ArrayList<LayoutRegion>) otherItems.clone()) {
                final LayoutRegion reg = layoutRegion;
                if (reg.getType().equals("carton") || reg.getType().equals("multimedia") || reg.getType().equals("film") || reg.getType().equals("video") || reg.getType().equals("filmSansBA"))
                {
                    mainItems.add(reg);
                    otherItems.remove(reg);
                }
            }
            Collections.sort(mainItems);
        }
        return mainItems;
    }
}
