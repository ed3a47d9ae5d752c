/*
 * Builds a clickable thumbnail for one video, with a preview image in the centre and a caption of
 * title and resolution below. The image arrives later through setPoster, and setSelected switches
 * background and caption colour to mark the chosen thumbnail, going back to the background
 * captured when the panel was built.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.gui.mediatheque.bddMedias.Video;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Vignette d'une vidéo proposée dans le choix de la bande annonce : image d'aperçu, titre et
 * résolution. La vignette choisie est mise en évidence.
 */
final class VideoPanel extends JPanel {

    private final Video video;
    private final ImagePanel previewPanel = new ImagePanel();
    private final JLabel infoLabel = new JLabel("", SwingConstants.CENTER);
    /**
     * Read from getBackground() once the panel is set up, so deselecting restores the
     * look-and-feel colour rather than a fixed one.
     */
    private final Color defaultBackground;
    private final Color selectedBackground = new Color(90, 126, 172);

    VideoPanel(Video video) {
        super(new BorderLayout(5, 5));
        this.video = video;
        setBorder(BorderFactory.createLineBorder(Color.BLACK));
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        setPreferredSize(new Dimension(250, 200));
        previewPanel.setPreferredSize(new Dimension(240, 150));
        previewPanel.setOpaque(false);
        // Null parts are dropped: title "Trailer" and resolution "1920x1080" give "Trailer
        // (1920x1080)", a null resolution gives "Trailer", and a null title gives " (1920x1080)"
        // with its leading space.
        infoLabel.setText((video.getStrTitle() == null ? "" : video.getStrTitle())
                + (video.getStrResolution() == null ? "" : " (" + video.getStrResolution() + ")"));
        add(previewPanel, BorderLayout.CENTER);
        add(infoLabel, BorderLayout.SOUTH);
        defaultBackground = getBackground();
    }

    /** Image d'aperçu de la vidéo. */
    final void setPoster(Image image) {
        previewPanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
        previewPanel.setImage(image);
        previewPanel.repaint();
    }

    final Video getVideo() {
        return video;
    }

    /** Met la vignette en évidence quand elle est choisie. */
    final void setSelected(boolean selected) {
        setBackground(selected ? selectedBackground : defaultBackground);
        infoLabel.setForeground(selected ? Color.WHITE : Color.BLACK);
        repaint();
    }
}
