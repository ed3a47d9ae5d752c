/*
 * Modal, undecorated dialog that asks for one of two options, trailer or poster, together with an
 * hours/minutes/seconds duration that can only be edited for poster. The constructor builds the
 * layout, wires the radio, button and window listeners, and ends with setVisible(true), which
 * blocks until the dialog is hidden. The caller then reads getSelectedOption and
 * getDurationSeconds. Confirming goes through onToggle(true), which defers setting confirmed and
 * hiding to the event queue. Cancelling or closing the window hides the dialog with confirmed
 * still false, so both getters return -1.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

public final class MacroChoiceDialog extends JDialog implements ToggleCallback {
    /**
     * Written only by DeferredDialogHider and read by both getters. It is package-visible so that
     * helper can set it.
     */
    boolean confirmed = false;
    private JButton cancelButton;
    private JButton okButton;
    private ButtonGroup modeGroup;
    private JPanel spacerPanel;
    private JSeparator separator;
    private JLabel durationLabel;
    private JLabel hoursLabel;
    private JLabel minutesLabel;
    private JLabel secondsLabel;
    /**
     * posterRadio, trailerRadio and durationPanel are package-visible because the radio listeners
     * read and toggle them.
     */
    JRadioButton posterRadio;
    JRadioButton trailerRadio;
    private JSpinner hoursSpinner;
    private JSpinner minutesSpinner;
    private JSpinner secondsSpinner;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    JPanel durationPanel;
    private JPanel choicePanel;
    private JPanel bottomSpacer;

    public MacroChoiceDialog(Frame parent, boolean modal) {
        // The dialog is created modal, so the final setVisible(true) in this constructor does not
        // return until something hides the dialog.
        super(parent, true);
        this.modeGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.choicePanel = new JPanel();
        this.durationPanel = new JPanel();
        this.durationLabel = new JLabel();
        this.hoursSpinner = new JSpinner();
        this.hoursLabel = new JLabel();
        this.minutesSpinner = new JSpinner();
        this.minutesLabel = new JLabel();
        this.secondsSpinner = new JSpinner();
        this.secondsLabel = new JLabel();
        this.spacerPanel = new JPanel();
        this.trailerRadio = new JRadioButton();
        this.posterRadio = new JRadioButton();
        this.bottomSpacer = new JPanel();
        this.buttonPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.separator = new JSeparator();
        // The window listener added below also hides the dialog without confirming it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(650, 500));
        // Without decorations the window has no title bar or close box, so the confirm and cancel
        // buttons are its visible controls; the thick black line border on contentPanel marks its
        // edge.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.contentPanel.setLayout(new GridBagLayout());
        // Labels come from three bundles. The selection title and radio texts come from this one,
        // the duration label from the CPL info bundle, and the unit labels from the playlists
        // bundle. A missing key makes getString throw MissingResourceException.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsAfficheurs");
        this.choicePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_SELECTION_ELEMENT"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.choicePanel.setLayout(new GridBagLayout());
        this.durationPanel.setLayout(new GridBagLayout());
        ResourceBundle cplInfoBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        this.durationLabel.setText(cplInfoBundle.getString("LBL_DUREE"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        this.durationPanel.add(this.durationLabel, gridBagConstraints);
        // Each spinner font is enlarged by 13 points; for example, a 12-point default becomes
        // 25-point.
        this.hoursSpinner.setFont(this.hoursSpinner.getFont().deriveFont(this.hoursSpinner.getFont().getSize() + 13.0f));
        // Hours start at 0 and have no upper bound because the maximum is null; minutes and
        // seconds below are limited to 0..59 in steps of 1.
        this.hoursSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        GridBagConstraints hoursSpinnerConstraints = new GridBagConstraints();
        hoursSpinnerConstraints.gridx = 1;
        hoursSpinnerConstraints.gridy = 0;
        this.durationPanel.add(this.hoursSpinner, hoursSpinnerConstraints);
        ResourceBundle playlistsBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.hoursLabel.setText(playlistsBundle.getString("LBL_CHOIX_MACRO_HEURES"));
        GridBagConstraints hoursLabelConstraints = new GridBagConstraints();
        hoursLabelConstraints.gridx = 2;
        hoursLabelConstraints.gridy = 0;
        this.durationPanel.add(this.hoursLabel, hoursLabelConstraints);
        this.minutesSpinner.setFont(this.minutesSpinner.getFont().deriveFont(this.minutesSpinner.getFont().getSize() + 13.0f));
        this.minutesSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        GridBagConstraints minutesSpinnerConstraints = new GridBagConstraints();
        minutesSpinnerConstraints.gridx = 3;
        minutesSpinnerConstraints.gridy = 0;
        this.durationPanel.add(this.minutesSpinner, minutesSpinnerConstraints);
        this.minutesLabel.setText(playlistsBundle.getString("LBL_CHOIX_MACRO_MINUTES"));
        GridBagConstraints minutesLabelConstraints = new GridBagConstraints();
        minutesLabelConstraints.gridx = 4;
        minutesLabelConstraints.gridy = 0;
        this.durationPanel.add(this.minutesLabel, minutesLabelConstraints);
        this.secondsSpinner.setFont(this.secondsSpinner.getFont().deriveFont(this.secondsSpinner.getFont().getSize() + 13.0f));
        this.secondsSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        GridBagConstraints secondsSpinnerConstraints = new GridBagConstraints();
        secondsSpinnerConstraints.gridx = 5;
        secondsSpinnerConstraints.gridy = 0;
        this.durationPanel.add(this.secondsSpinner, secondsSpinnerConstraints);
        this.secondsLabel.setText(playlistsBundle.getString("LBL_CHOIX_MACRO_SECONDES"));
        GridBagConstraints secondsLabelConstraints = new GridBagConstraints();
        secondsLabelConstraints.gridx = 6;
        secondsLabelConstraints.gridy = 0;
        this.durationPanel.add(this.secondsLabel, secondsLabelConstraints);
        // This zero-size filler in column 7 has weightx 100, so it takes all spare horizontal
        // width and keeps the labels and spinners packed to the left.
        this.spacerPanel.setMinimumSize(new Dimension(0, 0));
        this.spacerPanel.setPreferredSize(new Dimension(0, 0));
        GroupLayout groupLayout = new GroupLayout(this.spacerPanel);
        this.spacerPanel.setLayout(groupLayout);
        groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        groupLayout.setVerticalGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
        spacerPanelConstraints.gridx = 7;
        spacerPanelConstraints.gridy = 0;
        spacerPanelConstraints.weightx = 100.0d;
        this.durationPanel.add(this.spacerPanel, spacerPanelConstraints);
        GridBagConstraints durationPanelConstraints = new GridBagConstraints();
        durationPanelConstraints.gridx = 0;
        durationPanelConstraints.gridy = 2;
        durationPanelConstraints.gridwidth = 2;
        // The left inset of 20 indents the duration row under the radio buttons.
        durationPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        durationPanelConstraints.anchor = GridBagConstraints.WEST;
        durationPanelConstraints.weightx = 1.0d;
        durationPanelConstraints.insets = new Insets(0, 20, 5, 5);
        this.choicePanel.add(this.durationPanel, durationPanelConstraints);
        // Trailer is selected by default, so the duration panel starts disabled once the enabled
        // state is applied after pack.
        this.modeGroup.add(this.trailerRadio);
        this.trailerRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.trailerRadio.setSelected(true);
        this.trailerRadio.setText(bundle.getString("LBL_BA"));
        this.trailerRadio.addActionListener(new DisableDurationPanelListener(this));
        GridBagConstraints trailerRadioConstraints = new GridBagConstraints();
        trailerRadioConstraints.gridx = 0;
        trailerRadioConstraints.gridy = 0;
        // NORTHWEST, so both radios hug the top-left corner.
        trailerRadioConstraints.anchor = GridBagConstraints.NORTHWEST;
        trailerRadioConstraints.insets = new Insets(5, 5, 5, 5);
        this.choicePanel.add(this.trailerRadio, trailerRadioConstraints);
        this.modeGroup.add(this.posterRadio);
        this.posterRadio.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.posterRadio.setText(bundle.getString("LBL_AFFICHE"));
        this.posterRadio.addActionListener(new EnableDurationPanelListener(this));
        GridBagConstraints posterRadioConstraints = new GridBagConstraints();
        posterRadioConstraints.gridx = 0;
        posterRadioConstraints.gridy = 1;
        posterRadioConstraints.anchor = GridBagConstraints.NORTHWEST;
        posterRadioConstraints.insets = new Insets(5, 5, 0, 5);
        this.choicePanel.add(this.posterRadio, posterRadioConstraints);
        // This filler at column 1, row 3 has both weights at 100, so it absorbs the choice panel's
        // spare width and height and pushes the radios and the duration row to the top-left.
        this.bottomSpacer.setMinimumSize(new Dimension(0, 0));
        this.bottomSpacer.setPreferredSize(new Dimension(0, 0));
        GroupLayout groupLayout2 = new GroupLayout(this.bottomSpacer);
        this.bottomSpacer.setLayout(groupLayout2);
        groupLayout2.setHorizontalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        groupLayout2.setVerticalGroup(groupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, Short.MAX_VALUE));
        GridBagConstraints bottomSpacerConstraints = new GridBagConstraints();
        bottomSpacerConstraints.gridx = 1;
        bottomSpacerConstraints.gridy = 3;
        bottomSpacerConstraints.weightx = 100.0d;
        bottomSpacerConstraints.weighty = 100.0d;
        this.choicePanel.add(this.bottomSpacer, bottomSpacerConstraints);
        GridBagConstraints choicePanelConstraints = new GridBagConstraints();
        choicePanelConstraints.gridx = 0;
        choicePanelConstraints.gridy = 0;
        // The choice panel takes all the space not used by the separator and the buttons.
        choicePanelConstraints.fill = GridBagConstraints.BOTH;
        choicePanelConstraints.anchor = GridBagConstraints.NORTH;
        choicePanelConstraints.weightx = 100.0d;
        choicePanelConstraints.weighty = 100.0d;
        choicePanelConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.choicePanel, choicePanelConstraints);
        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
        // Icons load from the classpath; if an image is absent, getResource returns null and the
        // ImageIcon constructor fails.
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        // Each button shows only its normal, pressed (lo) and rollover (hi) icons, with no painted
        // border and no filled background.
        this.okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.okButton.setBorderPainted(false);
        this.okButton.setContentAreaFilled(false);
        this.okButton.setIconTextGap(0);
        this.okButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.okButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.okButton.addActionListener(new ConfirmListener(this));
        this.buttonPanel.add(this.okButton);
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking cancel does not move keyboard focus onto that button.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new CancelListener(this));
        this.buttonPanel.add(this.cancelButton);
        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.gridy = 2;
        // NORTHEAST right-aligns the confirm and cancel buttons under the separator.
        buttonPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
        buttonPanelConstraints.insets = new Insets(5, 0, 5, 0);
        this.contentPanel.add(this.buttonPanel, buttonPanelConstraints);
        // The content panel has three rows: the choice panel in row 0, this separator in row 1 and
        // the buttons in row 2. The separator fills horizontally so it spans the full width.
        GridBagConstraints separatorConstraints = new GridBagConstraints();
        separatorConstraints.gridx = 0;
        separatorConstraints.gridy = 1;
        separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
        separatorConstraints.anchor = GridBagConstraints.NORTH;
        separatorConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.separator, separatorConstraints);
        GridBagConstraints contentPanelConstraints = new GridBagConstraints();
        contentPanelConstraints.gridx = 0;
        contentPanelConstraints.gridy = 0;
        contentPanelConstraints.fill = GridBagConstraints.BOTH;
        contentPanelConstraints.weightx = 100.0d;
        contentPanelConstraints.weighty = 100.0d;
        getContentPane().add(this.contentPanel, contentPanelConstraints);
        // pack sizes the dialog from its components; the spinner editors are replaced only after
        // this.
        pack();
        // The "00" pattern pads each value to two digits; for example, 5 minutes shows as 05.
        this.hoursSpinner.setEditor(new JSpinner.NumberEditor(this.hoursSpinner, "00"));
        this.minutesSpinner.setEditor(new JSpinner.NumberEditor(this.minutesSpinner, "00"));
        this.secondsSpinner.setEditor(new JSpinner.NumberEditor(this.secondsSpinner, "00"));
        addWindowListener(new DialogCloseListener(this));
        // The initial enabled state is applied once here because the radio listeners run only on
        // user clicks. With trailer preselected, this disables the duration panel.
        GuiUtils.setComponentsEnabled(this.durationPanel, this.posterRadio.isSelected());
        // Centring uses the packed size, so it has to come after pack().
        setLocationRelativeTo(parent);
        // The dialog itself is passed as the listener over the content panel's component tree, and
        // this happens before the blocking show.
        GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
        // This call must stay last: because the dialog is modal, it blocks the constructor until
        // onToggle or a window close hides the dialog.
        setVisible(true);
    }

    /**
     * Returns 2 for trailer, 1 for poster, or -1 when the dialog was not confirmed.
     */
    public final int getSelectedOption() {
        if (this.confirmed) {
            return this.trailerRadio.isSelected() ? 2 : 1;
        }
        return -1;
    }

    /**
     * Computes hours*3600 + minutes*60 + seconds, or -1 if the dialog was not confirmed. For
     * example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723. The spinner values are read whichever
     * radio was chosen.
     */
    public final long getDurationSeconds() {
        if (this.confirmed) {
            // The multiplication is done on a long, so a large, unbounded hour count cannot
            // overflow int arithmetic.
            long jLongValue = ((SpinnerNumberModel) this.hoursSpinner.getModel()).getNumber().longValue() * 3600;
            return jLongValue + (((SpinnerNumberModel) this.minutesSpinner.getModel()).getNumber().longValue() * 60) + ((SpinnerNumberModel) this.secondsSpinner.getModel()).getNumber().longValue();
        }
        return -1L;
    }

    /**
     * Callback used by both buttons. false hides the dialog at once without confirming it. true
     * hands off to DeferredDialogHider, so confirmed is set and the dialog hidden only after
     * events already queued on the event thread have run.
     */
    @Override // fr.ralvedor.inventory.ToggleCallback
    public final void onToggle(boolean enabled) {
        if (!enabled) {
            setVisible(false);
        } else {
            SwingUtilities.invokeLater(new DeferredDialogHider(this));
        }
    }
}
