/*
 * Modal, undecorated dialog that asks for an intermission length, either indefinite or a fixed
 * hours/minutes/seconds value, and reports it through getDuration. The constructor builds the
 * whole layout, preloads the spinners from the configured default and wires the package listeners.
 * It then calls setVisible(true), which blocks until the dialog is hidden, so the user's choice is
 * final by the time the constructor returns. Validate and cancel both end in onToggle, which
 * records acceptance only when the main window's license has not expired and then hides the
 * dialog. The caller then reads getDuration: 0 when not accepted, -1 for indefinite, otherwise
 * total seconds.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.CyclicSpinnerNumberModel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Implements ToggleCallback so the button listeners can report validate (true) or cancel (false)
 * through onToggle.
 */
public final class IntermissionDialog extends JDialog implements ToggleCallback
{
    /**
     * Last result computed by getDuration: -1 for indefinite, otherwise total seconds; it is
     * recomputed on each call while validated is true.
     */
    private long duration=0;
    /**
     * Set only by onToggle(true) when the license is valid and never cleared; getDuration returns
     * 0 while it is false.
     */
    private boolean validated = false;
    /**
     * Owner window; it supplies the cinema time shown in the label and the license check in
     * onToggle.
     */
    private MainTMS mainWindow;
    private JButton cancelButton;
    private JButton validateButton;
    private ButtonGroup durationGroup;
    private JLabel creationTitle;
    private JLabel hoursLabel;
    private JLabel creationLabel;
    private JLabel minutesLabel;
    private JLabel secondsLabel;
    private JPanel timePanel;
    private JRadioButton fixedRadio;
    private JRadioButton indefiniteRadio;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JPanel durationPanel;
    private JPanel creationPanel;
    private JSeparator separator;
    /**
     * Package-private so EnableDurationListener and DisableDurationListener can toggle them; each
     * model holds Long values, which the casts in getDuration rely on.
     */
    JSpinner hoursSpinner;
    JSpinner minutesSpinner;
    JSpinner secondsSpinner;

    /**
     * Builds and shows the dialog; because the dialog is modal, this constructor does not return
     * until onToggle or the window-closing handler hides it.
     */
    public IntermissionDialog(MainTMS mainWindow, boolean onAir)
    {
        super(mainWindow,true);
        this.mainWindow=mainWindow;
        
        durationGroup = new ButtonGroup();
        contentPanel = new JPanel();
        creationPanel = new JPanel();
        creationLabel = new JLabel();
        creationTitle = new JLabel();
        durationPanel = new JPanel();
        fixedRadio = new JRadioButton();
        indefiniteRadio = new JRadioButton();
        timePanel = new JPanel();
        hoursSpinner = new JSpinner();
        hoursLabel = new JLabel();
        minutesSpinner = new JSpinner();
        minutesLabel = new JLabel();
        secondsSpinner = new JSpinner();
        secondsLabel = new JLabel();
        spacerPanel = new JPanel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Asking either bundle for a missing key throws MissingResourceException, so every key
        // used here must exist in the bundle files.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        setTitle(bundle.getString("LBL_CHOIXMACRO"));
        setMinimumSize(new Dimension(650, 400));
        setModal(true);
        // No window decorations are drawn, so the title is not shown as a title bar and the
        // validate and cancel buttons are the on-screen way to close.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        creationPanel.setLayout(new GridBagLayout());

        // Placeholder text that pack() measures; the formatted HTML message replaces it after
        // packing.
        creationLabel.setFont(creationLabel.getFont());
        creationLabel.setText("Creation black");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        creationPanel.add(creationLabel, gridBagConstraints);

        creationTitle.setFont(new Font("Dialog", Font.BOLD, 15));
        creationTitle.setText(bundle.getString("LBL_CREATION_ENTRACTE"));
        GridBagConstraints creationTitleConstraints = new GridBagConstraints();
        creationTitleConstraints.gridx = 0;
        creationTitleConstraints.gridy = 0;
        creationTitleConstraints.fill = GridBagConstraints.HORIZONTAL;
        creationTitleConstraints.anchor = GridBagConstraints.NORTHWEST;
        creationTitleConstraints.weightx = 1.0;
        creationTitleConstraints.weighty = 1.0;
        creationPanel.add(creationTitle, creationTitleConstraints);

        // Rows inside this panel: indefinite radio at row 0, fixed radio at row 1, the time fields
        // at row 2, and a spacer at row 3.
        durationPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_ENTRACTE_DURATION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11))); // NOI18N
        durationPanel.setMinimumSize(new Dimension(400, 200));
        durationPanel.setPreferredSize(new Dimension(400, 200));
        durationPanel.setLayout(new GridBagLayout());

        durationGroup.add(fixedRadio);
        fixedRadio.setFont(new Font("Dialog", Font.PLAIN, 15));
        fixedRadio.setText(bundle.getString("LBL_CBX_ENTRACTE_DUREE_DETERMINEE"));
        // This listener's handler is empty; the spinners are enabled by the EnableDurationListener
        // added at the end of the constructor.
        fixedRadio.addActionListener(new DeterminedRadioListener(this));
        GridBagConstraints fixedRadioConstraints = new GridBagConstraints();
        fixedRadioConstraints.gridx = 0;
        fixedRadioConstraints.gridy = 1;
        fixedRadioConstraints.anchor = GridBagConstraints.NORTHWEST;
        fixedRadioConstraints.weightx = 1.0;
        fixedRadioConstraints.weighty = 1.0;
        fixedRadioConstraints.insets = new Insets(1, 1, 1, 1);
        durationPanel.add(fixedRadio, fixedRadioConstraints);

        durationGroup.add(indefiniteRadio);
        indefiniteRadio.setFont(new Font("Dialog", Font.PLAIN, 15));
        // Indefinite is the initial choice, which is why all three spinners start disabled below;
        // getDuration returns -1 while it stays selected.
        indefiniteRadio.setSelected(true);
        indefiniteRadio.setText(bundle.getString("LBL_CBX_ENTRACTE_DUREE_INDETERMINEE"));
        GridBagConstraints indefiniteRadioConstraints = new GridBagConstraints();
        indefiniteRadioConstraints.gridx = 0;
        indefiniteRadioConstraints.gridy = 0;
        indefiniteRadioConstraints.anchor = GridBagConstraints.NORTHWEST;
        indefiniteRadioConstraints.weightx = 1.0;
        indefiniteRadioConstraints.weighty = 1.0;
        indefiniteRadioConstraints.insets = new Insets(1, 1, 1, 1);
        durationPanel.add(indefiniteRadio, indefiniteRadioConstraints);

        timePanel.setPreferredSize(new Dimension(400, 70));
        timePanel.setLayout(new java.awt.GridBagLayout());

        hoursSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        // Long model with no upper bound, so hours can grow without limit, while the 0L minimum
        // stops the spinner from stepping below zero.
        hoursSpinner.setModel(new SpinnerNumberModel(0L, 0L, null, 1L));
        hoursSpinner.setEnabled(false);
        GridBagConstraints hoursSpinnerConstraints = new GridBagConstraints();
        hoursSpinnerConstraints.gridx = 0;
        hoursSpinnerConstraints.gridy = 0;
        hoursSpinnerConstraints.fill = GridBagConstraints.BOTH;
        hoursSpinnerConstraints.anchor = GridBagConstraints.WEST;
        // Spare width in the time row is shared by weightx: hours 150, each unit label 1, the
        // seconds label 1000, and the minutes and seconds spinners 0, so most extra space lands
        // after the seconds label.
        hoursSpinnerConstraints.weightx = 150.0;
        timePanel.add(hoursSpinner, hoursSpinnerConstraints);

        // A second bundle supplies the hour, minute and second unit labels.
        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        hoursLabel.setText(messages.getString("LBL_DUREE_PATTERN_HEURES"));
        GridBagConstraints hoursLabelConstraints = new GridBagConstraints();
        hoursLabelConstraints.gridx = 1;
        hoursLabelConstraints.gridy = 0;
        hoursLabelConstraints.anchor = GridBagConstraints.WEST;
        hoursLabelConstraints.weightx = 1.0;
        timePanel.add(hoursLabel, hoursLabelConstraints);

        minutesSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        // Minutes and seconds are bounded 0 to 59 with Long values, matching the split of the
        // default duration below.
        minutesSpinner.setModel(new CyclicSpinnerNumberModel(0L,0L,59L,1L));
        minutesSpinner.setEnabled(false);
        GridBagConstraints minutesSpinnerConstraints = new GridBagConstraints();
        minutesSpinnerConstraints.gridx = 2;
        minutesSpinnerConstraints.gridy = 0;
        minutesSpinnerConstraints.fill = GridBagConstraints.BOTH;
        minutesSpinnerConstraints.anchor = GridBagConstraints.WEST;
        timePanel.add(minutesSpinner, minutesSpinnerConstraints);

        minutesLabel.setText(messages.getString("LBL_DUREE_PATTERN_MINUTES"));
        GridBagConstraints minutesLabelConstraints = new GridBagConstraints();
        minutesLabelConstraints.gridx = 3;
        minutesLabelConstraints.gridy = 0;
        minutesLabelConstraints.anchor = GridBagConstraints.WEST;
        minutesLabelConstraints.weightx = 1.0;
        timePanel.add(minutesLabel, minutesLabelConstraints);

        secondsSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        secondsSpinner.setModel(new CyclicSpinnerNumberModel(0L,0L,59L,1L));
        secondsSpinner.setEnabled(false);
        GridBagConstraints secondsSpinnerConstraints = new GridBagConstraints();
        secondsSpinnerConstraints.gridx = 4;
        secondsSpinnerConstraints.gridy = 0;
        secondsSpinnerConstraints.fill = GridBagConstraints.BOTH;
        secondsSpinnerConstraints.anchor = GridBagConstraints.WEST;
        timePanel.add(secondsSpinner, secondsSpinnerConstraints);

        secondsLabel.setText(messages.getString("LBL_DUREE_PATTERN_SECONDES"));
        GridBagConstraints secondsLabelConstraints = new GridBagConstraints();
        secondsLabelConstraints.gridx = 5;
        secondsLabelConstraints.gridy = 0;
        secondsLabelConstraints.anchor = GridBagConstraints.WEST;
        secondsLabelConstraints.weightx = 1000.0;
        timePanel.add(secondsLabel, secondsLabelConstraints);

        GridBagConstraints timePanelConstraints = new GridBagConstraints();
        timePanelConstraints.gridx = 0;
        timePanelConstraints.gridy = 2;
        timePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        timePanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        timePanelConstraints.weightx = 1.0;
        timePanelConstraints.weighty = 1.0;
        // The left inset of 40 indents the time fields under the radio buttons.
        timePanelConstraints.insets = new Insets(0, 40, 0, 0);
        durationPanel.add(timePanel, timePanelConstraints);

        // Empty panel below and to the right of the other rows; its weight of 100 in both
        // directions takes the spare space, so the radios and fields stay at the top left.
        GridBagConstraints spacerPanelConstraints = new GridBagConstraints();
        spacerPanelConstraints.gridx = 1;
        spacerPanelConstraints.gridy = 3;
        spacerPanelConstraints.weightx = 100.0;
        spacerPanelConstraints.weighty = 100.0;
        durationPanel.add(spacerPanel, spacerPanelConstraints);

        GridBagConstraints durationPanelConstraints = new GridBagConstraints();
        durationPanelConstraints.gridx = 0;
        durationPanelConstraints.gridy = 2;
        durationPanelConstraints.fill = GridBagConstraints.BOTH;
        durationPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        durationPanelConstraints.weightx = 1.0;
        durationPanelConstraints.weighty = 100.0;

        creationPanel.add(durationPanel, durationPanelConstraints);

        GridBagConstraints creationPanelConstraints = new GridBagConstraints();
        creationPanelConstraints.gridx = 0;
        creationPanelConstraints.gridy = 0;
        creationPanelConstraints.fill = GridBagConstraints.BOTH;
        creationPanelConstraints.weightx = 100.0;
        creationPanelConstraints.weighty = 100.0;
        creationPanelConstraints.insets = new Insets(5, 5, 0, 5);

        contentPanel.add(creationPanel, creationPanelConstraints);

        // The separator sits at row 1, between the creation panel at row 0 and the buttons at row
        // 2.
        GridBagConstraints separatorConstraints = new GridBagConstraints();
        separatorConstraints.gridx = 0;
        separatorConstraints.gridy = 1;
        separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
        separatorConstraints.anchor = GridBagConstraints.NORTHWEST;
        separatorConstraints.weighty = 1.0;

        contentPanel.add(separator, separatorConstraints);

        buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 5, 0));

        // Each icon path must resolve on the classpath; otherwise getResource returns null and the
        // ImageIcon constructor fails.
        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        // Validate ends in onToggle(true) and cancel in onToggle(false); both hide the dialog.
        validateButton.addActionListener(new ValidateButtonListener(this));
        buttonPanel.add(validateButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        cancelButton.addActionListener(new CancelButtonListener(this));
        buttonPanel.add(cancelButton);

        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.gridy = 2;
        // NORTHEAST anchoring without fill keeps the buttons at the right edge of the wide column.
        buttonPanelConstraints.anchor = GridBagConstraints.NORTHEAST;
        buttonPanelConstraints.weighty = 1.0;
        buttonPanelConstraints.insets = new Insets(5, 0, 5, 0);

        contentPanel.add(buttonPanel, buttonPanelConstraints);

        GridBagConstraints contentPanelConstraints = new GridBagConstraints();
        contentPanelConstraints.gridx = 0;
        contentPanelConstraints.gridy = 0;
        contentPanelConstraints.fill = GridBagConstraints.BOTH;
        contentPanelConstraints.weightx = 100.0;
        contentPanelConstraints.weighty = 100.0;

        getContentPane().add(contentPanel, contentPanelConstraints);

        // pack() sizes the dialog from preferred sizes at this point, before the label text and
        // spinner values below are set.
        pack();
        
        // The HTML wrapper lets the label break the formatted message, which embeds the main
        // window's current cinema time, across lines.
        creationLabel.setText("<html><body>"+Messages.getFormattedMessage("MSG_ENTRACTE_SERA_CREE_SUR_PROCHAIN_BLACK", new Object[]{mainWindow.getModel().getCinemaTime()})+"</body></html>");
        // The arithmetic treats the configured default as a count of seconds: 3725 gives 3725/3600
        // = 1 hour, (3725-3600)/60 = 2 minutes and 3725-3600-120 = 5 seconds.
        long durationMS = ConfigSettings.getDefaultIntermission();
        long hours = durationMS / 3600;
        long minutes = (durationMS - (hours * 3600)) / 60;
        long seconds = durationMS - (hours * 3600) - (minutes * 60);

        // Autoboxing passes Long values, keeping the models' value type consistent with the casts
        // in getDuration; the spinners stay disabled until the fixed radio is chosen.
        hoursSpinner.setValue(hours);
        minutesSpinner.setValue(minutes);
        secondsSpinner.setValue(seconds);
        // A window-closing request only hides the dialog through WindowCloseHandler, ending the
        // modal wait without setting validated, so getDuration returns 0.
        addWindowListener(new WindowCloseHandler(this));
        // Attached after the initial values are set: the fixed radio enables the three spinners
        // and the indefinite radio disables them again.
        fixedRadio.addActionListener(new EnableDurationListener(this));
        indefiniteRadio.addActionListener(new DisableDurationListener(this));
        setLocationRelativeTo(mainWindow);
        // Key handling is installed on the components under contentPanel, with this dialog passed
        // as the target.
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        // Blocks here until the dialog is hidden, since it is modal.
        setVisible(true);
    }
    
    /**
     * Returns 0 unless the dialog was validated, -1 when indefinite is selected, and otherwise
     * total seconds read fresh from the spinners on each call; for example, 1 h 2 min 5 s gives 5
     * + 2*60 + 1*3600 = 3725.
     */
    public final Long getDuration()
    {
        if(validated)
        {
            if(indefiniteRadio.isSelected())
            {
              duration = -1L;//indéfini
            }
            else
            {
                long ltDuration=0;
                // Math.abs makes each unit count positively even if a spinner holds a negative
                // value; the cast requires each model to hold a Long.
                ltDuration+=Math.abs(((Long) secondsSpinner.getValue()).longValue());
                ltDuration+=(Math.abs(((Long) minutesSpinner.getValue()).longValue())*60);
                ltDuration+=(Math.abs(((Long) hoursSpinner.getValue()).longValue())*3600);
                duration=ltDuration;
            }
        }
        else
        {
            return 0L;
        }
        return duration;
    }

    /**
     * Called with true by the validate button and with false by cancel. Accepting while the
     * license has expired shows the license dialog instead and leaves validated false, so
     * getDuration returns 0. In every case the dialog is then hidden, which releases the blocked
     * constructor.
     */
    @Override
    public final void onToggle(boolean valid)
    {
        if(valid)
        {
            if(mainWindow.isLicenseExpired())
            {
                GuiUtils.showLicenseDialog(mainWindow);
            }
            else
            {
                validated=true;
            }
        }
        setVisible(false);
    }
}
