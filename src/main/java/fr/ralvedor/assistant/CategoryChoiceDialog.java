/*
 * Modal, undecorated dialog that asks for a content category from a combo box and hands the choice
 * back to the caller. The constructor puts a standard-category label in front of the given vector,
 * builds the form and shows itself. Because the dialog is modal, setVisible(true) blocks until
 * onToggle hides it. The validate and cancel buttons reach onToggle through ValidateListener and
 * CancelListener with true or false, and that flag alone decides what getSelectedCategory returns
 * afterwards.
 */
package fr.ralvedor.assistant;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class CategoryChoiceDialog extends JDialog implements ToggleCallback{
	
	/**
	 * Written only by onToggle; it stays false when the dialog closes any other way, so
	 * getSelectedCategory then returns null.
	 */
	private boolean confirmed;
	private Vector categories;
	  
	public CategoryChoiceDialog(Assistant parent, boolean showMessage, Vector<ContentCode> categories) {
	    super(parent, true);
	    this.categories = categories;
	    // Inserts into the caller's own Vector, which shifts every element up by one, so the
	    // caller also sees the label at index 0 afterwards.
	    this.categories.add(0, Messages.getUserManagementMessage("LBL_CHOIX_CATEGORIE_STANDARD"));
	    initComponents();
	    this.setLocationRelativeTo(parent);
	    GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
	    // Returns only after onToggle or a window close hides the modal dialog.
	    this.setVisible(true);
	}
	
	/**
	 * There are three outcomes. Confirmed with a real category returns that combo item; confirmed
	 * with the label at index 0 returns a ContentCode of nulls and false; unconfirmed returns
	 * null. Picking index 2, for example, returns what the caller held at index 1 before the label
	 * was inserted.
	 */
	public final ContentCode getSelectedCategory(){
		if (this.confirmed && this.categoryCombo.getSelectedIndex() != 0){
			return (ContentCode)this.categoryCombo.getSelectedItem();
		}else if (this.confirmed && this.categoryCombo.getSelectedIndex() == 0){
			// The index 0 item is the label String, not a ContentCode, so the standard choice is
			// built here instead of being cast.
			return new ContentCode(null,null,false);
		}
		return null;
	}
	
	private void initComponents() {
		
        mainPanel = new JPanel();
        messageLabel = new JLabel();
        categoryCombo = new JComboBox(categories);
        separator = new JSeparator();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Without decorations there is no title bar, so the 5-pixel black border on mainPanel is
        // the dialog's only visible frame.
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        mainPanel.setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        messageLabel.setText(bundle.getString("LBL_CHANGEMENT_CATEGORIE_PACK"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(messageLabel, gridBagConstraints1);

        // The BOTH fill widens this tiny preferred width to the column width, which the message
        // label sets.
        categoryCombo.setPreferredSize(new java.awt.Dimension(28, 24));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(categoryCombo, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTH;
        gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
        mainPanel.add(separator, gridBagConstraints3);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // Icons load from the classpath; a missing resource makes getResource return null, and the
        // ImageIcon constructor then throws.
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new ValidateListener(this));
        buttonPanel.add(validateButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
        mainPanel.add(buttonPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints5);

        pack();
    }
	
    private JButton cancelButton;
    private JComboBox categoryCombo;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    private JLabel messageLabel;
    private JSeparator separator;
    private JButton validateButton;

	/**
	 * Stores the flag before hiding, because hiding lets the blocked constructor return and the
	 * caller may read getSelectedCategory at once.
	 */
	@Override
	public final void onToggle(boolean value) {
		this.confirmed = value;
		this.setVisible(false);
	}
}
