/*
 * Builds an undecorated modal dialog with two radio buttons, each beside a combo box over the same
 * list of display entries, plus a red warning label and validate and cancel icon buttons. The
 * constructor builds and wires everything, then shows the dialog, which blocks the calling thread
 * until the dialog is hidden. onToggle is the ToggleCallback entry point: a true toggle queues a
 * ConfirmCloseTask on the event thread, and a false toggle hides the dialog at once. Once the
 * constructor returns, the caller reads the confirmation flag and whichever session getter matches
 * the selected radio; both getters read live component state.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Lets the user pick a display entry to duplicate from or to. The caller reads isConfirmed and the
 * session getters once the constructor returns.
 */
public final class DuplicateSessionDialog extends JDialog implements ToggleCallback
{
    /**
     * The empty vector is replaced by the constructor argument before initComponents reads it, so
     * the combos are built from the caller's vector.
     */
    private Vector<DisplayEntry> sessions = new Vector<DisplayEntry>();
    /**
     * Package-private with no setter here; it defaults to false, so isConfirmed stays false unless
     * code in this package sets it.
     */
    boolean confirmed;
    private JButton cancelButton;
    private JButton validateButton;
    /**
     * Holding both radios in one group makes them mutually exclusive, which the two getters rely
     * on to return at most one entry.
     */
    private ButtonGroup buttonGroup;
    private JComboBox sourceCombo;
    private JComboBox targetCombo;
    private JSeparator separator;
    private JLabel warningLabel;
    private JRadioButton fromDisplayRadio;
    private JRadioButton toDisplayRadio;
    private JPanel buttonPanel;
    private JPanel optionsPanel;
    private JPanel contentPanel;

    /**
     * The modal argument is not read; the dialog is always modal.
     */
    public DuplicateSessionDialog(MainTMS tms, boolean modal, Vector<DisplayEntry> sessions)
    {
        // The true argument makes the dialog modal, and tms becomes its owner window.
        super(tms, true);
        // Assigned before initComponents because the combo boxes are constructed from this field.
        this.sessions = sessions;
        // initComponents ends with pack, so the dialog has its final size before it is positioned
        // below.
        initComponents();

        addWindowListener(new DialogCloseListener(this));
        GuiUtils.setScrollBarSizes(this);
        // Centering over tms uses the packed size; calling it before pack would place the dialog
        // by a zero size.
        setLocationRelativeTo(tms);
        // contentPanel is only created in initComponents, so this call must come after it.
        GuiUtils.addKeyListenerRecursively(this.contentPanel, this);
        // Must stay last: showing a modal dialog blocks here until the dialog is hidden.
        setVisible(true);
    }

    private void initComponents()
    {
        // Every component is created first, because later constraint code adds components to
        // panels built further down.
        this.buttonGroup = new ButtonGroup();
        this.contentPanel = new JPanel();
        this.optionsPanel = new JPanel();
        // Both combos are built from the same sessions vector, so they list the same entries.
        this.sourceCombo = new JComboBox<DisplayEntry>(this.sessions);
        this.targetCombo = new JComboBox<DisplayEntry>(this.sessions);
        this.warningLabel = new JLabel();
        this.fromDisplayRadio = new JRadioButton();
        this.toDisplayRadio = new JRadioButton();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.separator = new JSeparator();

        // Disposing keeps the component objects in their fields, so the getters still answer after
        // the window closes.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Minimum and preferred sizes are both 550 by 400 and resizing is off, so pack settles on
        // exactly 550 by 400.
        setMinimumSize(new Dimension(550, 400));
        // There is no title bar, so the 5 px black border on contentPanel frames the dialog.
        setUndecorated(true);
        setPreferredSize(new Dimension(550, 400));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        this.contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.contentPanel.setLayout(new GridBagLayout());

        // getBundle throws MissingResourceException if the bundle is absent, and getString throws
        // the same for any missing key.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        this.optionsPanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("TITRE_PANEL_DUPLIQUER_SEANCE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.optionsPanel.setLayout(new GridBagLayout());

        // The small fixed preferred width keeps a long entry from widening the combo; fill
        // HORIZONTAL with weightx 1 stretches it to the free width instead.
        this.sourceCombo.setMinimumSize(new Dimension(35, 26));
        this.sourceCombo.setPreferredSize(new Dimension(35, 26));
        GridBagConstraints sourceConstraints = new GridBagConstraints();
        sourceConstraints.gridx = 1;
        sourceConstraints.gridy = 0;
        // Column 1 puts each combo beside the radio
        // button in the same row.
        sourceConstraints.fill = GridBagConstraints.HORIZONTAL;
        sourceConstraints.anchor = GridBagConstraints.NORTH;
        sourceConstraints.weightx = 1.0;
        sourceConstraints.weighty = 1.0;
        // The 40 px right inset keeps both combos clear of the panel's right border.
        sourceConstraints.insets = new Insets(5, 5, 5, 40);
        this.optionsPanel.add(this.sourceCombo, sourceConstraints);

        this.targetCombo.setMinimumSize(new Dimension(35, 26));
        this.targetCombo.setPreferredSize(new Dimension(35, 26));
        GridBagConstraints targetConstraints = new GridBagConstraints();
        targetConstraints.gridx = 1;
        targetConstraints.gridy = 1;
        targetConstraints.fill = GridBagConstraints.HORIZONTAL;
        targetConstraints.anchor = GridBagConstraints.NORTH;
        targetConstraints.weightx = 1.0;
        targetConstraints.weighty = 1.0;
        targetConstraints.insets = new Insets(5, 5, 5, 40);
        this.optionsPanel.add(this.targetCombo, targetConstraints);

        this.warningLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        this.warningLabel.setForeground(new Color(255, 0, 0));
        this.warningLabel.setText(bundle.getString("LBL_ATTENTION_DUPLIQUE"));
        GridBagConstraints warningConstraints = new GridBagConstraints();
        warningConstraints.gridx = 0;
        // Row 4 with weighty 100 takes the spare height; the SOUTHWEST anchor keeps the warning
        // at the bottom.
        warningConstraints.gridy = 4;
        warningConstraints.gridwidth = 3;
        warningConstraints.fill = GridBagConstraints.HORIZONTAL;
        warningConstraints.anchor = GridBagConstraints.SOUTHWEST;
        // Against the combos' weighty of 1, a weight of 100 gives this row almost all spare
        // height, pushing the radio rows to the top.
        warningConstraints.weighty = 100.0;
        warningConstraints.insets = new Insets(5, 5, 5, 5);
        this.optionsPanel.add(this.warningLabel, warningConstraints);

        this.buttonGroup.add(this.fromDisplayRadio);
        // Selected by default, so getSourceSession answers and getTargetSession returns null until
        // the other radio is chosen.
        this.fromDisplayRadio.setSelected(true);
        this.fromDisplayRadio.setText(bundle.getString("LBL_DEPUIS_AFFICHEUR"));
        GridBagConstraints fromConstraints = new GridBagConstraints();
        fromConstraints.gridx = 0;
        fromConstraints.gridy = 0;
        fromConstraints.anchor = GridBagConstraints.WEST;
        this.optionsPanel.add(this.fromDisplayRadio, fromConstraints);

        this.buttonGroup.add(this.toDisplayRadio);
        this.toDisplayRadio.setText(bundle.getString("LBL_VERS_AFFICHEUR"));
        GridBagConstraints toConstraints = new GridBagConstraints();
        toConstraints.gridx = 0;
        toConstraints.gridy = 1;
        toConstraints.anchor = GridBagConstraints.WEST;
        this.optionsPanel.add(this.toDisplayRadio, toConstraints);

        GridBagConstraints optionsConstraints = new GridBagConstraints();
        optionsConstraints.gridx = 0;
        optionsConstraints.gridy = 0;
        optionsConstraints.fill = GridBagConstraints.BOTH;
        optionsConstraints.weightx = 100.0;
        optionsConstraints.weighty = 100.0;
        // Weights of 100 make the options panel take nearly all spare space in the content panel.
        this.contentPanel.add(this.optionsPanel, optionsConstraints);

        this.buttonPanel.setLayout(new GridBagLayout());

        // Each icon must be on the classpath; a missing one makes getResource return null and the
        // ImageIcon constructor fail.
        this.validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.validateButton.addActionListener(new ValidateListener(this));
        GridBagConstraints validateConstraints = new GridBagConstraints();
        validateConstraints.gridx = 3;
        validateConstraints.gridy = 0;
        // The buttons sit at the right.
        validateConstraints.anchor = GridBagConstraints.EAST;
        // Columns 0 to 2 hold nothing and collapse; weightx 100 against cancel's 1 gives
        // validate's cell most spare width, and its EAST anchor keeps it next to cancel.
        validateConstraints.weightx = 100.0;
        this.buttonPanel.add(this.validateButton, validateConstraints);

        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // A mouse click on cancel does not pull keyboard focus onto it.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new CancelListener(this));
        GridBagConstraints cancelConstraints = new GridBagConstraints();
        cancelConstraints.gridx = 4;
        cancelConstraints.gridy = 0;
        cancelConstraints.anchor = GridBagConstraints.EAST;
        cancelConstraints.weightx = 1.0;
        this.buttonPanel.add(this.cancelButton, cancelConstraints);

        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        // Content rows are options at 0, separator at 1 and buttons at 2.
        buttonPanelConstraints.gridy = 2;
        buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonPanelConstraints.anchor = GridBagConstraints.EAST;
        // Weighty 1 against the options panel's 100 keeps the button row near its preferred
        // height.
        buttonPanelConstraints.weighty = 1.0;
        buttonPanelConstraints.insets = new Insets(5, 0, 5, 0);
        this.contentPanel.add(this.buttonPanel, buttonPanelConstraints);

        GridBagConstraints separatorConstraints = new GridBagConstraints();
        separatorConstraints.gridx = 0;
        separatorConstraints.gridy = 1;
        separatorConstraints.fill = GridBagConstraints.HORIZONTAL;
        // With weighty left at 0 the separator takes no spare height, only its 5 px top inset.
        separatorConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.separator, separatorConstraints);

        GridBagConstraints contentConstraints = new GridBagConstraints();
        contentConstraints.gridx = 0;
        contentConstraints.gridy = 0;
        contentConstraints.fill = GridBagConstraints.BOTH;
        contentConstraints.weightx = 100.0;
        contentConstraints.weighty = 100.0;
        getContentPane().add(this.contentPanel, contentConstraints);

        // pack sizes the dialog from preferred sizes and makes it displayable; the constructor's
        // positioning depends on this having run.
        pack();
    }

    /**
     * True only after validation; cancel and window close leave it false.
     */
    public final boolean isConfirmed()
    {
        // No synchronisation is used; the intended read is on the same thread, after the blocking
        // constructor has returned.
        return this.confirmed;
    }

    @Override
    public final void onToggle(boolean toggled)
    {
        if (toggled)
        {
            // invokeLater runs the task after the events already queued, not inside this call, so
            // the dialog is still visible when onToggle returns.
            SwingUtilities.invokeLater(new ConfirmCloseTask(this));
        } else
        {
            // Hiding a modal dialog releases the blocked setVisible(true) in the constructor, so
            // the caller resumes without the confirmation flag being set here.
            setVisible(false);
        }
    }

    /**
     * Exactly one of this and getTargetSession can be non-null, matching the selected radio
     * button; both can be null when sessions is empty.
     */
    public final DisplayEntry getSourceSession()
    {
        // The radio is read at call time, so the answer reflects whichever radio was selected when
        // the dialog closed.
        if (!this.fromDisplayRadio.isSelected())
        {
            return null;
        }
        // getSelectedItem returns null when the combo has no entries, and the cast passes null
        // through.
        return (DisplayEntry) this.sourceCombo.getSelectedItem();
    }

    public final DisplayEntry getTargetSession()
    {
        // Mirrors getSourceSession: with the from radio selected by default, this returns null
        // unless the user switched to the to radio.
        if (!this.toDisplayRadio.isSelected())
        {
            return null;
        }
        return (DisplayEntry) this.targetCombo.getSelectedItem();
    }
}
