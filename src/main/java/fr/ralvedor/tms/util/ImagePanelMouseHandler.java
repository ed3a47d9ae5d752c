package fr.ralvedor.tms.util;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

final class ImagePanelMouseHandler extends MouseAdapter {
    private Cursor savedCursor;
    private JFileChooser fileChooser;
    private ImagePanel panel;

    @Override
    public final void mouseEntered(MouseEvent e) {
        // savedCursor also marks "pointer inside". It is captured once on entry, replaced by
        // HAND_CURSOR, and restored and cleared on exit.
        if (this.savedCursor == null) {
            this.savedCursor = this.panel.getCursor();
            this.panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }

    }

    @Override
    public final void mouseExited(MouseEvent e) {
        if (this.savedCursor != null) {
            this.panel.setCursor(this.savedCursor);
            this.savedCursor = null;
        }

    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // The chooser is created on first click and then reused, so it keeps its current directory
        // between clicks.
        if (this.fileChooser == null) {
            this.fileChooser = new JFileChooser();
        }

        int result = this.fileChooser.showOpenDialog(this.panel);
        // A cancelled dialog leaves the image unchanged, and so does any
        // failure while loading the chosen file.
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = this.fileChooser.getSelectedFile();

            try {
                this.panel.setImage((new ImageIcon(file.toURI().toURL())).getImage());
            } catch (Exception ignored) {
            }
        }

    }

    private ImagePanelMouseHandler(ImagePanel panel) {
        this.panel = panel;
    }

    ImagePanelMouseHandler(ImagePanel panel, byte tag) {
        this(panel);
    }
}
