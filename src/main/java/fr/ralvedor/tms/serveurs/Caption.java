/*
 * Holds one text string, set by the constructor and replaceable later through its setter.
 */
package fr.ralvedor.tms.serveurs;

public final class Caption {

    private String text;

    public Caption(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    //end of Caption
}
