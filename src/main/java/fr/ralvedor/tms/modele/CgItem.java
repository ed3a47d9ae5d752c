package fr.ralvedor.tms.modele;

/**
 * Un bloc du siege (catalogue central) : nom, nom anglais, numero du bloc et libelle complet.
 */
public class CgItem {

    private String name;
    private String nameEn;
    private int id;  // numero du bloc
    private String fullName;

    public CgItem(String name, String nameEn, int id, String fullName) {
        this.name = name;
        this.nameEn = nameEn;
        this.id = id;
        this.fullName = fullName;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getFullName() {
        return fullName;
    }

    @Override
    public String toString() {
        return name;
    }

}
