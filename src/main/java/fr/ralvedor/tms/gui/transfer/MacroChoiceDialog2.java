/*
 * Presents a modal, undecorated picker in which the user binds a macro name to one of the caller's
 * MacroBinding choices, optionally with a numeric parameter, and can ask for the match to be
 * saved. The constructor prepends a "do nothing" binding whose key type follows the room's server
 * type, builds the widgets, fills them, and last calls setVisible(true), which blocks until the
 * dialog is hidden. The shared accepted flag records whether the user confirmed:
 * DoubleClickListener and onToggle(true) set it, while cancelling only hides the window. After the
 * constructor returns, callers read the outcome through getSelectedEntry, getParameterValue and
 * isCorrespondenceSaved.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.Sony.AutomationKey;
import fr.ralvedor.tms.serveurs.barco.BarcoKey;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.doremi.ByteArrayKey;
import fr.ralvedor.tms.serveurs.gdc.GdcTextKey;
import fr.ralvedor.tms.serveurs.generic.GenericNothingCommand;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Implementing ToggleCallback lets onToggle serve as the common closing point, with or without
 * acceptance, for the buttons and for anything else handed this dialog as a callback.
 */
public final class MacroChoiceDialog2 extends JDialog implements ToggleCallback {
    /**
     * Holds the parameter on a 0.0 to 10.0 scale in 0.1 steps, as set up in initComponents;
     * getParameterValue converts it to an integer string.
     */
    JSpinner valueSpinner;
    /**
     * Copied from the constructor argument; getParameterValue returns a value only while this is
     * true.
     */
    private boolean parameterMode;
    /**
     * Starts false and is set to true by DoubleClickListener or onToggle(true); while it stays
     * false, getSelectedEntry and getParameterValue both return null.
     */
    boolean accepted = false;
    private JButton cancelButton;
    private JButton validateButton;

    private JCheckBox saveMatchCheckBox;
    private JScrollPane listScroll;
    private JPanel listPanel;
    private JPanel parameterPanel;
    private JLabel cinemaLabel;
    private JLabel macroLabel;

    private JLabel choiceLabel;
    private JSeparator separator;
    private JPanel buttonPanel;
    private JRadioButton parameterRadio;
    private JRadioButton noParameterRadio;

    private JList macroList;
    private JPanel mainPanel;
    private ButtonGroup choiceGroup;

    /**
     * Inserts the "do nothing" binding at index 0 of choices, so the caller's vector is changed
     * and that entry becomes the first row. The call does not return until the dialog is hidden,
     * because it is modal and is shown at the end.
     */
    public MacroChoiceDialog2(Frame parent, Salle salle, boolean multi, Vector<MacroBinding> choices, String macro, boolean parameterMode, String cinema) {
        super(parent, true);
        // With no room, the "do nothing" entry uses a ContentKey, the same key type as server type
        // 6.
        if (salle == null) {
            choices.add(0, new MacroBinding(new ContentKey("LBL_NE_RIEN_FAIRE"),
                    new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
        } else {
            // L'entree "ne rien faire" depend du type de serveur de la salle
            switch (salle.getType()) {
                case 1:
                case 10:
                    // The label key is wrapped as bytes here, encoded with the platform default
                    // charset by getBytes().
                    choices.add(0, new MacroBinding(new ByteArrayKey("LBL_NE_RIEN_FAIRE".getBytes()),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 2:
                    choices.add(0, new MacroBinding(new GdcTextKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 3:
                    choices.add(0, new MacroBinding(new GenericNothingCommand("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 4:
                case 7:
                case 11:
                    choices.add(0, new MacroBinding(new fr.ralvedor.tms.serveurs.christie.ProfileKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 5:
                    choices.add(0, new MacroBinding(new BarcoKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 6:
                    choices.add(0, new MacroBinding(new ContentKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 8:
                    choices.add(0, new MacroBinding(new AutomationKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                case 9:
                case 12:
                    choices.add(0, new MacroBinding(new fr.ralvedor.tms.serveurs.doremi.imax.MacroCueKey("LBL_NE_RIEN_FAIRE"),
                            new MacroEntry(Messages.getAssistantMessage("LBL_NE_RIEN_FAIRE"), 0L)));
                    break;
                // Any other type adds no "do nothing" entry, so row 0 is then the first
                // caller-supplied choice.
                default:
                    break;
            }
        }
        // Must run before every line below, since it creates all the widgets they touch; until
        // then those fields are null.
        this.initComponents();
        // An explicit cinema string wins over the room's label; with neither, the label is hidden
        // instead of showing its "Cinema" placeholder.
        if (cinema == null) {
            if (salle != null) {
                this.cinemaLabel.setText(salle.getLabel2());
            } else {
                this.cinemaLabel.setVisible(false);
            }
        } else {
            this.cinemaLabel.setText(cinema);
        }
        // Replaces the 7.0 initial value set in initComponents; the double is boxed to a Double,
        // the same number type as the spinner model.
        double value = ConfigSettings.getCueDefaultValueAsDouble();
        this.valueSpinner.setValue(value);
        this.macroLabel.setText(macro);
        this.macroList.setListData(choices);
        // Preselects row 0, so accepting without clicking returns the first choice, normally the
        // "do nothing" entry.
        if (choices.size() > 0) {
            this.macroList.setSelectedIndex(0);
        }
        // A double click on a row accepts and hides the dialog in one step, through
        // DoubleClickListener.
        this.macroList.addMouseListener(new DoubleClickListener(this));
        //soit un double clic avec la souris sur la liste, soit un clic sur Valider
        this.addWindowListener(new ParentCloseAdapter(this));
        // Stored before setVisible(true) below, which blocks; anything set after that call would
        // only run once the dialog had already closed.
        this.parameterMode = parameterMode;
        if (parameterMode) { //On affiche le parametre
            this.parameterPanel.setVisible(true);
        } else {
            this.parameterPanel.setVisible(false);
        }
        GuiUtils.setScrollBarSizes(this.mainPanel);
        // Hands this dialog, a ToggleCallback, to GuiUtils together with mainPanel, so that
        // onToggle is available to what GuiUtils registers there.
        GuiUtils.addKeyListenerRecursively(mainPanel, this);
        this.setLocationRelativeTo(parent);
        // Must stay the last step: because the dialog is modal, this call blocks the constructor
        // until onToggle or a double click hides the window.
        this.setVisible(true);
    }

    /**
     * Renvoie le binding choisi
     *
     * @return MacroBinding
     */
    public MacroBinding getSelectedEntry() {
        // When the dialog was not accepted this returns null even though the list still has a
        // selection. When it was accepted, it returns null only if no row was selected, which
        // JList.getSelectedValue reports for an empty list.
        if (accepted) {
            return (MacroBinding) this.macroList.getSelectedValue();
        }
        return null;
    }

    /**
     * Renvoie la valeur entière du paramètre ou null si on ne l'a pas sollicité
     *
     * @return String
     */
    public String getParameterValue() {
        // All three conditions are required: the dialog was accepted, the "with parameter" radio
        // is chosen, and parameter mode was requested. If any one fails, the result is null.
        if (accepted && this.parameterRadio.isSelected() && this.parameterMode) {
            int param;
            // Scales by ten and rounds to the nearest integer: 7.0 gives "70" and 0.5 gives "5". The model
            // bounds 0.0 to 10.0 map to 0 to 100.
            param = (int) Math.round(((SpinnerNumberModel) this.valueSpinner.getModel()).getNumber().doubleValue() * 10.0);
            return String.valueOf(param);
        } else {
            return null;
        }
    }

    /**
     * Reads the checkbox without consulting accepted, so after a cancel this can still return
     * true; check getSelectedEntry before acting on it.
     */
    public boolean isCorrespondenceSaved() {
        return this.saveMatchCheckBox.isSelected();
    }

    @Override
    public void onToggle(boolean p_rightButton) {
        if (p_rightButton) {
            this.accepted = true;
        }
        this.setVisible(false);
    }

    /**
     * Validating is the same as a toggle with true: accept, then hide.
     */
    void validateButtonActionPerformed(ActionEvent evt) {
        this.onToggle(true);
    }

    /**
     * Cancelling hides the dialog without setting accepted, so the getters return null.
     */
    void cancelButtonActionPerformed(ActionEvent evt) {
        this.onToggle(false);
    }

    /**
     * Keeps the spinner usable only while "with parameter" is chosen; it starts disabled to match
     * noParameterRadio being preselected.
     */
    void noParameterRadioActionPerformed(ActionEvent evt) {
        this.valueSpinner.setEnabled(false);
    }

    void parameterRadioActionPerformed(ActionEvent evt) {
        this.valueSpinner.setEnabled(true);
    }

    /**
     * Lays out mainPanel's GridBagLayout by row: 0 cinema label, 1 prompt, 2 macro label, 3 list,
     * 4 separator, 5 parameter panel, 6 save checkbox in column 0 and buttons in column 1. It
     * sizes the window with pack but does not show it.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        this.choiceGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.listPanel = new JPanel();
        this.listScroll = new JScrollPane();
        this.macroList = new JList();
        this.buttonPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.separator = new JSeparator();
        this.choiceLabel = new JLabel();
        this.macroLabel = new JLabel();
        this.parameterPanel = new JPanel();
        this.valueSpinner = new JSpinner();
        this.noParameterRadio = new JRadioButton();
        this.parameterRadio = new JRadioButton();
        this.cinemaLabel = new JLabel();
        this.saveMatchCheckBox = new JCheckBox();

        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/MessagesBundle").getString(
                "LBL_CHOIXMACRO"));
        // This 500 by 500 minimum exceeds mainPanel's 370 by 400 preferred size, so the window
        // stays at least 500 square after pack, and mainPanel, which fills the content pane with
        // weight 100, stretches to fill it.
        this.setMinimumSize(new java.awt.Dimension(500, 500));
        this.setModal(true);
        // With no decorations there is no title bar or close box, so the usual ways out are the
        // two buttons and a double click on the list.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());

        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0),
                5));
        this.mainPanel.setPreferredSize(new Dimension(370, 400));
        this.mainPanel.setLayout(new GridBagLayout());

        // Row 3 has weighty 50, while rows 0, 1, 2, 5 and 6 have 1 each, so the list takes 50 of
        // every 55 extra pixels of height.
        this.listPanel.setPreferredSize(new Dimension(100, 300));
        this.listPanel.setLayout(new GridBagLayout());

        this.macroList.setFont(new Font("Dialog", Font.PLAIN, 18));
        // Single selection gives getSelectedValue exactly one binding to return.
        this.macroList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listScroll.setViewportView(macroList);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.listPanel.add(this.listScroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 50.0;
        this.mainPanel.add(this.listPanel, gridBagConstraints);

        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,
                5, 0));

        // Each icon must be on the classpath: getResource returns null for a missing resource, and
        // building an ImageIcon from null fails during construction.
        this.validateButton.setIcon(new ImageIcon(this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Only the icon is drawn, with no border or background; the pressed and rollover images
        // below stand in for the usual button feedback.
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(
                this.getClass().getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(
                this.getClass().getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.validateButton.addActionListener(new ParentFirstActionListener(this));

        this.buttonPanel.add(this.validateButton);

        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(
                this.getClass().getResource(
                        "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRolloverIcon(new ImageIcon(
                this.getClass().getResource(
                        "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new ParentSecondActionListener(this));

        this.buttonPanel.add(this.cancelButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.mainPanel.add(this.buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.mainPanel.add(this.separator, gridBagConstraints);

        // The prompt text comes from the transfer message bundle, while the parameter labels below
        // use a different bundle.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert");
        this.choiceLabel.setText(bundle.getString("LBL_CHOIX_MACRO"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.choiceLabel, gridBagConstraints);

        this.macroLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.macroLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only; the constructor replaces it with the macro argument.
        this.macroLabel.setText("Macro");
        this.macroLabel.setMaximumSize(new Dimension(350, 21));
        this.macroLabel.setMinimumSize(new Dimension(350, 21));
        this.macroLabel.setPreferredSize(new Dimension(350, 21));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.macroLabel, gridBagConstraints);

        // This reassignment also supplies the save checkbox text further down, since bundle still
        // holds this playlist-manager bundle at that point; reordering these blocks would change
        // which bundle that key is read from.
        bundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.parameterPanel.setBorder(BorderFactory.createTitledBorder(null,
                bundle.getString("MSG_CHOIX_MACRO_PARAMETRE"),
                TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION,
                new Font("Dialog", Font.PLAIN, 11)));
        this.parameterPanel.setLayout(new GridBagLayout());

        this.valueSpinner.setFont(new Font("Dialog", Font.PLAIN, 24));
        // Starts at 7.0 within 0.0 to 10.0 in 0.1 steps, so each step maps to one unit of the 0 to
        // 100 integer that getParameterValue returns; the constructor then overrides the 7.0 with
        // the configured default.
        this.valueSpinner.setModel(new SpinnerNumberModel(7.0, 0.0, 10.0, 0.1));
        this.valueSpinner.setEnabled(false);
        this.valueSpinner.setMinimumSize(new Dimension(85, 60));
        this.valueSpinner.setPreferredSize(new Dimension(85, 60));

        gridBagConstraints = new GridBagConstraints();
        // Column 2 places the spinner to the right of the two radios in columns 0 and 1.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        this.parameterPanel.add(this.valueSpinner, gridBagConstraints);

        // Both radios belong to choiceGroup, so exactly one is selected; "no parameter" starts
        // selected to match the disabled spinner.
        this.choiceGroup.add(this.noParameterRadio);
        this.noParameterRadio.setSelected(true);
        bundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.noParameterRadio.setText(bundle.getString(
                "LBL_CHOIX_MACRO_AUCUN_PARAMETRE"));
        this.noParameterRadio.addActionListener(new ParentThirdActionListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.parameterPanel.add(this.noParameterRadio, gridBagConstraints);

        this.choiceGroup.add(this.parameterRadio);
        bundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.parameterRadio.setText(bundle.getString(
                "LBL_CHOIX_MACRO_PARAMETRE"));
        this.parameterRadio.addActionListener(new ParentFourthActionListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.parameterPanel.add(this.parameterRadio, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.parameterPanel, gridBagConstraints);

        this.cinemaLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.cinemaLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only; the constructor replaces it with the cinema or room label, or hides
        // the label.
        this.cinemaLabel.setText("Cinema");
        this.cinemaLabel.setMaximumSize(new Dimension(350, 21));
        this.cinemaLabel.setMinimumSize(new Dimension(350, 21));
        this.cinemaLabel.setPreferredSize(new Dimension(350, 21));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.cinemaLabel, gridBagConstraints);

        this.saveMatchCheckBox.setText(bundle.getString(
                "LBL_ENREGISTRER_CORRESPONDANCE"));

        // The checkbox shares row 6 with the button panel, left of it in column 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.mainPanel.add(this.saveMatchCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // mainPanel is the only child of the content pane and fills it in both directions.
        this.getContentPane().add(this.mainPanel, gridBagConstraints);

        // Computes the window size, subject to the 500 by 500 minimum; the constructor then
        // centres the window on its parent and shows it.
        this.pack();
    }//GEN-END:initComponents
}
