/*
 * Edits one audio player's settings: an IP address plus a login and password for SoundBerry and
 * for XBMC. The constructor copies an existing AudioPlayer into the fields. applyConfig reads the
 * fields back and replaces the held config with a new AudioPlayer, or with null when the IP is
 * empty. getConfig returns whatever applyConfig last stored, or the constructor's object if
 * applyConfig has not run, so callers must call applyConfig first to see the user's edits. The two
 * test buttons each build a task from this panel and start it.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioPlayer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Identifiant + mdp
 */
public final class LoginSettingsPanel extends JPanel implements SettingsEditor
{
    /**
     * Set from the constructor's display argument. The no-argument constructor leaves it null.
     */
    AudioPlayerPanel owner;
    /**
     * Starts as the constructor's param and is replaced on every applyConfig call. It is the only
     * state that getConfig reads.
     */
    private AudioPlayer config;    
    private JButton soundBerryTestButton;
    private JButton xbmcTestButton;
    private JLabel ipLabel;
    private JLabel soundBerryLoginLabel;
    private JLabel xbmcLoginLabel;
    private JLabel soundBerryPasswordLabel;
    private JLabel xbmcPasswordLabel;
    private JPanel subPanel;
    /**
     * These input fields are package-private, so other classes in this package can read them
     * directly from a panel reference.
     */
    JTextField ipField;
    JTextField soundBerryLoginField;
    JPasswordField soundBerryPasswordField;    
    JTextField xbmcLoginField;
    JPasswordField xbmcPasswordField;
    
    /**
     * Leaves owner and config null, so a later applyConfig falls back to "-1" for id, room id and
     * zone id.
     */
    public LoginSettingsPanel() {
        this.initComponents();
    }
    
    /**
     * A null param leaves every field empty. Otherwise the fields are filled from the address,
     * XBMC login, username, XBMC password and password of the config.
     */
    public LoginSettingsPanel(AudioPlayerPanel display, AudioPlayer param)
    {
        this.owner = display;
        this.config = param;
        // initComponents creates the text fields, so it has to run before the setText calls below,
        // or they would hit null fields.
        this.initComponents();
        
        if (this.config != null) {
            this.ipField.setText(this.config.getAddress());
            this.xbmcLoginField.setText(this.config.getXbmcLogin());
            this.soundBerryLoginField.setText(this.config.getUsername());
            // JTextComponent.setText treats null as empty, so a getter that returns null leaves
            // its field blank.
            this.xbmcPasswordField.setText(this.config.getXbmcPassword());
            this.soundBerryPasswordField.setText(this.config.getPassword());
        }
    }
    
    /**
     * Always reads the fields, never the old config, except for the three carried-over ids.
     * Example: a config with id "7" loaded in the constructor, then an edited SoundBerry login,
     * gives a new AudioPlayer with id "7" and the new login; the old object itself is not changed.
     */
    @Override
    public final void applyConfig()
    {
        // "-1" stands for id, room id and zone id when there is no earlier config. Otherwise those
        // three values carry over into the rebuilt object.
        String id = "-1", equipment = "-1", playbackMode = "-1";
        
        if (config != null) {
            id = config.getId();
            equipment = config.getRoomId();
            playbackMode = config.getZoneId();
        }        
        
        // Only the exact empty string counts as empty, so an IP field holding just a space passes
        // the check below and still produces a config.
        String ip;
        
        // An empty IP drops the config entirely, so getConfig then returns null.
        if ((ip = this.ipField.getText()) != null && !"".equals(ip)) {
             String space = null;
             String store = null;
         
             // If reading a password fails, the error is reported and the value stays null, which
             // is then passed to the new AudioPlayer.
             try {
                 // getPassword returns the field's characters as a char array, and the String is
                 // built from that array.
                 space = new String(this.xbmcPasswordField.getPassword());
             }
             catch (NullPointerException e) {
                 HypervisorDao.handleException(e, null, true, null);
             }
         
             try {
                 store = new String(this.soundBerryPasswordField.getPassword());
             }
             catch (NullPointerException e) {
                 HypervisorDao.handleException(e, null, true, null);
             }
             
             // disk holds the XBMC login and host holds the SoundBerry login. Neither is checked,
             // so an empty field is passed on as an empty string.
             String disk = this.xbmcLoginField.getText();
             String host = this.soundBerryLoginField.getText();
            
             // A new object is built on every call, with the type fixed to "SoundBerry". Of the
             // old config, only id, room id and zone id are kept.
             this.config = new AudioPlayer(id, "SoundBerry", ip, host, store, disk, space, equipment, playbackMode);
        } else {
             // This also drops a config loaded in the constructor, so clearing the IP and applying
             // discards the earlier settings, ids included.
             this.config = null;
        }  
    }
    
    /**
     * Returns null after an apply with an empty IP, or when the panel was built with no config and
     * applyConfig has not run.
     */
    @Override
    public final AudioPlayer getConfig() {
        return this.config;
    }
    
    /**
     * Rows: 3 IP, 4 SoundBerry login, 5 SoundBerry password plus its test button, 6 XBMC login, 7
     * XBMC password plus its test button. subPanel on row 9 spans three columns and takes the
     * extra space. Minimum and preferred size are both 400x200.
     */
    private void initComponents()
    {
        JSeparator jSeparator1;
        ResourceBundle messages;
        ResourceBundle pilotageMessages;
        GridBagConstraints gridBagConstraints1;

        jSeparator1 = new JSeparator();
        this.xbmcTestButton = new JButton();
        this.soundBerryTestButton = new JButton();
        this.xbmcLoginLabel = new JLabel();
        this.ipField = new JTextField();
        this.subPanel = new JPanel();
        this.xbmcLoginField = new JTextField();
        this.xbmcPasswordLabel = new JLabel();
        this.ipLabel = new JLabel();
        this.soundBerryLoginLabel = new JLabel();
        this.soundBerryLoginField = new JTextField();
        this.soundBerryPasswordLabel = new JLabel();
        this.soundBerryPasswordField = new JPasswordField();
        this.xbmcPasswordField = new JPasswordField();

        // The MessagesAssistant bundle supplies the border title, both button texts and the login
        // and password labels. Only the IP label comes from another bundle.
        messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        setBorder(BorderFactory.createTitledBorder(messages.getString("LBL_SOUNBERRY")));
        setMinimumSize(new Dimension(400, 200));
        setName("");
        // Minimum and preferred sizes are equal, so a layout that honours the preferred size keeps
        // the panel at 400x200.
        setPreferredSize(new Dimension(400, 200));
        // With this false, the current focus owner's input verifier is not consulted before this
        // panel takes focus.
        setVerifyInputWhenFocusTarget(false);
        setLayout(new GridBagLayout());

        this.xbmcTestButton.setText(messages.getString("BTN_TEST"));
        // The test reads the current field values, not the applied config, so it works before
        // applyConfig is called.
        this.xbmcTestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Each click builds a fresh task from this panel and starts it. Nothing is kept
                // between clicks.
                XbmcTestTask validation = new XbmcTestTask(LoginSettingsPanel.this);
                validation.start();
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        // Column 2 of row 7 places this button to the right of the XBMC password field.
        add(this.xbmcTestButton, gridBagConstraints1);
        
        this.soundBerryTestButton.setText(messages.getString("BTN_TEST"));
        // The SoundBerry test uses the same IP field as the XBMC test, but with the SoundBerry
        // credentials.
        this.soundBerryTestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                SoundBerryTestTask validation = new SoundBerryTestTask(LoginSettingsPanel.this);
                validation.start();
            }
        });
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        // Column 2 of row 5 places this button beside the SoundBerry password field, so each test
        // sits next to the password it checks.
        add(this.soundBerryTestButton, gridBagConstraints1);

        this.xbmcLoginLabel.setText(messages.getString("LBL_LOGIN_XBMC"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.xbmcLoginLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        // Inputs use weightx 100 and labels at most 1.0, so extra width goes mostly to the input
        // column rather than to the labels.
        gridBagConstraints1.weightx = 100.0;
        // Inputs get a 5-pixel bottom inset against 2 for labels, which adds a little space
        // between the rows of fields.
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.ipField, gridBagConstraints1);

        this.subPanel.setLayout(new GridBagLayout());

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.subPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.xbmcLoginField, gridBagConstraints1);

        this.xbmcPasswordLabel.setText(messages.getString("LBL_MDP_XBMC"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.xbmcPasswordLabel, gridBagConstraints1);

        // The IP label text comes from MessagesTmsPilotage, the same bundle and key used for the
        // IP label of the display form.
        pilotageMessages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        this.ipLabel.setText(pilotageMessages.getString("LBL_ADRESSE_IP"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.ipLabel, gridBagConstraints1);

        // Rows 4 and 5 hold the SoundBerry pair and rows 6 and 7 the XBMC pair. Each pair has its
        // login above its password.
        this.soundBerryLoginLabel.setText(messages.getString("LBL_LOGIN_SOUNDBERRY"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.soundBerryLoginLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.soundBerryLoginField, gridBagConstraints1);

        this.soundBerryPasswordLabel.setText(messages.getString("LBL_MDP_SOUNDBERRY"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.soundBerryPasswordLabel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.soundBerryPasswordField, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        // The XBMC password field takes column 1 of row 7, between its label and the XBMC test
        // button.
        add(this.xbmcPasswordField, gridBagConstraints1);
    }
}
