/*
 * A modal, undecorated dialog lets the user pick a task from a list or type a name, then reports
 * the outcome through the accepted flag and the getters. The constructor builds the components,
 * loads the list, wires the listeners and shows the dialog, so it blocks until the dialog is
 * hidden; callers read getSelectedTask, getTypedName or isAccepted afterwards. Validate, cancel, a
 * double click and a window-closing event all end the dialog by hiding it. The helper listeners
 * reach into the package-private accepted, taskList and nameField to do so.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public final class TaskChoiceDialog extends JDialog implements ToggleCallback {
    /**
     * Ends true after a validation that passed the empty-name check or after a double click; while
     * it is false, both getters return null.
     */
    boolean accepted = false;
    private MainTMS mainFrame;
    /**
     * getSelectedTask may rename this task in place when its entry stays selected and the field
     * holds a new name.
     */
    private TaskModel initialTask;
    /**
     * The same list shown in taskList, kept so that onToggle can match a typed name against the
     * existing tasks.
     */
    private Vector<TaskModel> tasks;
    private JButton cancelButton;
    private JButton validateButton;
    private JSeparator bottomSeparator;
    private JSeparator topSeparator;
    private JLabel titleLabel;
    private JLabel listLabel;
    /**
     * Package-private so the selection and double-click listeners can read it.
     */
    JList taskList;
    private JScrollPane listScrollPane;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JPanel titlePanel;
    /**
     * Holds the typed or copied name; package-private so TaskSelectionListener can write it.
     */
    JTextField nameField;

    public TaskChoiceDialog(MainTMS mainFrame, boolean modal, Vector<TaskModel> tasks,
            TaskModel initialTask, boolean hideTitlePanel, ArrayList<Frame2> unused) {
        super(mainFrame, true);
        this.mainFrame = mainFrame;
        this.initialTask = initialTask;
        // Components must exist before the list data, title visibility and listeners below are
        // applied to them.
        this.initComponents();

        this.tasks = tasks;
        // Filled before the selection listener is attached, so loading the data cannot reach that
        // listener.
        this.taskList.setListData(tasks);
        this.titlePanel.setVisible(!hideTitlePanel);

        // The initial task's name is pre-filled, but no list entry is selected for it.
        if (initialTask != null) {
            this.nameField.setText(initialTask.getName());
        }

        this.taskList.addMouseListener(new TaskDoubleClickListener(TaskChoiceDialog.this));
        this.taskList.addListSelectionListener(new TaskSelectionListener(TaskChoiceDialog.this));
        this.addWindowListener(new TaskDialogCloseListener(TaskChoiceDialog.this));

        GuiUtils.setScrollBarSizes(this);
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // Centred on the main window once pack has fixed the dialog's size.
        this.setLocationRelativeTo(this.mainFrame);
        // The dialog is modal, so this call returns only after one of the listeners hides it.
        this.setVisible(true);
    }

    /**
     * Lays out mainPanel with GridBag rows 0 to 5: the prompt label, the list, a separator, the
     * title panel, another separator and the button panel; mainPanel then fills the content pane.
     */
    private void initComponents() {
        new ButtonGroup();
        new ButtonGroup();
        this.mainPanel = new JPanel();
        this.listScrollPane = new JScrollPane();
        this.taskList = new JList();
        this.listLabel = new JLabel();
        this.topSeparator = new JSeparator();
        this.titlePanel = new JPanel();
        this.titleLabel = new JLabel();
        this.nameField = new JTextField();
        this.bottomSeparator = new JSeparator();
        this.buttonPanel = new JPanel();
        this.spacerPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        // The close listener only hides the dialog, although the operation disposes it.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setMinimumSize(new Dimension(600, 500));
        this.setModal(true);
        // With no title bar, the 5-pixel black line border on mainPanel is the dialog's only
        // outline.
        this.setUndecorated(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());

        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.mainPanel.setLayout(new GridBagLayout());

        this.listScrollPane.setMinimumSize(new Dimension(258, 250));
        this.listScrollPane.setPreferredSize(new Dimension(258, 250));
        this.taskList.setFont(new Font("Dialog", Font.PLAIN, 18));
        // With a single selection, getSelectedValue is the whole choice.
        this.taskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listScrollPane.setViewportView(this.taskList);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // The 999 weights give the list nearly all spare space.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 999.0;
        gbc.weighty = 999.0;
        gbc.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.listScrollPane, gbc);

        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, which would abort construction.
        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        this.listLabel.setText(messages.getString("LBL_CHOIX_TACHE"));

        GridBagConstraints labelGbc = new GridBagConstraints();
        labelGbc.gridx = 0;
        labelGbc.gridy = 0;
        labelGbc.anchor = GridBagConstraints.NORTHWEST;
        labelGbc.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.listLabel, labelGbc);

        GridBagConstraints topSepGbc = new GridBagConstraints();
        topSepGbc.gridx = 0;
        topSepGbc.gridy = 2;
        // The separator spans the width.
        topSepGbc.fill = GridBagConstraints.HORIZONTAL;
        this.mainPanel.add(this.topSeparator, topSepGbc);

        this.titlePanel.setLayout(new GridBagLayout());
        this.titleLabel.setText(messages.getString("LBL_CHOIX_TACHE_TITRE"));
        GridBagConstraints titleGbc = new GridBagConstraints();
        titleGbc.gridx = 0;
        titleGbc.gridy = 0;
        titleGbc.anchor = GridBagConstraints.WEST;
        titleGbc.weightx = 1.0;
        titleGbc.weighty = 100.0;
        titleGbc.insets = new Insets(5, 5, 5, 3);
        this.titlePanel.add(this.titleLabel, titleGbc);

        this.nameField.setFont(new Font("Dialog", Font.PLAIN, 11));
        GridBagConstraints fieldGbc = new GridBagConstraints();
        fieldGbc.gridx = 1;
        fieldGbc.gridy = 0;
        fieldGbc.fill = GridBagConstraints.HORIZONTAL;
        fieldGbc.anchor = GridBagConstraints.WEST;
        // Weights of 1 against 99 give the text field almost all of the title row's extra width.
        fieldGbc.weightx = 99.0;
        fieldGbc.insets = new Insets(5, 0, 5, 5);
        this.titlePanel.add(this.nameField, fieldGbc);

        GridBagConstraints titlePanelGbc = new GridBagConstraints();
        titlePanelGbc.gridx = 0;
        titlePanelGbc.gridy = 3;
        titlePanelGbc.fill = GridBagConstraints.HORIZONTAL;
        titlePanelGbc.weighty = 1.0;
        this.mainPanel.add(this.titlePanel, titlePanelGbc);

        GridBagConstraints bottomSepGbc = new GridBagConstraints();
        bottomSepGbc.gridx = 0;
        bottomSepGbc.gridy = 4;
        bottomSepGbc.fill = GridBagConstraints.HORIZONTAL;
        bottomSepGbc.insets = new Insets(5, 0, 0, 0);
        this.mainPanel.add(this.bottomSeparator, bottomSepGbc);

        this.buttonPanel.setLayout(new GridBagLayout());
        // The spacer in column 4 takes weight 99 against 1 for each button, which pushes validate
        // and cancel toward the right end.
        GridBagConstraints spacerGbc = new GridBagConstraints();
        spacerGbc.gridx = 4;
        spacerGbc.gridy = 0;
        spacerGbc.fill = GridBagConstraints.BOTH;
        spacerGbc.weightx = 99.0;
        this.buttonPanel.add(this.spacerPanel, spacerGbc);

        this.validateButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Validate and cancel both end in onToggle, with true and false respectively.
        this.validateButton.addActionListener(new ValidateActionListener(TaskChoiceDialog.this));
        GridBagConstraints validateGbc = new GridBagConstraints();
        validateGbc.gridx = 5;
        validateGbc.gridy = 0;
        validateGbc.weightx = 1.0;
        this.buttonPanel.add(this.validateButton, validateGbc);

        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new CancelActionListener(TaskChoiceDialog.this));
        GridBagConstraints cancelGbc = new GridBagConstraints();
        cancelGbc.gridx = 6;
        cancelGbc.gridy = 0;
        cancelGbc.weightx = 1.0;
        this.buttonPanel.add(this.cancelButton, cancelGbc);

        GridBagConstraints btnPanelGbc = new GridBagConstraints();
        btnPanelGbc.gridx = 0;
        btnPanelGbc.gridy = 5;
        btnPanelGbc.fill = GridBagConstraints.HORIZONTAL;
        btnPanelGbc.anchor = GridBagConstraints.WEST;
        btnPanelGbc.weighty = 1.0;
        btnPanelGbc.insets = new Insets(5, 5, 5, 5);
        this.mainPanel.add(this.buttonPanel, btnPanelGbc);

        GridBagConstraints mainGbc = new GridBagConstraints();
        mainGbc.gridx = 0;
        mainGbc.gridy = 0;
        mainGbc.fill = GridBagConstraints.BOTH;
        mainGbc.weightx = 100.0;
        mainGbc.weighty = 100.0;
        this.getContentPane().add(this.mainPanel, mainGbc);
        // Sizes the dialog from the preferred sizes set above, before the constructor positions
        // it.
        this.pack();
    }

    /**
     * Example: opened with task A, with A still selected and the field changed to B, this renames
     * A to B and returns it. With task C selected and B typed it returns null, as it does for an
     * empty field or an unaccepted dialog.
     */
    public final TaskModel getSelectedTask() {
        if (this.accepted) {
            TaskModel selected = (TaskModel) this.taskList.getSelectedValue();
            // No selection, or a selection whose name matches the field, is returned as is; a
            // typed name with nothing selected therefore gives null.
            if (selected == null || selected.getName().equals(this.nameField.getText())) {
                return selected;
            }
            if ("".equals(this.nameField.getText())) {
                return null;
            }
            // A renamed selection only counts when it is the task the dialog was opened with
            if (this.initialTask != null && this.initialTask.getName().equals(selected.getName())) {
                // This changes the task passed to the constructor, so the call has a side effect
                // on that object.
                this.initialTask.setName(this.nameField.getText());
                return this.initialTask;
            }
            return null;
        }
        return null;
    }

    /**
     * Gives the raw field text, which may name no existing task; null unless the dialog was
     * accepted.
     */
    public final String getTypedName() {
        return this.accepted ? this.nameField.getText() : null;
    }

    @Override
    public final void onToggle(boolean value) {
        if (value) {
            this.accepted = true;
            if ("".equals(this.nameField.getText())) {
                this.accepted = false;
                String message = Messages.getCreationDcpMessage("MSG_IMPOSSIBLE_DE_CREER_TACHE_SANS_NOM");
                GuiUtils.showMessageDialog(this.mainFrame, message, this.mainFrame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            } else {
                // With nothing selected, the typed name is looked up in tasks; found is cleared
                // when some task carries exactly that name.
                if (this.taskList.getSelectedValue() == null) {
                    String typedName = this.nameField.getText();
                    boolean found = true;
                    Iterator<TaskModel> it = this.tasks.iterator();
                    while (it.hasNext()) {
                        TaskModel task = it.next();
                        if (task.getName().equals(typedName)) {
                            found = false;
                            break;
                        }
                    }
                    // Each match is selected and scrolled into view, and the loop does not stop,
                    // so with duplicate names the last one stays selected. The selection listener
                    // then writes the same name back into the field.
                    if (!found) {
                        typedName = this.nameField.getText();
                        Iterator<TaskModel> it2 = this.tasks.iterator();
                        TaskModel matchedTask;
                        while (it2.hasNext()) {
                            matchedTask = it2.next();
                            if (matchedTask.getName().equals(typedName)) {
                                this.taskList.setSelectedValue(matchedTask, true);
                            }
                        }
                        this.accepted = true;
                        this.setVisible(false);
                        return;
                    }
                }
                // An unmatched new name, or any existing selection, also hides the dialog with
                // accepted true; for a new name getSelectedTask gives null and getTypedName
                // carries it.
                this.setVisible(false);
            }
        } else {
            // Cancel only hides the dialog and leaves accepted unchanged.
            this.setVisible(false);
        }
    }

    public final boolean isAccepted() {
        return this.accepted;
    }
}
