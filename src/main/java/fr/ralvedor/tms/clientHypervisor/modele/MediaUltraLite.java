/*
 * Read-only pair of a media id and a title, exposed through final getters.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class MediaUltraLite {
    private Integer id;
    private String title;

    public final Integer getId() {
        return this.id;
    }
    public final String getTitle() {
        return this.title;
    }

}
