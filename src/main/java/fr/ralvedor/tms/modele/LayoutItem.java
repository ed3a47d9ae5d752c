package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.Layout;
import fr.ralvedor.webservice.tablettes.modele.LayoutArea;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * Objet métier décrivant un layout
 */
public final class LayoutItem implements Comparable
{

    /**
     * Nom du layout
     */
    private String                   name;

    /**
     * Libellé du layout
     */
    private String                   title;

    /**
     * Liste des zones désactivables
     */
    private ArrayList<LayoutRegion>  otherAreas    = new ArrayList<LayoutRegion>();

    /**
     * Catégorie du layout
     */
    private String category;

    /**
     * Liste des régies principales
     */
    private Vector<LayoutRegion>     mainAreas     = new Vector<LayoutRegion>();

    /**
     * Indique si le layout est le layout par défaut
     */
    private boolean                  defaultLayout;

    /**
     * Constructeur du layout
     *
     * @param key
     *            Nom de layout
     * @param keyName
     *            Libellé du layout
     */
    public LayoutItem(String key, String keyName)
    {
        this.name = key;
        this.title = keyName;
    }

    /**
     * Constructeur du layout avec une webservice
     *
     * @param ws
     *            Webservice permettant de définir un layout
     */
    public LayoutItem(Layout ws)
    {
        // A null ws leaves every field at its default: null name, title and category, empty lists,
        // and not default.
        if (ws != null)
        {
            this.name = ws.getId();
            this.title = ws.getName();
            this.category = ws.getTemplate();
            Vector<LayoutArea> ar = ws.getAreas();
            // The for-each loops need getAreas and getProperties to return non-null lists.
            for (LayoutArea area : ar)
            {
                mainAreas.add(new LayoutRegion(area));
            }
            ArrayList<LayoutArea> properties = ws.getProperties();
            for (LayoutArea area : properties)
            {
                otherAreas.add(new LayoutRegion(area));
            }
            this.defaultLayout = ws.isTransition();
        }
    }

    /**
     * @return Nom du layout
     */
    public String getName()
    {
        return name;
    }

    /**
     * Permet de définir le nom du layout
     *
     * @param name
     *            Nom du layout
     */
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * @return Libellé du layout
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Permet de définir le libellé du layout
     *
     * @param title
     *            libellé du layout
     */
    public void setTitle(final String title)
    {
        this.title = title;
    }

    /**
     * Comparer deux layout selon leur libellé
     *
     * @param obj
     *            Layout à comparer
     *
     * @return entier comparatif
     */
    public int compareTo(final Object obj)
    {
        // A null or foreign object, or a null title on either side, gives -1. Otherwise titles are
        // compared ignoring case.
        if (obj == null) { return -1; }
        if (!(obj instanceof LayoutItem)) { return -1; }
        if (this.toString() == null || obj.toString() == null) { return -1; }
        return title.compareToIgnoreCase(((LayoutItem) obj).title);
    }

    /**
     * @return Libellé du layout
     */
    @Override
    public String toString()
    {
        return title;
    }

    /**
     * @return Liste des régies secondaires
     */
    public ArrayList<LayoutRegion> getOtherAreas()
    {
        return otherAreas;
    }

    /**
     * Permet de définir la liste des régies secondaires
     *
     * @param otherAreas
     *            Liste des régies secondaires
     */
    public void setOtherAreas(final ArrayList<LayoutRegion> otherAreas)
    {
        // Keeps a reference to the caller's list, not a copy. The promotion in getMainAreas then
        // removes main regions from that same list the caller passed in.
        this.otherAreas = otherAreas;
        // Runs only to trigger the promotion of main regions when mainAreas is empty. The return
        // value is ignored.
        getMainAreas();
    }

    /**
     * @return Catégorie du layout
     */
    public String getCategory()
    {
        return category;
    }

    /**
     * Permet de définir la catégorie du layout
     *
     * @param category
     *            Catégorie du layout
     */
    public void setCategory(final String category)
    {
        this.category = category;
    }

    /**
     * @return Régies principales
     */
    public Vector<LayoutRegion> getMainAreas()
    {
        // Lazy promotion runs only while mainAreas is empty. Regions keyed carton, multimedia,
        // film, video or filmSansBA move out of otherAreas into mainAreas. For example, otherAreas
        // [film, logo, carton] leaves [logo] and moves the other two.
        if (mainAreas == null || mainAreas.isEmpty()) {
            if (mainAreas == null) {
                mainAreas = new Vector<LayoutRegion>();
            }
            // Iterates over a clone because removing from otherAreas during a direct for-each
            // would throw a ConcurrentModificationException.
            for (final LayoutRegion layoutRegion : (ArrayList<LayoutRegion>) otherAreas.clone()) {
                final LayoutRegion region = layoutRegion;
                if (region.getType().equals("carton") || region.getType().equals("multimedia") || region.getType().equals("film") || region.getType().equals("video") || region.getType().equals("filmSansBA"))
                {
                    mainAreas.add(region);
                    otherAreas.remove(region);
                }
            }
            // Orders main regions by LayoutRegion's natural ordering.
            Collections.sort(mainAreas);
        }
        return mainAreas;
    }

    /**
     * Permet de définir les régies principales
     *
     * @param mainAreas
     *            Régies principales
     */
    public void setMainAreas(final Vector<LayoutRegion> mainAreas)
    {
        this.mainAreas = mainAreas;
    }

    /**
     * Comparer si un layout est similaire à l'autre
     *
     * @param obj
     *            Layout à comparer
     *
     * @return Vrai si égaux sinon faux
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null) { return false; }
        if (getClass() != obj.getClass()) { return false; }
        final LayoutItem other = (LayoutItem) obj;
        // Equality uses only name and title. Category, areas and the default flag are ignored, and
        // hashCode matches this.
        if (this.name == null ? other.name != null : !this.name.equals(other.name)) { return false; }
        if (this.title == null ? other.title != null : !this.title.equals(other.title)) { return false; }
        return true;
    }

    /**
     * Indique si le layout est un layout par défaut
     *
     * @return Vrai si layout par défaut sinon faux
     */
    public boolean isDefaultLayout()
    {
        return defaultLayout;
    }

    /**
     * Permet d'indiquer si le layout est par défaut
     *
     * @param defaultLayout
     *            Layout par défaut
     */
    public void setDefaultLayout(final boolean defaultLayout)
    {
        this.defaultLayout = defaultLayout;
    }

    /**
     * @return Code de hachage du layout
     */
    @Override
    public int hashCode()
    {
        // With name and title both null the result is 97 * (97 * 3) = 28227.
        int hash = 3;
        hash = 97 * hash + (name != null ? name.hashCode() : 0);
        hash = 97 * hash + (title != null ? title.hashCode() : 0);
        return hash;
    }
}
