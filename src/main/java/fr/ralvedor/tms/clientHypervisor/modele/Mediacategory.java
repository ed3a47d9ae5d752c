/*
 * Media category with an id and a label, where only the label is readable.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class Mediacategory {
    private Integer id;
    private String label;


    public final String getLabel() {
        return this.label;
    }
}
