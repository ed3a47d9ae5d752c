/*
 * Modal, undecorated login dialog that holds the caller inside its constructor until the user
 * confirms or cancels, then hands back the result through getAuthenticatedAccount. The constructor
 * lays out a login combo, a password field and OK and cancel image buttons, whose listeners call
 * onToggle(true) or onToggle(false). In normal mode the chosen or typed login is matched
 * case-insensitively against the account list, and its password is checked through the
 * TmsModelFacade. In restricted admin mode the login field is hidden, and the password is tried
 * against the admin account, then the service account. A successful check stores the account, sets
 * the logged-in flag and hides the dialog.
 */
package fr.ralvedor.tms;

import fr.ralvedor.assistant.Assistant;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Frame;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Authentification par Login/Mot de passe
 */
public final class LoginDialog extends JDialog implements ToggleCallback{

    /**
     * Set true only by a successful password check; every failure and cancel sets it back to
     * false.
     */
    private boolean loggedIn = false;
    /**
     * Account from the last successful check. It is not cleared on failure or cancel, so
     * getAuthenticatedAccount also tests loggedIn.
     */
    private UserAccount selectedAccount;
    private JButton cancelBouton;
    private JSeparator separator;
    private JPanel fieldsPanel;
    private JPanel buttonPanel;
    private JButton okButton ;
    private JComboBox loginComboBox;
    private JPasswordField passwordField ;
    private JPanel outerPanel = new JPanel();
    private JLabel passwordLabel;
    private JLabel loginLabel;
    private JPanel mainPanel;
    /**
     * Checks a password against an account id. It is used for every check except restricted admin
     * mode with an Assistant owner, which uses the assistant's session instead.
     */
    private TmsModelFacade passwordChecker;
    /**
     * Parent frame. In restricted admin mode, an Assistant owner changes where passwords are
     * checked.
     */
    private Frame owner;
    /**
     * True hides the login combo and label and checks the typed password against the admin and
     * service accounts only.
     */
    private boolean adminMode;
    /**
     * Accounts that logins are matched against; in normal mode the constructor also fills the
     * combo from this list.
     */
    private ArrayList<UserAccount> accounts;
    
    /**
     * Returns null until a check succeeds, and again after any later failure or cancel.
     */
    public final UserAccount getAuthenticatedAccount() {
    	if (loggedIn)
    		return selectedAccount;
    	else
    		return null;
    }

    /**
     * Builds and shows the dialog. Because the dialog is application-modal, the final
     * setVisible(true) returns only once onToggle hides the dialog or it is closed. In normal mode
     * accountList must be non-null, since it is read right away.
     */
    public LoginDialog(Frame frame, TmsModelFacade checker, boolean withReuse, ArrayList<UserAccount> accountList, boolean asRestrictedAdmin) {
        // True makes the dialog modal; the modality type is later set to APPLICATION_MODAL, which
        // blocks every other window of the application.
        super(frame, true);
        mainPanel = new JPanel();
        separator = new JSeparator();
        fieldsPanel = new JPanel();
        passwordField = new JPasswordField();
        passwordLabel = new JLabel();
        loginLabel = new JLabel();
        loginComboBox = new JComboBox<String>();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelBouton = new JButton();

        // Closing the window disposes it, which also ends the modal wait in the constructor;
        // loggedIn keeps its current value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title and label texts come from this bundle, loaded for the default locale; the
        // admin border title below comes from Messages instead.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        setTitle(bundle.getString("TITRE_PANEL_DIALOG_LOGIN"));
        setMinimumSize(new java.awt.Dimension(415, 112));
        setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        setResizable(false);
        // No native title bar, so the 5-pixel black line border on outerPanel frames the dialog.
        // This call must stay before pack() and setVisible, because setUndecorated throws once the
        // dialog is displayable.
        setUndecorated(true);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        outerPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        outerPanel.setPreferredSize(new java.awt.Dimension(272, 240));
        outerPanel.setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TITRE_PANEL_DIALOG_LOGIN")));
        mainPanel.setPreferredSize(new java.awt.Dimension(262, 257));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        // mainPanel is a single column: the fields at row 0, this separator at row 1, the buttons
        // at row 2.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
        mainPanel.add(separator, gridBagConstraints2);

        fieldsPanel.setMinimumSize(new java.awt.Dimension(243, 164));
        fieldsPanel.setPreferredSize(new java.awt.Dimension(243, 104));
        fieldsPanel.setLayout(new java.awt.GridBagLayout());

        // Style 0 is Font.PLAIN; the 18-point size matches the login combo.
        passwordField.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        passwordField.setMinimumSize(new java.awt.Dimension(6, 30));
        passwordField.setPreferredSize(new java.awt.Dimension(28, 28));
        // fieldsPanel grid: labels in column 0, inputs in column 1; row 0 holds the login, row 1
        // the password.
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 20);
        fieldsPanel.add(passwordField, gridBagConstraints3);

        passwordLabel.setText(bundle.getString("LBL_PWD")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        fieldsPanel.add(passwordLabel, gridBagConstraints5);

        loginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loginLabel.setText(bundle.getString("LBL_LOGIN")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        fieldsPanel.add(loginLabel, gridBagConstraints4);

        // Editable, so a login can be typed as well as picked from the list.
        loginComboBox.setEditable(true);
        loginComboBox.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        // The prototype value sets the combo's preferred width to that of this 20-character
        // string, instead of measuring each item.
        loginComboBox.setPrototypeDisplayValue("12345678901234567890");
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 20);
        fieldsPanel.add(loginComboBox, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints7.weightx = 100.0;
        gridBagConstraints7.weighty = 100.0;
        mainPanel.add(fieldsPanel, gridBagConstraints7);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        // getResource returns null when an image is missing from the classpath, and new ImageIcon
        // then throws NullPointerException, so all six button images must be packaged.
        okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        okButton.addActionListener(new LoginOkListener(this));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints9.weightx = 1.0;
        buttonPanel.add(okButton, gridBagConstraints9);

        cancelBouton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        cancelBouton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelBouton.setBorderPainted(false);
        cancelBouton.setContentAreaFilled(false);
        cancelBouton.setIconTextGap(0);
        cancelBouton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        // Clicking cancel does not pull focus away from the password field.
        cancelBouton.setRequestFocusEnabled(false);
        cancelBouton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        cancelBouton.addActionListener(new LoginCancelListener(this));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
        buttonPanel.add(cancelBouton, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        mainPanel.add(buttonPanel, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.weightx = 100.0;
        gridBagConstraints10.weighty = 100.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        outerPanel.add(mainPanel, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 100.0;
        gridBagConstraints11.weighty = 100.0;
        getContentPane().add(outerPanel, gridBagConstraints11);

        // pack() sizes the dialog from the preferred sizes, held to at least the 415 by 112
        // minimum set above.
        pack();
        owner        = frame;
        accounts     = accountList;
        passwordChecker   = checker;
        adminMode    = asRestrictedAdmin;
        // Admin mode leaves the combo empty; onToggle never reads it in this mode.
        if (adminMode) {
        	loginComboBox.setVisible(false);
        	loginLabel.setVisible(false);
        	String borderLabel = Messages.getMessage("TITRE_PANEL_DIALOG_LOGIN_ADMIN");
        	mainPanel.setBorder(BorderFactory.createTitledBorder(borderLabel));
        } else {
            // Lists the non-service accounts that have a TMS profile or are admins. onToggle
            // matches typed logins against the whole list, so an account left out here can still
            // log in if its login is typed.
            for (int i = 0; i < accountList.size(); i++) {
            	if (!accountList.get(i).isService() && 
            			(accountList.get(i).getTmsProfile() != null 
            				||  accountList.get(i).isAdmin())) {
                    loginComboBox.addItem(accountList.get(i).getLogin());
                    // An account flagged as last used becomes the selection; if several are
                    // flagged, the last one in list order wins. If none is flagged, the combo
                    // keeps the first item added, which DefaultComboBoxModel selects
                    // automatically.
                    if (accountList.get(i).getLastUse())
                    	loginComboBox.setSelectedItem(accountList.get(i).getLogin());
            	} 
            }
        }
        passwordField.requestFocusInWindow();
        GuiUtils.addKeyListenerRecursively(outerPanel, this);
        setLocationRelativeTo(frame);
        // The call blocks here until the dialog is hidden or disposed, so any code placed after it
        // runs only then.
        setVisible(true);
    }

    @Override
    public final void onToggle(boolean confirmed) {
        if (confirmed) {
            // getPassword returns a new char array; it is turned into a String for the
            // checkPassword calls.
            String str = new String(passwordField.getPassword());
            if (adminMode) {
            	UserAccount admin = null, service = null;
                // Keeps the last admin and the last service account in list order. An admin must
                // be present, and a service account too unless the admin password matches, because
                // their ids are read below.
                for (int i = 0; i < accounts.size(); i++) {
	            	if (accounts.get(i).isAdmin())
	            		admin = accounts.get(i);
	            	if (accounts.get(i).isService())
	            		service = accounts.get(i);
                }
                // An Assistant owner checks through its session; any other owner checks through
                // the TmsModelFacade passed to the constructor.
                if (owner instanceof Assistant) {
	                Assistant assistant = (Assistant)owner;
	            	// Admin is tried first, so if the admin and service accounts share a password,
	            	// the admin account is selected.
	            	if (assistant.getSession().checkPassword(admin.getId(), str)) {
	            		selectedAccount = admin;
	            		loggedIn = true;
	                    setVisible(false);
	                    // Returning here keeps the service check from running after an admin
	                    // match.
	                    return;
	            	}
	            	if (assistant.getSession().checkPassword(service.getId(), str)) {
	            		selectedAccount = service;
	            		loggedIn = true;
	                    setVisible(false);
	                    return;
	            	}
	                loggedIn = false;
	                // The dialog stays visible, so the user can retype the password.
	                GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_MAUVAIS_PWD"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
                } else {
	                if (passwordChecker.checkPassword(admin.getId(), str)) {
	            		selectedAccount = admin;
	            		loggedIn = true;
	                    setVisible(false);
	            	} else if (passwordChecker.checkPassword(service.getId(), str)) {
	            		selectedAccount = service;
	            		loggedIn = true;
	                    setVisible(false);
	            	} else {
		                loggedIn = false;
		                GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_MAUVAIS_PWD"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
	            	}
                } 
                
            } else {
	            UserAccount account = null;
	            // A null login matches no account and leads to the wrong-login warning.
	            String login = (String) loginComboBox.getSelectedItem();
                for (int i = 0; i < accounts.size(); i++) {
                	// Comparison is case-insensitive: typing ADMIN matches the login admin. If
                	// several logins match, the last one in the list is used. Each account must
                	// have a non-null login, since getLogin().toLowerCase() runs for every entry.
                	if (login != null && login.toLowerCase().equals(accounts.get(i).getLogin().toLowerCase()))
                		account = accounts.get(i);
                }
            	// An unknown login and a wrong password give different warning messages.
            	if (account == null ) {
	                loggedIn = false;
	                GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_MAUVAIS_LOGIN"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            	} else if (passwordChecker.checkPassword(account.getId(), str)) {
            		selectedAccount = account;
        		    loggedIn = true;
                    setVisible(false);
            	} else {
	                loggedIn = false;
	                GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_MAUVAIS_PWD"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            	}            	
            }
        } else {
            // Cancel only clears the flag and hides the dialog; selectedAccount stays set, but the
            // getter then returns null.
            loggedIn = false;
            setVisible(false);
        }
    }

}
