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
 * Modal, undecorated dialog for choosing an intermission length: indefinite, or a fixed number of
 * seconds built from hour, minute and second spinners. The caller reads the result with
 * getDuration once the constructor returns.
 */
public final class IntermissionDialog extends JDialog implements ToggleCallback
{
    /**
     * Total in seconds, or -1 for indefinite. It is only written by getDuration after validation.
     */
    private long duration=0;
    /**
     * Set to true only by onToggle(true) when the licence has not expired. While false,
     * getDuration returns 0.
     */
    private boolean validated = false;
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
     * Package-private so the Enable and Disable duration listeners in this package can switch
     * these spinners on and off.
     */
    JSpinner hoursSpinner;
    JSpinner minutesSpinner;
    JSpinner secondsSpinner;

    /**
     * Builds the dialog and then shows it modally. Because it is modal, this constructor does not
     * return until the dialog is hidden by validate, cancel or window close.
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
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        setTitle(bundle.getString("LBL_CHOIXMACRO"));
        setMinimumSize(new Dimension(650, 400));
        setModal(true);
        // With no window decorations, the 5 px black line border on contentPanel is the only
        // visible frame.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        creationPanel.setLayout(new GridBagLayout());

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
        GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
        gridBagConstraints_18.gridx = 0;
        gridBagConstraints_18.gridy = 0;
        gridBagConstraints_18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_18.weightx = 1.0;
        gridBagConstraints_18.weighty = 1.0;
        creationPanel.add(creationTitle, gridBagConstraints_18);

        durationPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_ENTRACTE_DURATION"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11))); // NOI18N
        durationPanel.setMinimumSize(new Dimension(400, 200));
        durationPanel.setPreferredSize(new Dimension(400, 200));
        durationPanel.setLayout(new GridBagLayout());

        durationGroup.add(fixedRadio);
        fixedRadio.setFont(new Font("Dialog", Font.PLAIN, 15));
        fixedRadio.setText(bundle.getString("LBL_CBX_ENTRACTE_DUREE_DETERMINEE"));
        // This listener does nothing. Enabling the spinners for a fixed duration is done by
        // EnableDurationListener, added further down.
        fixedRadio.addActionListener(new DeterminedRadioListener(this));
        GridBagConstraints gridBagConstraints_0 = new GridBagConstraints();
        gridBagConstraints_0.gridx = 0;
        gridBagConstraints_0.gridy = 1;
        gridBagConstraints_0.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_0.weightx = 1.0;
        gridBagConstraints_0.weighty = 1.0;
        gridBagConstraints_0.insets = new Insets(1, 1, 1, 1);
        durationPanel.add(fixedRadio, gridBagConstraints_0);

        durationGroup.add(indefiniteRadio);
        indefiniteRadio.setFont(new Font("Dialog", Font.PLAIN, 15));
        // Indefinite is the default choice, which is why all three spinners start disabled.
        indefiniteRadio.setSelected(true);
        indefiniteRadio.setText(bundle.getString("LBL_CBX_ENTRACTE_DUREE_INDETERMINEE"));
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        // Row 0 puts the indefinite option above the fixed one, even though it is added second.
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        gridBagConstraints_1.insets = new Insets(1, 1, 1, 1);
        durationPanel.add(indefiniteRadio, gridBagConstraints_1);

        timePanel.setPreferredSize(new Dimension(400, 70));
        timePanel.setLayout(new java.awt.GridBagLayout());

        hoursSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        // Hours have no upper bound (null maximum). Minutes and seconds are limited to 0 to 59.
        hoursSpinner.setModel(new SpinnerNumberModel(0L, 0L, null, 1L));
        hoursSpinner.setEnabled(false);
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.fill = GridBagConstraints.BOTH;
        gridBagConstraints_2.anchor = GridBagConstraints.WEST;
        gridBagConstraints_2.weightx = 150.0;
        timePanel.add(hoursSpinner, gridBagConstraints_2);

        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        hoursLabel.setText(messages.getString("LBL_DUREE_PATTERN_HEURES"));
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 1;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.anchor = GridBagConstraints.WEST;
        gridBagConstraints_3.weightx = 1.0;
        timePanel.add(hoursLabel, gridBagConstraints_3);

        minutesSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        minutesSpinner.setModel(new CyclicSpinnerNumberModel(0L,0L,59L,1L));
        minutesSpinner.setEnabled(false);
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 2;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.fill = GridBagConstraints.BOTH;
        gridBagConstraints_4.anchor = GridBagConstraints.WEST;
        timePanel.add(minutesSpinner, gridBagConstraints_4);

        minutesLabel.setText(messages.getString("LBL_DUREE_PATTERN_MINUTES"));
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 3;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.anchor = GridBagConstraints.WEST;
        gridBagConstraints_5.weightx = 1.0;
        timePanel.add(minutesLabel, gridBagConstraints_5);

        secondsSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        secondsSpinner.setModel(new CyclicSpinnerNumberModel(0L,0L,59L,1L));
        secondsSpinner.setEnabled(false);
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 4;
        gridBagConstraints_6.gridy = 0;
        gridBagConstraints_6.fill = GridBagConstraints.BOTH;
        gridBagConstraints_6.anchor = GridBagConstraints.WEST;
        timePanel.add(secondsSpinner, gridBagConstraints_6);

        secondsLabel.setText(messages.getString("LBL_DUREE_PATTERN_SECONDES"));
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 5;
        gridBagConstraints_7.gridy = 0;
        gridBagConstraints_7.anchor = GridBagConstraints.WEST;
        // Spare width is shared by weight, so this label takes 1000 of every 1153 parts (150 + 1 +
        // 1 + 1000). That keeps the spinners packed to the left.
        gridBagConstraints_7.weightx = 1000.0;
        timePanel.add(secondsLabel, gridBagConstraints_7);

        GridBagConstraints gridBagConstraints_17 = new GridBagConstraints();
        gridBagConstraints_17.gridx = 0;
        gridBagConstraints_17.gridy = 2;
        gridBagConstraints_17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_17.weightx = 1.0;
        gridBagConstraints_17.weighty = 1.0;
        // The 40 px left inset indents the time fields under the fixed-duration option.
        gridBagConstraints_17.insets = new Insets(0, 40, 0, 0);
        durationPanel.add(timePanel, gridBagConstraints_17);

        GridBagConstraints gridBagConstraints_19 = new GridBagConstraints();
        gridBagConstraints_19.gridx = 1;
        gridBagConstraints_19.gridy = 3;
        gridBagConstraints_19.weightx = 100.0;
        gridBagConstraints_19.weighty = 100.0;
        // Its weight of 100 against 1 for the other rows gives almost all spare height to this
        // empty panel, which keeps the rows at the top.
        durationPanel.add(spacerPanel, gridBagConstraints_19);

        GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
        gridBagConstraints_20.gridx = 0;
        gridBagConstraints_20.gridy = 2;
        gridBagConstraints_20.fill = GridBagConstraints.BOTH;
        gridBagConstraints_20.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_20.weightx = 1.0;
        gridBagConstraints_20.weighty = 100.0;

        creationPanel.add(durationPanel, gridBagConstraints_20);

        GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
        gridBagConstraints_22.gridx = 0;
        gridBagConstraints_22.gridy = 0;
        gridBagConstraints_22.fill = GridBagConstraints.BOTH;
        gridBagConstraints_22.weightx = 100.0;
        gridBagConstraints_22.weighty = 100.0;
        gridBagConstraints_22.insets = new Insets(5, 5, 0, 5);

        contentPanel.add(creationPanel, gridBagConstraints_22);

        GridBagConstraints gridBagConstraints_23 = new GridBagConstraints();
        gridBagConstraints_23.gridx = 0;
        gridBagConstraints_23.gridy = 1;
        gridBagConstraints_23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_23.weighty = 1.0;

        contentPanel.add(separator, gridBagConstraints_23);

        buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 5, 0));

        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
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

        GridBagConstraints gridBagConstraints_24 = new GridBagConstraints();
        gridBagConstraints_24.gridx = 0;
        gridBagConstraints_24.gridy = 2;
        gridBagConstraints_24.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints_24.weighty = 1.0;
        gridBagConstraints_24.insets = new Insets(5, 0, 5, 0);

        contentPanel.add(buttonPanel, gridBagConstraints_24);

        GridBagConstraints gridBagConstraints_021 = new GridBagConstraints();
        gridBagConstraints_021.gridx = 0;
        gridBagConstraints_021.gridy = 0;
        gridBagConstraints_021.fill = GridBagConstraints.BOTH;
        gridBagConstraints_021.weightx = 100.0;
        gridBagConstraints_021.weighty = 100.0;

        getContentPane().add(contentPanel, gridBagConstraints_021);

        pack();
        
        // The message is wrapped in html/body tags so the label renders it as HTML. The text is
        // set after pack(), so the packed size was computed with the placeholder text.
        creationLabel.setText("<html><body>"+Messages.getFormattedMessage("MSG_ENTRACTE_SERA_CREE_SUR_PROCHAIN_BLACK", new Object[]{mainWindow.getModel().getCinemaTime()})+"</body></html>");
        // The value is split as a count of seconds. For example, 3725 gives 1 h, 2 min and 5 s.
        long durationMS = ConfigSettings.getDefaultIntermission();
        long hours = durationMS / 3600;
        // The result is always below 60, so it stays within the minutes spinner's 0 to 59 range.
        // The same holds for seconds.
        long minutes = (durationMS - (hours * 3600)) / 60;
        long seconds = durationMS - (hours * 3600) - (minutes * 60);

        hoursSpinner.setValue(hours);
        minutesSpinner.setValue(minutes);
        secondsSpinner.setValue(seconds);
        // Closing the window only hides the dialog and leaves validated false, so it reads as a
        // cancel.
        addWindowListener(new WindowCloseHandler(this));
        // These listeners keep the spinners enabled only while the fixed-duration option is
        // selected.
        fixedRadio.addActionListener(new EnableDurationListener(this));
        indefiniteRadio.addActionListener(new DisableDurationListener(this));
        setLocationRelativeTo(mainWindow);
        // Hands this dialog to GuiUtils as the ToggleCallback for contentPanel. It must run after
        // all components have been added.
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        // Blocks here until onToggle or the close handler hides the dialog.
        setVisible(true);
    }
    
    /**
     * Returns 0 if the dialog was not validated, -1 for indefinite, or otherwise the total
     * seconds. The spinner values are read at call time, not when the dialog closed.
     */
    public final Long getDuration()
    {
        if(validated)
        {
            if(indefiniteRadio.isSelected())
            {
              // -1 marks an indefinite intermission. 0 already means the dialog was not validated.
              duration = -1L;//indéfini
            }
            else
            {
                // Total seconds, e.g. 1 h 2 min 3 s gives 3 + 2*60 + 1*3600 = 3723.
                long ltDuration=0;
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
     * Called by the validate button (true) and the cancel button (false).
     */
    @Override
    public final void onToggle(boolean valid)
    {
        if(valid)
        {
            // With an expired licence, validation is refused: the licence dialog is shown and
            // validated stays false.
            if(mainWindow.isLicenseExpired())
            {
                GuiUtils.showLicenseDialog(mainWindow);
            }
            else
            {
                validated=true;
            }
        }
        // The dialog is hidden on every path, which lets the blocked constructor return to its
        // caller.
        setVisible(false);
    }
}
