/*
 * Builds a status panel for a storage library, whose visible content sits in a JLayeredPane
 * instead of directly under this panel's layout manager. A titled library panel inside the layered
 * pane stacks an image area above a status grid that holds an on/off switch, a disk usage label
 * and bar, and two RAID label pairs. Resize events go to ResizeListener and mouse events on the
 * switch go to ReleaseListener, each built with this panel. The constructor sets all texts and
 * positions once; layers, libraryPanel and progressPanel are package-private so other classes in
 * the package can reach the layered content.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import hu.droidzone.iosui.IOSUISwitch;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;

/**
 * Représente un panneau d'état d'une librairie de stockage.
 */

public final class StoragePanel extends JPanel {

    // composants
    JLayeredPane layers;
    private JLabel diskUsedLabel;
    private JLabel stateLabel;
    private JLabel valueLabel;
    private JLabel raidActiveLabel;
    private JLabel raidStateLabel;
    private JLabel infoLabel;
    private JProgressBar diskBar;
    /**
     * layers, libraryPanel and progressPanel are package-private because RepaintTask reads them
     * directly.
     */
    JXPanel libraryPanel;
    private ImagePanel libraryContent;
    private JPanel statusPanel;
    private IOSUISwitch stateSwitch;
    // panneau de progression superposé, jamais initialisé ici
    ProgressPanel progressPanel;

    /**
     * Constructeur de la classe.
     */
    public StoragePanel() {
        new ArrayList<>();
        
        this.layers = new JLayeredPane();
        this.libraryPanel = new JXPanel();
        this.libraryContent = new ImagePanel();
        this.statusPanel = new JPanel();
        // The switch size is fixed at 90x25 at construction.
        this.stateSwitch = new IOSUISwitch(new Dimension(90, 25));
        this.stateLabel = new JLabel();
        this.diskBar = new JProgressBar();
        this.diskUsedLabel = new JLabel();
        this.raidActiveLabel = new JLabel();
        this.raidStateLabel = new JLabel();
        this.infoLabel = new JLabel();
        this.valueLabel = new JLabel();

        // Minimum and preferred are 4x4, so the parent's layout sets the size, not the content.
        this.setMinimumSize(new Dimension(4, 4));
        this.setPreferredSize(new Dimension(4, 4));
        // Each resize refits the layered children, which no layout manager places.
        this.addComponentListener(new ResizeListener(this));
        this.setLayout(new GridBagLayout());

        // One bundle supplies the library title and the disk and RAID label texts, so all of them
        // follow the bundle's locale.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage"); // NOI18N
        this.libraryPanel.setBorder(BorderFactory.createTitledBorder(null,
                bundle.getString("TLT_LIBRAIRIE"), TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.libraryPanel.setDoubleBuffered(false);
        this.libraryPanel.setMinimumSize(new Dimension(4, 4));
        this.libraryPanel.setPreferredSize(new Dimension(4, 4));
        this.libraryPanel.setLayout(new GridBagLayout());

        // An explicit 100x100 preferred size overrides the 358x155 that the group layout below
        // would otherwise report for this area.
        this.libraryContent.setPreferredSize(new Dimension(100, 100));
        javax.swing.GroupLayout libraryContentLayout = new javax.swing.GroupLayout(this.libraryContent);
        this.libraryContent.setLayout(libraryContentLayout);
        // The gaps are 358 wide and 155 high preferred, with 0 minimum and Short.MAX_VALUE
        // maximum, so the image area can shrink or stretch freely.
        libraryContentLayout.setHorizontalGroup(libraryContentLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 358, Short.MAX_VALUE));
        libraryContentLayout.setVerticalGroup(libraryContentLayout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 155, Short.MAX_VALUE));

        // The image area (row 0) and the status grid (row 1) both get weighty 100, so extra height
        // is split evenly between them. With a single column, the larger weightx of the two rows,
        // 50, becomes the column weight.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 100.0;
        this.libraryPanel.add(this.libraryContent, gridBagConstraints);

        this.statusPanel.setLayout(new GridBagLayout());

        // Starts off; releases on the switch go to ReleaseListener.
        this.stateSwitch.setOn(false);
        this.stateSwitch.addMouseListener(new ReleaseListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // ipadx and ipady of 4 make the switch 4 px wider and 4 px taller than its minimum size.
        // The EAST anchor places it on the right of column 1, opposite the state label in column
        // 0.
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 100.0;
        this.statusPanel.add(this.stateSwitch, gridBagConstraints);

        // Unlike the other labels, this text is written here directly rather than read from the
        // bundle, so it does not change with locale.
        this.stateLabel.setText("ETAT :");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.statusPanel.add(this.stateLabel, gridBagConstraints);

        // With no fill, the bar keeps its preferred size and is centered in its cell next to the
        // disk-used label.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        this.statusPanel.add(this.diskBar, gridBagConstraints);

        this.diskUsedLabel.setText(bundle.getString("LBL_ESPACE_DISQUE_UTILISE")); // NOI18N
        // The 150x14 preferred size sets the label's 14 px height, while HORIZONTAL fill lets it
        // widen with column 0. The two RAID labels below use the same pattern.
        this.diskUsedLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.statusPanel.add(this.diskUsedLabel, gridBagConstraints);

        // Rows 2 to 4 hold nothing, so GridBagLayout collapses them and the RAID rows 5 and 6
        // follow the disk row directly.
        this.raidActiveLabel.setText(bundle.getString("LBL_RAID_ACTIF")); // NOI18N
        this.raidActiveLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        // Row weights are the largest weighty in each row: 100 for rows 0 and 1, and 5 for rows 5
        // and 6. Of 210 extra pixels of height, 100 go to each of the first two rows and 5 to each
        // RAID row. The NORTH anchor keeps each RAID label at the top of its taller cell.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 5.0;
        gridBagConstraints.weighty = 5.0;
        this.statusPanel.add(this.raidActiveLabel, gridBagConstraints);

        this.raidStateLabel.setText(bundle.getString("LBL_ETAT_RAID")); // NOI18N
        this.raidStateLabel.setPreferredSize(new java.awt.Dimension(150, 14));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 5.0;
        gridBagConstraints.weighty = 5.0;
        this.statusPanel.add(this.raidStateLabel, gridBagConstraints);

        // This label is the value column for row 5, beside raidActiveLabel, and valueLabel plays
        // the same role for row 6, beside raidStateLabel. Both start with the text set here until
        // something else changes it.
        this.infoLabel.setText("jLabel1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // A 90 px left inset indents these values within column 1.
        gridBagConstraints.insets = new java.awt.Insets(0, 90, 0, 0);
        this.statusPanel.add(this.infoLabel, gridBagConstraints);

        this.valueLabel.setText("jLabel1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 90, 0, 0);
        this.statusPanel.add(this.valueLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 100.0;
        // The status grid goes under the image area in libraryPanel's single column.
        this.libraryPanel.add(this.statusPanel, gridBagConstraints);

        // JLayeredPane has no layout manager by default, so libraryPanel needs explicit bounds.
        // The 370x320 here holds until the first resize event.
        this.layers.setLayer(this.libraryPanel, JLayeredPane.MODAL_LAYER.intValue());
        this.layers.add(this.libraryPanel);
        this.libraryPanel.setBounds(0, 0, 370, 320);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // With BOTH fill and the only nonzero weights in this panel, the layered pane takes the
        // whole area, so the NORTHWEST anchor has no visible effect.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // Only the layered pane is added to this panel; libraryPanel and any progressPanel live
        // inside it.
        this.add(this.layers, gridBagConstraints);
    }

}
