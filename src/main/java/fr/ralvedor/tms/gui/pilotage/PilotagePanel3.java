/*
 * Builds the control screen for one room, picked from a shared list by a 1-based position, with
 * five views (ServerPilotagePanel, AudioProcessorPanel, PilotageLightingPanel, ProjectorPanel,
 * AutomationControlPanel) and a PilotagePanel4 step bar laid out in a scrollable grid.
 * initComponents first creates a placeholder of each view with its no-argument constructor. The
 * full constructor then swaps each placeholder for a view bound to the room and to this panel as
 * host, passing a read-only flag derived from the logged-in account. The lighting and automation
 * views share the caller's scheduled executor, and startPolling and stopPolling start and stop
 * refresh on some of the views. prepareRefresh sets the room's connection status from its server
 * before a data refresh.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.JPanel;

/**
 * Panneau de pilotage d'une salle.
 * @see PilotagePanel4
 * @see PilotageDialog
 */
public final class PilotagePanel3 extends JPanel implements PilotageHost {

    /**
     * Application root; supplies the database, the logged-in account used for rights and the
     * current room handed to the step bar.
     */
    private MainTMS mainApp;
    /**
     * Returned by getContext to satisfy the PilotageHost contract.
     */
    private PilotageDialog context;

    private Database database;

    /**
     * Room shown by every sub-view; fixed at construction as items.get(index - 1) and never
     * reassigned afterwards.
     */
    private Salle currentItem;

    /**
     * Scheduler owned by the caller and handed to the lighting and automation views; this panel
     * never shuts it down.
     */
    private ScheduledExecutorService executor;

    /**
     * 1-based position of currentItem in items, also passed unchanged to the step bar.
     */
    private int index;

    /**
     * Scratch constraints, replaced before each add; GridBagLayout stores its own copy when a
     * component is added, so replacing the object does not disturb earlier placements.
     */
    private GridBagConstraints constraints;

    /**
     * Shared room list, passed as is to the step bar.
     */
    private ArrayList<Salle> items;

    /**
     * Creates new PilotagePanel3
     */
    public PilotagePanel3() {
        // Builds only the placeholder views; mainApp, currentItem and the other injected fields
        // stay null.
        initComponents();
    }

    /**
     * Constructeur du panneau 3.
     * @param mainApp la MainTMS
     * @param context le PilotageDialog
     * @param items les salles
     * @param executor l'executor des rafraîchissements
     * @param index position (à partir de 1) de la salle affichée dans items
     */
    public PilotagePanel3(MainTMS mainApp, PilotageDialog context, ArrayList<Salle> items, ScheduledExecutorService executor, int index) {
        this.mainApp = mainApp;
        this.context = context;
        this.index = index;
        this.items = items;
        this.database = mainApp.getDatabase();
        // index is 1-based: index 1 selects items.get(0), while 0 or a value above items.size()
        // makes ArrayList.get throw IndexOutOfBoundsException before any component is built.
        this.currentItem = items.get(index - 1);

        this.executor = executor;
        
        // Must run before the swaps below, which remove the placeholders it creates from the
        // containers it configures.
        initComponents();

        // Rights come from the logged-in account's TMS profile: without an account every right is
        // granted, an administrator has them all, others need the room automation right.
        UserAccount account = this.mainApp.getCurrentAccount();
        // sans ces droits, les sous-panneaux sont en lecture seule
        boolean isAdministrator = account == null || account.isAdmin() || account.getTmsProfile().isSupervisionAuditoriumAutomation();

        // Each block below follows one pattern: remove the placeholder, build the bound view with
        // the room, this panel as host and the inverted rights flag, re-apply a GridBagLayout,
        // then add the view with fresh constraints so no gridx or span from an earlier block
        // carries over.
        this.centerPanel.remove(this.centerView);
        this.centerView = new fr.ralvedor.tms.gui.pilotage.ServerPilotagePanel(this.currentItem, this, !isAdministrator);
        this.centerPanel.setBorder(null);
        this.centerPanel.setMinimumSize(new Dimension(4, 4));
        // A 4x4 preferred size keeps the view's own preferred size from driving the outer grid, so
        // the column weights decide how space is shared.
        this.centerPanel.setPreferredSize(new Dimension(4, 4));
        this.centerPanel.setLayout(new GridBagLayout());
        this.constraints = new GridBagConstraints();
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.weightx = 100.0;
        this.constraints.weighty = 100.0;
        this.centerPanel.add(this.centerView, this.constraints);

        this.centerRightPanel.remove(this.timelineView);
        // Keeps the 20 by 24 span used for the placeholder; as the only child of centerRightPanel
        // the view still fills the whole panel.
        this.timelineView = new fr.ralvedor.tms.gui.pilotage.AudioProcessorPanel(this.currentItem, this, !isAdministrator);
        this.centerRightPanel.setBorder(null);
        this.centerRightPanel.setPreferredSize(new Dimension(4, 4));
        this.centerRightPanel.setLayout(new GridBagLayout());
        this.constraints = new GridBagConstraints();
        this.constraints.gridx = 0;
        this.constraints.gridy = 0;
        this.constraints.gridwidth = 20;
        this.constraints.gridheight = 24;
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.weightx = 100.0;
        this.constraints.weighty = 100.0;
        this.centerRightPanel.add(this.timelineView, this.constraints);

        this.rightPanel.remove(this.gridView);
        // The lighting view also receives the shared executor.
        this.gridView = new fr.ralvedor.tms.gui.pilotage.PilotageLightingPanel(this.currentItem, this, this.executor, !isAdministrator);
        this.rightPanel.setBorder(null);
        this.rightPanel.setMinimumSize(new Dimension(4, 4));
        this.rightPanel.setPreferredSize(new Dimension(4, 4));
        this.rightPanel.setLayout(new GridBagLayout());
        this.constraints = new GridBagConstraints();
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.weightx = 70.0;
        // weighty is 100 here, where initComponents used 30 for the placeholder.
        this.constraints.weighty = 100.0;
        this.rightPanel.add(this.gridView, this.constraints);

        this.leftPanel.remove(this.detailView);
        this.detailView = new fr.ralvedor.tms.gui.pilotage.ProjectorPanel(this.currentItem, this, !isAdministrator);
        this.leftPanel.setBorder(null);
        this.leftPanel.setLayout(new GridBagLayout());
        this.constraints = new GridBagConstraints();
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.weightx = 100.0;
        this.constraints.weighty = 100.0;
        this.leftPanel.add(this.detailView, this.constraints);

        this.lowerRightPanel.remove(this.summaryView);
        // The automation view also receives the shared executor.
        this.summaryView = new fr.ralvedor.tms.gui.pilotage.AutomationControlPanel(this.currentItem, this, this.executor, !isAdministrator);
        this.lowerRightPanel.setPreferredSize(new Dimension(162, 110));
        this.lowerRightPanel.setLayout(new GridBagLayout());
        this.summaryView.setPreferredSize(new Dimension(300, 110));
        this.constraints = new GridBagConstraints();
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.weightx = 100.0;
        // weighty is 1 here, where initComponents used 20; the view keeps a 300x110 preferred
        // size, wider than its 162x110 container.
        this.constraints.weighty = 1.0;
        this.lowerRightPanel.add(this.summaryView, this.constraints);

        this.topPanel.remove(this.stepBar);
        // The step bar gets the whole room list, the application's current room, null as its
        // fourth argument and the same 1-based index.
        this.stepBar = new fr.ralvedor.tms.gui.pilotage.PilotagePanel4(this, this.items, this.mainApp.getCurrentRoom(), null, this.index);
        this.stepBar.setMinimumSize(new Dimension(199, 68));
        this.stepBar.setPreferredSize(new Dimension(637, 68));
        this.constraints = new GridBagConstraints();
        this.constraints.fill = GridBagConstraints.BOTH;
        this.constraints.weightx = 1.0;
        this.constraints.weighty = 1.0;
        this.topPanel.add(this.stepBar, this.constraints);

        // Each arrow or wheel step scrolls 15 pixels instead of the JScrollBar default of 1.
        scrollPane.getVerticalScrollBar().setUnitIncrement(15);
    }

    /**
     * Starts refresh only on the audio processor and projector views; the lighting and automation
     * views are not started here.
     */
    public final void startPolling() {
        timelineView.startPolling();
        detailView.startPolling();
    }

    /**
     * Stops the two views started by startPolling, and also the step bar and server view, which
     * startPolling does not start.
     */
    public final void stopPolling() {
        timelineView.stopPolling();
        detailView.stopPolling();
        stepBar.stop();
        centerView.stop();
    }

    /**
     * Retourne l'objet MainTMS.
     * @return the MainTMS
     */
    public final MainTMS getMainTMS() {
        return mainApp;
    }

    /**
     * Retourne la salle affichée.
     * @return la salle
     */
    public final Salle currentItem() {
        return currentItem;
    }

    /**
     * Met à jour l'état de connexion du serveur de la salle avant un rafraîchissement de ses
     * données : 1 s'il répond dans les 2000 ms, 2 sinon.
     */
    public final void prepareRefresh() {
        // When the room has no server, its status code is left unchanged.
        ServerLink server = currentItem.getServer();
        if (server != null) {
            currentItem.setStatusCode(server.hasSlot(2000) ? 1 : 2);
        }
    }

    /**
     * Retourne la PilotageDialog associée.
     * @return the PilotageDialog
     */
    @Override
    public final PilotageDialog getContext() {
        // Sub-views reach the dialog through this method, since each one receives this panel as
        // its host.
        return context;
    }

    /**
     * Retourne le PilotagePanel4 associé.
     * @return the PilotagePanel4
     */
    public final fr.ralvedor.tms.gui.pilotage.PilotagePanel4 getStepBar() {
        // After the full constructor this is the bound PilotagePanel4, not the placeholder.
        return stepBar;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Creates every container with a placeholder view, then places them in contentPanel's
        // grid: the step bar row at (1,1) spans columns 1 to 5; leftPanel, centerPanel and
        // centerRightPanel occupy columns 1 to 3 across rows 2 and 3; column 5 stacks rightPanel
        // over lowerRightPanel; column 4 holds no component.
        scrollPane = new javax.swing.JScrollPane();
        contentPanel = new javax.swing.JPanel();
        centerPanel = new javax.swing.JPanel();
        centerView = new fr.ralvedor.tms.gui.pilotage.ServerPilotagePanel();
        centerRightPanel = new javax.swing.JPanel();
        timelineView = new fr.ralvedor.tms.gui.pilotage.AudioProcessorPanel();
        rightPanel = new javax.swing.JPanel();
        gridView = new fr.ralvedor.tms.gui.pilotage.PilotageLightingPanel();
        leftPanel = new javax.swing.JPanel();
        detailView = new fr.ralvedor.tms.gui.pilotage.ProjectorPanel();
        topPanel = new javax.swing.JPanel();
        stepBar = new fr.ralvedor.tms.gui.pilotage.PilotagePanel4();
        lowerRightPanel = new javax.swing.JPanel();
        summaryView = new fr.ralvedor.tms.gui.pilotage.AutomationControlPanel();

        setMinimumSize(new java.awt.Dimension(1100, 600));
        setPreferredSize(new java.awt.Dimension(1100, 600));
        setLayout(new java.awt.GridBagLayout());

        scrollPane.setBorder(null);
        scrollPane.setMinimumSize(new java.awt.Dimension(1100, 600));
        scrollPane.setPreferredSize(new java.awt.Dimension(1100, 600));

        contentPanel.setLayout(new java.awt.GridBagLayout());

        centerPanel.setMinimumSize(new java.awt.Dimension(4, 4));
        centerPanel.setPreferredSize(new java.awt.Dimension(4, 4));
        centerPanel.setLayout(new java.awt.GridBagLayout());

        // A new constraints object before each add resets gridx, gridheight and the other fields
        // to their defaults.
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        centerPanel.add(centerView, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Column 2 lies between leftPanel in column 1 and centerRightPanel in column 3.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(centerPanel, gridBagConstraints);

        centerRightPanel.setPreferredSize(new java.awt.Dimension(4, 4));
        centerRightPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 20;
        gridBagConstraints.gridheight = 24;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        centerRightPanel.add(timelineView, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(centerRightPanel, gridBagConstraints);

        rightPanel.setMinimumSize(new java.awt.Dimension(4, 4));
        rightPanel.setPreferredSize(new java.awt.Dimension(4, 4));
        rightPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 70.0;
        gridBagConstraints.weighty = 30.0;
        rightPanel.add(gridView, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Column weights come out as 100, 100, 100, 0 and 60, so extra width is shared in that
        // ratio: 360 spare pixels give 100 to each of columns 1 to 3 and 60 to column 5.
        gridBagConstraints.weightx = 60.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(rightPanel, gridBagConstraints);

        leftPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        leftPanel.add(detailView, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        contentPanel.add(leftPanel, gridBagConstraints);

        topPanel.setLayout(new java.awt.GridBagLayout());

        stepBar.setMinimumSize(new java.awt.Dimension(199, 68));
        stepBar.setPreferredSize(new java.awt.Dimension(637, 68));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        topPanel.add(stepBar, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        // Row 1 weighs 1 against 100 for row 2, so the step bar row gets only a sliver of extra
        // height and stays near its 68-pixel preferred height.
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(topPanel, gridBagConstraints);

        lowerRightPanel.setPreferredSize(new java.awt.Dimension(162, 110));
        lowerRightPanel.setLayout(new java.awt.GridBagLayout());

        summaryView.setPreferredSize(new java.awt.Dimension(300, 110));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 20.0;
        lowerRightPanel.add(summaryView, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 60.0;
        // Row 3 also weighs 1, so extra height goes mostly to row 2: rightPanel grows while
        // lowerRightPanel stays near its 110-pixel preferred height.
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(lowerRightPanel, gridBagConstraints);

        scrollPane.setViewportView(contentPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(scrollPane, gridBagConstraints);
    }

    /**
     * The full constructor reassigns centerView, timelineView, gridView, detailView, stepBar and
     * summaryView from the placeholders to the bound views.
     */
    private javax.swing.JPanel centerPanel;
    private fr.ralvedor.tms.gui.pilotage.ServerPilotagePanel centerView;
    private javax.swing.JPanel centerRightPanel;
    private fr.ralvedor.tms.gui.pilotage.AudioProcessorPanel timelineView;
    private javax.swing.JPanel contentPanel;
    private fr.ralvedor.tms.gui.pilotage.ProjectorPanel detailView;
    private fr.ralvedor.tms.gui.pilotage.PilotageLightingPanel gridView;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JScrollPane scrollPane;
    private fr.ralvedor.tms.gui.pilotage.PilotagePanel4 stepBar;
    private javax.swing.JPanel topPanel;
    private fr.ralvedor.tms.gui.pilotage.AutomationControlPanel summaryView;
    private javax.swing.JPanel lowerRightPanel;
}
