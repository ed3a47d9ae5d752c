/*
 * Collects the audio source files for one step of a DCP creation wizard and stores them in the
 * parameter object held by the enclosing DcpCreationPanel. The constructor reads those parameters
 * to preset a checkbox, one of three mode radio buttons and up to eight path fields.
 * updateChannelFields picks which label, field and browse-button rows are visible and reloads
 * every field from the parameters. Browse buttons only change field text, and nothing is saved
 * until next() passes its check and copies mode, flags and non-empty paths before handing over to
 * the settings step.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Wizard step for the audio sources. Lasting state lives only in the owner's parameter object,
 * because the Swing components are refilled from it in the constructor, in the checkbox handler
 * and in updateChannelFields.
 */
public final class AudioChannelsPanel extends javax.swing.JPanel implements WizardStep {

    /**
     * Wizard container shared with the other steps. Its getDcpParams() object is where this panel
     * reads stored choices and writes new ones, and it also supplies the file chooser and the main
     * window used for dialogs.
     */
    DcpCreationPanel owner;

    /**
     * Builds the components and then presets them from the stored parameters. initComponents must
     * run first because every later statement uses its components, and the radio choice must be
     * settled before updateChannelFields, which picks visible rows from it. Example: reel number 1
     * and stored audio channels 0 give encrypted forced true and the checkbox ticked. Case 0 then
     * selects no sound, and the override after the switch switches back to single source, so only
     * the center row shows, labelled as stereo.
     */
    public AudioChannelsPanel(DcpCreationPanel owner) {
        this.owner = owner;
        initComponents();
        
        // Reel numbers 0 and 1 force the encrypted flag on, which ticks the external audio
        // checkbox below, so for those sources the branch that shows the channel rows is always
        // taken. Single source is preselected here so that a stored mode outside 0 to 2 still
        // leaves a visible radio selected.
        if(owner.getDcpParams().getReelNumber() == 0 || owner.getDcpParams().getReelNumber() == 1) {
            owner.getDcpParams().setEncrypted(true);
            singleSourceRadio.setSelected(true);
        }
        
        // For the same source types the no-sound choice is hidden. It remains in the button group,
        // so a stored mode 0 is replaced by single source below.
        if(owner.getDcpParams().getReelNumber() == 0 || owner.getDcpParams().getReelNumber() == 1) {
            noSoundRadio.setVisible(false);
        }
        
        // The checkbox mirrors the stored encrypted flag, and next() writes the checkbox state
        // back into that same flag.
        this.externalAudioCheckBox.setSelected(owner.getDcpParams().getEncrypted());
        
        if(externalAudioCheckBox.isSelected()) {
	        // Maps the stored mode to a radio button: 0 is no sound, 1 is single source and 2 is
	        // multichannel. Any other value matches no case and keeps the current selection. That
	        // selection is no sound from initComponents, unless reel number 0 or 1 already chose
	        // single source.
	        switch(owner.getDcpParams().getAudioChannels()) {
	            case 0:
	                noSoundRadio.setSelected(true);
	                break;
	            case 1:
	                singleSourceRadio.setSelected(true);
	                break;
	            case 2:
	                multichannelRadio.setSelected(true);
	                break;
	        }
	        // Runs after the switch so that a stored 0 cannot leave the no-sound radio selected
	        // while it is hidden for these reel numbers.
	        if(noSoundRadio.isSelected() && (owner.getDcpParams().getReelNumber() == 0 || owner.getDcpParams().getReelNumber() == 1)) {
	            singleSourceRadio.setSelected(true);
	        }
	        // Sets row visibility for the chosen mode and fills every path field from the
	        // parameters. Without this call the fields would stay empty and all eight rows would
	        // remain visible.
	        this.updateChannelFields();
        } else {
        	// With the checkbox clear, the mode radios are disabled and the channel rows hidden.
        	// updateChannelFields is skipped, so the path fields stay empty until the checkbox
        	// handler reloads them.
        	GuiUtils.setComponentsEnabled(this.dolbyPanel, false);
        	channelsPanel.setVisible(false);
        }
        
        owner.setNavigationState(true, true, false);
    }

    /**
     * Validates and then saves. It returns null after a warning dialog when the checkbox is
     * ticked, single source is chosen and GuiUtils.allTextFieldsFilled reports a gap in
     * channelsPanel. Otherwise it writes the mode, the mono and encrypted flags and each non-empty
     * path into the parameters, and returns a new DcpSettingsPanel. Multichannel and no-sound are
     * not checked here.
     */
    @Override
    public final WizardStep next() {
        boolean isGoodNbOfInputFieldsFilledOK = true;

        // Only this check depends on the checkbox. The copying below runs whether or not the
        // checkbox is ticked, so mode, flags and non-empty paths are written in every case.
        if (externalAudioCheckBox.isSelected() && singleSourceRadio.isSelected()) {
            if (!GuiUtils.allTextFieldsFilled(channelsPanel)) {
                GuiUtils.showMessageDialog(owner, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"), owner.getMainTms().getTitle(), JOptionPane.WARNING_MESSAGE);
                isGoodNbOfInputFieldsFilledOK = false;
            }
        }

        if (!isGoodNbOfInputFieldsFilledOK) {
            // Nothing has been written yet when validation fails, so the stored parameters keep
            // the values they had before this call.
            return null;
        }

        // Radio to stored mode, the inverse of the switch in the constructor: multichannel is 2,
        // no sound is 0 and single source is 1.
        if (multichannelRadio.isSelected()) {
            owner.getDcpParams().setAudioChannels(2);
        } else if (noSoundRadio.isSelected()) {
            owner.getDcpParams().setAudioChannels(0);
        } else if (singleSourceRadio.isSelected()) {
            owner.getDcpParams().setAudioChannels(1);
        }
        // The mono flag is set to true on every save, whatever mode is chosen.
        owner.getDcpParams().setMono(true);
        owner.getDcpParams().setEncrypted(externalAudioCheckBox.isSelected());
        // An empty field leaves the stored file untouched, and the fields are read-only, so a path
        // can be set here but not cleared. Each field goes to a fixed slot that
        // updateChannelFields reads back: center to the audio file, center left to first, center
        // right to second, side right to third, side left to fourth, bass to fifth, left ambiance
        // to sixth and right ambiance to seventh. Both places must change together.
        if (!"".equals(centerField.getText())) {
            owner.getDcpParams().setAudioFile(new File(centerField.getText()));
        }
        if (!"".equals(centerLeftField.getText())) {
            owner.getDcpParams().setFirstFile(new File(centerLeftField.getText()));
        }
        if (!"".equals(centerRightField.getText())) {
            owner.getDcpParams().setSecondFile(new File(centerRightField.getText()));
        }
        if (!"".equals(sideLeftField.getText())) {
            owner.getDcpParams().setFourthFile(new File(sideLeftField.getText()));
        }
        if (!"".equals(sideRightField.getText())) {
            owner.getDcpParams().setThirdFile(new File(sideRightField.getText()));
        }
        if (!"".equals(leftAmbianceField.getText())) {
            owner.getDcpParams().setSixthFile(new File(leftAmbianceField.getText()));
        }
        if (!"".equals(rightAmbianceField.getText())) {
            owner.getDcpParams().setSeventhFile(new File(rightAmbianceField.getText()));
        }
        if (!"".equals(bassField.getText())) {
            owner.getDcpParams().setFifthFile(new File(bassField.getText()));
        }

        // A fresh settings step is created on each successful save, and this instance keeps no
        // reference to it.
        return new DcpSettingsPanel(owner);
    }

    /**
     * Goes back to the format step without saving, so radio, checkbox and browse choices made on
     * this panel are not written to the parameters.
     */
    @Override
    public final WizardStep previous() {
        return new DcpFormatPanel(owner);
    }

    /**
     * The panel registers listeners only on its own components and holds no other resources, so
     * there is nothing to free.
     */
    @Override
    public final void release() {
        // no-op
    }

    /**
     * Creates and lays out every component, and is called once from the constructor before any
     * stored state is applied. The scroll pane wraps mainPanel, whose column 0 holds the checkbox
     * in row 0, the mode panel in row 1 and the channel panel in row 2. Each channel row has a
     * label in column 0, a read-only field in column 1 and a browse button in column 2.
     */
    private void initComponents() {
        channelGroup = new ButtonGroup();
        new ButtonGroup();
        scrollPane = new JScrollPane();
        mainPanel = new JPanel();
        externalAudioCheckBox = new JCheckBox();
        fillerPanel = new JPanel();
        dolbyPanel = new JPanel();
        dolbyLabel = new JLabel();
        multichannelRadio = new JRadioButton();
        noSoundRadio = new JRadioButton();
        singleSourceRadio = new JRadioButton();
        channelsPanel = new JPanel();
        centerLabel = new JLabel();
        centerField = new JTextField();
        centerBrowseButton = new JButton();
        centerLeftLabel = new JLabel();
        centerLeftField = new JTextField();
        centerLeftBrowseButton = new JButton();
        centerRightLabel = new JLabel();
        centerRightField = new JTextField();
        centerRightBrowseButton = new JButton();
        sideLeftLabel = new JLabel();
        sideLeftField = new JTextField();
        sideLeftBrowseButton = new JButton();
        sideRightLabel = new JLabel();
        sideRightField = new JTextField();
        sideRightBrowseButton = new JButton();
        leftAmbianceLabel = new JLabel();
        leftAmbianceField = new JTextField();
        leftAmbianceBrowseButton = new JButton();
        rightAmbianceLabel = new JLabel();
        rightAmbianceField = new JTextField();
        validateButtonGroupPlaceholder = new JButton();
        bassLabel = new JLabel();
        bassField = new JTextField();
        bassBrowseButton = new JButton();
        spacerPanel = new JPanel();

        this.setLayout(new GridBagLayout());

        // The borderless scroll pane asks for 369 by 294 pixels, and mainPanel scrolls inside it
        // when the visible channel rows need more room.
        scrollPane.setBorder(null);
        scrollPane.setPreferredSize(new Dimension(369, 294));

        mainPanel.setLayout(new GridBagLayout());

        // Labels come from the DCP creation bundle, while the browse tooltips use the playlist
        // manager bundle loaded further down. A missing bundle or key makes getBundle or getString
        // throw MissingResourceException, and the panel cannot be built.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
        externalAudioCheckBox.setText(bundle.getString("LBL_SOURCE_AUDIO_EXTERNE"));
        externalAudioCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                externalAudioCheckBoxActionPerformed(evt);
            }
        });

        // A new GridBagConstraints is created for each component, so no setting such as fill,
        // weight or insets carries over from the component before.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(externalAudioCheckBox, gridBagConstraints);

        // The filler has zero size, but its weight of 100 in both directions makes it absorb the
        // spare room of mainPanel. This keeps the real rows packed at the top left rather than
        // centered.
        fillerPanel.setMinimumSize(new Dimension(0, 0));
        fillerPanel.setPreferredSize(new Dimension(0, 0));

        GroupLayout fillerPanelLayout = new GroupLayout(fillerPanel);
        fillerPanel.setLayout(fillerPanelLayout);
        fillerPanelLayout.setHorizontalGroup(
            fillerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        fillerPanelLayout.setVerticalGroup(
            fillerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        mainPanel.add(fillerPanel, gridBagConstraints);

        // The mode panel holds the label in column 0 and the radios in columns 1, 2 and 4, in the
        // order no sound, single source, multichannel. Nothing is placed in column 3, so that
        // column adds no width.
        dolbyPanel.setLayout(new GridBagLayout());

        dolbyLabel.setText(bundle.getString("LBL_DOLBY"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dolbyPanel.add(dolbyLabel, gridBagConstraints);

        // channelGroup makes the three radios mutually exclusive. Each radio's listener only calls
        // updateChannelFields, so switching mode shows or hides rows at once.
        channelGroup.add(multichannelRadio);
        multichannelRadio.setText(bundle.getString("LBL_MULTICANAL"));
        multichannelRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                multichannelRadioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        dolbyPanel.add(multichannelRadio, gridBagConstraints);

        channelGroup.add(noSoundRadio);
        // No sound is the initial selection. The constructor may replace it from the stored mode,
        // or with single source for reel numbers 0 and 1.
        noSoundRadio.setSelected(true);
        noSoundRadio.setText(bundle.getString("LBL_NO_SOUND"));
        noSoundRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                noSoundRadioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        dolbyPanel.add(noSoundRadio, gridBagConstraints);

        channelGroup.add(singleSourceRadio);
        singleSourceRadio.setText(bundle.getString("LBL_SOURCE_UNIQUE"));
        singleSourceRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                singleSourceRadioActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        dolbyPanel.add(singleSourceRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(dolbyPanel, gridBagConstraints);

        // Rows in channelsPanel follow gridy, not the order in which components are added: center
        // left is 0, center right 1, center 2, bass 3, left ambiance 4, right ambiance 5, side
        // left 6 and side right 7, with the spacer at row 8.
        channelsPanel.setLayout(new GridBagLayout());

        centerLabel.setText(bundle.getString("LBL_CANAL_CENTRAL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(centerLabel, gridBagConstraints);

        // Fields are read-only, so their text changes only through a browse button or
        // updateChannelFields. The 18 columns set their preferred width.
        centerField.setColumns(18);
        centerField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(centerField, gridBagConstraints);

        // Icons are loaded from the class path with getResource, and the same normal, pressed and
        // rollover images are used for all eight browse buttons. Border and content-area painting
        // are turned off so that only the icon is drawn.
        centerBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        centerBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        centerBrowseButton.setBorder(null);
        centerBrowseButton.setBorderPainted(false);
        centerBrowseButton.setContentAreaFilled(false);
        centerBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        centerBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        centerBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                centerBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(centerBrowseButton, gridBagConstraints);

        centerLeftLabel.setText(bundle.getString("LBL_CANAL_CENTRAL_GAUCHE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(centerLeftLabel, gridBagConstraints);

        centerLeftField.setColumns(18);
        centerLeftField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(centerLeftField, gridBagConstraints);

        centerLeftBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        centerLeftBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        centerLeftBrowseButton.setBorder(null);
        centerLeftBrowseButton.setBorderPainted(false);
        centerLeftBrowseButton.setContentAreaFilled(false);
        centerLeftBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        centerLeftBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        centerLeftBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                centerLeftBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(centerLeftBrowseButton, gridBagConstraints);

        centerRightLabel.setText(bundle.getString("LBL_CANAL_CENTRAL_DROIT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(centerRightLabel, gridBagConstraints);

        centerRightField.setColumns(18);
        centerRightField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(centerRightField, gridBagConstraints);

        centerRightBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        centerRightBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        centerRightBrowseButton.setBorder(null);
        centerRightBrowseButton.setBorderPainted(false);
        centerRightBrowseButton.setContentAreaFilled(false);
        centerRightBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        centerRightBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        centerRightBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                centerRightBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(centerRightBrowseButton, gridBagConstraints);

        sideLeftLabel.setText(bundle.getString("LBL_CANAL_LATERAL_GAUCHE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(sideLeftLabel, gridBagConstraints);

        sideLeftField.setColumns(18);
        sideLeftField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(sideLeftField, gridBagConstraints);

        sideLeftBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        sideLeftBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        sideLeftBrowseButton.setBorder(null);
        sideLeftBrowseButton.setBorderPainted(false);
        sideLeftBrowseButton.setContentAreaFilled(false);
        sideLeftBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        sideLeftBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        sideLeftBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sideLeftBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(sideLeftBrowseButton, gridBagConstraints);

        sideRightLabel.setText(bundle.getString("LBL_CANAL_LATERAL_DROIT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(sideRightLabel, gridBagConstraints);

        sideRightField.setColumns(18);
        sideRightField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(sideRightField, gridBagConstraints);

        sideRightBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        sideRightBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        sideRightBrowseButton.setBorder(null);
        sideRightBrowseButton.setBorderPainted(false);
        sideRightBrowseButton.setContentAreaFilled(false);
        sideRightBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        sideRightBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        sideRightBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sideRightBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(sideRightBrowseButton, gridBagConstraints);

        leftAmbianceLabel.setText(bundle.getString("LBL_CANAL_AMBIANCE_GAUCHE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(leftAmbianceLabel, gridBagConstraints);

        leftAmbianceField.setColumns(18);
        leftAmbianceField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(leftAmbianceField, gridBagConstraints);

        leftAmbianceBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        leftAmbianceBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        leftAmbianceBrowseButton.setBorder(null);
        leftAmbianceBrowseButton.setBorderPainted(false);
        leftAmbianceBrowseButton.setContentAreaFilled(false);
        leftAmbianceBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        leftAmbianceBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        leftAmbianceBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                leftAmbianceBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(leftAmbianceBrowseButton, gridBagConstraints);

        rightAmbianceLabel.setText(bundle.getString("LBL_CANAL_AMBIANCE_DROIT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(rightAmbianceLabel, gridBagConstraints);

        rightAmbianceField.setColumns(18);
        rightAmbianceField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(rightAmbianceField, gridBagConstraints);

        // validateButtonGroupPlaceholder is the browse button of the right ambiance row, placed at
        // column 2, row 5. Its listener calls rightAmbianceBrowseButtonActionPerformed, and
        // updateChannelFields shows and hides it together with that row.
        validateButtonGroupPlaceholder.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        validateButtonGroupPlaceholder.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        validateButtonGroupPlaceholder.setBorder(null);
        validateButtonGroupPlaceholder.setBorderPainted(false);
        validateButtonGroupPlaceholder.setContentAreaFilled(false);
        validateButtonGroupPlaceholder.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        validateButtonGroupPlaceholder.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        validateButtonGroupPlaceholder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rightAmbianceBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(validateButtonGroupPlaceholder, gridBagConstraints);

        bassLabel.setText(bundle.getString("LBL_CANAL_BASSES"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(bassLabel, gridBagConstraints);

        bassField.setColumns(18);
        bassField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        channelsPanel.add(bassField, gridBagConstraints);

        bassBrowseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32.png")));
        bassBrowseButton.setToolTipText(playlistsBundle.getString("BTN_OUVRIR"));
        bassBrowseButton.setBorder(null);
        bassBrowseButton.setBorderPainted(false);
        bassBrowseButton.setContentAreaFilled(false);
        bassBrowseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-lo.png")));
        bassBrowseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir32-hi.png")));
        bassBrowseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bassBrowseButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        channelsPanel.add(bassBrowseButton, gridBagConstraints);

        GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(
            spacerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        spacerPanelLayout.setVerticalGroup(
            spacerPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // The spacer sits at column 3, row 8, beyond every channel row, and its weight of 100 lets
        // it take the spare space of channelsPanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        channelsPanel.add(spacerPanel, gridBagConstraints);

        // channelsPanel fills the width of its mainPanel cell. The constructor and the checkbox
        // handler hide it as a whole when the checkbox is clear.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(channelsPanel, gridBagConstraints);

        scrollPane.setViewportView(mainPanel);

        // The scroll pane is the only child of this panel's GridBagLayout and fills it in both
        // directions.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 100.0;
        this.add(scrollPane, gridBagConstraints);
    }

    /**
     * Each mode radio only refreshes the rows. Because that refresh also reloads every field from
     * the parameters, a path picked with a browse button but not yet saved by next() is replaced
     * by the stored one whenever the mode changes.
     */
    private void multichannelRadioActionPerformed(ActionEvent evt) {
        updateChannelFields();
    }

    /**
     * Hides every channel row. The stored paths are still reloaded into the hidden fields, and
     * next() copies them again on save.
     */
    private void noSoundRadioActionPerformed(ActionEvent evt) {
        updateChannelFields();
    }

    /**
     * Shows only the center row, relabelled as the stereo channel.
     */
    private void singleSourceRadioActionPerformed(ActionEvent evt) {
        updateChannelFields();
    }

    /**
     * Ticking the box re-enables the mode radios, reapplies the stored mode and shows the rows,
     * while clearing it disables and hides them. Nothing is written to the parameters here, so the
     * stored encrypted flag changes only when next() runs. Example: with stored mode 2, ticking
     * selects multichannel and shows all eight rows, refilled from the parameters.
     */
    private void externalAudioCheckBoxActionPerformed(ActionEvent evt) {
        if (this.externalAudioCheckBox.isSelected()) {
        	GuiUtils.setComponentsEnabled(dolbyPanel, true);
	        // Same mapping as in the constructor. A value outside 0 to 2 keeps whichever radio was
	        // selected before the box was cleared.
	        switch(owner.getDcpParams().getAudioChannels()) {
	            case 0:
	                noSoundRadio.setSelected(true);
	                break;
	            case 1:
	                singleSourceRadio.setSelected(true);
	                break;
	            case 2:
	                multichannelRadio.setSelected(true);
	                break;
	        }
            // Source types 0 and 1 cannot go without sound: a stored no-sound mode becomes single
            // source. The stored mode is applied first so this check can override it.
            if(noSoundRadio.isSelected() && (owner.getDcpParams().getReelNumber() == 0 || owner.getDcpParams().getReelNumber() == 1)) {
                singleSourceRadio.setSelected(true);
            }
        	channelsPanel.setVisible(true);
        	// Refills the fields from the parameters, replacing any browse pick that next() has
        	// not saved.
        	updateChannelFields();
        } else {
        	// Disabled radios keep their selection, so next() still stores the mode that was
        	// chosen before the box was cleared.
        	GuiUtils.setComponentsEnabled(dolbyPanel, false);
        	channelsPanel.setVisible(false);
        }
    }

    /**
     * Sets row visibility for the selected mode and then refills all eight path fields from the
     * parameters, using an empty string for a null file. No sound hides all rows, single source
     * shows only the center row, and multichannel shows all eight. Called from the constructor,
     * the radio handlers and the checkbox handler.
     */
    final void updateChannelFields() {
        // Only visibility changes. The hidden fields keep their text, and next() still reads them.
        if(noSoundRadio.isSelected()) {
            centerLabel.setVisible(false);
            centerField.setVisible(false);
            centerBrowseButton.setVisible(false);
            rightAmbianceLabel.setVisible(false);
            rightAmbianceField.setVisible(false);
            leftAmbianceLabel.setVisible(false);
            leftAmbianceField.setVisible(false);
            validateButtonGroupPlaceholder.setVisible(false);
            leftAmbianceBrowseButton.setVisible(false);
            bassField.setVisible(false);
            bassLabel.setVisible(false);
            bassBrowseButton.setVisible(false);
            centerRightField.setVisible(false);
            centerRightLabel.setVisible(false);
            centerRightBrowseButton.setVisible(false);
            centerLeftField.setVisible(false);
            centerLeftLabel.setVisible(false);
            centerLeftBrowseButton.setVisible(false);
            sideRightField.setVisible(false);
            sideRightLabel.setVisible(false);
            sideRightBrowseButton.setVisible(false);
            sideLeftField.setVisible(false);
            sideLeftLabel.setVisible(false);
            sideLeftBrowseButton.setVisible(false);
        } else if (singleSourceRadio.isSelected()) {
            centerLabel.setText(Messages.getTransportMessage("LBL_CANAL_STEREO"));
            centerLabel.setVisible(true);
            centerField.setVisible(true);
            centerBrowseButton.setVisible(true);
            rightAmbianceLabel.setVisible(false);
            rightAmbianceField.setVisible(false);
            leftAmbianceLabel.setVisible(false);
            leftAmbianceField.setVisible(false);
            validateButtonGroupPlaceholder.setVisible(false);
            leftAmbianceBrowseButton.setVisible(false);
            bassField.setVisible(false);
            bassLabel.setVisible(false);
            bassBrowseButton.setVisible(false);
            centerRightField.setVisible(false);
            centerRightLabel.setVisible(false);
            centerRightBrowseButton.setVisible(false);
            centerLeftField.setVisible(false);
            centerLeftLabel.setVisible(false);
            centerLeftBrowseButton.setVisible(false);
            sideRightField.setVisible(false);
            sideRightLabel.setVisible(false);
            sideRightBrowseButton.setVisible(false);
            sideLeftField.setVisible(false);
            sideLeftLabel.setVisible(false);
            sideLeftBrowseButton.setVisible(false);
        } else {
            // The center label is reset here because single source replaces its text. This text
            // comes from Messages.getTransportMessage, while the first text was set from the DCP
            // creation bundle in initComponents.
            centerLabel.setText(Messages.getTransportMessage("LBL_CANAL_CENTRAL"));
            centerLabel.setVisible(true);
            centerField.setVisible(true);
            centerBrowseButton.setVisible(true);
            rightAmbianceLabel.setVisible(true);
            rightAmbianceField.setVisible(true);
            leftAmbianceLabel.setVisible(true);
            leftAmbianceField.setVisible(true);
            validateButtonGroupPlaceholder.setVisible(true);
            leftAmbianceBrowseButton.setVisible(true);
            bassField.setVisible(true);
            bassLabel.setVisible(true);
            bassBrowseButton.setVisible(true);
            centerRightField.setVisible(true);
            centerRightLabel.setVisible(true);
            centerRightBrowseButton.setVisible(true);
            centerLeftField.setVisible(true);
            centerLeftLabel.setVisible(true);
            centerLeftBrowseButton.setVisible(true);
            sideRightField.setVisible(true);
            sideRightLabel.setVisible(true);
            sideRightBrowseButton.setVisible(true);
            sideLeftField.setVisible(true);
            sideLeftLabel.setVisible(true);
            sideLeftBrowseButton.setVisible(true);
        }
        // Mirror of the copy in next(). A null slot shows as an empty field, which next() then
        // skips, so that slot stays null.
        if(this.owner.getDcpParams().getAudioFile() != null) {
            centerField.setText(this.owner.getDcpParams().getAudioFile().getPath());
        } else {
            centerField.setText("");
        }
        if(this.owner.getDcpParams().getFirstFile() != null) {
            centerLeftField.setText(this.owner.getDcpParams().getFirstFile().getPath());
        } else {
            centerLeftField.setText("");
        }
        if(this.owner.getDcpParams().getSecondFile() != null) {
            centerRightField.setText(this.owner.getDcpParams().getSecondFile().getPath());
        } else {
            centerRightField.setText("");
        }
        if(this.owner.getDcpParams().getFourthFile() != null){
            sideLeftField.setText(this.owner.getDcpParams().getFourthFile().getPath());
        } else {
            sideLeftField.setText("");
        }
        if(this.owner.getDcpParams().getThirdFile() != null) {
            sideRightField.setText(this.owner.getDcpParams().getThirdFile().getPath());
        } else {
            sideRightField.setText("");
        }
        if(this.owner.getDcpParams().getSixthFile() != null) {
            leftAmbianceField.setText(this.owner.getDcpParams().getSixthFile().getPath());
        } else {
            leftAmbianceField.setText("");
        }
        if(this.owner.getDcpParams().getSeventhFile() != null) {
            rightAmbianceField.setText(this.owner.getDcpParams().getSeventhFile().getPath());
        } else {
            rightAmbianceField.setText("");
        }
        if(this.owner.getDcpParams().getFifthFile() != null){
            bassField.setText(this.owner.getDcpParams().getFifthFile().getPath());
        } else {
            bassField.setText("");
        }
        // A page scroll moves 800 pixels, well beyond the 294-pixel preferred height of the scroll
        // pane. It is set again on every call, with the same value each time.
        scrollPane.getVerticalScrollBar().setBlockIncrement(800);
    }

    /**
     * Each of the eight browse handlers passes the same twelve extensions to owner.chooseFile, so
     * adding a format means editing all eight. A null result leaves the field unchanged. A chosen
     * file only updates the field text and reaches the parameters when next() runs.
     */
    private void leftAmbianceBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            leftAmbianceField.setText(file.getPath());
        }
    }

    /**
     * Wired to validateButtonGroupPlaceholder, the browse button of the right ambiance row. No
     * button has a name matching this handler.
     */
    private void rightAmbianceBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            rightAmbianceField.setText(file.getPath());
        }
    }

    /**
     * The bass field is saved to the fifth file slot.
     */
    private void bassBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            bassField.setText(file.getPath());
        }
    }

    /**
     * Also used in single source mode, where the center field holds the stereo file and is the
     * only field shown.
     */
    private void centerBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            centerField.setText(file.getPath());
        }
    }

    /**
     * This field is saved to the first file slot.
     */
    private void centerLeftBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            this.centerLeftField.setText(file.getPath());
        }
    }

    /**
     * This field is saved to the second file slot.
     */
    private void centerRightBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            this.centerRightField.setText(file.getPath());
        }
    }

    /**
     * Side left is saved to the fourth slot, not the third, and updateChannelFields reads it back
     * from there.
     */
    private void sideLeftBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            this.sideLeftField.setText(file.getPath());
        }
    }

    /**
     * Side right is saved to the third slot, ahead of side left.
     */
    private void sideRightBrowseButtonActionPerformed(ActionEvent evt) {
        File file = owner.chooseFile(true, "aac", "ac3", "aiff", "flac", "m4a", "mp3", "mp4", "oga", "ogg", "vkf", "wav", "wma");
        if (file != null) {
            this.sideRightField.setText(file.getPath());
        }
    }

    //<editor-fold defaultstate="collapsed" desc=" Composants">
    private JButton bassBrowseButton;
    /**
     * Fields without the private modifier, like this one, can be reached by other classes in the
     * same package.
     */
    JTextField bassField;
    private JLabel bassLabel;
    private JButton centerBrowseButton;
    JTextField centerField;
    private JLabel centerLabel;
    private JButton centerLeftBrowseButton;
    JTextField centerLeftField;
    private JLabel centerLeftLabel;
    private JButton centerRightBrowseButton;
    JTextField centerRightField;
    private JLabel centerRightLabel;
    /**
     * Holds the three mode radios, so selecting one clears the others.
     */
    private ButtonGroup channelGroup;
    /**
     * Container for all eight channel rows, hidden as a whole while the checkbox is clear.
     */
    JPanel channelsPanel;
    private JButton leftAmbianceBrowseButton;
    JTextField leftAmbianceField;
    private JLabel leftAmbianceLabel;
    /**
     * Its state is saved with setEncrypted and restored from getEncrypted.
     */
    JCheckBox externalAudioCheckBox;
    private JLabel dolbyLabel;
    /**
     * Container for the mode label and radios, disabled as a whole while the checkbox is clear.
     */
    JPanel dolbyPanel;
    private JPanel fillerPanel;
    private JPanel mainPanel;
    JRadioButton noSoundRadio;
    /**
     * Browse button of the right ambiance row.
     */
    private JButton validateButtonGroupPlaceholder;
    JRadioButton multichannelRadio;
    JTextField rightAmbianceField;
    private JLabel rightAmbianceLabel;
    JRadioButton singleSourceRadio;
    private JScrollPane scrollPane;
    private JButton sideLeftBrowseButton;
    JTextField sideLeftField;
    private JLabel sideLeftLabel;
    private JButton sideRightBrowseButton;
    JTextField sideRightField;
    private JLabel sideRightLabel;
    private JPanel spacerPanel;
    //</editor-fold>
}
