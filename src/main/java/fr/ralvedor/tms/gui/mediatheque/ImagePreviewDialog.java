/*
 * Sizes the preview from the image's own dimensions and the screen size before pack(), so the
 * window takes the scaled preferred size of the ImagePanel.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;

/**
 * Aperçu d'une image (affiche, carton) à sa taille, réduite pour tenir dans l'écran. Modal ; un
 * clic ou la fermeture de la fenêtre le ferme.
 */
final class ImagePreviewDialog extends JDialog {

    ImagePreviewDialog(MainTMS app, Image image) {
        super(app, true);
        ImagePanel panel = new ImagePanel();
        panel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
        panel.setImage(image);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // getWidth(null) returns -1 while the size is not yet known; clamping to 1 avoids dividing
        // by zero or a negative size.
        int width = Math.max(1, image.getWidth(null));
        int height = Math.max(1, image.getHeight(null));
        // Fits within 80% of the screen and is capped at 1, so small images are not enlarged; e.g.
        // 2000x3000 on 1920x1080 gives min(1536/2000, 864/3000) = 0.288, so 576x864.
        double scale = Math.min(1.0, Math.min(screen.width * 0.8 / width, screen.height * 0.8 / height));
        panel.setPreferredSize(new Dimension((int) (width * scale), (int) (height * scale)));
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dispose();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(app);
        // Modal, so the constructor blocks here until the click disposes the dialog.
        setVisible(true);
    }
}
