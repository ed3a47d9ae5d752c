/*
 * Presents the first wizard step as a 2 by 2 grid of large icon buttons for carton and video, each
 * in 2D or 3D. Each button's listener stores its number, 0 to 3, in dcpType and calls
 * applySelection, which resets the controller's DCP parameters and writes that number as their
 * reelNumber. The listener then shows an AudioSourcePanel. The listeners read and write dcpType
 * and controller directly, so both fields are package-private. next() takes the same path with the
 * current dcpType, and previous() returns null.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXPanel;

public final class DcpTypeSelectionPanel extends JPanel implements WizardStep {

    /**
     * Stays -1 until a button is clicked; next() passes on whatever value it holds, including -1.
     */
    int dcpType;
    DcpCreationPanel controller;

    private JButton cartonButton2d;
    private JButton cartonButton3d;
    private JPanel buttonPanel;
    private JXPanel gridPanel;
    private JButton videoButton2d;
    private JButton videoButton3d;

    public DcpTypeSelectionPanel(DcpCreationPanel c) {
        dcpType = -1;
        controller = c;
        // The buttons move the wizard on by themselves; nothing in this class shows the navigation
        // again.
        controller.hideNavigation();

        setLayout(new GridBagLayout());

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        
        gridPanel = new JXPanel();
        // Buttons fill the grid row by row in the order they are added: carton 2D and 3D on top,
        // video 2D and 3D below.
        gridPanel.setLayout(new GridLayout(2, 2));
        
        
        
        cartonButton2d = new JButton();
        cartonButton3d = new JButton();
        videoButton2d = new JButton();
        videoButton3d = new JButton();

        // The empty, unpainted border and unfilled content area leave only the icon and the text,
        // with the text centred under the icon and no gap.
        cartonButton2d.setFont(new Font("Dialog", Font.PLAIN, 36));
        // getResource returns null for a missing image, and an ImageIcon built from a null URL
        // throws, so every icon path in this constructor must exist on the classpath.
        cartonButton2d.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera.png")));
        // Loaded once and used for all four labels; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle langue = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
        cartonButton2d.setText(langue.getString("LBL_CARTON_2D"));
        cartonButton2d.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cartonButton2d.setBorderPainted(false);
        cartonButton2d.setContentAreaFilled(false);
        cartonButton2d.setHorizontalTextPosition(SwingConstants.CENTER);
        cartonButton2d.setIconTextGap(0);
        // The -lo image shows while the button is pressed and the -hi image while the mouse is
        // over it; the same pattern repeats for each button.
        cartonButton2d.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera-lo.png")));
        cartonButton2d.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera-hi.png")));
        cartonButton2d.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The listener receives this panel so it can set dcpType and reach controller when
        // clicked.
        cartonButton2d.addActionListener(new Carton2dListener(DcpTypeSelectionPanel.this));
        gridPanel.add(cartonButton2d);

        cartonButton3d.setFont(new Font("Dialog", Font.PLAIN, 36));
        cartonButton3d.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera-3d.png")));
        cartonButton3d.setText(langue.getString("LBL_CARTON_3D"));
        cartonButton3d.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cartonButton3d.setBorderPainted(false);
        cartonButton3d.setContentAreaFilled(false);
        cartonButton3d.setHorizontalTextPosition(SwingConstants.CENTER);
        cartonButton3d.setIconTextGap(0);
        cartonButton3d.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera-3d-lo.png")));
        cartonButton3d.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/camera-3d-hi.png")));
        cartonButton3d.setVerticalTextPosition(SwingConstants.BOTTOM);
        cartonButton3d.addActionListener(new Carton3dListener(DcpTypeSelectionPanel.this));
        gridPanel.add(cartonButton3d);

        videoButton2d.setFont(new Font("Dialog", Font.PLAIN, 36));
        videoButton2d.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/reel.png")));
        videoButton2d.setText(langue.getString("LBL_VIDEO_2D"));
        videoButton2d.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        videoButton2d.setBorderPainted(false);
        videoButton2d.setContentAreaFilled(false);
        videoButton2d.setHorizontalTextPosition(SwingConstants.CENTER);
        videoButton2d.setIconTextGap(0);
        videoButton2d.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/reel-lo.png")));
        videoButton2d.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/reel-hi.png")));
        videoButton2d.setVerticalTextPosition(SwingConstants.BOTTOM);
        videoButton2d.setVerticalTextPosition(SwingConstants.BOTTOM);
        videoButton2d.addActionListener(new Video2dListener(DcpTypeSelectionPanel.this));
        gridPanel.add(videoButton2d);

        videoButton3d.setFont(new Font("Dialog", Font.PLAIN, 36));
        videoButton3d.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/reel-3d.png")));
        videoButton3d.setText(langue.getString("LBL_VIDEO_3D"));
        videoButton3d.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        videoButton3d.setBorderPainted(false);
        videoButton3d.setContentAreaFilled(false);
        videoButton3d.setHorizontalTextPosition(SwingConstants.CENTER);
        videoButton3d.setIconTextGap(0);
        videoButton3d.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/reel-3d-lo.png")));
        videoButton3d.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/reel-3d-hi.png")));
        videoButton3d.setVerticalTextPosition(SwingConstants.BOTTOM);
        videoButton3d.addActionListener(new Video3dListener(DcpTypeSelectionPanel.this));
        gridPanel.add(videoButton3d);

        // Fill BOTH with a positive weight lets the grid take all the spare space in buttonPanel;
        // the second set of constraints lets buttonPanel fill this panel in the same way.
        GridBagConstraints gridConstraints = new GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.fill = GridBagConstraints.BOTH;
        gridConstraints.weightx = 100.0;
        gridConstraints.weighty = 100.0;
        buttonPanel.add(gridPanel, gridConstraints);
        
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 100.0;
        constraints.weighty = 100.0;
        add(buttonPanel, constraints);
        // The preview is cleared every time this step is built.
        controller.clearPreview();
    }
    
    @Override
    public final WizardStep next() {
        // Uses the current dcpType, which is -1 if no button was clicked, and then gives the
        // controller the audio source step.
        applySelection();
        return new AudioSourcePanel(controller);
    }

    @Override
    public final WizardStep previous() {
    	return null;
    }

    @Override
    public final void release() {}

    /**
     * Shared by all four listeners and by next(). The reset runs first, so the reelNumber written
     * after it is not undone by the reset.
     */
    final void applySelection() {
        controller.resetDcpParams();
        controller.getDcpParams().setReelNumber(dcpType);
    }
}
