/*
 * Carries one item for filtering as an untyped id, a title and a type byte, all set once in the
 * constructor and read through getters.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class RemoteTMSDataPourFiltrage {
    private Object id;
    private String titre;
    private byte type;

    public RemoteTMSDataPourFiltrage(Object id, String titre, byte type) {
        this.id = id;
        this.titre = titre;
        this.type = type;
    }

    public final Object getId() {
        return id;
    }

    public final String getTitre() {
        return titre;
    }

    public final byte getType() {
        return type;
    }
}
