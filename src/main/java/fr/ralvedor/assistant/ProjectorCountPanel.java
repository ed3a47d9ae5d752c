/*
 * Shows a spinner for how many projectors a room has and keeps a row of projector panels whose
 * count follows the spinner. The room's projector list is loaded at construction, one panel per
 * entry, and only then is the spinner listener attached. Lowering the count drops the last panels
 * and their projectors from the list. saveSlots asks each panel to save and then hands the list
 * back to the room.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.projector.ProjectorBase;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public final class ProjectorCountPanel extends JPanel {

    private RoomPanel owner;
    private Vector<String> choices = new Vector<String>();
    private Salle session;
    /**
     * Slot panels in display order; slot i carries number i + 1 and sits in grid column i.
     */
    private ArrayList<ProjectorPanel> slotPanels = new ArrayList<ProjectorPanel>();
    /**
     * Projectors kept for the room; it starts as the list the room returns and is what saveSlots
     * gives back.
     */
    private ArrayList<ProjectorBase> slotEntries = new ArrayList<ProjectorBase>();
    private javax.swing.JLabel countLabel;
    private ProjectorPanel placeholder;
    private javax.swing.JPanel spinnerPanel;
    private javax.swing.JPanel bottomPanel;
			private javax.swing.JPanel endPanel;
    private javax.swing.JSpinner countSpinner;

    /**
     * Builds only the layout: without a room or owner no slots are made and no spinner listener is
     * attached, so spinner changes have no effect.
     */
    public ProjectorCountPanel() {
        initLayout();
    }

    public ProjectorCountPanel(RoomPanel panel, Salle session, int width) {
        owner = panel;
        this.session = session;
        choices.insertElementAt("", 0);
        initLayout();
        slotEntries = session.getProjectors();
        // Slots are built before the listener is added, so setting the spinner inside rebuildSlots
        // does not also trigger onSpinnerChanged and add a second set of panels.
        rebuildSlots();
        countSpinner.addChangeListener(new SpinnerChangeListener(this));
    }

    private void rebuildSlots() {
        // The placeholder leaves even when the room has no projectors, so an empty room shows an
        // empty slot row with the spinner at 0.
        remove(placeholder);
        if (slotEntries.size() > 0) {
            countSpinner.setValue(slotEntries.size());
            for (int index = 0; index < slotEntries.size(); index++) addSlot(index);
        }
    }

    /**
     * Adds slots, or removes the last slot, one at a time until the slot count matches the
     * spinner, e.g. a typed change from 1 to 4 adds three slots.
     */
    public final void onSpinnerChanged() {
        Integer count = (Integer) countSpinner.getValue();
        while (slotPanels.size() < count.intValue()) {
            addSlot(slotPanels.size());
        }
        while (slotPanels.size() > count.intValue()) {
            // The last panel is removed: with 3 panels and a count of 2, index 2 is removed. Its
            // projector, if set, leaves the entry list too.
            int last = slotPanels.size() - 1;
            if (slotPanels.get(last).getProjector() != null)
                slotEntries.remove(slotPanels.get(last).getProjector());
            remove(slotPanels.get(last));
            slotPanels.remove(last);
            owner.repaint();
            owner.validate();
        }
    }

    public final void saveSlots() {
        for (ProjectorPanel panel : slotPanels) panel.save();
        // Panels save before the list is handed to the room; the null check covers the no-argument
        // constructor, where no room is set.
        if (session != null) session.setProjectors(slotEntries);
    }

    private void addSlot(int index) {
        // Panels are numbered from 1: index 0 gives panel number 1.
        ProjectorPanel slot = new ProjectorPanel(owner, session, index + 1);
        slotPanels.add(slot);
        GridBagConstraints constraints = new GridBagConstraints();
        // Each caller passes the current slot count as index, so for a third slot indexOf gives 2
        // and it takes column 2 of row 1.
        constraints.gridx = slotPanels.indexOf(slot);
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new java.awt.Insets(2, 2, 2, 2);
        add(slot, constraints, index);
        // Repainting and validating the owner refreshes the whole room panel so the new slot
        // appears.
        owner.repaint();
        owner.validate();
    }

    private void initLayout() {
						    spinnerPanel = new javax.swing.JPanel();
						    countSpinner = new javax.swing.JSpinner();
						    countLabel = new javax.swing.JLabel();
						    placeholder = new ProjectorPanel();
						    endPanel = new javax.swing.JPanel();
						    bottomPanel = new javax.swing.JPanel();

						    setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
						    setName("");
						    setVerifyInputWhenFocusTarget(false);
						    setLayout(new java.awt.GridBagLayout());

						    spinnerPanel.setLayout(new java.awt.GridBagLayout());

						    // The spinner starts at 0, cannot go below 0, has no upper bound and
						    // steps by 1.
						    countSpinner.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
						    java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
						    gridBagConstraints31.gridx = 1;
						    gridBagConstraints31.gridy = 0;
						    gridBagConstraints31.anchor = GridBagConstraints.WEST;
						    gridBagConstraints31.weightx = 1.0;
						    gridBagConstraints31.weighty = 10.0;
						    spinnerPanel.add(countSpinner, gridBagConstraints31);

						    ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
						    countLabel.setText(bundle.getString("LBL_NOMBRE_PROJECTEUR"));
						    java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
						    gridBagConstraints32.gridx = 0;
						    gridBagConstraints32.gridy = 0;
						    gridBagConstraints32.weighty = 10.0;
						    spinnerPanel.add(countLabel, gridBagConstraints32);

						    java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
						    gridBagConstraints33.gridx = 0;
						    gridBagConstraints33.gridy = 0;
						    gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
						    gridBagConstraints33.weightx = 1.0;
						    gridBagConstraints33.weighty = 1.0;
						    add(spinnerPanel, gridBagConstraints33);

						    java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
						    gridBagConstraints34.gridx = 0;
						    gridBagConstraints34.gridy = 1;
						    gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
						    gridBagConstraints34.weightx = 1.0;
						    gridBagConstraints34.weighty = 1.0;
						    add(placeholder, gridBagConstraints34);

						    java.awt.GridBagConstraints gridBagConstraints41 = new java.awt.GridBagConstraints();
						    gridBagConstraints41.gridx = 5;
						    gridBagConstraints41.gridy = 1;
						    gridBagConstraints41.weightx = 100.0;
						    // The empty panel at column 5 takes weight 100 against 1 per slot, so
						    // most spare width goes to it rather than to the slots.
						    add(endPanel, gridBagConstraints41);

						    java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
						    gridBagConstraints35.gridx = 0;
						    gridBagConstraints35.gridy = 2;
						    gridBagConstraints35.weighty = 100.0;
						    // With a height weight of 100, the bottom filler pushes the spinner
						    // and slot rows to the top.
						    add(bottomPanel, gridBagConstraints35);

    }

}
