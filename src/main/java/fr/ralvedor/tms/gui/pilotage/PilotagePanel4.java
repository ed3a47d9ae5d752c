/*
 * Top bar that pairs a combo box with a number indicator and a rotating warning line; the combo
 * holds one Room followed by its Salle entries. The combo box drives tab switching through
 * PilotageItemListener2, and selectTab lets outside code change the choice without that listener
 * firing. A WarningCycleTask runs every three seconds on a private executor and pushes warning
 * texts into the label and icon through the Swing event thread. stop cancels it and shuts the
 * executor down.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import fr.ralvedor.tms.gui.countdown.NumberDisplayPanel;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;

public final class PilotagePanel4 extends JPanel {
    /**
     * The Salle shown when tabIndex is above 0; the warning cycle reads its messages and label.
     */
    Salle selectedItem;
    private Runnable refreshTask;
    PilotageHost host;
    private ScheduledExecutorService scheduler;
    JTabbedPane tabbedPane;
    /**
     * 0 or less means the Room view; n above 0 means the nth Salle.
     */
    int tabIndex;
    private DefaultComboBoxModel comboModel;
    Room rootItem;
    private ItemListener itemListener;
    private ScheduledFuture<?> refreshFuture;
    JComboBox comboBox;
    JLabel warningIcon;
    JLabel warningText;
    private NumberDisplayPanel statusIndicator;
    private JPanel spacerPanel;
    private JPanel topPanel;

    /**
     * Builds only the components, with no host, items, listener or scheduler; stop still works
     * because it checks for null.
     */
    public PilotagePanel4() {
        initComponents();
    }

    public PilotagePanel4(PilotageHost host, ArrayList<Salle> salles, Room room, JTabbedPane tabbedPane, int tabIndex) {
        scheduler = Executors.newScheduledThreadPool(10, runnable -> new Thread(runnable, "CineDigital-WarningThread"));
        this.host = host;
        this.tabbedPane = tabbedPane;
        this.tabIndex = tabIndex;
        initComponents();
        Vector items = new Vector();
        rootItem = room;
        items.add(room);
        items.addAll(salles);
        comboModel = new DefaultComboBoxModel(items);
        comboBox.setModel(comboModel);
        // Combo index and tabIndex line up because the Room sits at index 0: tabIndex 2 selects
        // salles.get(1), the second combo entry after the Room.
        if (tabIndex > 0) {
            selectedItem = salles.get(tabIndex - 1);
            comboBox.setSelectedItem(selectedItem);
            statusIndicator.setNumber(selectedItem.getNumber());
        } else {
            comboBox.setSelectedItem(rootItem);
            // The number indicator is hidden for the Room view.
            statusIndicator.setVisible(false);
        }
        itemListener = new PilotageItemListener2(this);
        // The listener is added after the initial selection, so setting that selection does not
        // fire PilotageItemListener2.
        addComboListener();
        refreshTask = new WarningCycleTask(this);
        // The first run comes after 3 s, then one every 3 s. At a fixed rate, a run longer than
        // the period delays the next one but never overlaps it.
        refreshFuture = scheduler.scheduleAtFixedRate(refreshTask, 3000L, 3000L, TimeUnit.MILLISECONDS);
    }

    public final void stop() {
        if (refreshFuture != null) {
            // cancel(true) interrupts a cycle sleeping between messages; the task catches and logs
            // the interrupt.
            refreshFuture.cancel(true);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    public final void selectTab(int index) {
        // The listener is detached so that a programmatic choice does not switch the host's tab
        // again.
        comboBox.removeItemListener(itemListener);
        comboBox.setSelectedIndex(index);
        addComboListener();
    }

    private void addComboListener() {
        comboBox.addItemListener(itemListener);
    }

    private void initComponents() {
        topPanel = new JPanel();
        warningText = new JLabel();
        warningIcon = new JLabel();
        spacerPanel = new JPanel();
        comboBox = new JComboBox();
        statusIndicator = new NumberDisplayPanel();
        setLayout(new GridBagLayout());
        topPanel.setMinimumSize(new Dimension(50, 50));
        topPanel.setPreferredSize(new Dimension(250, 50));
        topPanel.setLayout(new GridBagLayout());
        warningText.setHorizontalAlignment(SwingConstants.CENTER);
        warningText.setMinimumSize(new Dimension(10, 10));
        warningText.setPreferredSize(new Dimension(10, 10));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 50.0d;
        gbc.weighty = 1.0d;
        topPanel.add(warningText, gbc);
        // Hidden until the warning cycle shows a message.
        warningIcon.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/warningJaune25p.png")));
        warningIcon.setVisible(false);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
        topPanel.add(warningIcon, gbc);
        spacerPanel.setMinimumSize(new Dimension(100, 100));
        spacerPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 100.0d;
        gbc.weighty = 1.0d;
        topPanel.add(spacerPanel, gbc);
        comboBox.setFont(new Font("Dialog", Font.PLAIN, 24));
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.weightx = 1.0d;
        topPanel.add(comboBox, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 2;
        // statusIndicator spans two rows in column 0.
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.weightx = 1.0d;
        gbc.weighty = 100.0d;
        topPanel.add(statusIndicator, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // topPanel fills the whole panel with a 4-pixel margin on each side.
        gbc.gridwidth = 10;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 50.0d;
        gbc.weighty = 50.0d;
        gbc.insets = new Insets(4, 4, 4, 4);
        add(topPanel, gbc);
    }
}
