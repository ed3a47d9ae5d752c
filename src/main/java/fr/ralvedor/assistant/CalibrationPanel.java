/*
 * Builds a room's calibration tab. A brand combo is filled from RoomDao with a blank first entry,
 * and a model combo is reloaded from RoomDao each time a brand is picked. Two buttons open the
 * tolerance dialog and the reference-measurement dialog. The two combos hold the whole selection
 * state: getSelectedCalibration reads it, isCalibrationValid commits it into the shared Salle, and
 * measureReference commits it before its dialog opens.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Calibration tab of a room: the calibration equipment, its sound tolerances (CalibrationDialog)
 * and the reference measurement (CalibrationDialog2). isCalibrationValid writes the choice into
 * the room.
 */
public final class CalibrationPanel extends JPanel {

    private RoomPanel parent;
    private Salle room;
    private Vector<String> brandNames;
    /**
     * Starts empty so initComponents can build modelCombo before any brand is loaded; loadModels
     * later swaps in a new instance, so this field always tracks the combo's current model.
     */
    private DefaultComboBoxModel<AbstractConnection> modelComboModel = new DefaultComboBoxModel<AbstractConnection>();
    private JComboBox<String> brandCombo;
    private JComboBox<AbstractConnection> modelCombo;
    private JButton toleranceButton;
    private JButton measureButton;

    public CalibrationPanel(RoomPanel parent, Salle room) {
        this.parent = parent;
        this.room = room;
        // Index 0 is the blank entry, which means "no calibration".
        brandNames = RoomDao.getBrandsByType(parent.getSession(), "Calibration");
        // A null result becomes an empty list, so the combo then offers only the blank entry.
        if (brandNames == null) {
            brandNames = new Vector<String>();
        }
        // Inserting at 0 shifts every real brand up by one, which is why each selection check
        // below tests index > 0.
        brandNames.insertElementAt("", 0);
        initComponents();
        CalibrationAction calibration = room.getCalibration();
        if (calibration != null) {
            // A non-editable JComboBox ignores an item that is not in its list, so an unknown site
            // name leaves the blank entry selected and the controls disabled.
            brandCombo.setSelectedItem(calibration.getSiteName());
            loadModels();
            // DefaultComboBoxModel accepts any object as its selection, so the room's own instance
            // is shown and returned even if it is not equal to any loaded model.
            modelComboModel.setSelectedItem(calibration);
        }
        updateButtons();
    }

    private void loadModels() {
        Vector<AbstractConnection> models = RoomDao.getEquipmentModels(parent.getSession(), "Calibration",
                (String) brandCombo.getSelectedItem(), room);
        // A fresh model drops the previous model selection whenever the brand changes.
        modelComboModel = new DefaultComboBoxModel<AbstractConnection>(models);
        modelCombo.setModel(modelComboModel);
    }

    private void updateButtons() {
        boolean chosen = brandCombo.getSelectedIndex() > 0;
        modelCombo.setEnabled(chosen);
        toleranceButton.setEnabled(chosen);
        measureButton.setEnabled(chosen);
    }

    private CalibrationAction getSelectedCalibration() {
        Object selected = modelCombo.getSelectedItem();
        // Both the brand and the item are checked: the list is typed AbstractConnection, so a
        // selection that is not a CalibrationAction yields null.
        return (brandCombo.getSelectedIndex() > 0 && selected instanceof CalibrationAction) ? (CalibrationAction) selected : null;
    }

    /**
     * Writes the chosen calibration into the room, or removes it with the blank brand. A brand
     * without a calibration model is refused with a warning.
     */
    public final boolean isCalibrationValid() {
        // The blank entry (index 0) clears the room's calibration and counts as valid.
        if (brandCombo.getSelectedIndex() <= 0) {
            room.setCalibration(null);
            return true;
        }
        CalibrationAction calibration = getSelectedCalibration();
        // With a real brand but no usable model, the room is left unchanged and false is returned.
        if (calibration == null) {
            GuiUtils.showMessageDialog(parent.getAssistant(), Messages.getAssistantMessage("MSG_PANEL_INCOMPLET"),
                    Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        room.setCalibration(calibration);
        return true;
    }

    private void editTolerances() {
        CalibrationAction calibration = getSelectedCalibration();
        if (calibration == null) {
            return;
        }
        CalibrationTolerance tolerance = calibration.getData();
        // With no stored tolerance, a fresh object is edited; it reaches the calibration only if
        // the dialog is confirmed.
        if (tolerance == null) {
            tolerance = new CalibrationTolerance();
        }
        CalibrationDialog dialog = new CalibrationDialog(parent.getAssistant(), true, tolerance,
                calibration.getPosition() == CalibrationAction.channelsSevenOne, false);
        if (dialog.isConfirmed()) {
            calibration.setData(tolerance);
        }
        dialog.dispose();
    }

    private void measureReference() {
        CalibrationAction calibration = getSelectedCalibration();
        // Short-circuiting skips isCalibrationValid, and so its warning, when nothing is selected;
        // otherwise it stores the calibration in the room before measuring.
        if (calibration == null || !isCalibrationValid()) {
            return;
        }
        CalibrationDialog2 dialog = new CalibrationDialog2(parent.getAssistant(), true, calibration,
                calibration.getCurrentMeasure(), room, room.getLabel2(), null, parent.getSession(), false);
        dialog.dispose();
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        brandCombo = new JComboBox<String>(new DefaultComboBoxModel<String>(brandNames));
        modelCombo = new JComboBox<AbstractConnection>(modelComboModel);
        toleranceButton = new JButton(Messages.getCalibrationMessage("TITLE_SOUND_MEASURES_TOLERANCE"));
        measureButton = new JButton(Messages.getCalibrationMessage("BTN_LAUNCH_REFERENCE_MEASUREMENT"));
        brandCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A change fires DESELECTED for the old item and SELECTED for the new one;
                // filtering keeps the reload to one per change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    loadModels();
                    updateButtons();
                }
            }
        });
        toleranceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editTolerances();
            }
        });
        measureButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                measureReference();
            }
        });
        add(new JLabel(Messages.getCalibrationMessage("LBL_CALIBRATION")), constraints(0, 0));
        add(new JLabel(Messages.getAssistantMessage("LBL_MARQUE")), constraints(0, 1));
        add(brandCombo, constraints(1, 1));
        add(new JLabel(Messages.getAssistantMessage("LBL_MODELE")), constraints(0, 2));
        add(modelCombo, constraints(1, 2));
        add(toleranceButton, constraints(0, 3));
        add(measureButton, constraints(1, 3));
        // Row 4 holds an empty panel with large weights that takes up all spare space, keeping the
        // real rows packed at the top left.
        GridBagConstraints filler = constraints(0, 4);
        filler.weightx = 100.0;
        filler.weighty = 100.0;
        filler.fill = GridBagConstraints.BOTH;
        add(new JPanel(), filler);
    }

    private static GridBagConstraints constraints(int x, int y) {
        // A new object is made on each call, so callers such as the filler can change it without
        // affecting other cells.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 5, 5, 5);
        return constraints;
    }
}
