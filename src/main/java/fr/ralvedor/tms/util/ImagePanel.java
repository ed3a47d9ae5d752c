/*
 * Swing panel that draws one image, held through a SoftReference, in the ImageStyle chosen by
 * setStyle. setImage and setStyle fire property changes and repaint; getPreferredSize follows the
 * image size plus insets; paintComponent fits the image inside the insets by centering, tiling,
 * stretching or aspect-preserving scaling, and in that last mode with highQuality on it first
 * shrinks the image through scaleImage.
 */
package fr.ralvedor.tms.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXPanel;

public final class ImagePanel extends JXPanel {
    private static final Logger logger = Logger.getLogger(JXImagePanel.class.getName());
    /**
     * The garbage collector may clear this reference when memory runs low; get then returns null,
     * so nothing is painted and the preferred size falls back to the superclass.
     */
    private SoftReference<Image> image = new SoftReference<>(null);
    private ImageStyle style;
    private Image cachedImage;
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(5);
    private boolean highQuality = false;

    /**
     * Shrinks image toward width by height by halving each dimension per pass and clamping at the
     * target, redrawing with the given hint each pass. It never enlarges: a dimension at or below
     * its target keeps its size, and the do-while still makes one same-size copy.
     */
    private static BufferedImage scaleImage(BufferedImage image, int width, int height, Object hint, boolean highQuality) {
        // Opaque input gets TYPE_INT_RGB, and anything else gets TYPE_INT_ARGB so alpha is kept.
        int imageType = image.getTransparency() == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
        BufferedImage scaledImage = image;
        int scaledWidth = image.getWidth();
        int scaledHeight = image.getHeight();

        // Halve the size step by step until the target is reached
        do {
            if (scaledWidth > width) {
                scaledWidth /= 2;
                if (scaledWidth < width) {
                    scaledWidth = width;
                }
            }

            if (scaledHeight > height) {
                scaledHeight /= 2;
                if (scaledHeight < height) {
                    scaledHeight = height;
                }
            }

            BufferedImage oldImage = scaledImage;
            scaledImage = new BufferedImage(scaledWidth, scaledHeight, imageType);
            Graphics2D g2 = scaledImage.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
            g2.drawImage(oldImage, 0, 0, scaledWidth, scaledHeight, null);
            g2.dispose();
        } while (scaledWidth > width || scaledHeight > height);

        return scaledImage;
    }

    public final void setImage(Image image1) {
        // Compares by identity, so passing the same Image object again fires nothing.
        if (image1 != this.image.get()) {
            Image oldImage = this.image.get();
            this.image = new SoftReference(image1);
            this.firePropertyChange("image", oldImage, image1);
            // Invalidates because the preferred size depends on the image.
            this.invalidate();
            this.repaint();
        }

    }

    public final void setStyle(ImageStyle style1) {
        if (this.style != style1) {
            ImageStyle old = this.style;
            this.style = style1;
            this.firePropertyChange("style", old, style);
            this.repaint();
        }

    }

    public Dimension getPreferredSize() {
        // Applies only without an explicit preferred size and with a loaded image of known size;
        // getWidth(null) and getHeight(null) return -1 while the size is unknown. A 200x100 image
        // with 5-pixel insets on every side gives 210x110.
        if (!this.isPreferredSizeSet() && image != null) {
            Image cur = this.image.get();
            if (cur != null) {
                int w = cur.getWidth(null);
                int h = cur.getHeight(null);
                if (w != -1 && h != -1) {
                    Insets insets = this.getInsets();
                    w += insets.left + insets.right;
                    h += insets.top + insets.bottom;
                    return new Dimension(w, h);
                } else {
                    return super.getPreferredSize();
                }
            } else {
                return super.getPreferredSize();
            }
        } else {
            return super.getPreferredSize();
        }
    }

    public final void enableHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
    }

    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Image cur = this.image.get();
        if (cur != null) {
            int imageWidth = cur.getWidth(null);
            int imageHeight = cur.getHeight(null);
            if (imageWidth == -1 || imageHeight == -1) {
                return;
            }
            Insets insets = this.getInsets();
            // Inner area inside the insets, which every style fits the image into.
            int componentWidth = this.getWidth() - insets.left - insets.right;
            int componentHeight = this.getHeight() - insets.top - insets.bottom;
            switch(style) {
                case TILED:
                    // Works in inner-area coordinates, clips to that area so edge tiles are cut,
                    // and restores clip and translation after. A 250x100 area with a 100x60 image
                    // draws tiles at x 0, 100, 200 and y 0, 60, six in all.
                    g.translate(insets.left, insets.top);
                    Rectangle clip = g.getClipBounds();
                    g.clipRect(0, 0, componentWidth, componentHeight);

                    for(int y = 0; y < componentHeight; y += cur.getHeight(null)) {
                        for(int x = 0; x < componentWidth; x += cur.getWidth(null)) {
                            g.drawImage(cur, x, y, null);
                        }
                    }

                    g.setClip(clip);
                    g.translate(-insets.left, -insets.top);
                    return;
                case CENTERED:
                    clip = g.getClipBounds();
                    // A 100-wide image in a 300-wide area starts at x 100 plus the left inset; a
                    // larger image gets a negative offset and is cut equally on both sides.
                    int leftDest = (componentWidth - imageWidth) / 2 + insets.left;
                    int topDest = (componentHeight - imageHeight) / 2 + insets.top;
                    // Limits drawing to the part of the image inside the current clip; with no
                    // overlap all four fields come back zero and nothing is drawn.
                    Rectangle dirtyRegion = SwingUtilities.computeIntersection(leftDest, topDest, imageWidth, imageHeight, clip);
                    if (dirtyRegion.x != 0 || dirtyRegion.y != 0 || dirtyRegion.width != 0 && dirtyRegion.height != 0) {
                        int leftSrc = dirtyRegion.x - leftDest;
                        int topSrc = dirtyRegion.y - topDest;
                        int widthSrc = dirtyRegion.width;
                        int heightSrc = dirtyRegion.height;
                        int leftDest2 = dirtyRegion.x;
                        int topDest2 = dirtyRegion.y;
                        // These hold the right and bottom edges, because this drawImage overload
                        // takes corner coordinates for destination and source alike.
                        int widthDest2 = dirtyRegion.x + dirtyRegion.width;
                        int heightDest2 = dirtyRegion.y + dirtyRegion.height;
                        g.drawImage(cur, leftDest2, topDest2, widthDest2, heightDest2, leftSrc, topSrc, leftSrc + widthSrc, topSrc + heightSrc, null);
                        return;
                    }

                    return;
                case SCALED:
                    g.drawImage(cur, insets.left, insets.top, componentWidth, componentHeight, null);
                    return;
                case SCALED_KEEP_ASPECT_RATIO:
                    float scaleForWidth = (float) componentWidth / (float) imageWidth;
                    float scaleForHeight = (float) componentHeight / (float) imageHeight;
                    int width = componentWidth;
                    int height = componentHeight;
                    // The smaller scale wins so the whole image fits. A 400x300 area with an
                    // 800x400 image gives scales 0.5 and 0.75, so height becomes 200, width stays
                    // 400, and top is 50 plus the top inset.
                    if (scaleForWidth < scaleForHeight) {
                        height = (int)((float)imageHeight * scaleForWidth);
                    } else {
                        width = (int)((float)imageWidth * scaleForHeight);
                    }

                    int left = (componentWidth - width) / 2 + insets.left;
                    int top = (componentHeight - height) / 2 + insets.top;
                    if (!highQuality) {
                        g.drawImage(cur, left, top, width, height, null);
                    } else {
                        // Copies the image into a BufferedImage for scaleImage; the step-down
                        // targets the whole inner area, and the drawImage call below resizes that
                        // result to width by height.
                        BufferedImage section = new BufferedImage(cur.getWidth(null), cur.getHeight(null), 2);
                        Graphics2D section_graphics = section.createGraphics();
                        section_graphics.drawImage(cur, 0, 0, null);
                        section_graphics.dispose();
                        section = scaleImage(section, componentWidth, componentHeight, RenderingHints.VALUE_INTERPOLATION_BILINEAR, true);
                        g.drawImage(section, left, top, width, height, null);
                    }

                    return;
                default:
                    logger.fine("unimplemented");
                    g.drawImage(cur, insets.left, insets.top, this);
            }

        }
    }

    public final void clearCachedImage(Image image1) {
        this.cachedImage = null;
    }

    public ImagePanel() {
        new ImagePanelMouseHandler(this, (byte) 0);
        this.style = ImageStyle.CENTERED;
        this.highQuality = false;
    }
}
