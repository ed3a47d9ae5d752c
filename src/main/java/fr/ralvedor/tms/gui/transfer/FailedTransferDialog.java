/*
 * Shows a modal, undecorated dialog that lists the failed scheduled jobs of one screen, then
 * passes the whole job list to the transfer panel once the user closes it. The constructor builds
 * the components and fills the table model with the failed jobs. It attaches the close listener
 * and sets the cell renderers. It then blocks in setVisible(true) until the dialog is disposed.
 * CancelButtonListener, through onToggle, and FailedTransferWindowListener both end that wait by
 * hiding and disposing the dialog, so removeDeferred runs only after either of them.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTable;

public final class FailedTransferDialog extends JDialog implements ToggleCallback {
    
    /**
     * Created when the field is initialised, so it already exists when initComponents binds it to
     * the table and when the constructor adds rows to it.
     */
    private TransferTableModel2         tableModel     = new TransferTableModel2();

    private JButton                     cancelButton;

    private JSeparator                  separator;

    private JLabel                      messageLabel;

    private JScrollPane                 scrollPane;

    private JPanel                      contentPanel;

    private JPanel                      buttonPanel;

    private JPanel                      buttonSpacerPanel;

    private JPanel                      tablePanel;

    private JXTable                     table;
    
    public FailedTransferDialog(MainTMS parent, boolean modal, ArrayList<ScheduledJob> jobsToScan, ScreenTarget mainDcp) {
        super(parent, true);        
        // Must run first: every component field stays null until this call. The label text it sets
        // is a placeholder that the next line replaces with the message formatted with the screen
        // number.
        initComponents();
        
        messageLabel.setText(Messages.getFormattedCalibrationMessage("LBL_SALLE_TRANSFERT_AUTO_ECHOUE",new Object[]{mainDcp.getNumber()}));
        // The loop walks a copy, while the full passed list, with non-failed jobs too, goes to
        // removeDeferred afterwards.
        ArrayList<ScheduledJob> bulletesToScan        = new ArrayList<ScheduledJob>();
        bulletesToScan.addAll(jobsToScan);
        for(ScheduledJob bullete :bulletesToScan){
            // only failed jobs (status code 3) are listed
            if(bullete.getStatus().getRank()==3 ){
                tableModel.addItem(bullete);
            }
            
        }
        addWindowListener(new FailedTransferWindowListener(this));
        // Runs after initComponents has bound the model, because columns are looked up by header
        // name, and JTable.getColumn throws IllegalArgumentException for a name the table does not
        // have.
        configureTable();
        
        // Centring uses the size fixed by pack() at the end of initComponents, so it has to follow
        // that call.
        setLocationRelativeTo(parent);
        
        
        
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        // The dialog is modal, so this call blocks until onToggle or the window listener hides it.
        // The table, listeners and position must therefore all be set before this line.
        setVisible(true);
        // Runs only once the modal dialog has been disposed, so jobs are handled after the user
        // dismisses the list: the room's deferred jobs are then done with, as after a fully
        // successful run (see ScheduledJob).
        parent.getTransfertPanel().removeDeferred(jobsToScan);
        
        
    }
    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert");
        contentPanel = new JPanel();
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        table = new JXTable();
        messageLabel = new JLabel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        buttonSpacerPanel = new JPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(800, 500));
        setModal(true);
        // An undecorated window has no title bar or close box, so the cancel button is the
        // on-screen way out. The thick black line border set on contentPanel gives the window a
        // visible edge.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        tablePanel.setBorder(BorderFactory.createTitledBorder(null, bundle.getString("LBL_TITRE_TRANSFERT_AUTO_ECHOUE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        tablePanel.setMinimumSize(new Dimension(700, 450));
        tablePanel.setLayout(new GridBagLayout());

        scrollPane.setAutoscrolls(true);

        table.setModel(tableModel);
        scrollPane.setViewportView(table);

        GridBagConstraints cstrs = new GridBagConstraints();
        cstrs.gridx = 0;
        cstrs.gridy = 1;
        cstrs.fill = GridBagConstraints.BOTH;
        // The weights for the scroll pane are 100 against 1 for the label above it, so nearly all
        // spare height in tablePanel goes to the table. For example, 101 spare pixels split as 100
        // to the table and 1 to the label.
        cstrs.weightx = 100;
        cstrs.weighty = 100;
        tablePanel.add(scrollPane, cstrs);

        messageLabel.setText(bundle.getString("LBL_SALLE_TRANSFERT_AUTO_ECHOUE"));
        cstrs = new GridBagConstraints();
        cstrs.gridx = 0;
        cstrs.gridy = 0;
        cstrs.anchor = GridBagConstraints.WEST;
        cstrs.weightx = 1;
        cstrs.weighty = 1;
        cstrs.insets = new Insets(5, 5, 10, 5);
        tablePanel.add(messageLabel, cstrs);

        cstrs = new GridBagConstraints();
        cstrs.gridx = 0;
        cstrs.gridy = 0;
        cstrs.fill = GridBagConstraints.BOTH;
        cstrs.anchor = GridBagConstraints.NORTH;
        cstrs.weightx = 100;
        cstrs.weighty = 100;
        contentPanel.add(tablePanel, cstrs);

        cstrs = new GridBagConstraints();
        cstrs.gridx = 0;
        cstrs.gridy = 1;
        cstrs.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(separator, cstrs);

        buttonPanel.setLayout(new GridBagLayout());

        // Each icon must be on the classpath: getResource returns null for a missing path, and
        // building the ImageIcon from that null then fails.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png"))); // NOI18N
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png"))); // NOI18N
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png"))); // NOI18N
        cancelButton.addActionListener(new CancelButtonListener(this));

        cstrs = new GridBagConstraints();
        cstrs.gridx = 2;
        cstrs.gridy = 0;
        cstrs.weightx = 1;
        buttonPanel.add(cancelButton, cstrs);

        cstrs = new GridBagConstraints();
        cstrs.gridx = 1;
        cstrs.gridy = 0;
        cstrs.fill = GridBagConstraints.BOTH;
        // The spacer's weight of 99 against the button's 1 gives the spacer 99% of the spare
        // width, which pushes the cancel button to the right edge.
        cstrs.weightx = 99;
        buttonPanel.add(buttonSpacerPanel, cstrs);

        cstrs = new GridBagConstraints();
        cstrs.gridx = 0;
        cstrs.gridy = 2;
        cstrs.fill = GridBagConstraints.HORIZONTAL;
        cstrs.anchor = GridBagConstraints.WEST;
        // The button row's weighty of 1 against the table panel's 100 keeps the button strip short
        // while the table panel takes the spare height.
        cstrs.weighty = 1;
        contentPanel.add(buttonPanel, cstrs);

        cstrs = new GridBagConstraints();
        cstrs.gridx = 0;
        cstrs.gridy = 0;
        cstrs.fill = GridBagConstraints.BOTH;
        cstrs.weightx = 100;
        cstrs.weighty = 100;
        getContentPane().add(contentPanel, cstrs);

        pack();
    }
    private void configureTable() {
        // Each column named in the model's header list gets its own TransferStatusRenderer
        // instance.
        for (int i=0;i<TransferTableModel2.headers.size();i++) {
            table.getColumn(TransferTableModel2.headers.get(i)).setCellRenderer(new TransferStatusRenderer());
        }
        table.setRowHeight(32);
        // Caps the status column at 120 pixels so the other columns get the remaining width.
        table.getColumn(TransferTableModel2.statusHeader).setMaxWidth(120);
        table.setShowGrid(false);
    }
    @Override
    public void onToggle(boolean active) {
        setVisible(false);
        dispose();        
    }
}
