/*
 * Holds a distributor with its contribution settings. Identity rests on the name alone, so the id,
 * the unique flag and the amount play no part in equality or hashing, and the two setters can
 * change a stored instance without moving it in a hash set.
 */
package fr.ralvedor.tms.modele;

/**
 * Un distributeur et sa contribution : montant unique ou variable, et le montant. Deux distributeurs
 * de meme nom sont egaux.
 */
public class Distributor2 {

    private int id;
    private String name;
    private boolean unique;  // montant unique
    private Double amount;

    public Distributor2(int id, String name, boolean unique, Double amount) {
        this.id = id;
        this.name = name;
        this.unique = unique;
        this.amount = amount;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final boolean isUnique() {
        return unique;
    }

    public final void setUnique(boolean unique) {
        this.unique = unique;
    }

    public final Double getAmount() {
        return amount;
    }

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object obj) {
        // Two distributors with null names are equal, and a different id does not separate them.
        return obj instanceof Distributor2 && java.util.Objects.equals(name, ((Distributor2) obj).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

}
