/*
 * A Swing form for one projector of a room, covering the brand and model choice, the IP address,
 * the remote access protocol with its login and passwords, and a channel label refresh. The
 * constructor loads brands through RoomDao. It then fills the widgets from the room's stored
 * projector or, for index 1, from the room's own settings. BrandChangeListener reloads models and
 * toggles the IP field, ChannelUpdateTask fills channelLabels, and save copies the widget values
 * back into a ProjectorBase and hands it to the room data. Fields these helpers touch are
 * package-private.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public final class ProjectorPanel extends JPanel {

    private RoomPanel parent;
    private String ipAddress = "";
    /**
     * The brand names shown in brandCombo. The full constructor puts a blank entry at index 0.
     */
    private Vector<String> brandNames = new Vector<String>();
    private Vector<AbstractConnection> models = new Vector<AbstractConnection>();
    private DefaultComboBoxModel modelComboModel;
    /**
     * The projector being edited, or null when the room has none at this index. ChannelUpdateTask
     * and save both replace it.
     */
    ProjectorBase projector;
    private Salle deviceData;
    /**
     * Maps each channel number to its label. It is filled from the device, or by save's defaults.
     */
    HashMap<Integer, String> channelLabels;
    /**
     * The position of this projector in the room. It appears in the title, serves as the lookup
     * key in deviceData and is passed to setMode.
     */
    private int projectorIndex;
    private JButton channelUpdateButton;
    private JComboBox protocolCombo;
    JComboBox brandCombo;
    JComboBox modelCombo;
    private JCheckBox remoteAccessCheck;
    private JSeparator separator;
    private JLabel protocolLabel;
    private JLabel ipAddressLabel;
    private JLabel loginLabel;
    private JLabel vncLoginLabel;
    private JLabel brandLabel;
    private JLabel modelLabel;
    private JLabel passwordLabel;
    private JLabel titleLabel;
    private JPanel channelPanel;
    private JPanel spacerPanel;
    JTextField ipAddressField;
    private JTextField loginField;
    private JPasswordField vncLoginField;
    private JPasswordField passwordField;
    private JPasswordField vncPasswordField;

    /**
     * Builds only the widgets, so parent, deviceData and projectorIndex stay unset.
     */
    public ProjectorPanel() {
        initComponents();
    }

    public ProjectorPanel(final RoomPanel room, final Salle deviceData, final int projectorIndex) {
        super();
        parent = room;
        this.deviceData = deviceData;
        this.projectorIndex = projectorIndex;
        // The blank first entry makes the brand combo created in initComponents start with no
        // brand selected.
        this.brandNames.insertElementAt("", 0);
        initComponents();
        titleLabel.setText(Messages.getCreationDcpMessage("LBL_PROJECTEUR")
                + " " + this.projectorIndex);
        // The channel update button stays hidden in this form.
        this.channelUpdateButton.setVisible(false);
        // Replaces the list with the brands of type Projecteur and puts the blank entry back at
        // index 0. Selected index 0 then means no brand everywhere in this class.
        this.brandNames = RoomDao.getBrandsByType(this.parent.getSession(), "Projecteur");
        this.brandNames.insertElementAt("", 0);
        this.brandCombo.setModel(new DefaultComboBoxModel<String>(this.brandNames));
        // This is the stored projector at this index, or null.
        this.projector = this.deviceData.getProjectorAt(this.projectorIndex);

        if (this.projector != null) {
            // JComboBox.setSelectedItem fires an action event, so BrandChangeListener also runs
            // here and enables the IP field for the stored brand.
            this.brandCombo.setSelectedItem(this.projector.getSiteName());
            // The models for the stored brand load before the stored projector is selected, so
            // modelComboModel holds that brand's list.
            this.loadModels(this.modelCombo);
            this.modelComboModel.setSelectedItem(this.projector);
            this.ipAddressField.setText(this.projector.getHost2());
            try {
                this.channelLabels = this.projector.getChannelLabels();
            } catch (Exception exception) {
                // A failure to read the labels is reported with this panel as parent, and the rest
                // of the setup goes on.
                HypervisorDao.handleException(exception, this, true, null);
            }
            // Remote access values are copied only when the projector is active. Otherwise the
            // fields keep their defaults.
            if (this.projector.isActive()) {
                this.loginField.setText(this.projector.getDisplayName());
                this.passwordField.setText(this.projector.getRoomName2());
                this.vncPasswordField.setText(this.projector.getRemoteName());
                this.protocolCombo.setSelectedItem(this.projector.getProtocol());
                this.remoteAccessCheck.setSelected(this.projector.isActive());
                this.updateAccessFields();
            }
        } else {
            // With no stored projector, only projector 1 is prefilled from the room's own values,
            // and its remote access fields only when isReady is true.
            if (this.projectorIndex == 1) {
                this.ipAddressField.setText(this.deviceData.getVersion());
                if (this.deviceData.isReady()) {
                    this.loginField.setText(this.deviceData.getPath());
                    this.passwordField.setText(this.deviceData.getDirectory());
                    this.vncPasswordField.setText(this.deviceData.getPort());
                    this.protocolCombo.setSelectedItem(this.deviceData.getHttpProtocol());
                    this.remoteAccessCheck.setSelected(this.deviceData.isReady());
                    this.updateAccessFields();
                }
            }
        }
        // Runs in every case so that field visibility matches the protocol combo, which starts on
        // VNC when nothing was loaded.
        this.updateAccessFields();
    }

    /**
     * Asks RoomDao for the projector models of the selected brand in this room and installs them
     * in the given combo. The new model also becomes modelComboModel, which the constructor uses
     * to select the stored projector. It needs parent and deviceData to be set.
     */
    void loadModels(final JComboBox modelCombo) {
        this.models = RoomDao.getEquipmentModels(
                this.parent.getSession(),
                "Projecteur",
                (String) this.brandCombo.getSelectedItem(),
                this.deviceData
        );
        this.modelComboModel = new DefaultComboBoxModel<AbstractConnection>(this.models);
        modelCombo.setModel(this.modelComboModel);
    }

    /**
     * Writes the form back to the room. It saves only when a brand is chosen with a non-empty IP,
     * or when no brand is chosen and the IP field is disabled. For example, a brand with an empty
     * IP changes nothing. With no brand, null is passed to addProjector.
     */
    public final void save() {
        if (((!this.ipAddressField.getText().isEmpty())
                && this.brandCombo.getSelectedIndex() != 0)
                || (!this.ipAddressField.isEnabled()
                && this.brandCombo.getSelectedIndex() == 0)) {

            if (this.brandCombo.getSelectedIndex() == 0) {
                this.projector = null;
            } else {
                // Takes the selected model instance itself, then sets its host, mode and room
                // number.
                this.projector = (ProjectorBase) this.modelCombo.getSelectedItem();
                this.projector.setHost(this.ipAddress = this.ipAddressField.getText());
                this.projector.setMode(this.projectorIndex);
                this.projector.setRoomNumber(this.deviceData.getNumber());
                try {
                    // Labels are rebuilt when they are missing or when their count differs from
                    // the model's channel count. For example, 3 channels give {1="1.", 2="2.",
                    // 3="3."}, and any earlier labels are dropped.
                    if (this.channelLabels == null || this.channelLabels.size() != this.projector.getMaxChannels()) {
                        final int channelCount = this.projector.getMaxChannels();
                        final HashMap<Integer, String> map = new HashMap<>();
                        for (int i = 1; i <= channelCount; i++) {
                            map.put(i, i + ".");
                        }
                        this.channelLabels = map;
                    }
                    this.projector.setChannelLabels(this.channelLabels);
                } catch (Exception exception) {
                    HypervisorDao.handleException(exception, null, true, null);
                }
                // loginField, passwordField and vncPasswordField are all written, whichever of
                // them is visible. vncLoginField is not read here.
                this.projector.setDisplayName(this.loginField.getText());
                this.projector.setRoomName(new String(this.passwordField.getPassword()));
                this.projector.setRemoteName(new String(this.vncPasswordField.getPassword()));
                this.projector.setActive(this.remoteAccessCheck.isSelected());
                this.projector.setProtocol((String) this.protocolCombo.getSelectedItem());
            }
            this.deviceData.addProjector(this.projector);
        }
    }

    void setIpAddressEnabled(final boolean enabled) {
        this.ipAddressField.setEnabled(enabled);
    }

    public final ProjectorBase getProjector() {
        return this.projector;
    }

    /**
     * With VNC selected, the VNC login label, VNC login field and VNC password field show, and the
     * plain login label, login field and password field hide. Any other protocol, such as HTTP,
     * does the reverse. Each pair shares one grid cell, so only one of each shows. passwordLabel
     * stays visible in every case.
     */
    final void updateAccessFields() {
        final boolean vncSelected = "VNC".equals(this.protocolCombo.getSelectedItem());
        this.vncLoginLabel.setVisible(vncSelected);
        this.vncLoginField.setVisible(vncSelected);
        this.vncPasswordField.setVisible(vncSelected);
        this.passwordField.setVisible(!vncSelected);
        this.loginLabel.setVisible(!vncSelected);
        this.loginField.setVisible(!vncSelected);
    }

    /**
     * Creates every widget and places it on a GridBagLayout, with labels in column 0 and inputs in
     * column 1. Rows run title 0, brand 1, model 2, IP 3, separator 4, remote access 5, protocol
     * 6, login 7, password 8, update button 9, channel panel 10. The brand combo wraps brandNames
     * as it stands, so the caller fills that vector first.
     */
    private void initComponents() {
        GridBagConstraints grid;

        this.separator = new JSeparator();
        this.modelCombo = new JComboBox();
        this.brandCombo = this.brandCombo = new JComboBox(this.brandNames);
        this.modelLabel = new JLabel();
        this.brandLabel = new JLabel();
        this.ipAddressLabel = new JLabel();
        this.ipAddressField = new JTextField();
        this.titleLabel = new JLabel();
        this.channelPanel = new JPanel();
        this.channelUpdateButton = new JButton();
        this.remoteAccessCheck = new JCheckBox();
        this.protocolLabel = new JLabel();
        this.protocolCombo = new JComboBox<>();
        this.loginLabel = new JLabel();
        this.loginField = new JTextField();
        this.vncLoginLabel = new JLabel();
        this.vncLoginField = new JPasswordField();
        this.passwordLabel = new JLabel();
        this.vncPasswordField = new JPasswordField();
        this.passwordField = new JPasswordField();
        this.spacerPanel = new JPanel();
        this.separator = new JSeparator();

        this.setBorder(BorderFactory.createEtchedBorder());
        this.setName("");
        this.setVerifyInputWhenFocusTarget(false);
        this.setLayout(new GridBagLayout());

        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 2;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.modelCombo, grid);

        // Sizes the combo from a fixed prototype string instead of measuring every brand.
        this.brandCombo.setPrototypeDisplayValue("Christie");
        // Registered before the constructor selects the stored brand, so that selection also
        // reloads models and toggles the IP field.
        this.brandCombo.addActionListener(new BrandChangeListener(this));

        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 1;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.brandCombo, grid);

        final ResourceBundle pilotageBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        this.modelLabel.setText(pilotageBundle.getString("LBL_MODEL_PROJECTEUR"));

        this.modelLabel.setToolTipText("");

        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 2;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.modelLabel, grid);

        this.brandLabel.setText(pilotageBundle.getString("LBL_MARQUE_PROJECTEUR"));
        this.brandLabel.setToolTipText("");

        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 1;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.brandLabel, grid);

        this.ipAddressLabel.setText(pilotageBundle.getString("LBL_ADRESSE_IP"));
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 3;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.ipAddressLabel, grid);

        this.ipAddressField.setToolTipText("");
        // The field stays disabled until a non-blank brand is picked. save counts on this state
        // when no brand is chosen.
        this.ipAddressField.setEnabled(false);
        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 3;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.ipAddressField, grid);

        this.titleLabel.setFont(new Font("Dialog", Font.BOLD, 15));
        this.titleLabel.setText(pilotageBundle.getString("LBL_PROJECTEUR"));
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 0;
        grid.ipady = 11;
        grid.anchor = GridBagConstraints.WEST;
        grid.weighty = 10.0D;
        grid.insets = new Insets(2, 2, 2, 2);
        this.add(this.titleLabel, grid);

        this.channelPanel.setLayout(new GridBagLayout());
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 10;
        grid.gridwidth = 2;
        grid.gridheight = 2;
        // This weight gives the channel panel most of the spare vertical space. The panel has its
        // own GridBagLayout and gets no children here.
        grid.weighty = 100.0D;
        grid.insets = new Insets(2, 2, 2, 2);
        this.add(this.channelPanel, grid);

        this.channelUpdateButton.setText("MAJ CHANNEL");
        this.channelUpdateButton.addActionListener(new ChannelUpdateListener(this));

        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 9;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.channelUpdateButton, grid);

        final ResourceBundle webBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsWeb");
        this.remoteAccessCheck.setText(webBundle.getString("CHK_ACCES_DISTANT_PROJECTEUR"));

        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 5;
        grid.gridwidth = 2;
        grid.anchor = GridBagConstraints.LINE_START;
        grid.weightx = 1.0D;
        grid.weighty = 1.0D;
        this.add(this.remoteAccessCheck, grid);

        this.protocolLabel.setText(webBundle.getString("LBL_PROTOCOLE"));
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 6;
        grid.anchor = GridBagConstraints.LINE_START;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.protocolLabel, grid);

        // VNC comes first, so it is the default selection and updateAccessFields starts in VNC
        // mode.
        this.protocolCombo.setModel(new DefaultComboBoxModel<>(new String[]{"VNC", "HTTP", "HTTPS"}));
        this.protocolCombo.addItemListener(new ProtocolChangeListener(this));
        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 6;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.protocolCombo, grid);

        final ResourceBundle messagesBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        this.loginLabel.setText(messagesBundle.getString("LBL_LOGIN"));
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 7;
        grid.anchor = GridBagConstraints.LINE_START;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.loginLabel, grid);

        this.loginField.setColumns(10);
        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 7;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.loginField, grid);

        // Shares cell (0,7) with loginLabel, and updateAccessFields shows one of the two.
        this.vncLoginLabel.setText(messagesBundle.getString("LBL_LOGIN"));
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 7;
        grid.anchor = GridBagConstraints.LINE_START;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.vncLoginLabel, grid);

        // Not editable and disabled, so the field only displays a value.
        this.vncLoginField.setEditable(false);
        this.vncLoginField.setColumns(10);
        this.vncLoginField.setEnabled(false);
        this.vncLoginField.setMinimumSize(new Dimension(140, 27));
        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 7;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.vncLoginField, grid);

        this.passwordLabel.setText(messagesBundle.getString("LBL_PWD"));
        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 8;
        grid.anchor = GridBagConstraints.LINE_START;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.passwordLabel, grid);

        this.vncPasswordField.setColumns(10);
        this.vncPasswordField.setMinimumSize(new Dimension(140, 27));
        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 8;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        // Shares cell (1,8) with passwordField, and updateAccessFields shows one of the two.
        this.add(this.vncPasswordField, grid);

        this.passwordField.setColumns(10);
        this.passwordField.setMinimumSize(new Dimension(140, 27));
        grid = new GridBagConstraints();
        grid.gridx = 1;
        grid.gridy = 8;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        this.add(this.passwordField, grid);

        this.spacerPanel.setMinimumSize(new Dimension(1, 1));
        this.spacerPanel.setPreferredSize(new Dimension(1, 1));
        grid = new GridBagConstraints();
        grid.gridx = 8;
        grid.gridy = 6;
        // Column 8 with weight 99 takes nearly all extra width, which keeps columns 0 and 1 near
        // their natural size.
        grid.weightx = 99.0D;
        this.add(this.spacerPanel, grid);

        grid = new GridBagConstraints();
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 2;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.weightx = 1.0D;
        grid.insets = new Insets(2, 2, 5, 2);
        // The separator spans both columns in row 4, between the IP address and the remote access
        // options.
        this.add(this.separator, grid);
    }
}
