/*
 * Holds four mutable int fields, x, y, width and height, all 0 until their setters are called.
 */
package fr.ralvedor.tms.modele;

/**
 * Place and size of one region of a display layout, in whole pixels.
 */
public final class Rectangle2 {

    private int x;
    private int y;
    /**
     * Width and height are stored as given with no check, so zero or negative sizes are kept.
     */
    private int width;
    private int height;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }
}
