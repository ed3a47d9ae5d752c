package fr.ralvedor.tms.gui.dialogs2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXDatePicker;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

/**
 * Modal, undecorated date picker. The constructor shows it and blocks until it is hidden; getDate
 * then gives the chosen date, or null if the dialog was cancelled or closed.
 */
public final class DateSelectionDialog extends JDialog implements ToggleCallback {
	/**
	 * Stays null unless OK is pressed. Cancel and window closing leave it untouched.
	 */
	private Date date = null;
    
    public final Date getDate() { return date; }
    
	public DateSelectionDialog(final JFrame parent, boolean modal) {
		// Always built modal, so the setVisible(true) below blocks until onToggle or the close
		// listener hides the dialog.
		super(parent, true);
		// Must run first, because the listeners added below attach to borderPanel and the buttons
		// it creates.
		initComponents();
		
		//Fermeture par le menu systeme, puis centrer la boite de dialogue
		addWindowListener(new DateDialogWindowListener(this));
    	// Centring comes after the pack in initComponents, so it uses the final window size.
    	setLocationRelativeTo(parent);
    	
    	//Ecouteur clavier sur tous les composants
    	GuiUtils.addKeyListenerRecursively(borderPanel, this);
    	
		//Affichage
		setVisible(true);
	}
	
    private void initComponents() {
    	ButtonGroup buttonGroup1 = new ButtonGroup();
        borderPanel = new JPanel();
        datePanel = new JPanel();
        startDateLabel = new JLabel();
        datePicker = new JXDatePicker();
        spacerPanel = new JPanel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new Dimension(450, 400));
        setModal(true);
        // No title bar, so the 5-pixel black line border on borderPanel acts as the window frame.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        //Window border
        borderPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        borderPanel.setLayout(new GridBagLayout());

        //Choix de la date
        final ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        datePanel.setBorder(BorderFactory.createTitledBorder(null, messages.getString("LBL_CHOIX_DATE_DEBUT"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        datePanel.setLayout(new GridBagLayout());

        startDateLabel.setText(messages.getString("LBL_DATE_DEBUT"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        datePanel.add(startDateLabel, gridBagConstraints7);

        datePicker.setFont(new Font("Dialog", Font.PLAIN, 18));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        // Weight 99 against the label's 0 gives the picker all spare width in the row.
        gridBagConstraints8.weightx = 99.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        datePanel.add(datePicker, gridBagConstraints8);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        // An empty spacer row with weight 99, against the label row's 1, pushes the label and
        // picker to the top of the panel.
        gridBagConstraints17.weighty = 99.0;
        datePanel.add(spacerPanel, gridBagConstraints17);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.NORTH;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 99.0;
        gridBagConstraints5.insets = new Insets(5, 5, 0, 5);
        borderPanel.add(datePanel, gridBagConstraints5);

        //Boutons
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setIconTextGap(0);
        okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        okButton.addActionListener(new ConfirmActionListener(this));
        buttonPanel.add(okButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelActionListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints6.insets = new Insets(5, 0, 5, 0);
        borderPanel.add(buttonPanel, gridBagConstraints6);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        gridBagConstraints4.insets = new Insets(5, 0, 0, 0);
        borderPanel.add(separator, gridBagConstraints4);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        getContentPane().add(borderPanel, gridBagConstraints1);
        
        // Sizes the window to its preferred size, but never below the 450x400 minimum set above.
        pack();
    }

    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel spacerPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel startDateLabel;
    private javax.swing.JPanel datePanel;
    private JXDatePicker datePicker;
    private javax.swing.JButton okButton;
    private javax.swing.JSeparator separator;
    private javax.swing.JPanel borderPanel;
	@Override
	public void onToggle(boolean success) {
		if (success)
			date = datePicker.getDate();
		setVisible(false);
	}

}
