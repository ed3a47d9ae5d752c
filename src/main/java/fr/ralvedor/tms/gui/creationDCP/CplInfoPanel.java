package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Affiche, sous forme de récapitulatif, les informations de création
 */
public final class CplInfoPanel extends JPanel implements WizardStep {

    private DcpCreationPanel controller;
    private JLabel ambianceRValeur;
    private JLabel ambianceLValeur;
    private JLabel centralValeur;
    private JLabel basseValeur;
    private JLabel centerRValeur;
    private JLabel centerLValeur;
    private JLabel dolbyValeur;
    private JLabel dureeValeur;
    private JLabel fondudebutValeur;
    private JLabel fondufinValeur;
    private JLabel formatImageValeur;
    private JLabel lateralRValeur;
    private JLabel lateralLValeur;
    private JLabel resolutionValeur;
    private JLabel serveurValeur;
    private JLabel serveurSecValeur;
    private JScrollPane jScrollPane1;
    private JPanel spacerPanel;
    private JPanel jPanelContener;

    /**
     * Creates new form CplInfoPanel
     */
    public CplInfoPanel(DcpCreationPanel controller) {
        // Builds the summary once: it lays out a two-column grid of label and value rows, then
        // fills and hides rows from the controller's DCP parameters. Nothing here re-reads the
        // parameters afterwards, so a later change to them does not show until a new panel is
        // built.
        this.controller = controller;
        jScrollPane1 = new JScrollPane();
        jPanelContener = new JPanel();
        serveurLabel = new JLabel();
        serveurValeur = new JLabel();
        serveurSecLabel = new JLabel();
        serveurSecValeur = new JLabel();
        dureeLabel = new JLabel();
        dureeValeur = new JLabel();
        resolutionLabel = new JLabel();
        resolutionValeur = new JLabel();
        dolbyLabel = new JLabel();
        dolbyValeur = new JLabel();
        centralLabel = new JLabel();
        centralValeur = new JLabel();
        centerLLabel = new JLabel();
        centerLValeur = new JLabel();
        centerRLabel = new JLabel();
        centerRValeur = new JLabel();
        lateralLLabel = new JLabel();
        lateralLValeur = new JLabel();
        lateralRLabel = new JLabel();
        lateralRValeur = new JLabel();
        ambianceLLabel = new JLabel();
        ambianceLValeur = new JLabel();
        ambianceRLabel = new JLabel();
        ambianceRValeur = new JLabel();
        basseLabel = new JLabel();
        basseValeur = new JLabel();
        spacerPanel = new JPanel();
        formatImageLabel = new JLabel();
        formatImageValeur = new JLabel();
        fondudebutLabel = new JLabel();
        fondudebutValeur = new JLabel();
        fondufinValeur = new JLabel();
        fondufinLabel = new JLabel();

        // The outer panel holds only the scroll pane, so the summary scrolls as a whole when the
        // window is too small.
        setLayout(new GridBagLayout());

        jScrollPane1.setBorder(null);

        jPanelContener.setLayout(new GridBagLayout());

        // A missing key makes ResourceBundle.getString throw MissingResourceException and the
        // constructor fails. Most labels come from this bundle; duration and image format come
        // from the CPL display bundle loaded below.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
        serveurLabel.setText(bundle.getString("LBL_SOURCE")); // NOI18N
        // Every row uses the same pattern. The label sits in column 0 with a 5-pixel left inset,
        // and the value in column 1 with a 0 left inset, so the value sits right next to its
        // label.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(serveurLabel, gridBagConstraints1);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(serveurValeur, gridBagConstraints15);

        serveurSecLabel.setText(bundle.getString("LBL_SOURCE_SECONDAIRE")); // NOI18N
        GridBagConstraints gridBagConstraints1a = new GridBagConstraints();
        gridBagConstraints1a.gridx = 0;
        gridBagConstraints1a.gridy = 1;
        gridBagConstraints1a.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1a.anchor = GridBagConstraints.WEST;
        gridBagConstraints1a.weightx = 1.0;
        gridBagConstraints1a.weighty = 1.0;
        gridBagConstraints1a.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(serveurSecLabel, gridBagConstraints1a);

        GridBagConstraints gridBagConstraints2a = new GridBagConstraints();
        gridBagConstraints2a.gridx = 1;
        gridBagConstraints2a.gridy = 1;
        gridBagConstraints2a.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2a.anchor = GridBagConstraints.WEST;
        gridBagConstraints2a.weightx = 1.0;
        gridBagConstraints2a.weighty = 1.0;
        gridBagConstraints2a.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(serveurSecValeur, gridBagConstraints2a);

        // Keys LBL_DUREE and LBL_FORMAT are read from this second bundle, not from
        // MessagesCreationDCP.
        ResourceBundle bundleInfosCpl = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        dureeLabel.setText(bundleInfosCpl.getString("LBL_DUREE")); // NOI18N
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(dureeLabel, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(dureeValeur, gridBagConstraints3);

        // Rows are added out of order; only gridy fixes where they land. Final order: 0 source, 1
        // secondary source, 2 duration, 3 fade-in, 4 fade-out, 5 image format, 6 resolution, 7
        // sound, 8 to 15 audio channels, and the spacer at row 17.
        resolutionLabel.setText(bundle.getString("LBL_RESOLUTION_RECAP")); // NOI18N
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 6;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(resolutionLabel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 6;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(resolutionValeur, gridBagConstraints5);

        dolbyLabel.setText(bundle.getString("LBL_DOLBY")); // NOI18N
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 7;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(dolbyLabel, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 7;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(dolbyValeur, gridBagConstraints7);

        centralLabel.setText(bundle.getString("LBL_CANAL_CENTRAL")); // NOI18N
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 8;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(centralLabel, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 8;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(centralValeur, gridBagConstraints9);

        centerLLabel.setText(bundle.getString("LBL_CANAL_CENTRAL_GAUCHE"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 9;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(centerLLabel, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 9;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(centerLValeur, gridBagConstraints11);

        centerRLabel.setText(bundle.getString("LBL_CANAL_CENTRAL_DROIT"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 10;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(centerRLabel, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 10;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(centerRValeur, gridBagConstraints13);

        lateralLLabel.setText(bundle.getString("LBL_CANAL_LATERAL_GAUCHE"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 11;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(lateralLLabel, gridBagConstraints14);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 11;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(lateralLValeur, gridBagConstraints16);

        lateralRLabel.setText(bundle.getString("LBL_CANAL_LATERAL_DROIT"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 12;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(lateralRLabel, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 12;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(lateralRValeur, gridBagConstraints18);

        ambianceLLabel.setText(bundle.getString("LBL_CANAL_AMBIANCE_GAUCHE"));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 13;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(ambianceLLabel, gridBagConstraints19);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 13;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        gridBagConstraints20.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(ambianceLValeur, gridBagConstraints20);

        ambianceRLabel.setText(bundle.getString("LBL_CANAL_AMBIANCE_DROIT"));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 14;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(ambianceRLabel, gridBagConstraints21);

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 14;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.weighty = 1.0;
        gridBagConstraints22.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(ambianceRValeur, gridBagConstraints22);

        basseLabel.setText(bundle.getString("LBL_CANAL_BASSES"));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 15;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 1.0;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(basseLabel, gridBagConstraints23);

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 1;
        gridBagConstraints24.gridy = 15;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = GridBagConstraints.WEST;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.weighty = 1.0;
        gridBagConstraints24.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(basseValeur, gridBagConstraints24);

        // A zero minimum size and gaps from 0 to Short.MAX_VALUE let the spacer shrink to nothing
        // or take any spare room.
        spacerPanel.setMinimumSize(new Dimension(0, 0));

        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
                spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
                spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        // The spacer is in column 2 below the last row, with weights of 100 against 1.0 for the
        // other cells. It takes nearly all extra width and height, which keeps the label rows
        // packed toward the top left.
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 2;
        gridBagConstraints25.gridy = 17;
        gridBagConstraints25.weightx = 100.0;
        gridBagConstraints25.weighty = 100.0;
        jPanelContener.add(spacerPanel, gridBagConstraints25);

        formatImageLabel.setText(bundleInfosCpl.getString("LBL_FORMAT"));
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 5;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.anchor = GridBagConstraints.WEST;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.weighty = 1.0;
        gridBagConstraints26.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(formatImageLabel, gridBagConstraints26);

        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 5;
        gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.anchor = GridBagConstraints.WEST;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.weighty = 1.0;
        gridBagConstraints27.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(formatImageValeur, gridBagConstraints27);

        // Fade rows are placed at rows 3 and 4 but hidden further down unless fades apply.
        fondudebutLabel.setText(bundle.getString("LBL_DUREE_FONDU_DEBUT"));
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 3;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.anchor = GridBagConstraints.WEST;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.weighty = 1.0;
        gridBagConstraints28.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(fondudebutLabel, gridBagConstraints28);

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 3;
        gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.anchor = GridBagConstraints.WEST;
        gridBagConstraints29.weightx = 1.0;
        gridBagConstraints29.weighty = 1.0;
        gridBagConstraints29.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(fondudebutValeur, gridBagConstraints29);

        // This value is added before its label; add order does not matter to GridBagLayout, only
        // gridx and gridy do.
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.gridy = 4;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.weightx = 1.0;
        gridBagConstraints30.weighty = 1.0;
        gridBagConstraints30.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(fondufinValeur, gridBagConstraints30);

        fondufinLabel.setText(bundle.getString("LBL_DUREE_FONDU_FIN"));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 4;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.weighty = 1.0;
        gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(fondufinLabel, gridBagConstraints31);

        jScrollPane1.setViewportView(jPanelContener);

        // With fill BOTH and large weights, the scroll pane takes the whole area of this panel.
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.fill = GridBagConstraints.BOTH;
        gridBagConstraints32.weightx = 100.0;
        gridBagConstraints32.weighty = 100.0;
        add(jScrollPane1, gridBagConstraints32);

        // remplissage des champs
        DcpCreationOptions params = controller.getDcpParams();
        // Shows the full path of each file, not just the file name.
        serveurValeur.setText(params.getVideoFile().getPath());
        serveurSecValeur.setText(params.getSubtitleFile().getPath());
        // Reel numbers 0 and 2 have no secondary source, so that row is hidden. For any other
        // value the secondary row stays and the first row is relabelled as the left eye.
        if ((controller.getDcpParams().getReelNumber() == 0) || (controller.getDcpParams().getReelNumber() == 2)) { // pas de secondaire
            serveurSecValeur.setVisible(false);
            serveurSecLabel.setVisible(false);
        } else {
            serveurLabel.setText(Messages.getCreationDcpMessage("LBL_OEIL_GAUCHE"));
        }
        // The fade rows start hidden so they only appear when the checks below pass. GridBagLayout
        // leaves out invisible components, so a hidden row takes no space.
        fondudebutLabel.setVisible(false);
        fondudebutValeur.setVisible(false);
        fondufinLabel.setVisible(false);
        fondufinValeur.setVisible(false);
        // Duration shows only for reel numbers 0 and 1; for any other value both duration and fade
        // rows stay hidden.
        if ((params.getReelNumber() == 0) || (params.getReelNumber() == 1)) {
            String duration = HypervisorDao.formatMinutes(params.getCopies()); // bon le copies et la durée c'est la même chose (honte)
            dureeValeur.setText(duration);
            if (params.getReversed()) {
                // Each fade row shows only when fades are on and its value is above 0; a zero or
                // negative value keeps that row hidden. Fade-in shows getReelLength and fade-out
                // shows getStartFrame, both passed through formatMinutes.
                if (params.getReelLength() > 0) {
                    fondudebutLabel.setVisible(true);
                    fondudebutValeur.setVisible(true);
                    fondudebutValeur.setText(HypervisorDao.formatMinutes(params.getReelLength()));
                }
                if (params.getStartFrame() > 0) {
                    fondufinLabel.setVisible(true);
                    fondufinValeur.setVisible(true);
                    fondufinValeur.setText(HypervisorDao.formatMinutes(params.getStartFrame()));
                }
            }
        } else {
            dureeLabel.setVisible(false);
            dureeValeur.setVisible(false);
        }
        // These format and resolution strings are literals, not bundle keys, so they read the same
        // in every language.
        if (params.getRatingEnabled()) {
            formatImageValeur.setText("Flat");
        } else {
            formatImageValeur.setText("Scope");
        }
        if (params.getActive()) {
            resolutionValeur.setText("2K");
        } else {
            resolutionValeur.setText("4K");
        }
        // When getEncrypted is false, reel numbers 0 and 1 show the no-sound text; other reel
        // numbers hide the sound row entirely.
        if (!params.getEncrypted()) {
            if ((controller.getDcpParams().getReelNumber() == 0) || (controller.getDcpParams().getReelNumber() == 1)) {
                dolbyValeur.setText(Messages.getCreationDcpMessage("LBL_NO_SOUND"));
            } else {
                dolbyLabel.setVisible(false);
                dolbyValeur.setVisible(false);
            }
        } else {
            // Only 0, 1 and 2 set a text. Any other channel count leaves the sound value empty
            // while its row stays visible.
            switch (params.getAudioChannels()) {
                case 0: // ça veut en fait dire pas de son
                    dolbyValeur.setText(Messages.getCreationDcpMessage("LBL_NO_SOUND"));
                    break;
                case 1:
                    dolbyValeur.setText(Messages.getCreationDcpMessage("LBL_SOURCE_UNIQUE"));
                    break;
                case 2:
                    dolbyValeur.setText(Messages.getCreationDcpMessage("LBL_MULTICANAL"));
                    break;
            }
        }
        // The channel rows follow the same flag as the sound row. When it is false, all eight
        // channel rows are hidden whatever the channel count.
        if (!params.getEncrypted()) {
            centralLabel.setVisible(false);
            centralValeur.setVisible(false);
            centerLLabel.setVisible(false);
            centerLValeur.setVisible( false);
            centerRLabel.setVisible(false);
            centerRValeur.setVisible(false);
            lateralLLabel.setVisible(false);
            lateralLValeur.setVisible(false);
            lateralRLabel.setVisible(false);
            lateralRValeur.setVisible(false);
            ambianceRLabel.setVisible(false);
            ambianceRValeur.setVisible(false);
            ambianceLLabel.setVisible(false);
            ambianceLValeur.setVisible(false);
            basseLabel.setVisible(false);
            basseValeur.setVisible(false);
        } else {
            // With one channel, only the first channel row stays, relabelled as stereo; with 0 all
            // rows are hidden. For 2 or any other count all eight rows stay visible.
            if (params.getAudioChannels() == 1) {
                centralLabel.setText(Messages.getCreationDcpMessage("LBL_CANAL_STEREO"));
                centerLLabel.setVisible(false);
                centerLValeur.setVisible(false);
                centerRLabel.setVisible(false);
                centerRValeur.setVisible(false);
                lateralLLabel.setVisible(false);
                lateralLValeur.setVisible(false);
                lateralRLabel.setVisible(false);
                lateralRValeur.setVisible(false);
                ambianceRLabel.setVisible(false);
                ambianceRValeur.setVisible(false);
                ambianceLLabel.setVisible(false);
                ambianceLValeur.setVisible(false);
                basseLabel.setVisible(false);
                basseValeur.setVisible(false);
            } else if (params.getAudioChannels() == 0) {
                centralLabel.setVisible(false);
                centralValeur.setVisible(false);
                centerLLabel.setVisible(false);
                centerLValeur.setVisible(false);
                centerRLabel.setVisible(false);
                centerRValeur.setVisible( false);
                lateralLLabel.setVisible( false);
                lateralLValeur.setVisible(false);
                lateralRLabel.setVisible(false);
                lateralRValeur.setVisible(false);
                ambianceRLabel.setVisible(false);
                ambianceRValeur.setVisible(false);
                ambianceLLabel.setVisible(false);
                ambianceLValeur.setVisible(false);
                basseLabel.setVisible(false);
                basseValeur.setVisible(false);
            }
        }
        // Paths are written even into hidden rows, which does no harm because those rows are not
        // shown. A null file leaves its value empty while the row may still be visible.
        if (params.getAudioFile() != null) {
            centralValeur.setText(params.getAudioFile().getPath());
        }
        if (params.getFirstFile() != null) {
            centerLValeur.setText(params.getFirstFile().getPath());
        }
        if (params.getSecondFile() != null) {
            centerRValeur.setText(params.getSecondFile().getPath());
        }
        // The file ordinals do not follow row order. Fourth goes to lateral left, third to lateral
        // right, seventh to ambiance right, sixth to ambiance left and fifth to bass. Keep this
        // mapping if rows or files are renumbered.
        if (params.getFourthFile() != null) {
            lateralLValeur.setText(params.getFourthFile().getPath());
        }
        if (params.getThirdFile() != null) {
            lateralRValeur.setText(params.getThirdFile().getPath());
        }
        if (params.getSeventhFile() != null) {
            ambianceRValeur.setText(params.getSeventhFile().getPath());
        }
        if (params.getSixthFile() != null) {
            ambianceLValeur.setText(params.getSixthFile().getPath());
        }
        if (params.getFifthFile() != null) {
            basseValeur.setText(params.getFifthFile().getPath());
        }

        // mise à jour de l'état des boutons de navigation
        controller.setNavigationState(true, false, true);

        // appliquer la taille personnalisée pour les barres de défilement
        GuiUtils.setScrollBarSizes((Container) this);

        // régler l'incrément sur la barre de défilement
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(200);
    }

    /**
     * This is the last step; no panel follows the summary, so it returns null.
     */
    @Override
    public final WizardStep next() {
        return null;
    }

    /**
     * Reel numbers 2 and 3 go back to the format panel; every other value goes back to the type
     * panel. A new panel is built each time, so it is refilled from the shared parameters.
     */
    @Override
    public final WizardStep previous() {
        if ((controller.getDcpParams().getReelNumber() == 2) || (controller.getDcpParams().getReelNumber() == 3)) {
            return new DcpFormatPanel(controller);
        }
        return new DcpSettingsPanel(controller);
    }

    /**
     * Opens the dialog that asks for the DCP name and the remaining settings. Creation is started
     * only once a name and a destination are both given.
     */
    @Override
    public final void release() {
        // Demander le nom du DCP à créer et lancer la création
        DcpCreationDialog gestionnaireInfosDCP = new DcpCreationDialog(controller.getMainTms(), controller, true, controller.getDcpParams());
        // A null name leaves the parameters untouched and starts nothing, but the dialog is still
        // disposed below.
        String nomDCP = gestionnaireInfosDCP.getDcpName();
        if (nomDCP != null) {
            // These values are written to the parameters as soon as a name is given, even when no
            // destination follows and creation is not started.
            controller.getDcpParams().setTitle(nomDCP);
            controller.getDcpParams().setDate(gestionnaireInfosDCP.getSchedule());
            controller.getDcpParams().setProjectInfo(gestionnaireInfosDCP.getDestination());
            controller.getDcpParams().setLigneTitle(gestionnaireInfosDCP.getDcpType());
            controller.getDcpParams().setLossless(gestionnaireInfosDCP.isForce24Fps());
            if (gestionnaireInfosDCP.getDestination() != null) {
                controller.createDcp();
            }
        }
        // détruire le gestionnaire
        gestionnaireInfosDCP.dispose();
    }

    private JLabel ambianceLLabel;
    private JLabel ambianceRLabel;
    private JLabel basseLabel;
    private JLabel centerLLabel;
    private JLabel centerRLabel;
    private JLabel centralLabel;
    private JLabel dolbyLabel;
    private JLabel dureeLabel;
    private JLabel fondudebutLabel;
    private JLabel fondufinLabel;
    private JLabel formatImageLabel;
    private JLabel lateralLLabel;
    private JLabel lateralRLabel;
    private JLabel resolutionLabel;
    private JLabel serveurLabel, serveurSecLabel;
}
