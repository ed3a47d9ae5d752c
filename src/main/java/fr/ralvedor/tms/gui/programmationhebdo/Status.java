/*
 * Holds a status as three strings: code, label and colour. Each is set through the constructor or
 * a setter with no checks or conversion, so the colour is kept as text, exactly as given.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

public class Status {

    private String code;
    private String label;
    /**
     * A plain string, not a java.awt.Color.
     */
    private String color;


    public Status() {
    }

    public Status(String code, String label, String color) {
        this.code = code;
        this.label = label;
        this.color = color;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
