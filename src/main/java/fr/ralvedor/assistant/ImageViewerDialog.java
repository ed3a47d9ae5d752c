/*
 * Shows one image file in a dialog sized to the usable screen area, scaled to fit while keeping
 * its aspect ratio, with a cancel button below it. The constructor lays out the button and image
 * panel in a GridBag, loads the image from the given path, sizes the dialog and shows it. The
 * button's listener calls closeButtonMouseClicked, which replays a window-closing event, so the
 * dispose-on-close policy disposes the dialog just as the title bar's close would.
 */
package fr.ralvedor.assistant;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;

/**
 * Boite de dialogue affichant une image sur toute la surface disponible de l'écran
 *
 */
public final class ImageViewerDialog extends JDialog {

    private JButton         closeButton;
    private JPanel          contentPanel;
    private ImageIcon       icon;
    private JXPanel         imagePanel;

    public ImageViewerDialog(Dialog parent, boolean modal, String path) {
        super(parent, modal);
        this.closeButton = new JButton();
        this.contentPanel = new JPanel();
        this.imagePanel = new ImagePanel();

        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.getContentPane().setLayout(new GridBagLayout());

        // Gets the button label from the assistant messages bundle; getString throws
        // MissingResourceException if the key is absent.
        ResourceBundle buttons = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        closeButton.setText(buttons.getString("BTN_ANNULER"));
        // This is a mouse listener, not an action listener, so only a mouse click closes the
        // dialog; activating the button from the keyboard does not.
        closeButton.addMouseListener(new CloseOnClickListener(this));
        GridBagConstraints buttonsGbc = new GridBagConstraints();
        // The button sits in row 1, under the image area in row 0, and is right-aligned; weighty 1
        // against the image's 100 gives nearly all spare height to the image.
        buttonsGbc.gridx = 0;
        buttonsGbc.gridy = 1;
        buttonsGbc.anchor = GridBagConstraints.EAST;
        buttonsGbc.weightx = 100;
        buttonsGbc.weighty = 1;
        this.getContentPane().add(closeButton, buttonsGbc);

        contentPanel.setLayout(new GridBagLayout());

        // Gaps of 0 to Short.MAX_VALUE let the image panel shrink to nothing or grow without
        // limit, so the GridBag fill decides its size.
        GroupLayout imageCtrlLayout = new GroupLayout(imagePanel);
        imagePanel.setLayout(imageCtrlLayout);
        imageCtrlLayout.setHorizontalGroup(
            imageCtrlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        imageCtrlLayout.setVerticalGroup(
            imageCtrlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GridBagConstraints pgbc = new GridBagConstraints();
        pgbc.gridx = 0;
        pgbc.gridy = 0;
        pgbc.fill = GridBagConstraints.BOTH;
        pgbc.weightx = 100;
        pgbc.weighty = 100;
        contentPanel.add(imagePanel, pgbc);

        GridBagConstraints cgbc = new GridBagConstraints();
        cgbc.gridx = 0;
        cgbc.gridy = 0;
        cgbc.fill = GridBagConstraints.BOTH;
        cgbc.anchor = GridBagConstraints.NORTH;
        cgbc.weightx = 100;
        cgbc.weighty = 100;
        this.getContentPane().add(contentPanel, cgbc);

        // pack lays out the components first; the size set just below then replaces the packed
        // size.
        this.pack();

        System.out.println(path);
        // ImageIcon(String) loads the file at once, and a missing or unreadable file gives an icon
        // without usable image data rather than an exception.
        icon = new ImageIcon(path);
        // Maximum window bounds leave out taskbars and similar screen insets, so the dialog fills
        // only the usable area.
        this.setSize(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().getSize());
        ((ImagePanel)this.imagePanel).setImage(icon.getImage());
        ((ImagePanel)this.imagePanel).setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
        imagePanel.repaint();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // When the dialog is modal, this call blocks inside the constructor until the dialog
        // is closed.
        this.setVisible(true);
    }

    /**
     * Ferme la boite de dialogue comme le ferait la fenêtre elle-même.
     */
    void closeButtonMouseClicked(MouseEvent evt) {
        // processWindowEvent with WINDOW_CLOSING applies the DISPOSE_ON_CLOSE policy and notifies
        // window listeners, just as closing from the window frame would.
        processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
