/*
 * Shows a modal, undecorated dialog in which the user picks one start date, and blocks inside the
 * constructor until the dialog is hidden. The confirm and cancel buttons reach onToggle with true
 * and false, and the window-closing listener hides the dialog without it. Only onToggle(true)
 * copies the picker's date into the date field before hiding. The key listener registered through
 * GuiUtils receives this dialog as its callback. Callers construct the dialog, then read getDate
 * once the constructor returns.
 */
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

public final class DateSelectionDialog extends JDialog implements ToggleCallback {
	/**
	 * Stays null until onToggle(true) runs; since the dialog is shown once, from the constructor,
	 * null after construction means it was cancelled or closed, or that the picker held no date
	 * when confirm was pressed.
	 */
	private Date date = null;
    
    /**
     * Only meaningful after the constructor has returned, because the dialog is modal and the
     * constructor blocks while it is shown.
     */
    public final Date getDate() { return date; }
    
	/**
	 * Returns only after the dialog is hidden, because setVisible(true) on a modal dialog blocks
	 * the calling thread until then.
	 */
	public DateSelectionDialog(final JFrame parent, boolean modal) {
		super(parent, true);
		// Components must exist first: the key wiring below walks borderPanel, and centring relies
		// on the size set by pack() at the end of initComponents.
		initComponents();
		
		//Fermeture par le menu systeme, puis centrer la boite de dialogue
		addWindowListener(new DateDialogWindowListener(this));
    	// Centring and key wiring must come before setVisible, which blocks; anything placed after
    	// it would run only once the dialog is already hidden.
    	setLocationRelativeTo(parent);
    	
    	//Ecouteur clavier sur tous les composants
    	GuiUtils.addKeyListenerRecursively(borderPanel, this);
    	
		//Affichage
		setVisible(true);
	}
	
    /**
     * Builds a one-cell content pane holding borderPanel, whose rows are the titled date area (0),
     * a separator (1) and the buttons (2). Texts come from two resource bundles, so a missing
     * bundle or key throws MissingResourceException; a missing icon makes getResource return null,
     * which ImageIcon rejects.
     */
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

        // Closing through the window system runs DateDialogWindowListener first and then disposes
        // the dialog.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new Dimension(450, 400));
        setModal(true);
        // With no title bar, the 5-pixel black line border of borderPanel serves as the visible
        // frame.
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
        GridBagConstraints startDateLabelConstraints = new GridBagConstraints();
        startDateLabelConstraints.gridx = 0;
        startDateLabelConstraints.gridy = 0;
        startDateLabelConstraints.anchor = GridBagConstraints.WEST;
        startDateLabelConstraints.weighty = 1.0;
        startDateLabelConstraints.insets = new Insets(5, 5, 5, 5);
        datePanel.add(startDateLabel, startDateLabelConstraints);

        datePicker.setFont(new Font("Dialog", Font.PLAIN, 18));
        GridBagConstraints datePickerConstraints = new GridBagConstraints();
        datePickerConstraints.gridx = 1;
        datePickerConstraints.gridy = 0;
        datePickerConstraints.anchor = GridBagConstraints.WEST;
        // The label column has weightx 0, so column 1 takes all spare width, and WEST keeps the
        // picker at the left of that cell.
        datePickerConstraints.weightx = 99.0;
        datePickerConstraints.insets = new Insets(5, 5, 5, 5);
        datePanel.add(datePicker, datePickerConstraints);

        GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
        spacerPanelConstraints.gridx = 0;
        spacerPanelConstraints.gridy = 1;
        // Row weights are 1 for the label row and 99 for this empty spacer, so of 100 px spare
        // height the spacer gets 99, holding label and picker at the top.
        spacerPanelConstraints.weighty = 99.0;
        datePanel.add(spacerPanel, spacerPanelConstraints);

        GridBagConstraints datePanelConstraints = new GridBagConstraints();
        datePanelConstraints.gridx = 0;
        datePanelConstraints.gridy = 0;
        // Spans both columns so the button panel, placed only in column 1 of row 2, sits under the
        // right part of the date area.
        datePanelConstraints.gridwidth = 2;
        datePanelConstraints.fill = GridBagConstraints.BOTH;
        datePanelConstraints.anchor = GridBagConstraints.NORTH;
        datePanelConstraints.weightx = 100.0;
        datePanelConstraints.weighty = 99.0;
        datePanelConstraints.insets = new Insets(5, 5, 0, 5);
        borderPanel.add(datePanel, datePanelConstraints);

        //Boutons
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // Flat image buttons: border and content fill are off, so only the normal, pressed and
        // rollover icons show.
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
        // A click on cancel does not request focus, so focus stays where it was, for example on
        // the picker.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelActionListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 1;
        buttonPanelConstraints.gridy = 2;
        // Anchored top-right in its cell, so extra space never centres the buttons.
        buttonPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
        buttonPanelConstraints.insets = new Insets(5, 0, 5, 0);
        borderPanel.add(buttonPanel, buttonPanelConstraints);

        GridBagConstraints separatorConstraints = new GridBagConstraints();
        separatorConstraints.gridx = 0;
        separatorConstraints.gridy = 1;
        separatorConstraints.gridwidth = 2;
        separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
        separatorConstraints.anchor = GridBagConstraints.NORTH;
        separatorConstraints.insets = new Insets(5, 0, 0, 0);
        borderPanel.add(separator, separatorConstraints);

        GridBagConstraints borderPanelConstraints = new GridBagConstraints();
        borderPanelConstraints.gridx = 0;
        borderPanelConstraints.gridy = 0;
        borderPanelConstraints.fill = GridBagConstraints.BOTH;
        borderPanelConstraints.weightx = 100.0;
        borderPanelConstraints.weighty = 100.0;
        getContentPane().add(borderPanel, borderPanelConstraints);
        
        // pack sizes the dialog to its preferred layout but enlarges it to the 450 by 400 minimum
        // set above when smaller.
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
	/**
	 * Shared by both buttons: true copies the picker's current date, which may be null, while
	 * false keeps the previous value; either way the dialog is hidden, which releases the blocked
	 * constructor.
	 */
	@Override
	public void onToggle(boolean success) {
		if (success)
			date = datePicker.getDate();
		setVisible(false);
	}

}
