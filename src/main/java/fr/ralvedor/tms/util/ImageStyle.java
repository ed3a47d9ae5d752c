package fr.ralvedor.tms.util;

/**
 * Drawing modes that ImagePanel.paintComponent switches on to place its image.
 */
public enum ImageStyle {
    CENTERED,
    TILED,
    SCALED,
    SCALED_KEEP_ASPECT_RATIO;

    private ImageStyle() {
    }
}
