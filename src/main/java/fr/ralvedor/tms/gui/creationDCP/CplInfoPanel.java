/*
 * Builds a read-only summary step of the DCP creation wizard, then hands off to DCP creation. The
 * constructor lays out caption and value label pairs in a two-column GridBagLayout grid inside a
 * borderless scroll pane. It fills the values from the controller's DcpCreationOptions and hides
 * rows according to getReelNumber, getReversed, getEncrypted and getAudioChannels. Everything is
 * read once, during construction, so later changes to the options do not show until a new panel is
 * built. previous() picks the step to return to from the reel number, and next() offers none.
 * release() asks a DcpCreationDialog for a name and destination, writes them into the same options
 * object, and calls controller.createDcp() only when a destination is given.
 */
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

    /**
     * Shared wizard controller. The constructor reads its options and sets its navigation state,
     * previous() passes it to the earlier step, and release() uses it as the source of the
     * dialog's owner and to start creation.
     */
    private DcpCreationPanel controller;
    /**
     * Value column labels (gridx 1). Each one sits on the same gridy row as its caption label,
     * declared at the end of the class. Their text is set only in the constructor, from
     * DcpCreationOptions.
     */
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
    /**
     * Wraps jPanelContener so the grid can scroll when this step is smaller than its rows; it is
     * the only child added to this panel.
     */
    private JScrollPane scrollPane;
    /**
     * Empty filler placed at column 2, row 17, with weights of 100, so it absorbs free space
     * instead of the label rows.
     */
    private JPanel spacerPanel;
    /**
     * Holds every caption and value pair plus the spacer. Rows 0 to 15 carry the pairs in display
     * order: source, secondary source, duration, fade start, fade end, format, resolution, sound,
     * then eight channel rows.
     */
    private JPanel jPanelContener;

    /**
     * Creates new form CplInfoPanel
     */
    public CplInfoPanel(DcpCreationPanel controller) {
        // Steps run in a set order: every component is created first, then placed in the grid,
        // then filled from the options. The filling stage changes text and visibility on
        // components that must already exist.
        this.controller = controller;
        scrollPane = new JScrollPane();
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

        // The outer layout holds only the scroll pane, which fills in both directions with weight
        // 100, so it takes all the space this panel gets.
        setLayout(new GridBagLayout());

        // A null border removes the frame the scroll pane would otherwise draw around the summary.
        scrollPane.setBorder(null);

        // In the inner grid, captions go in column 0 with insets of 5 on every side, and values go
        // in column 1 with a left inset of 0. The caption's 5-pixel right inset is therefore the
        // only gap between the two columns. Every pair uses weight 1.0 in both directions.
        jPanelContener.setLayout(new GridBagLayout());

        // Captions come from two bundles: MessagesCreationDCP for most rows, and
        // MessagesAffichageInfosCPL for duration and format. getString throws
        // MissingResourceException when a key is absent, which aborts construction.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
        serveurLabel.setText(bundle.getString("LBL_SOURCE")); // NOI18N
        // Each row repeats the same pattern: a fresh GridBagConstraints per component, horizontal
        // fill, west anchor, and explicit gridx/gridy. The position therefore depends only on
        // gridy, not on the order of the add calls.
        GridBagConstraints serveurLabelConstraints = new GridBagConstraints();
        serveurLabelConstraints.gridx = 0;
        serveurLabelConstraints.gridy = 0;
        serveurLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        serveurLabelConstraints.anchor = GridBagConstraints.WEST;
        serveurLabelConstraints.weightx = 1.0;
        serveurLabelConstraints.weighty = 1.0;
        serveurLabelConstraints.insets = new Insets(5, 5, 5, 5);
        // Row 0 shows the primary source path. Its caption may later be replaced by the
        // LBL_OEIL_GAUCHE message when the secondary row stays visible.
        jPanelContener.add(serveurLabel, serveurLabelConstraints);

        GridBagConstraints serveurValeurConstraints = new GridBagConstraints();
        serveurValeurConstraints.gridx = 1;
        serveurValeurConstraints.gridy = 0;
        serveurValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        serveurValeurConstraints.anchor = GridBagConstraints.WEST;
        serveurValeurConstraints.weightx = 1.0;
        serveurValeurConstraints.weighty = 1.0;
        serveurValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(serveurValeur, serveurValeurConstraints);

        // Row 1 shows the secondary source path; it is hidden later for reel numbers 0 and 2.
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

        // Row 2 is the duration. It is shown only for reel numbers 0 and 1, with its value
        // formatted by HypervisorDao.formatMinutes.
        ResourceBundle bundleInfosCpl = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        dureeLabel.setText(bundleInfosCpl.getString("LBL_DUREE")); // NOI18N
        GridBagConstraints dureeLabelConstraints = new GridBagConstraints();
        dureeLabelConstraints.gridx = 0;
        dureeLabelConstraints.gridy = 2;
        dureeLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        dureeLabelConstraints.anchor = GridBagConstraints.WEST;
        dureeLabelConstraints.weightx = 1.0;
        dureeLabelConstraints.weighty = 1.0;
        dureeLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(dureeLabel, dureeLabelConstraints);

        GridBagConstraints dureeValeurConstraints = new GridBagConstraints();
        dureeValeurConstraints.gridx = 1;
        dureeValeurConstraints.gridy = 2;
        dureeValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        dureeValeurConstraints.anchor = GridBagConstraints.WEST;
        dureeValeurConstraints.weightx = 1.0;
        dureeValeurConstraints.weighty = 1.0;
        dureeValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(dureeValeur, dureeValeurConstraints);

        // Resolution sits on row 6. Rows 3 to 5 (fade start, fade end, format) are added further
        // down, which shows that gridy, not source order, sets the display order.
        resolutionLabel.setText(bundle.getString("LBL_RESOLUTION_RECAP")); // NOI18N
        GridBagConstraints resolutionLabelConstraints = new GridBagConstraints();
        resolutionLabelConstraints.gridx = 0;
        resolutionLabelConstraints.gridy = 6;
        resolutionLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        resolutionLabelConstraints.anchor = GridBagConstraints.WEST;
        resolutionLabelConstraints.weightx = 1.0;
        resolutionLabelConstraints.weighty = 1.0;
        resolutionLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(resolutionLabel, resolutionLabelConstraints);

        GridBagConstraints resolutionValeurConstraints = new GridBagConstraints();
        resolutionValeurConstraints.gridx = 1;
        resolutionValeurConstraints.gridy = 6;
        resolutionValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        resolutionValeurConstraints.anchor = GridBagConstraints.WEST;
        resolutionValeurConstraints.weightx = 1.0;
        resolutionValeurConstraints.weighty = 1.0;
        resolutionValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(resolutionValeur, resolutionValeurConstraints);

        // Row 7 shows the sound mode, chosen near the end of the constructor from getEncrypted and
        // getAudioChannels.
        dolbyLabel.setText(bundle.getString("LBL_DOLBY")); // NOI18N
        GridBagConstraints dolbyLabelConstraints = new GridBagConstraints();
        dolbyLabelConstraints.gridx = 0;
        dolbyLabelConstraints.gridy = 7;
        dolbyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        dolbyLabelConstraints.anchor = GridBagConstraints.WEST;
        dolbyLabelConstraints.weightx = 1.0;
        dolbyLabelConstraints.weighty = 1.0;
        dolbyLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(dolbyLabel, dolbyLabelConstraints);

        GridBagConstraints dolbyValeurConstraints = new GridBagConstraints();
        dolbyValeurConstraints.gridx = 1;
        dolbyValeurConstraints.gridy = 7;
        dolbyValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        dolbyValeurConstraints.anchor = GridBagConstraints.WEST;
        dolbyValeurConstraints.weightx = 1.0;
        dolbyValeurConstraints.weighty = 1.0;
        dolbyValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(dolbyValeur, dolbyValeurConstraints);

        // Rows 8 to 15 list one audio file path per channel. Their visibility is decided as a
        // group later, and row 8's caption may be replaced by the stereo message.
        centralLabel.setText(bundle.getString("LBL_CANAL_CENTRAL")); // NOI18N
        GridBagConstraints centralLabelConstraints = new GridBagConstraints();
        centralLabelConstraints.gridx = 0;
        centralLabelConstraints.gridy = 8;
        centralLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        centralLabelConstraints.anchor = GridBagConstraints.WEST;
        centralLabelConstraints.weightx = 1.0;
        centralLabelConstraints.weighty = 1.0;
        centralLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(centralLabel, centralLabelConstraints);

        GridBagConstraints centralValeurConstraints = new GridBagConstraints();
        centralValeurConstraints.gridx = 1;
        centralValeurConstraints.gridy = 8;
        centralValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        centralValeurConstraints.anchor = GridBagConstraints.WEST;
        centralValeurConstraints.weightx = 1.0;
        centralValeurConstraints.weighty = 1.0;
        centralValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(centralValeur, centralValeurConstraints);

        // Row 9's value comes from getFirstFile().
        centerLLabel.setText(bundle.getString("LBL_CANAL_CENTRAL_GAUCHE"));
        GridBagConstraints centerLLabelConstraints = new GridBagConstraints();
        centerLLabelConstraints.gridx = 0;
        centerLLabelConstraints.gridy = 9;
        centerLLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        centerLLabelConstraints.anchor = GridBagConstraints.WEST;
        centerLLabelConstraints.weightx = 1.0;
        centerLLabelConstraints.weighty = 1.0;
        centerLLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(centerLLabel, centerLLabelConstraints);

        GridBagConstraints centerLValeurConstraints = new GridBagConstraints();
        centerLValeurConstraints.gridx = 1;
        centerLValeurConstraints.gridy = 9;
        centerLValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        centerLValeurConstraints.anchor = GridBagConstraints.WEST;
        centerLValeurConstraints.weightx = 1.0;
        centerLValeurConstraints.weighty = 1.0;
        centerLValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(centerLValeur, centerLValeurConstraints);

        centerRLabel.setText(bundle.getString("LBL_CANAL_CENTRAL_DROIT"));
        GridBagConstraints centerRLabelConstraints = new GridBagConstraints();
        centerRLabelConstraints.gridx = 0;
        centerRLabelConstraints.gridy = 10;
        centerRLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        centerRLabelConstraints.anchor = GridBagConstraints.WEST;
        centerRLabelConstraints.weightx = 1.0;
        centerRLabelConstraints.weighty = 1.0;
        centerRLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(centerRLabel, centerRLabelConstraints);

        GridBagConstraints centerRValeurConstraints = new GridBagConstraints();
        centerRValeurConstraints.gridx = 1;
        centerRValeurConstraints.gridy = 10;
        centerRValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        centerRValeurConstraints.anchor = GridBagConstraints.WEST;
        centerRValeurConstraints.weightx = 1.0;
        centerRValeurConstraints.weighty = 1.0;
        centerRValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(centerRValeur, centerRValeurConstraints);

        // Row 11's value comes from getFourthFile(), and row 12's (next block) from
        // getThirdFile().
        lateralLLabel.setText(bundle.getString("LBL_CANAL_LATERAL_GAUCHE"));
        GridBagConstraints lateralLLabelConstraints = new GridBagConstraints();
        lateralLLabelConstraints.gridx = 0;
        lateralLLabelConstraints.gridy = 11;
        lateralLLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        lateralLLabelConstraints.anchor = GridBagConstraints.WEST;
        lateralLLabelConstraints.weightx = 1.0;
        lateralLLabelConstraints.weighty = 1.0;
        lateralLLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(lateralLLabel, lateralLLabelConstraints);

        GridBagConstraints lateralLValeurConstraints = new GridBagConstraints();
        lateralLValeurConstraints.gridx = 1;
        lateralLValeurConstraints.gridy = 11;
        lateralLValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        lateralLValeurConstraints.anchor = GridBagConstraints.WEST;
        lateralLValeurConstraints.weightx = 1.0;
        lateralLValeurConstraints.weighty = 1.0;
        lateralLValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(lateralLValeur, lateralLValeurConstraints);

        lateralRLabel.setText(bundle.getString("LBL_CANAL_LATERAL_DROIT"));
        GridBagConstraints lateralRLabelConstraints = new GridBagConstraints();
        lateralRLabelConstraints.gridx = 0;
        lateralRLabelConstraints.gridy = 12;
        lateralRLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        lateralRLabelConstraints.anchor = GridBagConstraints.WEST;
        lateralRLabelConstraints.weightx = 1.0;
        lateralRLabelConstraints.weighty = 1.0;
        lateralRLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(lateralRLabel, lateralRLabelConstraints);

        GridBagConstraints lateralRValeurConstraints = new GridBagConstraints();
        lateralRValeurConstraints.gridx = 1;
        lateralRValeurConstraints.gridy = 12;
        lateralRValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        lateralRValeurConstraints.anchor = GridBagConstraints.WEST;
        lateralRValeurConstraints.weightx = 1.0;
        lateralRValeurConstraints.weighty = 1.0;
        lateralRValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(lateralRValeur, lateralRValeurConstraints);

        // Row 13's value comes from getSixthFile(), and row 14's (next block) from
        // getSeventhFile().
        ambianceLLabel.setText(bundle.getString("LBL_CANAL_AMBIANCE_GAUCHE"));
        GridBagConstraints ambianceLLabelConstraints = new GridBagConstraints();
        ambianceLLabelConstraints.gridx = 0;
        ambianceLLabelConstraints.gridy = 13;
        ambianceLLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        ambianceLLabelConstraints.anchor = GridBagConstraints.WEST;
        ambianceLLabelConstraints.weightx = 1.0;
        ambianceLLabelConstraints.weighty = 1.0;
        ambianceLLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(ambianceLLabel, ambianceLLabelConstraints);

        GridBagConstraints ambianceLValeurConstraints = new GridBagConstraints();
        ambianceLValeurConstraints.gridx = 1;
        ambianceLValeurConstraints.gridy = 13;
        ambianceLValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        ambianceLValeurConstraints.anchor = GridBagConstraints.WEST;
        ambianceLValeurConstraints.weightx = 1.0;
        ambianceLValeurConstraints.weighty = 1.0;
        ambianceLValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(ambianceLValeur, ambianceLValeurConstraints);

        ambianceRLabel.setText(bundle.getString("LBL_CANAL_AMBIANCE_DROIT"));
        GridBagConstraints ambianceRLabelConstraints = new GridBagConstraints();
        ambianceRLabelConstraints.gridx = 0;
        ambianceRLabelConstraints.gridy = 14;
        ambianceRLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        ambianceRLabelConstraints.anchor = GridBagConstraints.WEST;
        ambianceRLabelConstraints.weightx = 1.0;
        ambianceRLabelConstraints.weighty = 1.0;
        ambianceRLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(ambianceRLabel, ambianceRLabelConstraints);

        GridBagConstraints ambianceRValeurConstraints = new GridBagConstraints();
        ambianceRValeurConstraints.gridx = 1;
        ambianceRValeurConstraints.gridy = 14;
        ambianceRValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        ambianceRValeurConstraints.anchor = GridBagConstraints.WEST;
        ambianceRValeurConstraints.weightx = 1.0;
        ambianceRValeurConstraints.weighty = 1.0;
        ambianceRValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(ambianceRValeur, ambianceRValeurConstraints);

        // Row 15 is the last label row; its value comes from getFifthFile().
        basseLabel.setText(bundle.getString("LBL_CANAL_BASSES"));
        GridBagConstraints basseLabelConstraints = new GridBagConstraints();
        basseLabelConstraints.gridx = 0;
        basseLabelConstraints.gridy = 15;
        basseLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        basseLabelConstraints.anchor = GridBagConstraints.WEST;
        basseLabelConstraints.weightx = 1.0;
        basseLabelConstraints.weighty = 1.0;
        basseLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(basseLabel, basseLabelConstraints);

        GridBagConstraints basseValeurConstraints = new GridBagConstraints();
        basseValeurConstraints.gridx = 1;
        basseValeurConstraints.gridy = 15;
        basseValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        basseValeurConstraints.anchor = GridBagConstraints.WEST;
        basseValeurConstraints.weightx = 1.0;
        basseValeurConstraints.weighty = 1.0;
        basseValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(basseValeur, basseValeurConstraints);

        // A zero minimum size, together with a GroupLayout gap of 0 to Short.MAX_VALUE in both
        // directions, gives the spacer no size of its own while letting it stretch without limit.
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

        // Worked weights: the column weights become 1, 1 and 100, so column 2 takes 100/102 of any
        // extra width. Rows 0 to 15 weigh 1 each and row 17 weighs 100, so with every row visible
        // the spacer row takes 100/116 of extra height, keeping the labels packed at the top left.
        GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
        spacerPanelConstraints.gridx = 2;
        spacerPanelConstraints.gridy = 17;
        spacerPanelConstraints.weightx = 100.0;
        spacerPanelConstraints.weighty = 100.0;
        // GridBagLayout skips invisible components, so hidden rows add no weight. With only 6 rows
        // visible, the spacer row takes 100/106 of the extra height.
        jPanelContener.add(spacerPanel, spacerPanelConstraints);

        // Row 5 is the image format; its caption comes from the second bundle.
        formatImageLabel.setText(bundleInfosCpl.getString("LBL_FORMAT"));
        GridBagConstraints formatImageLabelConstraints = new GridBagConstraints();
        formatImageLabelConstraints.gridx = 0;
        formatImageLabelConstraints.gridy = 5;
        formatImageLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        formatImageLabelConstraints.anchor = GridBagConstraints.WEST;
        formatImageLabelConstraints.weightx = 1.0;
        formatImageLabelConstraints.weighty = 1.0;
        formatImageLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(formatImageLabel, formatImageLabelConstraints);

        GridBagConstraints formatImageValeurConstraints = new GridBagConstraints();
        formatImageValeurConstraints.gridx = 1;
        formatImageValeurConstraints.gridy = 5;
        formatImageValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        formatImageValeurConstraints.anchor = GridBagConstraints.WEST;
        formatImageValeurConstraints.weightx = 1.0;
        formatImageValeurConstraints.weighty = 1.0;
        formatImageValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(formatImageValeur, formatImageValeurConstraints);

        // Rows 3 and 4 hold the fade-in and fade-out durations. Both are hidden by default further
        // down and shown only when their matching value is positive.
        fondudebutLabel.setText(bundle.getString("LBL_DUREE_FONDU_DEBUT"));
        GridBagConstraints fondudebutLabelConstraints = new GridBagConstraints();
        fondudebutLabelConstraints.gridx = 0;
        fondudebutLabelConstraints.gridy = 3;
        fondudebutLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        fondudebutLabelConstraints.anchor = GridBagConstraints.WEST;
        fondudebutLabelConstraints.weightx = 1.0;
        fondudebutLabelConstraints.weighty = 1.0;
        fondudebutLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(fondudebutLabel, fondudebutLabelConstraints);

        GridBagConstraints fondudebutValeurConstraints = new GridBagConstraints();
        fondudebutValeurConstraints.gridx = 1;
        fondudebutValeurConstraints.gridy = 3;
        fondudebutValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        fondudebutValeurConstraints.anchor = GridBagConstraints.WEST;
        fondudebutValeurConstraints.weightx = 1.0;
        fondudebutValeurConstraints.weighty = 1.0;
        fondudebutValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(fondudebutValeur, fondudebutValeurConstraints);

        // The fade-end value is added before its caption. Because both carry explicit coordinates,
        // this order has no visible effect.
        GridBagConstraints fondufinValeurConstraints = new GridBagConstraints();
        fondufinValeurConstraints.gridx = 1;
        fondufinValeurConstraints.gridy = 4;
        fondufinValeurConstraints.fill = GridBagConstraints.HORIZONTAL;
        fondufinValeurConstraints.anchor = GridBagConstraints.WEST;
        fondufinValeurConstraints.weightx = 1.0;
        fondufinValeurConstraints.weighty = 1.0;
        fondufinValeurConstraints.insets = new Insets(5, 0, 5, 5);
        jPanelContener.add(fondufinValeur, fondufinValeurConstraints);

        fondufinLabel.setText(bundle.getString("LBL_DUREE_FONDU_FIN"));
        GridBagConstraints fondufinLabelConstraints = new GridBagConstraints();
        fondufinLabelConstraints.gridx = 0;
        fondufinLabelConstraints.gridy = 4;
        fondufinLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        fondufinLabelConstraints.anchor = GridBagConstraints.WEST;
        fondufinLabelConstraints.weightx = 1.0;
        fondufinLabelConstraints.weighty = 1.0;
        fondufinLabelConstraints.insets = new Insets(5, 5, 5, 5);
        jPanelContener.add(fondufinLabel, fondufinLabelConstraints);

        // The grid becomes the scroll pane's view, so rows beyond the visible height are reached
        // by scrolling.
        scrollPane.setViewportView(jPanelContener);

        // The scroll pane occupies cell (0,0) of this panel's own grid and is the only component
        // placed there.
        GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
        scrollPaneConstraints.gridx = 0;
        scrollPaneConstraints.gridy = 0;
        scrollPaneConstraints.fill = GridBagConstraints.BOTH;
        scrollPaneConstraints.weightx = 100.0;
        scrollPaneConstraints.weighty = 100.0;
        add(scrollPane, scrollPaneConstraints);

        // remplissage des champs
        DcpCreationOptions params = controller.getDcpParams();
        // Both paths are read without a null check, so getVideoFile() and getSubtitleFile() must
        // return non-null files, even when the secondary row will be hidden.
        serveurValeur.setText(params.getVideoFile().getPath());
        serveurSecValeur.setText(params.getSubtitleFile().getPath());
        // Reel number 0 or 2 hides the secondary row. Any other value keeps it and retitles the
        // primary caption; for example, reel number 3 shows both rows with the primary caption
        // replaced.
        if ((controller.getDcpParams().getReelNumber() == 0) || (controller.getDcpParams().getReelNumber() == 2)) { // pas de secondaire
            serveurSecValeur.setVisible(false);
            serveurSecLabel.setVisible(false);
        } else {
            // This message comes through Messages.getCreationDcpMessage rather than the bundle
            // loaded above.
            serveurLabel.setText(Messages.getCreationDcpMessage("LBL_OEIL_GAUCHE"));
        }
        // Fade rows start hidden and are made visible only in the branch below, so every other
        // reel number leaves them out of the layout.
        fondudebutLabel.setVisible(false);
        fondudebutValeur.setVisible(false);
        fondufinLabel.setVisible(false);
        fondufinValeur.setVisible(false);
        // Duration and fades apply only to reel numbers 0 and 1. For 2, 3 or any other value, the
        // duration row is hidden and the fade rows stay hidden.
        if ((params.getReelNumber() == 0) || (params.getReelNumber() == 1)) {
            String duration = HypervisorDao.formatMinutes(params.getCopies()); // bon le copies et la durée c'est la même chose (honte)
            dureeValeur.setText(duration);
            // Each fade row appears independently, and only when getReversed() is true.
            // getReelLength feeds the fade-start row and getStartFrame feeds the fade-end row. For
            // example, with a reel length of 0 and a start frame of 3, only the fade-end row
            // shows, with formatMinutes(3).
            if (params.getReversed()) {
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
        // These texts are literals, not bundle entries: a true getRatingEnabled() shows "Flat" and
        // false shows "Scope".
        if (params.getRatingEnabled()) {
            formatImageValeur.setText("Flat");
        } else {
            formatImageValeur.setText("Scope");
        }
        // Also literal: a true getActive() shows "2K" and false shows "4K".
        if (params.getActive()) {
            resolutionValeur.setText("2K");
        } else {
            resolutionValeur.setText("4K");
        }
        // Sound row. When not encrypted, reel numbers 0 and 1 show the no-sound message, and every
        // other reel number hides the row entirely.
        if (!params.getEncrypted()) {
            if ((controller.getDcpParams().getReelNumber() == 0) || (controller.getDcpParams().getReelNumber() == 1)) {
                dolbyValeur.setText(Messages.getCreationDcpMessage("LBL_NO_SOUND"));
            } else {
                dolbyLabel.setVisible(false);
                dolbyValeur.setVisible(false);
            }
        } else {
            // When encrypted, getAudioChannels values 0, 1 and 2 each pick a message. Any other
            // value matches no case, so dolbyValeur's text is left untouched.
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
        // Channel rows when not encrypted: all eight rows are hidden, whatever the channel count.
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
            // When encrypted with 1 channel, only row 8 is kept, and its caption is replaced by
            // the LBL_CANAL_STEREO message.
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
        // Paths are written whether or not the row is visible, and a null file leaves the label's
        // text as it was. The mapping is not in numeric order: audio to central, first to centre
        // left, second to centre right, fourth to lateral left, third to lateral right, sixth to
        // ambiance left, seventh to ambiance right, fifth to bass.
        if (params.getAudioFile() != null) {
            centralValeur.setText(params.getAudioFile().getPath());
        }
        if (params.getFirstFile() != null) {
            centerLValeur.setText(params.getFirstFile().getPath());
        }
        if (params.getSecondFile() != null) {
            centerRValeur.setText(params.getSecondFile().getPath());
        }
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
        scrollPane.getVerticalScrollBar().setUnitIncrement(200);
    }

    /**
     * Returns null on every call instead of a following step.
     */
    @Override
    public final WizardStep next() {
        return null;
    }

    /**
     * Reel numbers 2 and 3 go back to DcpFormatPanel; 0, 1 and any other value go back to
     * DcpSettingsPanel. A new panel is built on each call with the same controller.
     */
    @Override
    public final WizardStep previous() {
        if ((controller.getDcpParams().getReelNumber() == 2) || (controller.getDcpParams().getReelNumber() == 3)) {
            return new DcpFormatPanel(controller);
        }
        return new DcpSettingsPanel(controller);
    }

    /**
     * Builds a DcpCreationDialog with controller.getMainTms(), the controller, true and the
     * current options, then reads its results. A null name leaves the options unchanged and starts
     * nothing. The dialog is disposed at the end in both cases.
     */
    @Override
    public final void release() {
        // Demander le nom du DCP à créer et lancer la création
        DcpCreationDialog gestionnaireInfosDCP = new DcpCreationDialog(controller.getMainTms(), controller, true, controller.getDcpParams());
        String nomDCP = gestionnaireInfosDCP.getDcpName();
        if (nomDCP != null) {
            // Mapping from dialog to options: name to setTitle, getSchedule to setDate,
            // getDestination to setProjectInfo, getDcpType to setLigneTitle, isForce24Fps to
            // setLossless. These are stored before the destination is checked, so they persist
            // even when creation is skipped.
            controller.getDcpParams().setTitle(nomDCP);
            controller.getDcpParams().setDate(gestionnaireInfosDCP.getSchedule());
            controller.getDcpParams().setProjectInfo(gestionnaireInfosDCP.getDestination());
            controller.getDcpParams().setLigneTitle(gestionnaireInfosDCP.getDcpType());
            controller.getDcpParams().setLossless(gestionnaireInfosDCP.isForce24Fps());
            // createDcp() runs only after all five setters, so it sees the new title, date,
            // destination, type and flag; a null destination skips it.
            if (gestionnaireInfosDCP.getDestination() != null) {
                controller.createDcp();
            }
        }
        // détruire le gestionnaire
        gestionnaireInfosDCP.dispose();
    }

    /**
     * Caption labels, declared apart from their value labels. Each shares a gridy row with its
     * matching Valeur field and is shown or hidden together with it; serveurLabel and centralLabel
     * may receive replacement text in the constructor.
     */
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
