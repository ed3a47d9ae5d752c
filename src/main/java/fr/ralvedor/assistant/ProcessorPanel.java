package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URI;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Sound processor tab of a room: brand, model, IP address and serial number of the room's sound
 * processor. save() writes the processor into the room, or removes it when no brand is chosen.
 */
public final class ProcessorPanel extends JPanel {

    Assistant assistant;
    private RoomPanel parent;
    private Salle room;
    private int roomIndex;
    private Vector<String> brandNames = new Vector<String>();
    private DefaultComboBoxModel<AbstractConnection> modelComboModel = new DefaultComboBoxModel<AbstractConnection>();
    JComboBox<String> brandCombo;
    JComboBox<AbstractConnection> modelCombo;
    JTextField ipField;
    private JTextField serialField;
    private JButton browseButton;
    private JButton saveButton;
    private JButton validateButton;

    public ProcessorPanel(RoomPanel parent, Salle room, int roomIndex) {
        this.parent = parent;
        this.assistant = parent.getAssistant();
        this.room = room;
        this.roomIndex = roomIndex;
        // Index 0 of the brand list is the blank entry, which means "no processor".
        this.brandNames = RoomDao.getBrandsByType(parent.getSession(), "ProcesseurSon");
        if (this.brandNames == null) {
            this.brandNames = new Vector<String>();
        }
        this.brandNames.insertElementAt("", 0);
        initComponents();
        AudioProcessorBase processor = room.getSoundProcessor();
        if (processor != null) {
            // A loaded processor carries its brand as site name and its model id as terminal
            // number, as RoomDao builds it.
            brandCombo.setSelectedItem(processor.getSiteName());
            loadModels();
            modelComboModel.setSelectedItem(processor);
            ipField.setText(processor.getHost2());
            serialField.setText(processor.getLabel());
        }
        updateFields();
    }

    /**
     * Reloads the models of the chosen brand; the first model of a non-empty list is selected.
     */
    final void loadModels() {
        Vector<AbstractConnection> models = RoomDao.getEquipmentModels(parent.getSession(), "ProcesseurSon",
                (String) brandCombo.getSelectedItem(), room);
        modelComboModel = new DefaultComboBoxModel<AbstractConnection>(models);
        modelCombo.setModel(modelComboModel);
    }

    private void updateFields() {
        boolean chosen = brandCombo.getSelectedIndex() > 0;
        modelCombo.setEnabled(chosen);
        ipField.setEnabled(chosen);
        serialField.setEnabled(chosen);
        browseButton.setEnabled(chosen);
        saveButton.setEnabled(chosen);
        validateButton.setEnabled(chosen);
    }

    /**
     * Model id of the chosen model, which the processor classes take as their fourth argument; 0
     * without a model.
     */
    final int getDepartDate() {
        Object model = modelCombo.getSelectedItem();
        return (model instanceof AbstractConnection) ? ((AbstractConnection) model).getTerminalNumber() : 0;
    }

    /**
     * Called by the processor test with the serial number the processor reported.
     */
    public final void setSerial(String serial) {
        serialField.setText(serial);
    }

    /**
     * Writes the processor into the room: the chosen model with the typed address and serial
     * number, or none when the blank brand is chosen.
     */
    public final void save() {
        if (brandCombo.getSelectedIndex() <= 0 || !(modelCombo.getSelectedItem() instanceof AudioProcessorBase)) {
            room.setSoundProcessor(null);
            return;
        }
        AudioProcessorBase processor = (AudioProcessorBase) modelCombo.getSelectedItem();
        processor.setHost(ipField.getText());
        processor.setLabel(serialField.getText());
        processor.setRoomNumber(room.getNumber());
        room.setSoundProcessor(processor);
    }

    /**
     * Opens the processor's own web pages in the desktop browser.
     */
    final void browseButtonActionPerformed(ActionEvent evt) {
        if (!GuiUtils.isFieldFilled(ipField)) {
            GuiUtils.showMessageDialog(assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            Desktop.getDesktop().browse(new URI("http://" + ipField.getText() + "/"));
        } catch (Exception e) {
            HypervisorDao.handleException(e, assistant, true, null);
        }
    }

    final void saveButtonActionPerformed(ActionEvent evt) {
        save();
    }

    /**
     * Tests the processor at the typed address; a processor that answers fills in its serial
     * number.
     */
    final void validateButtonActionPerformed(ActionEvent evt) {
        if (!GuiUtils.isFieldFilled(ipField)) {
            GuiUtils.showMessageDialog(assistant, Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        new DcpCreationStep(this).start();
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        JLabel titleLabel = new JLabel(Messages.getCreationDcpMessage("LBL_PROCESSEUR_SON") + " " + roomIndex);
        JLabel brandLabel = new JLabel(Messages.getAssistantMessage("LBL_MARQUE"));
        JLabel modelLabel = new JLabel(Messages.getAssistantMessage("LBL_MODELE"));
        JLabel ipLabel = new JLabel(Messages.getAssistantMessage("LBL_ADRESSE_IP"));
        JLabel serialLabel = new JLabel(Messages.getAssistantMessage("LBL_NUMERO_SERIE"));
        brandCombo = new JComboBox<String>(new DefaultComboBoxModel<String>(brandNames));
        modelCombo = new JComboBox<AbstractConnection>(modelComboModel);
        ipField = new JTextField(15);
        serialField = new JTextField(15);
        browseButton = new JButton(Messages.getAssistantMessage("BTN_PARCOURIR"));
        saveButton = new JButton(Messages.getAssistantMessage("BTN_SAUVER"));
        validateButton = new JButton(Messages.getAssistantMessage("BTN_TEST"));
        brandCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    loadModels();
                    updateFields();
                }
            }
        });
        browseButton.addActionListener(new BrowseActionListener(this));
        saveButton.addActionListener(new SaveActionListener(this));
        validateButton.addActionListener(new ValidateActionListener(this));

        addRow(0, titleLabel, null);
        addRow(1, brandLabel, brandCombo);
        addRow(2, modelLabel, modelCombo);
        addRow(3, ipLabel, ipField);
        addRow(4, serialLabel, serialField);
        JPanel buttons = new JPanel();
        buttons.add(validateButton);
        buttons.add(browseButton);
        buttons.add(saveButton);
        addRow(5, buttons, null);
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridx = 0;
        filler.gridy = 6;
        filler.weightx = 100.0;
        filler.weighty = 100.0;
        filler.fill = GridBagConstraints.BOTH;
        add(new JPanel(), filler);
    }

    private void addRow(int row, java.awt.Component label, java.awt.Component field) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = row;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        if (field == null) {
            constraints.gridwidth = 2;
        }
        add(label, constraints);
        if (field != null) {
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = row;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(5, 5, 5, 5);
            add(field, constraints);
        }
    }
}
