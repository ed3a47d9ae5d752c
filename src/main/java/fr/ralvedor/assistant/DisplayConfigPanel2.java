/*
 * A form panel for one display entry, with a title, a hidden model combo, a device combo, and
 * three text fields. The full constructor stores its context, builds the widgets, hides the model
 * row and calls populateForm. populateForm fills both combos and either loads an existing
 * DisplayZone or takes a fresh number from the static DisplayConfigPanel.nombreCDV counter.
 * Picking a device copies that DisplayEntry's values into the fields and renames the tab through
 * selectionListener. collectDisplay later writes the fields back into the zone selected in
 * displayCombo.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.Messages;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public final class DisplayConfigPanel2 extends JPanel {
	
	/**
	 * The DisplayConfigPanel passed as cursor; it supplies the Database for the equipment model
	 * lookup.
	 */
	private DisplayConfigPanel owner;
	/**
	 * Receives setTabTitle calls when a device is picked in deviceCombo.
	 */
	DisplayZonesPanel selectionListener;
    /**
	 * Derniere adresse IP saisie par l'utilisateur
	 */
	private String lastAddress = "";
	/**
	 * Liste des libelles des afficheurs disponibles
	 */
	private Vector<String> labels = new Vector<String>();
	/**
	 * Liste des afficheurs disponibles (affichage)
	 */
	private Vector<AbstractConnection> devices = new Vector<AbstractConnection>();
	/**
	 * Noms des afficheurs disponibles
     */
	private DefaultComboBoxModel deviceModel;
	/**
	 * Zone being edited: the constructor argument at first, then replaced by displayCombo's
	 * selection on each successful collectDisplay.
	 */
	private DisplayZone display;
	/**
	 * Index de l'afficheur dans le tableau
	 */
	private int index;
	/**
	 * Database taken from cursor.getModel(), used for the brand lookup.
	 */
	private Database model;
	/**
	 * The dfi constructor argument, written to the zone as its priority.
	 */
	private int flags;
	/**
	 * Display number: copied from an existing zone, or taken from the shared counter for a new
	 * one.
	 */
	private int id;
	private int selection;    
	/**
	 * Holds the equipment models; hidden by the full constructor, yet its selection is the object
	 * collectDisplay fills and returns.
	 */
	private JComboBox displayCombo;
    /**
     * First entry is the blank string, the rest are DisplayEntry objects.
     */
    JComboBox deviceCombo;

	private JLabel ipLabel;
	private JLabel macLabel;
	private JLabel titleLabel;
	private JLabel maskLabel;
    private JLabel modelLabel;
    private JLabel nameLabel;

    private JPanel subPanel;

	JTextField ipField;
	JTextField macField;
	JTextField maskField;
    
    /**
     * Builds the widgets only; owner, selectionListener, display and model stay null and
     * populateForm is not run, so both combos keep empty models.
     */
    public DisplayConfigPanel2() {
        this.initComponents();
    }

    /**
     * cursor must be non-null because its model is read here. initComponents has to run before
     * populateForm, which sets models on the combos it creates.
     */
    public DisplayConfigPanel2(DisplayConfigPanel cursor, DisplayZonesPanel owner, Room salle, DisplayZone affichage, int index, int dfi)
    {
        this.owner = cursor;
        this.selectionListener = owner;
        this.display = affichage;
        this.selection = 0;
        this.flags = dfi;
        this.model = cursor.getModel();
        this.index = index;
        this.initComponents();
        this.modelLabel.setVisible(false);
        this.displayCombo.setVisible(false);
        this.populateForm();
    }

    /**
     * Called once from the full constructor, after the listeners are in place.
     */
    private void populateForm()
    {
        this.titleLabel.setText(Messages.getCreationDcpMessage("LBL_AFFICHEUR") + " " + this.index);
        this.labels = RoomDao.getBrandsByType(this.model, "Afficheur");
        this.labels.insertElementAt("", 0);
        // Equipment models of type "Afficheur" and brand "Dell" with no room filter; this vector
        // backs displayCombo directly.
        this.devices = RoomDao.getEquipmentModels(this.owner.getModel(), "Afficheur", "Dell", (Salle) null);
        this.deviceModel = new DefaultComboBoxModel(this.devices);
        this.displayCombo.setModel(this.deviceModel);
        // The shared items are copied into a new vector, so inserting the blank first entry leaves
        // DisplayZonesPanel.sharedItems unchanged.
        Vector<Object> deviceVector = new Vector<Object>();
        deviceVector.addAll(DisplayZonesPanel.sharedItems);
        deviceVector.insertElementAt("", 0);
        this.deviceCombo.setModel(new DefaultComboBoxModel(deviceVector));
        // Editing an existing zone: preselect it and load its values.
        if (this.display != null) {
            this.id = this.display.getDisplayNumber();
            this.deviceModel.setSelectedItem(this.display);
            // The blank entry is skipped because it is a String and the cast would fail. When
            // several entries match the zone's label, the last one stays selected because the loop
            // does not stop.
            for (Object nom : deviceVector) {
                if (!"".equals(nom) && ((DisplayEntry)nom).getName() != null) {
                    if (((DisplayEntry) nom).getName().equals(this.display.getLabel())) {
                        this.deviceCombo.setSelectedItem(nom);
                    }
                }
            }
            // These lines must run after the loop. setSelectedItem fires
            // deviceComboItemStateChanged, which overwrites the fields with the entry's serial,
            // location and fixed mask, so the zone's own values are written last.
            this.ipField.setText(this.display.getHost2());
            this.macField.setText(this.display.getDisplayText());
            this.maskField.setText(this.display.getModel());
        } else {
            // New display: the static counter is shared by every panel. For example, if it holds
            // 2, it becomes 3 and this panel takes id 3.
            DisplayConfigPanel.nombreCDV++;
            this.id = DisplayConfigPanel.nombreCDV;
        }
    }

    /**
     * Returns null when the IP field is empty and enabled. Otherwise it needs a DisplayZone
     * selected in displayCombo, overwrites it with the field values, the id, the flags and the
     * device label, and also keeps it as display.
     */
    public final DisplayZone collectDisplay() {
        // For example, IP text "" in an enabled field gives false, so null is returned. A disabled
        // field counts as filled even when it is empty.
        boolean f = this.ipField.getText().length() > 0 || !this.ipField.isEnabled();
        
        if (f) {
            this.display = ((DisplayZone) this.displayCombo.getSelectedItem());
            
            this.lastAddress = this.ipField.getText();
            this.display.setHost(this.lastAddress);
            this.display.setStatusText(this.macField.getText());
            this.display.setDisplayText(this.maskField.getText());
            this.display.setDisplayNumber(this.id);
            // The state is reset to disconnected on every collect, whatever it was before.
            this.display.setConnected(false);
            this.display.setPriority(this.flags);
            // When the blank first entry is selected, the label becomes the empty string.
            this.display.setLabel(this.deviceCombo.getSelectedItem().toString());
            
            return this.display;
        }
        return null;
    }

    /**
     * Before any collect this is the zone passed to the constructor (possibly null); after a
     * successful collect it is the combo's selected zone.
     */
    public final DisplayZone getDisplay() {
        return this.display;
    }
    
    /**
     * GridBag layout with labels in column 0 and inputs in column 1. Rows are 0 title, 2 model, 3
     * name/device, 4 IP, 5 mask and 6 MAC; subPanel sits at row 7.
     */
    private void initComponents()
    {                 
        JSeparator jSeparator1;
        ResourceBundle messages;

        jSeparator1 = new JSeparator();
        this.displayCombo = new JComboBox();
        this.modelLabel = new JLabel();
        this.ipLabel = new JLabel();
        this.ipField = new JTextField();
        this.titleLabel = new JLabel();
        this.subPanel = new JPanel();
        this.maskField = new JTextField();
        this.macField = new JTextField();
        this.maskLabel = new JLabel();
        this.macLabel = new JLabel();
        this.nameLabel = new JLabel();
        this.deviceCombo = new JComboBox();

        setBorder(BorderFactory.createEtchedBorder());
        setName("");
        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.displayCombo, gridBagConstraints1);

        // The first bundle supplies the model, IP, title, mask and MAC labels; the name label
        // comes from a second bundle further down.
        messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        this.modelLabel.setText(messages.getString("LBL_MODELE_AFFICHEUR"));
        this.modelLabel.setToolTipText("");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.modelLabel, gridBagConstraints1);

        this.ipLabel.setText(messages.getString("LBL_ADRESSE_IP"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.ipLabel, gridBagConstraints1);

        this.ipField.setColumns(15);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.ipField, gridBagConstraints1);

        this.titleLabel.setFont(new Font("Dialog", Font.BOLD, 15));
        this.titleLabel.setText(messages.getString("LBL_AFFICHEUR"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.ipady = 11;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.titleLabel, gridBagConstraints1);

        this.subPanel.setLayout(new GridBagLayout());

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // These large weights make subPanel take nearly all spare space, keeping the other rows
        // packed at the top.
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.subPanel, gridBagConstraints1);

        this.maskField.setColumns(15);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.maskField, gridBagConstraints1);

        this.macField.setColumns(15);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
        add(this.macField, gridBagConstraints1);

        this.maskLabel.setText(messages.getString("LBL_MASQUE_SS_RESEAU"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.maskLabel, gridBagConstraints1);

        this.macLabel.setText(messages.getString("LBL_ADRESSE_MAC"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
        add(this.macLabel, gridBagConstraints1);

         // The bundle variable is switched here, so only the name label reads from this bundle.
         messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert");
         this.nameLabel.setText(messages.getString("COLONNE_NOM"));
         gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.gridx = 0;
         gridBagConstraints1.gridy = 3;
         gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints1.anchor = GridBagConstraints.WEST;
         gridBagConstraints1.weightx = 1.0;
         gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
         add(this.nameLabel, gridBagConstraints1);

        // The listener is attached before populateForm sets the model, so the selection made while
        // loading an existing zone also triggers it.
        this.deviceCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                deviceComboItemStateChanged(evt);
            }
        });
         gridBagConstraints1 = new GridBagConstraints();
         gridBagConstraints1.gridx = 1;
         gridBagConstraints1.gridy = 3;
         gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
         gridBagConstraints1.anchor = GridBagConstraints.WEST;
         gridBagConstraints1.weightx = 1.0;
         gridBagConstraints1.insets = new Insets(2, 2, 5, 2);
         add(this.deviceCombo, gridBagConstraints1);
    }

    /**
     * Reacts only to SELECTED events, so the DESELECTED event of the previous item does nothing.
     */
    private void deviceComboItemStateChanged(ItemEvent evt)
    {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // The blank entry is skipped; casting it to DisplayEntry would fail.
            if(!"".equals(this.deviceCombo.getSelectedItem()))
            {
                DisplayEntry addImp = (DisplayEntry) this.deviceCombo.getSelectedItem();
                this.ipField.setText(addImp.getSerial());
                this.macField.setText(addImp.getLocation());
                this.maskField.setText("255.255.255.0");
                this.selectionListener.setTabTitle(this, addImp.getName());
            }
        }
    }
}
