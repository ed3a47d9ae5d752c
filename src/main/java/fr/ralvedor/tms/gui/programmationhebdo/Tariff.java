/*
 * Pairs a tariff label with a float price. The no-argument constructor leaves the label null and
 * the price 0.0 until the setters are called.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

public class Tariff {

    private String label;
    private float price;

    public Tariff() {
    }

    public Tariff(String label, float price) {
        this.label = label;
        this.price = price;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
