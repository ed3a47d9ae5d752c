/*
 * Shows one wizard step with two radio groups, Flat/Scope and 2K/4K, and keeps them in step with
 * the controller's params. The constructor builds the layout, loads both choices from the params,
 * writes the Flat choice back and refreshes the preview once. While the step is shown,
 * FlatToggleListener pushes each Flat/Scope change to the params and refreshes the preview,
 * reaching this panel through the package-private controller, radioFlat and flatChanged fields.
 * next() stores both choices and picks the following step from the reel number, while previous()
 * returns a new AudioSourcePanel without storing anything.
 */
package fr.ralvedor.tms.gui.creationDCP;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public final class DcpFormatPanel extends JPanel implements WizardStep {
    /**
     * Package-private so FlatToggleListener can reach the params and the preview through it.
     */
    DcpCreationPanel controller;
    /**
     * Set true by FlatToggleListener; the constructor reads it so it does not refresh the preview
     * a second time when the listener already did.
     */
    boolean flatChanged = false;
    
    private ButtonGroup formatGroup;
    private ButtonGroup resolutionGroup;
    private JRadioButton radio2K;
    private JRadioButton radio4K;
    /**
     * Package-private because FlatToggleListener reads its state; it is the only radio with a
     * listener, so each Flat/Scope toggle fires one ItemEvent here, SELECTED or DESELECTED.
     */
    JRadioButton radioFlat;
    private JRadioButton radioScope;
    private JPanel formatPanel;
    private JPanel resolutionPanel;
    private JPanel bottomPanel;
    private JPanel formatFiller;
    private JPanel resolutionFiller;

    public DcpFormatPanel(DcpCreationPanel controller) {
        this.controller = controller;
        this.formatGroup = new ButtonGroup();
        this.resolutionGroup = new ButtonGroup();
        this.formatPanel = new JPanel();
        this.radioScope = new JRadioButton();
        this.radioFlat = new JRadioButton();
        this.formatFiller = new JPanel();
        this.resolutionPanel = new JPanel();
        this.radio4K = new JRadioButton();
        this.radio2K = new JRadioButton();
        this.resolutionFiller = new JPanel();
        this.bottomPanel = new JPanel();
        this.setLayout(new GridBagLayout());
        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, so the panel fails at construction instead of showing empty titles.
        final ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesCreationDCP");
        this.formatPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_FORMAT"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.formatPanel.setLayout(new GridBagLayout());
        this.formatGroup.add(this.radioScope);
        this.radioScope.setText("Scope");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // NORTHWEST pins each radio to the top-left of its cell.
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.formatPanel.add(this.radioScope, gridBagConstraints);
        this.formatGroup.add(this.radioFlat);
        // Selected before the listener is attached two lines below, so this default fires no
        // event.
        this.radioFlat.setSelected(true);
        this.radioFlat.setText("Flat");
        this.radioFlat.addItemListener(new FlatToggleListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.formatPanel.add(this.radioFlat, gridBagConstraints);
        // An empty filler in the free corner cell, with weights of 100, takes all spare room so
        // the two radios stay packed at the top-left of their box.
        this.formatFiller.setMinimumSize(new Dimension(0, 0));
        this.formatFiller.setPreferredSize(new Dimension(0, 0));
        GroupLayout layout = new GroupLayout(this.formatFiller);
        this.formatFiller.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.formatPanel.add(this.formatFiller, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The titled box stretches across the width but keeps its own height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        this.add(this.formatPanel, gridBagConstraints);
        this.resolutionPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_RESOLUTION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.resolutionPanel.setLayout(new GridBagLayout());
        this.resolutionGroup.add(this.radio4K);
        this.radio4K.setText("4K");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.resolutionPanel.add(this.radio4K, gridBagConstraints);
        this.resolutionGroup.add(this.radio2K);
        this.radio2K.setSelected(true);
        this.radio2K.setText("2K");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 12);
        this.resolutionPanel.add(this.radio2K, gridBagConstraints);
        layout = new GroupLayout(this.resolutionFiller);
        this.resolutionFiller.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.resolutionPanel.add(this.resolutionFiller, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        this.add(this.resolutionPanel, gridBagConstraints);
        // This empty panel has weighty 100 while the titled boxes have none, so it takes the
        // vertical slack and keeps both boxes at the top of the step.
        layout = new GroupLayout(this.bottomPanel);
        this.bottomPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weighty = 100.0;
        this.add(this.bottomPanel, gridBagConstraints);
        // The params override the defaults: getActive() true means 2K and false means 4K, the same
        // mapping next() writes back.
        if (this.controller.getDcpParams().getActive()) {
            this.radio2K.setSelected(true);
        }
        else {
            this.radio4K.setSelected(true);
        }
        // When getRatingEnabled() is false, selecting Scope deselects Flat and fires
        // FlatToggleListener, which sets the params, refreshes the preview and sets flatChanged;
        // when true, Flat is already selected and no event fires.
        if (this.controller.getDcpParams().getRatingEnabled()) {
            this.radioFlat.setSelected(true);
        }
        else {
            this.radioScope.setSelected(true);
        }
        // Controls are hidden here and shown again below only for reel numbers 0 and 1.
        controller.setNavigationState(true, true, false);
        controller.setControlsVisible(false);
        // Writes the Flat choice back so the params match the radios even when no event fired.
        controller.getDcpParams().setRatingEnabled(this.radioFlat.isSelected());
        // With the listener this gives exactly one refresh during construction: rating disabled
        // means the listener refreshed and set flatChanged, so this is skipped; rating enabled
        // means no event fired, so the refresh happens here.
        if (!this.flatChanged) {
            controller.refreshPreview();
        }
        if (controller.getDcpParams().getReelNumber() == 0 || controller.getDcpParams().getReelNumber() == 1) {
            controller.setControlsVisible(true);
        }
    }
    
    @Override
    public final WizardStep next() {
        // Only next() saves the 2K/4K choice; the Flat/Scope choice is also saved by the listener
        // on each toggle, so this line only repeats it.
        this.controller.getDcpParams().setRatingEnabled(this.radioFlat.isSelected());
        this.controller.getDcpParams().setActive(this.radio2K.isSelected());
        // Modes 2 and 3 continue with the CPL information step
        if (controller.getDcpParams().getReelNumber() == 2 || controller.getDcpParams().getReelNumber() == 3) {
            return new CplInfoPanel(controller);
        }
        // Every other reel number, including 0 and 1, continues with AudioChannelsPanel.
        return new AudioChannelsPanel(controller);
    }
    
    @Override
    public final WizardStep previous() {
        // Builds a new AudioSourcePanel on every call instead of reusing an earlier instance, and
        // saves neither radio choice first.
        return new AudioSourcePanel(controller);
    }
    
    @Override
    public final void release() {
    }
}
