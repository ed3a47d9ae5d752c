package fr.ralvedor.tms.gui.mediatheque;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Écouteur de clic sur une vignette d'affiche. Un clic simple sélectionne la
 * vignette, un double clic ouvre l'aperçu de l'image dans
 * {@link ImagePreviewDialog}.
 */
final class PosterThumbnailClickListener extends MouseAdapter {

    private PosterPanel thumbnail;
    private Image image;
    private PosterChoiceDialog form;

    PosterThumbnailClickListener(PosterChoiceDialog form, PosterPanel thumbnail, Image posterImage) {
        this.form = form;
        this.thumbnail = thumbnail;
        this.image = posterImage;
    }

    /**
     * Every click selects first. A double click opens the preview only for downloaded images,
     * because isSelected marks the placeholder.
     */
    @Override
    public final void mouseClicked(MouseEvent evt) {
        form.selectPoster(evt.getSource());
        if (!thumbnail.isSelected() && evt.getClickCount() >= 2) {
            new ImagePreviewDialog(form.app, image);
        }

    }
}
