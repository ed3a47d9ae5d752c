/*
 * Swing panel that switches user management on or off and edits user profiles and user accounts in
 * two tabs. Enabling asks for a password and checks it against the model, then refreshProfiles
 * loads every profile and refreshAccounts loads the accounts. The accounts tab looks up an
 * account's profiles by id in the per-type lists that refreshProfiles fills, so profiles must be
 * loaded before accounts. Profile and schedule choices are set on the selected UserAccount object,
 * and only saveAccountButtonActionPerformed sends that object to the model. The static handlers
 * take the panel as an argument and read its package-private fields directly.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.assistant.PasswordConfirmDialog;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Coded;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileSchedule;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Holds both the widgets and the lists loaded from the model. The static handlers below change
 * them from outside any instance method, which is why most fields are not private.
 */
public final class UserManagementPanel extends JPanel {

    /**
     * The single access point to the model; every load, save, delete and authentication goes
     * through main.getModel().
     */
    final MainTMS main;
    /**
     * Parent for the modal dialogs and warning boxes opened by the handlers; the yes/no
     * confirmations use the panel itself as parent.
     */
    JDialog owner;
    /**
     * Every account returned by the model, service accounts included, although the account list
     * only shows non-service ones. The profile-deletion usage check and NewAccountDialog both read
     * this full list.
     */
    ArrayList<UserAccount> accounts;
    /**
     * Every profile type in one list, in model order; handed to NewProfileDialog and rebuilt by
     * each refreshProfiles call.
     */
    ArrayList<Coded> profiles;
    /**
     * The editor currently placed in profileDetailPanel, or null when a header or nothing is
     * selected; the save handler casts it to Confirmable.
     */
    JPanel profilePanel;
    JButton deleteAccountButton;
    JButton deleteProfileButton;
    JButton remoteScheduleButton;
    JButton mobileScheduleButton;
    JButton saveAccountButton;
    JButton saveProfileButton;
    JCheckBox managementCheckBox;
    /**
     * Holds only UserAccount items, which the account handlers cast without checking.
     */
    JComboBox accountsComboBox;
    JComboBox profilesComboBox;
    /**
     * After refreshProfiles, index 0 is always the id-0 "none" entry, and the other items are TMS
     * profiles; the mobile and remote lists follow the same rule with their own types.
     */
    JComboBox tmsProfileComboBox;
    JComboBox remoteProfileComboBox;
    JComboBox mobileProfileComboBox;
    JLabel tmsProfileLabel;
    private JLabel remoteProfileLabel;
    JLabel mobileProfileLabel;
    private JLabel loginLabel;
    private JLabel passwordLabel;
    private JPanel accountsTabPanel;
    JPanel accountInfoPanel;
    private JPanel accountPanel;
    private JPanel bottomPanel;
    private JPanel emptyPanel;
    private JPanel mainPanel;
    JPanel profileDetailPanel;
    private JPanel profileLayoutPanel;
    private JPanel profileTopPanel;
    private JPanel profilesTabPanel;
    JPasswordField passwordField;
    private JButton propertiesButton;
    private JButton newAccountButton;
    private JButton newProfileButton;
    private JTabbedPane tabbedPane;
    JTextField loginField;

    /**
     * initComponents must run first, because every later step reads components it creates.
     */
    public UserManagementPanel(MainTMS main, JDialog owner) {
        this.main = main;
        this.owner = owner;
        initComponents();
        // Initial enabled state comes from the model's flag before any data is loaded;
        // setManagementEnabled also ticks or unticks the checkbox.
        setManagementEnabled(main.getModel().isUserManagementActive());
        managementCheckBox.setSelected(main.getModel().isUserManagementActive());
        profilesComboBox.setRenderer(new ListItemCellRenderer());
        // Profiles are loaded before accounts: the first account added selects itself and fires
        // the account list's listener, which looks up profiles in the per-type lists and calls
        // setSelectedIndex(0) on them, so those lists must already hold their "none" entry.
        if (main.getModel().isUserManagementActive()) {
            refreshProfiles(null);
            refreshAccounts(null);
        } else {
            // Gestion désactivée : on charge seulement les listes des comptes et des profils
            accounts = main.getModel().fetchUserAccounts();
            profiles = main.getModel().getAllProfiles();
        }
        // Les profils CDM Remote et CDM Mobile sont masqués
        remoteProfileLabel.setVisible(false);
        remoteProfileComboBox.setVisible(false);
        remoteScheduleButton.setVisible(false);

        mobileProfileLabel.setVisible(false);
        mobileProfileComboBox.setVisible(false);
        mobileScheduleButton.setVisible(false);
    }

    /**
     * Rebuilds every profile list from the model. For example, profiles [TMS A, Mobile B, TMS C]
     * give the main list [TMS header, A, C, Mobile header, B], the TMS list [none, A, C] and the
     * mobile list [none, B]. Remote profiles are placed only in the remote list. newProfile,
     * when not null, is the name to select afterwards.
     */
    private void refreshProfiles(String newProfile) {
        // The model may return null; an empty list keeps the loops below and the later clear()
        // call from failing.
        profiles = main.getModel().getAllProfiles();
        if (profiles == null) {
            profiles = new ArrayList<Coded>();
        }
        // The profile list's action listener, fired as items are added below, can change this
        // state again for the entry that ends up selected.
        deleteProfileButton.setEnabled(profiles.size() > 0);
        //on récupère les profils sélectionnés s'ils existent
        String tmsProfile = null;
        if (tmsProfileComboBox.getSelectedItem() != null) {
            tmsProfile = ((Coded) tmsProfileComboBox.getSelectedItem()).getName();
        }
        String mobileProfile = null;
        if (mobileProfileComboBox.getSelectedItem() != null) {
            mobileProfile = ((Coded) mobileProfileComboBox.getSelectedItem()).getName();
        }
        String remoteProfile = null;
        if (remoteProfileComboBox.getSelectedItem() != null) {
            remoteProfile = ((Coded) remoteProfileComboBox.getSelectedItem()).getName();
        }
        // removeAllItems leaves each list with no selection and fires its action listener, so the
        // profile editor and schedule buttons react before the lists are refilled.
        profilesComboBox.removeAllItems();
        tmsProfileComboBox.removeAllItems();
        mobileProfileComboBox.removeAllItems();
        remoteProfileComboBox.removeAllItems();

        // Each "none" entry has id 0 and is added first, so an emptied list selects it
        // automatically. It also fills index 0, which the account handler resets to and the save
        // handler reads as "no profile".
        tmsProfileComboBox.addItem(new UserProfileTMS(0, Messages.getDeletionToolMessage("LBL_AUCUN")));
        mobileProfileComboBox.addItem(new UserProfileCDMMobile(0, Messages.getDeletionToolMessage("LBL_AUCUN")));
        remoteProfileComboBox.addItem(new UserProfileCDMRemote(0, Messages.getDeletionToolMessage("LBL_AUCUN")));

        // The header is added lazily, so a profile type with no profiles gets no header in the
        // main list.
        boolean hasHeader = false;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i) instanceof UserProfileTMS) {
                if (!hasHeader) {
                    // Headers carry id 0 and the type of their group; the profile selection
                    // handler shows no editor for id 0 and disables delete.
                    profilesComboBox.addItem(new UserProfileTMS(0, Messages.getUserManagementMessage("TYPE_PROFIL_TMS")));
                    hasHeader = true;
                }
                profilesComboBox.addItem(profiles.get(i));
                tmsProfileComboBox.addItem(profiles.get(i));
            }
            // An uneditable JComboBox ignores setSelectedItem for an object not in its list, so
            // only a match already added takes effect. The same check is repeated in the mobile
            // pass, where mobile entries have been added by then.
            if (newProfile != null && profiles.get(i).getName().equals(newProfile)) {
                profilesComboBox.setSelectedItem(profiles.get(i));
            }
            // If no name matches, the TMS list keeps the "none" entry that was selected
            // automatically when it was added.
            if (tmsProfile != null && profiles.get(i).getName().equals(tmsProfile)) {
                tmsProfileComboBox.setSelectedItem(profiles.get(i));
            }
            // Remote profiles go only into the hidden remote list, never into the main profile
            // list.
            if (profiles.get(i) instanceof UserProfileCDMRemote) {
                remoteProfileComboBox.addItem(profiles.get(i));
                if (remoteProfile != null && profiles.get(i).getName().equals(remoteProfile)) {
                    remoteProfileComboBox.setSelectedItem(profiles.get(i));
                }
            }
        }
        // A second pass places every mobile entry after every TMS entry, whatever order the model
        // returns them in.
        hasHeader = false;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i) instanceof UserProfileCDMMobile) {
                if (!hasHeader) {
                    profilesComboBox.addItem(new UserProfileCDMMobile(0, Messages.getUserManagementMessage("TYPE_PROFIL_CDM_MOBILE")));
                    hasHeader = true;
                }
                profilesComboBox.addItem(profiles.get(i));
                mobileProfileComboBox.addItem(profiles.get(i));
            }
            if (newProfile != null && profiles.get(i).getName().equals(newProfile)) {
                profilesComboBox.setSelectedItem(profiles.get(i));
            }
            if (mobileProfile != null && profiles.get(i).getName().equals(mobileProfile)) {
                mobileProfileComboBox.setSelectedItem(profiles.get(i));
            }
        }
    }

    /**
     * Reloads the accounts from the model and lists the non-service ones. When account is not
     * null, the entry with that login is selected; otherwise the first entry added stays selected
     * automatically. Example: with accounts [svc (service), ops1, ops2] and account "ops2", the
     * list shows [ops1, ops2] with ops2 selected.
     */
    final void refreshAccounts(String account) {
        accounts = main.getModel().fetchUserAccounts();
        if (accounts == null) {
            accounts = new ArrayList<UserAccount>();
        }
        accountsComboBox.removeAllItems();
        for (int i = 0; i < accounts.size(); i++) {
            // Service accounts are left out of the list but stay in accounts, so the profile-usage
            // check also counts them.
            if (!accounts.get(i).isService()) {
                accountsComboBox.addItem(accounts.get(i));
                // Matched by login because the reloaded objects are new instances.
                if (account != null && account.equals(accounts.get(i).getLogin())) {
                    accountsComboBox.setSelectedItem(accounts.get(i));
                }
            }
        }
        // An empty list gets no selection event that would hide the account details, so they are
        // hidden here. Showing them again is left to the account selection handler when an entry
        // is later selected.
        if (accountsComboBox.getItemCount() == 0) {
            saveAccountButton.setVisible(false);
            accountInfoPanel.setVisible(false);
            deleteAccountButton.setEnabled(false);
        }
    }

    /**
     * Keeps the checkbox in step with the tab state. setSelected does not fire ActionEvents, so
     * calling this from the checkbox handler does not run that handler again.
     */
    private void setManagementEnabled(boolean enabled) {
        GuiUtils.setComponentsEnabled(tabbedPane, enabled);
        managementCheckBox.setSelected(enabled);
        // Repaints so the change of enabled state shows at once.
        repaint();
    }

    /**
     * Builds the component tree, layouts and listeners only; no model data is read here, so every
     * combo is still empty when this returns.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainPanel = new JPanel();
        managementCheckBox = new JCheckBox();
        tabbedPane = new JTabbedPane();
        profilesTabPanel = new JPanel();
        profileTopPanel = new JPanel();
        profilesComboBox = new JComboBox<>();
        profileLayoutPanel = new JPanel();
        newProfileButton = new JButton();
        deleteProfileButton = new JButton();
        profileDetailPanel = new JPanel();
        saveProfileButton = new JButton();
        accountsTabPanel = new JPanel();
        accountPanel = new JPanel();
        accountsComboBox = new JComboBox<>();
        emptyPanel = new JPanel();
        newAccountButton = new JButton();
        deleteAccountButton = new JButton();
        accountInfoPanel = new JPanel();
        loginLabel = new JLabel();
        passwordLabel = new JLabel();
        tmsProfileLabel = new JLabel();
        tmsProfileComboBox = new JComboBox<>();
        remoteProfileLabel = new JLabel();
        mobileProfileLabel = new JLabel();
        remoteProfileComboBox = new JComboBox<>();
        mobileProfileComboBox = new JComboBox<>();
        bottomPanel = new JPanel();
        propertiesButton = new JButton();
        remoteScheduleButton = new IconToggleButton("/fr/ralvedor/tms/ressources/vue_semaine", "/fr/ralvedor/tms/ressources/vue_semaine-actif");
        mobileScheduleButton = new IconToggleButton("/fr/ralvedor/tms/ressources/vue_semaine", "/fr/ralvedor/tms/ressources/vue_semaine-actif");
        loginField = new JTextField();
        passwordField = new JPasswordField();
        saveAccountButton = new JButton();

        // Minimum and preferred sizes are the same fixed 600x400, which the enclosing dialog's
        // layout starts from.
        setMinimumSize(new Dimension(600, 400));
        setPreferredSize(new Dimension(600, 400));
        setLayout(new GridBagLayout());

        // Every visible label comes from this bundle; a missing key makes getString throw
        // MissingResourceException while the panel is being built.
        ResourceBundle panelMessage = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur"); // NOI18N

        mainPanel.setBorder(BorderFactory.createTitledBorder(null, panelMessage.getString("TITRE_PANEL_GESTION_UTILISATEUR"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11))); // NOI18N
        mainPanel.setLayout(new GridBagLayout());

        managementCheckBox.setText(panelMessage.getString("LBL_ACTIVER_GESTION_UTILISATEUR")); // NOI18N
        managementCheckBox.setLabel(panelMessage.getString("LBL_ACTIVER_GESTION_UTILISATEUR")); // NOI18N
        // Toggling the checkbox is the only entry point for enabling or disabling management.
        managementCheckBox.addActionListener(new UserListOkListener(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        mainPanel.add(managementCheckBox, gridBagConstraints);

        profilesTabPanel.setLayout(new GridBagLayout());

        profileTopPanel.setLayout(new GridBagLayout());

        // Minimum and preferred widths are both fixed at 150, so the list keeps its width while
        // the horizontal fill can still widen it.
        profilesComboBox.setMinimumSize(new Dimension(150, 28));
        profilesComboBox.setPreferredSize(new Dimension(150, 28));
        profilesComboBox.addActionListener(new ProfileSelectionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        profileTopPanel.add(profilesComboBox, gridBagConstraints);

        // An empty spacer with zero gaps that can grow to any size. Its weights of 1.0 at column
        // 2, row 1 take the spare space, so the list and its two buttons stay packed at the top
        // left.
        GroupLayout profileLayoutPanelLayout = new GroupLayout(profileLayoutPanel);
        profileLayoutPanel.setLayout(profileLayoutPanelLayout);
        profileLayoutPanelLayout.setHorizontalGroup(
            profileLayoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        profileLayoutPanelLayout.setVerticalGroup(
            profileLayoutPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        profileTopPanel.add(profileLayoutPanel, gridBagConstraints);

        // getResource returns null for a missing image, and ImageIcon then throws a
        // NullPointerException, so a missing icon stops the panel from being built.
        newProfileButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau.png"))); // NOI18N
        newProfileButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // With no border and no content area painted, only the icon shows; the pressed and
        // rollover images take its place on click and hover.
        newProfileButton.setBorderPainted(false);
        newProfileButton.setContentAreaFilled(false);
        newProfileButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newProfileButton.setIconTextGap(0);
        newProfileButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-lo.png"))); // NOI18N
        newProfileButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-hi.png"))); // NOI18N
        newProfileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newProfileButton.addActionListener(new NewProfileListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        profileTopPanel.add(newProfileButton, gridBagConstraints);

        deleteProfileButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png"))); // NOI18N
        deleteProfileButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        deleteProfileButton.setBorderPainted(false);
        deleteProfileButton.setContentAreaFilled(false);
        deleteProfileButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteProfileButton.setIconTextGap(0);
        deleteProfileButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png"))); // NOI18N
        deleteProfileButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png"))); // NOI18N
        deleteProfileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteProfileButton.addActionListener(new DeleteProfileListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        profileTopPanel.add(deleteProfileButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        profilesTabPanel.add(profileTopPanel, gridBagConstraints);

        profileDetailPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The large weighty gives nearly all the tab's extra height to the editor area; the top
        // row and the save button row have no vertical weight.
        gridBagConstraints.weighty = 90.0D;
        profilesTabPanel.add(profileDetailPanel, gridBagConstraints);

        saveProfileButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer.png"))); // NOI18N
        saveProfileButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        saveProfileButton.setBorderPainted(false);
        saveProfileButton.setContentAreaFilled(false);
        saveProfileButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveProfileButton.setIconTextGap(0);
        saveProfileButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-lo.png"))); // NOI18N
        saveProfileButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-hi.png"))); // NOI18N
        saveProfileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Saving only works when the editor placed in profileDetailPanel implements Confirmable.
        saveProfileButton.addActionListener(new SaveProfileListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Row 2, anchored north-east, places the save button at the right just below the editor
        // area.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        profilesTabPanel.add(saveProfileButton, gridBagConstraints);

        tabbedPane.addTab(panelMessage.getString("TITRE_PANEL_PROFILS"), profilesTabPanel); // NOI18N

        accountsTabPanel.setLayout(new GridBagLayout());

        accountPanel.setLayout(new GridBagLayout());

        accountsComboBox.setMinimumSize(new Dimension(150, 28));
        accountsComboBox.setPreferredSize(new Dimension(150, 28));
        accountsComboBox.addActionListener(new AccountSelectionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        accountPanel.add(accountsComboBox, gridBagConstraints);

        // Zero preferred size; with its weights this spacer does for the accounts row what
        // profileLayoutPanel does for the profiles row.
        emptyPanel.setPreferredSize(new Dimension(0, 0));

        GroupLayout emptyPanelLayout = new GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        emptyPanelLayout.setHorizontalGroup(
            emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        emptyPanelLayout.setVerticalGroup(
            emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        accountPanel.add(emptyPanel, gridBagConstraints);

        newAccountButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau.png"))); // NOI18N
        newAccountButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        newAccountButton.setBorderPainted(false);
        newAccountButton.setContentAreaFilled(false);
        newAccountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newAccountButton.setIconTextGap(0);
        newAccountButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-lo.png"))); // NOI18N
        newAccountButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-hi.png"))); // NOI18N
        newAccountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newAccountButton.addActionListener(new NewAccountListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        accountPanel.add(newAccountButton, gridBagConstraints);

        deleteAccountButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png"))); // NOI18N
        deleteAccountButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        deleteAccountButton.setBorderPainted(false);
        deleteAccountButton.setContentAreaFilled(false);
        deleteAccountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteAccountButton.setIconTextGap(0);
        deleteAccountButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png"))); // NOI18N
        deleteAccountButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png"))); // NOI18N
        deleteAccountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteAccountButton.addActionListener(new DeleteAccountListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        accountPanel.add(deleteAccountButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        accountsTabPanel.add(accountPanel, gridBagConstraints);

        // Grid rows: 0 login, 1 password, 2 TMS profile, 3 remote profile, 4 mobile profile;
        // column 1 holds the fields and column 2 the extra buttons.
        accountInfoPanel.setBorder(BorderFactory.createTitledBorder(panelMessage.getString("TITRE_PANEL_INFOS_COMPTE"))); // NOI18N
        accountInfoPanel.setLayout(new GridBagLayout());

        loginLabel.setText(panelMessage.getString("LBL_LOGIN")); // NOI18N
        loginLabel.setMaximumSize(new Dimension(120, 51));
        loginLabel.setMinimumSize(new Dimension(120, 51));
        loginLabel.setPreferredSize(new Dimension(120, 51));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(loginLabel, gridBagConstraints);

        passwordLabel.setText(panelMessage.getString("LBL_PASSWORD")); // NOI18N
        passwordLabel.setMaximumSize(new Dimension(120, 51));
        passwordLabel.setMinimumSize(new Dimension(120, 51));
        passwordLabel.setPreferredSize(new Dimension(120, 51));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(passwordLabel, gridBagConstraints);

        tmsProfileLabel.setText(panelMessage.getString("LBL_PROFILTMS")); // NOI18N
        tmsProfileLabel.setMaximumSize(new Dimension(120, 51));
        tmsProfileLabel.setMinimumSize(new Dimension(120, 51));
        tmsProfileLabel.setPreferredSize(new Dimension(120, 51));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(tmsProfileLabel, gridBagConstraints);

        tmsProfileComboBox.setMaximumSize(new Dimension(120, 28));
        tmsProfileComboBox.setMinimumSize(new Dimension(120, 28));
        tmsProfileComboBox.setPreferredSize(new Dimension(120, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(tmsProfileComboBox, gridBagConstraints);

        remoteProfileLabel.setText(panelMessage.getString("LBL_PROFILCDMREMOTE")); // NOI18N
        remoteProfileLabel.setMaximumSize(new Dimension(120, 14));
        remoteProfileLabel.setMinimumSize(new Dimension(120, 14));
        remoteProfileLabel.setPreferredSize(new Dimension(120, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(remoteProfileLabel, gridBagConstraints);

        mobileProfileLabel.setText(panelMessage.getString("LBL_PROFILCDMMOBILE")); // NOI18N
        mobileProfileLabel.setMaximumSize(new Dimension(120, 14));
        mobileProfileLabel.setMinimumSize(new Dimension(120, 14));
        mobileProfileLabel.setPreferredSize(new Dimension(120, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(mobileProfileLabel, gridBagConstraints);

        remoteProfileComboBox.setMaximumSize(new Dimension(120, 28));
        remoteProfileComboBox.setMinimumSize(new Dimension(120, 28));
        remoteProfileComboBox.setPreferredSize(new Dimension(120, 28));
        // Changing the remote profile updates whatever schedule is attached to the selected
        // account.
        remoteProfileComboBox.addActionListener(new ActionDelegateOne(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(remoteProfileComboBox, gridBagConstraints);

        mobileProfileComboBox.setMaximumSize(new Dimension(120, 28));
        mobileProfileComboBox.setMinimumSize(new Dimension(120, 28));
        mobileProfileComboBox.setPreferredSize(new Dimension(120, 28));
        mobileProfileComboBox.addActionListener(new UserListActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(mobileProfileComboBox, gridBagConstraints);

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // An empty filler at column 3, row 5 with weights of 1.0, pushing every labelled row to
        // the top left of the info panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        accountInfoPanel.add(bottomPanel, gridBagConstraints);

        // Uses a 1-pixel empty border instead of the line border the other icon buttons get. It
        // sits in column 2 beside the password field and starts the password change for the
        // selected account.
        propertiesButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png"))); // NOI18N
        propertiesButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        propertiesButton.setBorderPainted(false);
        propertiesButton.setContentAreaFilled(false);
        propertiesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        propertiesButton.setIconTextGap(0);
        propertiesButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png"))); // NOI18N
        propertiesButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png"))); // NOI18N
        propertiesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        propertiesButton.addActionListener(new ActionDelegateTwo(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Its horizontal weight lets this column take the spare width, so the schedule buttons
        // below line up at its start.
        gridBagConstraints.weightx = 1.0D;
        accountInfoPanel.add(propertiesButton, gridBagConstraints);

        remoteScheduleButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/vue_semaine.png"))); // NOI18N
        remoteScheduleButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        remoteScheduleButton.setBorderPainted(false);
        remoteScheduleButton.setContentAreaFilled(false);
        remoteScheduleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        remoteScheduleButton.setIconTextGap(0);
        remoteScheduleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        remoteScheduleButton.addActionListener(new ActionDelegateThree(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        accountInfoPanel.add(remoteScheduleButton, gridBagConstraints);

        mobileScheduleButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/vue_semaine.png"))); // NOI18N
        mobileScheduleButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mobileScheduleButton.setBorderPainted(false);
        mobileScheduleButton.setContentAreaFilled(false);
        mobileScheduleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mobileScheduleButton.setIconTextGap(0);
        mobileScheduleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mobileScheduleButton.addActionListener(new MobileScheduleListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        accountInfoPanel.add(mobileScheduleButton, gridBagConstraints);

        // Read-only, so an account cannot be renamed here; new logins come only from
        // NewAccountDialog.
        loginField.setEditable(false);
        loginField.setMaximumSize(new Dimension(120, 28));
        loginField.setMinimumSize(new Dimension(120, 28));
        loginField.setPreferredSize(new Dimension(120, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(loginField, gridBagConstraints);

        passwordField.setEditable(false);
        // A fixed mask: in this panel the field is only ever set to this mask or to an empty
        // string, never to a stored password. Changing a password goes through the properties
        // button.
        passwordField.setText("********"); // NOI18N
        passwordField.setMaximumSize(new Dimension(120, 28));
        passwordField.setMinimumSize(new Dimension(120, 28));
        passwordField.setPreferredSize(new Dimension(120, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountInfoPanel.add(passwordField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Gets the tab's spare height, so the save button in the next row stays just below the
        // info panel.
        accountsTabPanel.add(accountInfoPanel, gridBagConstraints);

        saveAccountButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer.png"))); // NOI18N
        saveAccountButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        saveAccountButton.setBorderPainted(false);
        saveAccountButton.setContentAreaFilled(false);
        saveAccountButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveAccountButton.setIconTextGap(0);
        saveAccountButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-lo.png"))); // NOI18N
        saveAccountButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-hi.png"))); // NOI18N
        saveAccountButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveAccountButton.addActionListener(new SaveAccountListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        accountsTabPanel.add(saveAccountButton, gridBagConstraints);

        tabbedPane.addTab(panelMessage.getString("TITRE_PANEL_COMPTES"), accountsTabPanel); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Row 2 of the main panel, below the checkbox in row 0; the tabs get all of the spare
        // space.
        mainPanel.add(tabbedPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0D;
        gridBagConstraints.weighty = 100.0D;
        // Weights of 100 in both directions let the titled main panel fill this panel completely.
        add(mainPanel, gridBagConstraints);

        getAccessibleContext().setAccessibleName("");
    }

    /**
     * Reflects the checkbox, which is unticked again when the model refuses to enable management.
     */
    public final boolean isManagementEnabled() {
        return managementCheckBox.isSelected();
    }

    /**
     * Runs after the checkbox has already toggled, so isSelected gives the new state. When
     * enabling, the checkbox is unticked again if the dialog is not validated or the password is
     * refused. When disabling, the panel is cleared only if the model accepts the change.
     */
    static void managementCheckBoxActionPerformed(UserManagementPanel panel, ActionEvent event) {
        if (panel.managementCheckBox.isSelected()) {
            // The same dialog used for creating accounts, opened here with its third flag set to
            // true; only its confirmation and password are read.
            NewAccountDialog dialog = new NewAccountDialog(panel.owner, true, true, panel.accounts);
            if (dialog.isConfirmed()) {
                // The model has to accept the password before anything is enabled or loaded; a
                // refusal unticks the checkbox again.
                if (panel.main.getModel().authenticate(dialog.getPassword())) {
                    panel.setManagementEnabled(true);
                    // Profiles before accounts, for the same reason as in the constructor.
                    panel.refreshProfiles(null);
                    panel.refreshAccounts(null);
                } else {
                    // setSelected fires no ActionEvent, so unticking here does not run this
                    // handler again.
                    panel.managementCheckBox.setSelected(false);
                }
            } else {
                panel.managementCheckBox.setSelected(false);
            }
            // Disposed on every enabling path, including cancel and a refused password.
            dialog.dispose();
            return;
        }
        // Disabling goes ahead only when the model's session check passes; otherwise this handler
        // changes nothing.
        if (panel.main.getModel().checkSession()) {
            panel.setManagementEnabled(false);
            // Each removeAllItems fires that list's action listener with no selection, so the
            // account details and profile editor react while the lists are being emptied.
            panel.profilesComboBox.removeAllItems();
            panel.accountsComboBox.removeAllItems();
            panel.tmsProfileComboBox.removeAllItems();
            panel.remoteProfileComboBox.removeAllItems();
            panel.mobileProfileComboBox.removeAllItems();
            panel.loginField.setText("");
            panel.passwordField.setText("");
            // Container.remove does nothing when the editor is no longer a child, so a stale
            // reference here is harmless.
            if (panel.profilePanel != null) {
                panel.profileDetailPanel.remove(panel.profilePanel);
            }
            // Cleared in place; enabling management again reloads both lists from the model.
            panel.accounts.clear();
            panel.profiles.clear();
        }
    }

    /**
     * Swaps the detail editor to match the profile selected in the event's source list. An id of 0
     * or a null selection (header or emptied list) leaves no editor and hides save and delete.
     * Whatever is stored in profilePanel is later cast to Confirmable by the save handler.
     */
    static void profilesComboBoxActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Selection events fired while management is inactive, for example while lists are
        // emptied, are ignored.
        if (panel.main.getModel().isUserManagementActive()) {
            JComboBox source = (JComboBox) event.getSource();
            Coded selectedItem = (Coded) source.getSelectedItem();
            // The old editor is removed first, so the detail area never holds more than one
            // editor.
            if (panel.profilePanel != null) {
                panel.profileDetailPanel.remove(panel.profilePanel);
            }
            // un identifiant nul correspond à un en-tête de type de profil
            if (selectedItem != null && selectedItem.getCode() != 0) {
                // Type dispatch: TMS profiles open UserProfilePanel2, mobile profiles
                // MobileProfilePanel and remote profiles UserProfilePanel.
                if (selectedItem instanceof UserProfileTMS) {
                    panel.profilePanel = new UserProfilePanel2((UserProfileTMS) selectedItem, panel.main);
                } else if (selectedItem instanceof UserProfileCDMMobile) {
                    panel.profilePanel = new MobileProfilePanel((UserProfileCDMMobile) selectedItem, panel.main);
                } else if (selectedItem instanceof UserProfileCDMRemote) {
                    panel.profilePanel = new UserProfilePanel((UserProfileCDMRemote) selectedItem, panel.main);
                }
                // A fresh GridBagLayout each time; the editor fills the whole detail area with
                // weights of 100.
                panel.profileDetailPanel.setLayout(new GridBagLayout());
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.weightx = 100.0D;
                gridBagConstraints.weighty = 100.0D;
                panel.profileDetailPanel.add(panel.profilePanel, gridBagConstraints);
                panel.saveProfileButton.setVisible(true);
                panel.deleteProfileButton.setEnabled(true);
                // The editor is added to a container that may already be on screen, so layout must
                // run again for it to appear.
                panel.profilePanel.revalidate();
            } else {
                panel.profilePanel = null;
                panel.saveProfileButton.setVisible(false);
                panel.deleteProfileButton.setEnabled(false);
            }
            // Repainting in both branches clears the pixels of a removed editor.
            panel.profileDetailPanel.repaint();
        }
    }

    static void newProfileButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // The dialog receives the current profiles, and a null result means nothing was created;
        // it is disposed only after its result has been read.
        NewProfileDialog dialog = new NewProfileDialog(panel.owner, true, panel.profiles);
        Coded profile = dialog.getResult();
        dialog.dispose();
        if (profile != null) {
            // Saved first, then every list is reloaded with the new name selected, which fires the
            // profile list's listener and opens the new profile's editor.
            panel.main.getModel().saveUserProfile(profile);
            panel.refreshProfiles(profile.getName());
        }
    }

    /**
     * Refuses to delete a profile still assigned to any account, comparing ids within the matching
     * profile type. Only when no account uses it is confirmation asked. Only a yes answer
     * counts as acceptance.
     */
    static void deleteProfileButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Header entries carry id 0; while one is selected the selection handler keeps this button
        // disabled.
        Coded selectedItem = (Coded) panel.profilesComboBox.getSelectedItem();
        if (selectedItem != null) {
            // comptes utilisant le profil sélectionné
            ArrayList<UserAccount> users = new ArrayList<>();
            // Every loaded account is checked, service accounts included, because accounts holds
            // them all.
            for (UserAccount account : panel.accounts) {
                // The type is checked before the id, because ids are compared only within one
                // profile type: a TMS profile with id 3 does not clash with a mobile profile with
                // id 3.
                if (selectedItem instanceof UserProfileTMS && account.getTmsProfile() != null
                        && selectedItem.getCode() == account.getTmsProfile().getCode()) {
                    users.add(account);
                }
                if (selectedItem instanceof UserProfileCDMMobile && account.getCdmMobileProfile() != null
                        && selectedItem.getCode() == account.getCdmMobileProfile().getCode()) {
                    users.add(account);
                }
                if (selectedItem instanceof UserProfileCDMRemote && account.getCdmRemoteProfile() != null
                        && selectedItem.getCode() == account.getCdmRemoteProfile().getCode()) {
                    users.add(account);
                }
            }
            if (users.size() > 0) {
                // Joins the logins with ", " and no trailing separator. Example: users ops1, ops2,
                // ops3 give "ops1, ops2, ops3"; a single user gives just "ops1".
                String logins = "";
                for (int i = 0; i < users.size(); i++) {
                    if (i < users.size() - 1) {
                        logins = logins + users.get(i).getLogin() + ", ";
                    } else {
                        logins = logins + users.get(i).getLogin();
                    }
                }
                // Two or more users get the plural warning and one user the singular one; neither
                // case deletes anything.
                if (users.size() != 1) {
                    GuiUtils.showMessageDialog(panel.owner, Messages.getFormattedMessage("ERR_PROFIL_UTILISE_PLURIEL", new Object[]{logins}), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                    return;
                }
                GuiUtils.showMessageDialog(panel.owner, Messages.getFormattedMessage("ERR_PROFIL_UTILISE_SINGULIER", new Object[]{logins}), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
            } else if (GuiUtils.showConfirmDialog(panel, Messages.getFormattedMessage("MSG_PROPOSER_SUPPRIMER_PROFIL", new Object[]{selectedItem.getName()}),
                    Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                // The lists are reloaded from the model afterwards. With no name given, the first
                // entry added, usually the TMS header, stays selected and no editor is shown.
                panel.main.getModel().deleteUserProfile(selectedItem);
                panel.refreshProfiles(null);
            }
        }
    }

    static void saveProfileButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Nothing happens when no editor is shown; when confirm returns false, a warning is shown.
        // The lists are not reloaded after a save.
        if (panel.profilePanel != null && !((Confirmable) panel.profilePanel).confirm()) {
            GuiUtils.showMessageDialog(panel.owner, Messages.getUserManagementMessage("ERR_SAVE_PROFIL"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
        }
    }

    static void accountsComboBoxActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Events fired while management is inactive, such as those from emptying the list, are
        // ignored.
        if (panel.main.getModel().isUserManagementActive()) {
            JComboBox source = (JComboBox) event.getSource();
            UserAccount selectedItem = (UserAccount) source.getSelectedItem();
            if (selectedItem != null) {
                // Made visible again before filling, since refreshAccounts or a previous null
                // selection may have hidden it.
                panel.accountInfoPanel.setVisible(true);
                panel.saveAccountButton.setVisible(true);
                panel.deleteAccountButton.setEnabled(true);
                panel.loginField.setText(selectedItem.getLogin());
                panel.passwordField.setText("********");
                // Admin accounts cannot be deleted, and their profile rows and save button are
                // hidden; this overrides the enabling and showing done just above.
                panel.deleteAccountButton.setEnabled(!selectedItem.isAdmin());
                panel.tmsProfileLabel.setVisible(!selectedItem.isAdmin());
                panel.tmsProfileComboBox.setVisible(!selectedItem.isAdmin());
                panel.mobileProfileLabel.setVisible(!selectedItem.isAdmin());
                panel.mobileProfileComboBox.setVisible(!selectedItem.isAdmin());
                panel.mobileScheduleButton.setVisible(!selectedItem.isAdmin());
                panel.saveAccountButton.setVisible(!selectedItem.isAdmin());
                // Matched by id rather than by object identity. The loop does not stop at the
                // first match, so with duplicate ids the last one wins. Example: account TMS
                // profile id 5 in the list [none(0), A(2), B(5)] selects B at index 2.
                if (selectedItem.getTmsProfile() != null) {
                    for (int i = 0; i < panel.tmsProfileComboBox.getItemCount(); i++) {
                        UserProfileTMS item = (UserProfileTMS) panel.tmsProfileComboBox.getItemAt(i);
                        if (item.getCode() == selectedItem.getTmsProfile().getCode()) {
                            panel.tmsProfileComboBox.setSelectedItem(item);
                        }
                    }
                } else {
                    // Index 0 is the "none" entry. On an empty list setSelectedIndex(0) throws
                    // IllegalArgumentException, which is why profiles must be loaded before
                    // accounts.
                    panel.tmsProfileComboBox.setSelectedIndex(0);
                }
                // Changing these selections fires the mobile and remote lists' own listeners,
                // which update their schedule buttons and any attached schedule.
                if (selectedItem.getCdmMobileProfile() != null) {
                    for (int i = 0; i < panel.mobileProfileComboBox.getItemCount(); i++) {
                        UserProfileCDMMobile item = (UserProfileCDMMobile) panel.mobileProfileComboBox.getItemAt(i);
                        if (item.getCode() == selectedItem.getCdmMobileProfile().getCode()) {
                            panel.mobileProfileComboBox.setSelectedItem(item);
                        }
                    }
                } else {
                    panel.mobileProfileComboBox.setSelectedIndex(0);
                }
                if (selectedItem.getCdmRemoteProfile() != null) {
                    for (int i = 0; i < panel.remoteProfileComboBox.getItemCount(); i++) {
                        UserProfileCDMRemote item = (UserProfileCDMRemote) panel.remoteProfileComboBox.getItemAt(i);
                        if (item.getCode() == selectedItem.getCdmRemoteProfile().getCode()) {
                            panel.remoteProfileComboBox.setSelectedItem(item);
                        }
                    }
                } else {
                    panel.remoteProfileComboBox.setSelectedIndex(0);
                }
                // Returns so that the hiding below runs only when the list has no selection.
                return;
            }
            // Reached when the list is emptied or has no selection.
            panel.accountInfoPanel.setVisible(false);
            panel.saveAccountButton.setVisible(false);
            panel.deleteAccountButton.setEnabled(false);
        }
    }

    static void newAccountButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Same dialog as for enabling management, with the third flag false; it receives the full
        // account list, service accounts included.
        NewAccountDialog dialog = new NewAccountDialog(panel.owner, true, false, panel.accounts);
        if (dialog.isConfirmed()) {
            // The model creates the account from the dialog's login and password; a false return
            // shows a warning.
            if (!panel.main.getModel().createUserAccount(dialog.getLogin(), dialog.getPassword())) {
                GuiUtils.showMessageDialog(panel.owner, Messages.getUserManagementMessage("ERR_SAVE_COMPTE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
            }
            // Reloads even after a failure; the new login is selected if the model now has it,
            // otherwise the first account stays selected.
            panel.refreshAccounts(dialog.getLogin());
        }
        // Disposed whether the dialog was confirmed or cancelled.
        dialog.dispose();
    }

    static void deleteAccountButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        UserAccount selectedItem = (UserAccount) panel.accountsComboBox.getSelectedItem();
        // Deletes only on an explicit yes; closing the dialog or answering no keeps the account.
        if (selectedItem != null && GuiUtils.showConfirmDialog(panel,
                Messages.getFormattedMessage("MSG_PROPOSER_SUPPRIMER_COMPTE", new Object[]{selectedItem.getLogin()}), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            if (!panel.main.getModel().deleteUserAccount(selectedItem)) {
                GuiUtils.showMessageDialog(panel.owner, Messages.getUserManagementMessage("ERR_SUPPRIMER_COMPTE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
            }
            // Reloaded from the model either way, so the list matches the model even when deletion
            // failed.
            panel.refreshAccounts(null);
        }
    }

    static void remoteProfileComboBoxActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Events fired while management is inactive are ignored.
        if (panel.main.getModel().isUserManagementActive()) {
            UserProfileCDMRemote selectedItem = (UserProfileCDMRemote) panel.remoteProfileComboBox.getSelectedItem();
            if (selectedItem != null) {
                // A schedule can only be edited for a real profile; the "none" entry, id 0,
                // disables the button.
                panel.remoteScheduleButton.setEnabled(selectedItem.getCode() != 0);
                UserAccount account = (UserAccount) panel.accountsComboBox.getSelectedItem();
                // Keeps an attached schedule pointing at the newly chosen profile, in memory only.
                // Example: a schedule on profile 3 becomes profile 8 when profile 8 is chosen.
                // Choosing "none" leaves the schedule as it is, and the account save then drops
                // it.
                if (account != null && account.getCdmRemoteSchedule() != null && selectedItem.getCode() != 0) {
                    account.getCdmRemoteSchedule().setProfileId(selectedItem.getCode());
                }
            }
        }
    }

    static void mobileProfileComboBoxActionPerformed(UserManagementPanel panel, ActionEvent event) {
        if (panel.main.getModel().isUserManagementActive()) {
            UserProfileCDMMobile selectedItem = (UserProfileCDMMobile) panel.mobileProfileComboBox.getSelectedItem();
            if (selectedItem != null) {
                // Same rule as for the remote schedule button: only a real mobile profile enables
                // it.
                panel.mobileScheduleButton.setEnabled(selectedItem.getCode() != 0);
            }
            // Checked even when the list has no selection; the extra null test below keeps that
            // case from reaching the schedule.
            UserAccount account = (UserAccount) panel.accountsComboBox.getSelectedItem();
            if (account != null && account.getCdmMobileSchedule() != null
                    && selectedItem != null && selectedItem.getCode() != 0) {
                account.getCdmMobileSchedule().setProfileId(selectedItem.getCode());
            }
        }
    }

    static void propertiesButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // The dialog is modal; a null password means it was cancelled and nothing changes.
        PasswordConfirmDialog dialog = new PasswordConfirmDialog(panel.main, true);
        String password = dialog.getPassword();
        if (password != null) {
            // This button sits inside accountInfoPanel, which is hidden whenever the account list
            // has no selection, so a selected account is expected here.
            UserAccount selectedItem = (UserAccount) panel.accountsComboBox.getSelectedItem();
            // The password is changed by the account's numeric id, not its login.
            panel.main.getModel().changePassword(selectedItem.getId().intValue(), password);
        }
    }

    static void remoteScheduleButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // The schedule dialog receives both the account and its chosen remote profile.
        UserAccount selectedItem = (UserAccount) panel.accountsComboBox.getSelectedItem();
        UserProfileCDMRemote remoteProfile = (UserProfileCDMRemote) panel.remoteProfileComboBox.getSelectedItem();
        ScheduleDialog dialog = new ScheduleDialog(panel.owner, true, selectedItem, remoteProfile);
        // A null schedule means nothing changed. A returned schedule is only stored on the account
        // object and reaches the model when the account is saved.
        UserProfileSchedule schedule = dialog.getSchedule();
        dialog.dispose();
        if (schedule != null) {
            selectedItem.setCdmRemoteSchedule(schedule);
        }
    }

    static void mobileScheduleButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        // Same flow as the remote schedule, using the mobile profile and the account's mobile
        // schedule.
        UserAccount selectedItem = (UserAccount) panel.accountsComboBox.getSelectedItem();
        UserProfileCDMMobile mobileProfile = (UserProfileCDMMobile) panel.mobileProfileComboBox.getSelectedItem();
        ScheduleDialog dialog = new ScheduleDialog(panel.owner, true, selectedItem, mobileProfile);
        // A null schedule leaves the account's current mobile schedule in place.
        UserProfileSchedule schedule = dialog.getSchedule();
        dialog.dispose();
        if (schedule != null) {
            // Held in memory until the account is saved.
            selectedItem.setCdmMobileSchedule(schedule);
        }
    }

    static void saveAccountButtonActionPerformed(UserManagementPanel panel, ActionEvent event) {
        UserAccount selectedItem = (UserAccount) panel.accountsComboBox.getSelectedItem();
        if (selectedItem != null) {
            // These casts never see null while the lists hold their index-0 "none" entry, which
            // refreshProfiles always adds.
            UserProfileTMS tmsProfile = (UserProfileTMS) panel.tmsProfileComboBox.getSelectedItem();
            UserProfileCDMMobile mobileProfile = (UserProfileCDMMobile) panel.mobileProfileComboBox.getSelectedItem();
            UserProfileCDMRemote remoteProfile = (UserProfileCDMRemote) panel.remoteProfileComboBox.getSelectedItem();
            // un identifiant nul correspond à l'entrée "aucun profil"
            if (tmsProfile.getCode() == 0) {
                selectedItem.setTmsProfile(null);
            } else {
                // Example: TMS profile id 7 is stored on the account; the "none" entry, id 0, is
                // stored as null.
                selectedItem.setTmsProfile(tmsProfile);
            }
            if (mobileProfile.getCode() == 0) {
                selectedItem.setCdmMobileProfile(null);
            } else {
                selectedItem.setCdmMobileProfile(mobileProfile);
            }
            if (remoteProfile.getCode() == 0) {
                selectedItem.setCdmRemoteProfile(null);
            } else {
                selectedItem.setCdmRemoteProfile(remoteProfile);
            }
            // These checks run after the setters above, so they see the new choices: a schedule is
            // never sent without its profile.
            if (selectedItem.getCdmMobileProfile() == null) {
                selectedItem.setCdmMobileSchedule(null);
            }
            if (selectedItem.getCdmRemoteProfile() == null) {
                selectedItem.setCdmRemoteSchedule(null);
            }
            // The account object was already changed in place above, so those changes stay on it
            // even when the model reports failure and the warning is shown.
            if (!panel.main.getModel().modifyUserAccount(selectedItem)) {
                GuiUtils.showMessageDialog(panel.owner, Messages.getUserManagementMessage("ERR_SAVE_COMPTE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
