/*
 * Builds the automation screen, where a task is edited as an ordered list of timed actions and
 * saved tasks are run. The entry table lists candidate actions: pilotage items from the model and,
 * outside remote mode, macros bound to each room. The action table shows the task being edited.
 * The task table lists saved tasks for selection and execution. Actions are cloned from the entry
 * table, given a time in a MacroTimeDialog and inserted into currentActions. Each action edit
 * writes that list back into ActionTableModel, recomputes the modified flag and refreshes the
 * title. Saves and deletes go through the main frame's model, then rebuild the task table and ask
 * the task scheduler to reschedule.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.action.ActionItem;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.serveurs.ItemEntry;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.SessionItem;
import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXTable;

/**
 * Three JXTable views share one editing state: currentTask, currentActions and modified. The
 * two-argument constructor must fill the filter vector before initComponents and must run
 * initComponents before buildEntryTables, because the tables are placed into scroll panes created
 * there.
 */
public final class AutomationTaskPanel extends JPanel {
     /**
      * Owner of the model, the room lists, the task scheduler and the dialogs. Only the
      * two-argument constructor sets it; after the no-argument constructor it is null.
      */
     MainTMS      mainFrame;

    /**
     * The all-rooms label followed by every room. Built in the same order as filterItems, but
     * without the current room.
     */
    private Vector      roomLabels                = new Vector();
    /**
     * Backing vector of the filter combo box: index 0 is the all-rooms label (a String), index 1
     * the current Room, then each Salle. filterComboBoxItemStateChanged picks the filter text from
     * the runtime type of the selected entry, so this order and these types matter.
     */
    private Vector      filterItems               = new Vector();

    /**
     * Being a String rather than a Salle or Room, selecting this entry makes the filter handler
     * set the filter text to null.
     */
    private static final String allRoomsLabel       = Messages.getUserManagementMessage("MOT_TOUTES_SALLES");
    static final String     cancelledIngestLabel    = Messages.getCreationDcpMessage("LBL_ANNULE_INGEST");

    /**
     * Candidate actions, backed by DisplayTableModel over entryMap. Recreated on every
     * buildEntryTables call.
     */
    JXTable              entryTable;
    /**
     * Actions of the task in the editor. Its ActionTableModel rows are reset from currentActions
     * after each action edit.
     */
    JXTable              actionTable;
     /**
      * Saved tasks. buildTaskTable replaces it with a new table and model, so references to the
      * old model go stale after addTask or removeTask.
      */
     JXTable             taskTable;

    Color               highlightColor            = new Color(224, 233, 246);
    Border              emptyBorder               = BorderFactory.createEmptyBorder(3, 3, 3, 3);

    /**
     * Ordered actions of the task being edited. newTask makes it the new TaskModel's own list.
     * editTask makes it a shallow copy of the cloned task's list. The action-editing methods
     * mutate it in place and then pass it to setRows.
     */
    ArrayList<Frame2>        currentActions            = new ArrayList<>();

    /**
     * Rows of the entry table, keyed by consecutive numbers from 1: pilotage items first, then
     * macros. Example: four items with one SessionItem skipped in remote mode gives keys 1 to 3,
     * and macros continue at 4.
     */
    private HashMap<Integer, Frame2>     entryMap                  = new HashMap<>();
    /**
     * Refetched on each buildEntryTables call. findPilotageItem searches it by rank to reattach
     * saved frames to live items.
     */
    private ArrayList<Item>   pilotageItems             = new ArrayList<>();

    /**
     * Task in the editor. While its name equals the new-task label, action edits leave modified
     * false, so an unsaved new task raises no confirmation in editTask.
     */
    TaskModel         currentTask               = null;
     /**
      * Saved tasks: loaded by the constructor and reload, and mutated by addTask and removeTask.
      * Dialogs receive a Vector copy of it.
      */
     ArrayList<TaskModel>        tasks                     = new ArrayList<>();
    /**
     * Current room of the main frame. It is the second combo entry, is passed to the model's task
     * queries, and is handed to each TaskExecutor.
     */
    Room                   channel;

    /**
     * Captured once in the constructor and reused by reload when tasks are fetched again.
     */
    private ArrayList<Salle>   rooms;
    /**
     * Refetched from the main frame on each buildEntryTables call. It feeds the entry and action
     * table models.
     */
    private ArrayList<Salle>   availableRooms;

    private DisplayTableModel           entryTableModel;
    private TableRowSorter<ScheduleTableModel>       taskRowSorter;
    /**
     * Current room filter text. null means no room filter. It is kept across rebuilds because
     * buildEntryTables reapplies it to the new entry table.
     */
    String              rowFilterText;

    // Les gestionnaires de glisser/déposer
    /** Le gestionnaire d'actions glisser/déposer */
    private ActionQueue                dragContext;
    /** L'écouteur de glisser/déposer */
    private ColumnsDragAdapter            entryDragListener;
    /** L'écouteur de la table des actions */
    private TableRowDragAdapter            actionDragListener;
    /** Le manageur du drag and drop */
    private ActionBinder             entryDropHandler;
    /** Le manageur des actions */
    private ActionBinder             actionDropHandler;

    /**
     * Entry-table row used by addActions(true); -1 means none, and addActions then returns early.
     */
    int                 selectedTaskIndex         = -1;
    /**
     * Source row for moveAction; -1 means nothing selected.
     */
    int                 selectedActionIndex       = -1;
    boolean             checked                   = false;
    boolean             loading                   = false;
    /**
     * True when the edited task differs from its saved form. It drives the star in the title and
     * the confirmation in editTask.
     */
    boolean             modified                  = false;
     /**
      * Executors started by the last execution run. executeSelectedTasks clears it first, so
      * isRunning only reports that batch.
      */
     ArrayList<TaskExecutor>        executionTasks            = new ArrayList<>();

    /**
     * Only builds the Swing components. No data is loaded and the tables are not created, since
     * buildEntryTables is not called.
     */
    public AutomationTaskPanel() {
        initComponents();
    }
     public AutomationTaskPanel( MainTMS mainframe,  PilotagePanel pilotagePanel) {
    this.mainFrame=mainframe;
    // Inserted before initComponents, which builds the combo box directly over this vector.
    filterItems.add(0, allRoomsLabel);
    this.roomLabels.add(0, allRoomsLabel);
    this.dragContext = mainframe.getActionQueue();
    this.channel=this.mainFrame.getCurrentRoom();
    // Added ahead of the rooms so the current Room sits at index 1, just after the all-rooms
    // label.
    this.filterItems.add(this.channel);
     this.rooms = mainframe.getRooms();
    this.filterItems.addAll(rooms);
    this.roomLabels.addAll(rooms);
    // Loaded before buildEntryTables, which rebinds every saved task's frames to live items and
    // macros.
    this.tasks= this.mainFrame.getModel().retrieveTasks(this.rooms,this.channel);
    // Must precede the next lines: filterPanel, taskButtonsPanel, keywordField and the scroll
    // panes are created here.
    initComponents();
    // Gives the filter row the same preferred size as the task button row, so the tops of the
    // actions and task panels line up.
    this.filterPanel.setPreferredSize(this.taskButtonsPanel.getPreferredSize());
    this.buildEntryTables();
          

    GuiUtils.setScrollBarSizes(this);

        // Keyword typing goes through FilterTextListener. It is registered after the tables exist,
        // so an edit never reaches a null entryTable.
        this.keywordField.getDocument().addDocumentListener(new FilterTextListener(this));
}
    
    /**
     * Construire les tables.
     */
    private void buildEntryTables() {
    
        
    // A single counter shared by the item loop and the macro loop, so macro keys continue where
    // item keys stop.
    int i=1;
    // Cleared because reload calls this method again; otherwise old keys would remain next to the
    // new ones.
    this.entryMap.clear();
    this.availableRooms=this.mainFrame.getRooms();
    this.pilotageItems= this.mainFrame.getModel().fetchPlannedTasks(this.availableRooms,this.channel);
    Iterator iterator = null;
    for (int m=0; m<this.pilotageItems.size(); m++){
    // Each planned item is wrapped in a Frame2 built from its rank, its device's timeout and room
    // number, and the item itself.
    Frame2 item = new Frame2(this.pilotageItems.get(m).getRank(), this.pilotageItems.get(m).getDevice().getTimeout(), this.pilotageItems.get(m).getDevice().getRoomNumber(), this.pilotageItems.get(m));
    // En mode client, les éléments de session ne sont pas proposés
    if(mainFrame.isRemoteModel())
    {
    // In remote mode session items are skipped before the counter is bumped, so the keys stay
    // contiguous.
    if ((item.getElement() != null) && (item.getElement() instanceof SessionItem)) {
        continue;  
    }
    } 
    this.entryMap.put(i, item);
    i = i + 1;
    }
    
    Frame2 macroItem;
    ItemEntry macroEntry;
    TabletWebServiceClient multiScreenServer;
    
    // Any failure while reading macros is printed and shown to the user. Rows already in entryMap
    // stay, and the method goes on to build the tables.
    try {
    // Macros are offered only in local mode.
    if(!mainFrame.isRemoteModel()){
        // Macro bindings grouped by room, looked up below with each room's getName2 value.
        HashMap macros = this.mainFrame.getModel().getMacrosByGroup();
    iterator = this.availableRooms.iterator();
    while (iterator.hasNext()) {
    Salle room = (Salle)iterator.next();
    Vector<MacroBinding> bindings;
    // A room with no group in the map yields null and contributes no macro rows.
    if ((bindings = (Vector<MacroBinding>)macros.get(room.getName2())) != null) {
    Iterator<MacroBinding> bindingIterator = bindings.iterator();
    while (bindingIterator.hasNext()) {
    final MacroBinding binding = bindingIterator.next();
    ServerLink server;
    // A tablet web-service server gets the room's screen type name before it is wrapped in the
    // entry, once per binding.
    if ((server = room.getServer()) instanceof TabletWebServiceClient) {
        multiScreenServer = (TabletWebServiceClient)server;
        multiScreenServer.setScreenName(room.getScreenTypeName());
    }
    
    
    // Pairs the macro with its room's server, so running the action reaches that room.
    macroEntry = new ItemEntry(binding.getMacro(), server);
    macroItem = new Frame2(binding.getMacro(), room.getName2(), macroEntry);
    this.entryMap.put(i, macroItem);
    i = i + 1;
    }
    }
    }
    
    }
    
    }
    catch (Exception e) {
    e.printStackTrace();
    HypervisorDao.showError(e, this);
     
    } 
    
    
    //Nous récupérons les éléments des macros et les équipements pour les afficher dans la table action.
    if(!mainFrame.isDisconnected())
    {
        // Rebinds every saved task's frames to live objects, so the action table and the executor
        // see current items and servers. This is skipped while disconnected.
        Item item;
        
        Iterator taskIterator = this.tasks.iterator();
    while (taskIterator.hasNext()) {
       TaskModel task=(TaskModel)taskIterator.next();
       for(int j=0; j<task.getItems().size();j++)
       {
           Frame2 frame2;
           if ((frame2 = task.getItems().get(j))!= null) {
            // Les macros
            
            if (frame2.getServer() != null) {
             // Frames with a server are macros: they get a fresh ItemEntry using the server of the
             // room whose number matches the frame's position.
             frame2.setElement(new ItemEntry(frame2.getServer(), this.mainFrame.findRoomByNumber(frame2.getPosition()).getServer()));    
            
            }
            else if(!(frame2.getElement() instanceof ActionItem))
                {
                // Other frames, except ActionItem elements, are matched to a pilotage item by
                // code. The element becomes null when no rank matches.
                item = this.findPilotageItem(frame2.getCode());
                frame2.setElement(item);
                }
           }
       }
        }
    }
    // The model reads rows from entryMap in key order; sorting is switched off below, so that
    // order is what the user sees.
    this.entryTableModel=new DisplayTableModel(this.availableRooms, this.entryMap);
    this.entryTable = new JXTable(this.entryTableModel);
    this.entryTable.setFont(new Font("Dialog", Font.PLAIN, 18));
    this.entryTable.setEditable(false);

    this.entryTable.setSortable(false);
    this.entryTable.setShowGrid(false);
    this.entryTable.setIntercellSpacing(new Dimension(0, 0));
    TableCellRenderer entryRenderer = new StripedTableStyle().createRenderer();
    // Reapplies the last chosen room filter, so a reload keeps the combo's selection in effect.
    this.entryTable.setRowFilter(this.createRowFilter(this.rowFilterText));
    // One renderer instance serves all three columns.
    this.entryTable.getColumn(DisplayTableModel.roomColumn).setCellRenderer(entryRenderer);
    this.entryTable.getColumn(DisplayTableModel.equipmentColumn).setCellRenderer(entryRenderer);
    this.entryTable.getColumn(DisplayTableModel.actionColumn).setCellRenderer(entryRenderer);
    // Several entries can be added at once.
    this.entryTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    this.entryTable.setRowHeight(25);
    this.entryTable.addMouseListener(new DoubleClickCloseListener(this));
    // setViewportView then makes the table the scroll pane's view, replacing any table from an
    // earlier build.
    this.actionsScrollPane.add(this.entryTable);
    this.actionsScrollPane.setViewportView(this.entryTable);
         
     TableCellRenderer actionRenderer = new StripedTableStyle().createRenderer();
        // Built over the same room list as the entry model. Its rows are filled later by newTask.
        actionTable = new JXTable(new ActionTableModel(availableRooms));
        actionTable.setFont(new Font("Dialog", Font.PLAIN, 18));
        actionTable.setEditable(false);
        actionTable.setSortable(false);
        actionTable.setShowGrid(false);
        actionTable.setIntercellSpacing(new Dimension(0, 0));        
        // Equal minimum and maximum widths pin the start column at 180 pixels; the action column
        // takes the rest.
        actionTable.getColumn(ActionTableModel.startColumnTitle).setMaxWidth(180);
        actionTable.getColumn(ActionTableModel.startColumnTitle).setMinWidth(180);
        actionTable.getColumn(ActionTableModel.startColumnTitle).setCellRenderer(actionRenderer);
        actionTable.getColumn(ActionTableModel.actionColumnTitle).setCellRenderer(actionRenderer);
        actionTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        actionTable.setRowHeight(25);
        this.taskScrollPane.add(this.actionTable);
        this.taskScrollPane.setViewportView(this.actionTable);
        actionTable.addMouseListener(new DoubleClickOpenListener(this));


    // The task table is built after the action table, because installTableListeners and newTask
    // both use actionTable.
    this.buildTaskTable();
 
    this.installTableListeners();
    
        // Runs last, so every rebuild (including reload) resets the editor to a blank task and
        // drops unsaved edits without asking.
        this.newTask();

        
    }
     /**
      * Wires drag and drop from the entry table to the action table and inside the action table,
      * both sharing the main frame's ActionQueue.
      */
     private void installTableListeners() {
    // Guards only the entry-table part; the action-table listeners below are added regardless.
    if (this.actionTable != null) {
    this.entryTable.getTableHeader().setReorderingAllowed(false);
    this.actionTable.getTableHeader().setReorderingAllowed(false);    
    this.entryDragListener = new ColumnsDragAdapter(this.dragContext, "tree");
    // Drops from the entry table are handled against actionTable with this panel as context.
    this.entryDropHandler = new TableActivateHandler(this.actionTable, this);
    this.entryDragListener.addListener(this.entryDropHandler);
    
        // Removes any drag adapter or drag-selection listener already on the entry table before
        // adding new ones, so each is registered once.
        MouseListener[] listeners = this.entryTable.getMouseListeners();
    MouseMotionListener[] motionListeners = this.entryTable.getMouseMotionListeners();
    int i = 0;
    for (i = 0; i < listeners.length; i++) {
    if (listeners[i] instanceof ColumnsDragAdapter) {
    this.entryTable.removeMouseListener(listeners[i]);
    }
    }
    for (i = 0; i < motionListeners.length; i++) {
    if (motionListeners[i] instanceof TreeTableDragSelectionListener) {
    this.entryTable.removeMouseMotionListener(motionListeners[i]);
    }
    }

    this.entryTable.addMouseListener(this.entryDragListener);
    // Select the tree cells as we drag.
    this.entryTable.addMouseMotionListener(new TreeTableDragSelectionListener(this.dragContext, this.actionTable));

    this.entryTable.addMouseListener(new PanelTableMouseHandler(this));
    }

    // A row drag adapter for the action table, with the same key as the entry-table adapter.
    this.actionDragListener = new TableRowDragAdapter(this.dragContext, "tree", 1);
    this.actionDropHandler = new TableRowClickHandler(this.actionTable, this);
    this.actionDragListener.addListener(this.actionDropHandler);
    this.actionTable.addMouseListener(this.actionDragListener);
    // Select the table rows as we drag.
    this.actionTable.addMouseMotionListener(new TreeTableDragSelectionListener(this.dragContext, this.actionTable));

    this.actionTable.addMouseListener(new RowPressListener(this));
    
     }
    /**
     * Linear search returning the first item whose rank equals the code, or null. Example: ranks
     * 4, 7, 7 and code 7 return the second item.
     */
    private Item findPilotageItem(int code) {
    for (int i = 0; i < this.pilotageItems.size(); i++) {
    if (this.pilotageItems.get(i).getRank()==code) {
     return this.pilotageItems.get(i);
    }
    }
    return null;
}
    /**
     * Returns a new SearchRowFilter that captures the text at call time. Changing the text later
     * needs a new filter passed to setRowFilter.
     */
    RowFilter<Object, Object> createRowFilter(String text) {
            return new SearchRowFilter(this, text);
     }
     /**
      * Rebuilds the task table from scratch over the current tasks list and the main frame's
      * rooms, then replaces the scroll pane view.
      */
     private void buildTaskTable() {
    LabelCellRenderer renderer = new LabelCellRenderer(this);
    CheckBoxCellRenderer checkBoxRenderer = new CheckBoxCellRenderer(this);
    // The progress renderer is built around the label renderer.
    ProgressCellRenderer progressRenderer = new ProgressCellRenderer(this, renderer);
    ScheduleTableModel scheduleTableModel = new ScheduleTableModel(this.tasks, this.mainFrame.getRooms());
    this.taskTable = new JXTable(scheduleTableModel);
    // The sorter is attached directly, separately from JXTable's own sortable flag set below.
    this.taskRowSorter = new TableRowSorter<>(scheduleTableModel);
    this.taskTable.setRowSorter(this.taskRowSorter);
    this.taskTable.setFont(new Font("Dialog", Font.PLAIN, 18));
    this.taskTable.setSortable(false);
    this.taskTable.setShowGrid(false);
    this.taskTable.setRowHeight(25);
    this.taskTable.setIntercellSpacing(new Dimension(0, 0));
    this.taskTable.getColumn("Sel.").setMaxWidth(80);
    this.taskTable.getColumn("Sel.").setMinWidth(180);
    this.taskTable.getColumn("Sel.").setCellRenderer(checkBoxRenderer);
    this.taskTable.getColumn(ScheduleTableModel.taskColumnTitle).setCellRenderer(renderer);
    this.taskTable.getColumn(ScheduleTableModel.weeklyColumnTitle).setCellRenderer(renderer);
    this.taskTable.getColumn(ScheduleTableModel.progressColumnTitle).setCellRenderer(progressRenderer);
    // CODESALLE is given zero width and then removed from the view's column model. It stays in
    // ScheduleTableModel, so its values are still available by model index.
    this.taskTable.getColumn("CODESALLE").setCellRenderer(renderer);
    this.taskTable.getColumn("CODESALLE").setMaxWidth(0);
    this.taskTable.getColumn("CODESALLE").setMinWidth(0);
    this.taskTable.removeColumn(this.taskTable.getColumnModel().getColumn(this.taskTable.getColumnModel().getColumnIndex("CODESALLE")));
    this.executionScrollPane.add(this.taskTable);
    this.executionScrollPane.setViewportView(this.taskTable);
    // The new table gets its own listener, since listeners on the old table are dropped along with
    // it.
    this.taskTable.addMouseListener(new RowDoubleClickListener(this));
    
}
     /**
      * Sums column 0 of ActionTableModel over rows 0 to col by recursion, with col used as the row
      * index. Each value must be a Long. Example: values 5, 10 and 20 with col 2 give 20 + 10 + 5
      * = 35. The recursion depth is col + 1.
      */
     public static long sumColumnUpTo(JTable table, int col) {
    Object value = ((ActionTableModel)table.getModel()).getValueAt(col, 0);
    long v1 = ((Long)value).longValue();
    if (col == 0)
    return v1; 
    return v1 + sumColumnUpTo(table, col - 1);
}
    /**
     * With modify true, one entry row is taken from selectedTaskIndex; otherwise each selected
     * entry row is used. Each row is cloned, timed in a modal dialog and inserted into
     * currentActions. Errors are shown to the user.
     */
    public final void addActions(boolean modify) {
     try {
       int rows;
      if (modify){rows = 1;}
      else {rows = this.entryTable.getSelectedRowCount();}
       for (int i = 0; i < rows; i++) {
          int row;
         if (!modify){
              // The selected rows are read again on each pass, by view index.
              row = this.entryTable.getSelectedRows()[i];
             } 
         else {
              row =this.selectedTaskIndex;
             } 
         // No row means nothing to add. With modify true, this happens when selectedTaskIndex is
         // still -1.
         if (row == -1) {
           return;
          }
          // View rows can differ from model rows once the room or keyword filter hides some, so
          // the index is converted.
          int modelRow = this.entryTable.convertRowIndexToModel(row);

          DisplayTableModel displayTableModel=(DisplayTableModel)this.entryTable.getModel();
          //Déclaration d'un Display
          Frame2 display=displayTableModel.getDisplay(modelRow);        
          // Cloning keeps the entry row's Frame2 separate from the task's copy, so setting its
          // time leaves the entry table as it was.
          Frame2 action = (Frame2)display.clone();
          // The modal dialog starts at time 0. A result of -1 ends the whole call, and actions
          // added by earlier passes stay in the list.
          MacroTimeDialog attente= new MacroTimeDialog(this.mainFrame, true,action, 0L);
          long time = attente.getSelectedTime();
        attente.dispose();
        if (time==-1) {
               return;
           }
         action.setTimestamp(time);
          ActionTableModel actionTableModel=(ActionTableModel)this.actionTable.getModel();
          // The action is inserted just after the selected action, found by indexOf. If indexOf
          // returns -1, the index becomes 0 and the action goes first.
          if (this.actionTable.getSelectedRow() != -1) {
                    Frame2 selectedAction=actionTableModel.getRow(this.actionTable.getSelectedRow());
                    int index = this.currentActions.indexOf(selectedAction);
                    this.currentActions.add(index + 1,  action);
                    
                }
                else
                {
                  this.currentActions.add( action);
          } 
        actionTableModel.setRows(this.currentActions);
        // Edits to a task still named with the new-task label leave modified false. Any named task
        // is marked modified.
        if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
        {
        this.modified=false;
        }
        else
        {
        this.modified=true; 
        }
        updateTitle();
     }
    }
     catch (Exception ex) {
         HypervisorDao.showError(ex, this);
        }
    
}
     /**
      * Appends to tasks, rebuilds the task table over the new list, resets its model and asks the
      * scheduler to reschedule.
      */
     private void addTask(TaskModel newTask) {
        this.tasks.add(newTask);
        this.buildTaskTable();
        ScheduleTableModel scheduleTableModel = (ScheduleTableModel)this.taskTable.getModel();
        scheduleTableModel.reset();
        this.mainFrame.getTaskScheduler().rescheduleTasks();
    }
    /**
     * Removes the task by equals, then rebuilds the task table and reschedules as addTask does.
     */
    private void removeTask(TaskModel task) {
        this.tasks.remove(task);
        this.buildTaskTable();
        ScheduleTableModel scheduleTableModel = (ScheduleTableModel)this.taskTable.getModel();
    scheduleTableModel.reset();
    this.mainFrame.getTaskScheduler().rescheduleTasks();
    

}
     /**
      * Loads a copy of the task into the editor. An unsaved edit in progress must be confirmed
      * first, and a yes goes ahead.
      */
     final void editTask(TaskModel task) {
        int confirm = JOptionPane.YES_OPTION;
        if (this.modified) {
            confirm = GuiUtils.showConfirmDialog(this.mainFrame, Messages.getCreationDcpMessage("MSG_TACHE_EN_COURS_DE_MODIF"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.YES_NO_OPTION);
        }
        if (confirm == JOptionPane.YES_OPTION) {
            // Cleared once the user accepts, before the copy is made.
            modified=false;
            try {
            // The editor works on a clone, so the entry in tasks is left as it was until a save
            // replaces it.
            TaskModel newTask = (TaskModel)task.clone();
            this.currentTask = newTask;
            // ArrayList.clone is shallow: the list can be reordered independently, but its Frame2
            // objects are shared with the clone's item list.
            this.currentActions = (ArrayList<Frame2>)newTask.getItems().clone();
            }catch(CloneNotSupportedException e) {
            // If cloning fails, the error is logged and the table is refreshed with whatever
            // currentActions held before.
            LogManager.logAutomationError(e, null);
            }
            
            ActionTableModel actionTableModel = (ActionTableModel)this.actionTable.getModel();
            actionTableModel.setRows(this.currentActions);
            updateTitle();
            
    }

}
     /**
      * Resets the editor to a blank task with id -1 and the new-task label as its name, without
      * any confirmation.
      */
     final void newTask() {
            TaskModel newTasks;
            modified = false;
            this.currentTask = newTasks = new TaskModel(-1, Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE"), new ArrayList<Frame2>());
            ActionTableModel actionTableModel = (ActionTableModel)this.actionTable.getModel();
            // currentActions becomes the TaskModel's own list, so edits go straight into
            // currentTask's items.
            this.currentActions = newTasks.getItems();
            actionTableModel.setRows(this.currentActions);
            this.updateTitle();
            
    }
    /**
     * Returns true when any executor of the last run is still running, and false when the list is
     * empty.
     */
    public final boolean isRunning() {
    Iterator iterator = this.executionTasks.iterator();
    boolean running = false;
    while (iterator.hasNext()) {
        TaskExecutor exec;
        // isRunning is called before the OR, so every executor is queried. Example: states false,
        // true, false give true.
        running = (exec = (TaskExecutor)iterator.next()).isRunning() || running;
    }
    return running;
}
    /**
     * Reads the model from the current table, which changes after each buildTaskTable call.
     */
    public final ScheduleTableModel getTaskModel() {
    return (ScheduleTableModel)this.taskTable.getModel();
}
    /**
     * Moves the action at selectedActionIndex so it lands just after the drop row dest. Example
     * with A B C D: moving A from 0 to dest 2 gives B C A D. Moving D from 3 to dest 1 gives A B D
     * C.
     */
    public final void moveAction(int dest) {
    if(dest==-1 || dest==this.selectedActionIndex) {
     return;
    }    
    ActionTableModel actionTableModel=(ActionTableModel)this.actionTable.getModel();
    Frame2 row = actionTableModel.getRow(this.selectedActionIndex);
    if (row != null) {
    this.currentActions.remove(row);
    if (dest < this.selectedActionIndex) {
        // When moving up, removal does not shift indices before the source, so dest + 1 places the
        // action after the drop row.
        this.currentActions.add(dest + 1, row);
    }
    else {
        // When moving down, removal shifts later rows up by one, so dest already points just after
        // the drop row.
        this.currentActions.add(dest, row);
    }
    actionTableModel.setRows(this.currentActions);
    }
    // Runs even when no row was found, so the flag and the title are updated anyway.
    if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
    {
    this.modified=false;
    }
    else
    {
    this.modified=true; 
    }
    updateTitle();
}
    /**
     * Edits the time of the selected action in place; the dialog opens with its current timestamp.
     * -1 from the dialog cancels, and exceptions are shown to the user.
     */
    final void modifyAction() {
    try {
        ActionTableModel actionTableModel=(ActionTableModel)this.actionTable.getModel();
        Frame2 action = actionTableModel.getRow(this.actionTable.getSelectedRow());
        int index = this.currentActions.indexOf(action);
        MacroTimeDialog attente= new MacroTimeDialog(this.mainFrame, true,action, action.getTimestamp());
        long time = attente.getSelectedTime();
        attente.dispose();
        if (time==-1) {
               return;
           }
        action.setTimestamp(time);
        // The same object is set back at its own index, so the order does not change. Only the
        // table refresh and the modified flag follow.
        this.currentActions.set(index, action); 
        actionTableModel.setRows(this.currentActions);
        if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
        {
        this.modified=false;
        }
        else
        {
        this.modified=true; 
        }
        updateTitle();
    } catch (Exception ex) {
     HypervisorDao.showError(ex, this);
    }
}
    /**
     * Rewrites the task panel's titled border. Example: modified task "Morning" shows a star, a
     * space, the task label, a space and "Morning".
     */
    final void updateTitle() {
        
    String title=this.currentTask.getName();
    String star="";  
    if(this.modified){star="* ";} 
    // 0 and 0 are TitledBorder's default justification and position.
    this.taskPanel.setBorder(BorderFactory.createTitledBorder(null, star + Messages.getCreationDcpMessage("TLT_TACHE") + " " + title, 0, 0,new Font("Dialog", Font.PLAIN, 11)));       
    }
    
    /**
     * Fetches the tasks again with the rooms and channel captured at construction, then rebuilds
     * everything. The rebuild ends in newTask, so the editor is reset.
     */
    public final void reload() {
        this.tasks = this.mainFrame.getModel().retrieveTasks(this.rooms,this.channel);
      this.buildEntryTables();
    }
    /**
     * Writes a user log entry through the model, tagged with fixed origin, application and module
     * labels and the current account.
     */
    private void logAction(String message) {
     this.mainFrame.getModel().notifyUserLogin("Local", this.mainFrame.getCurrentAccount(), "TMS", "Automations", message);
    }
    /**
     * Initializes the form components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        splitPane = new javax.swing.JSplitPane();
        leftPanel = new javax.swing.JPanel();
        topButtonsPanel = new javax.swing.JPanel();
        newButton = new javax.swing.JButton();
        openButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        actionsPanel = new javax.swing.JPanel();
        actionsScrollPane = new javax.swing.JScrollPane();
        filterPanel = new javax.swing.JPanel();
        filterLabel = new javax.swing.JLabel();
        keywordLabel = new javax.swing.JLabel();
        keywordField = new javax.swing.JTextField();
        // The combo box shares the filterItems vector, which must already be filled when this line
        // runs.
        filterComboBox = new javax.swing.JComboBox<>(this.filterItems);
        moveRightButton = new javax.swing.JButton();
        taskPanel = new javax.swing.JPanel();
        taskScrollPane = new javax.swing.JScrollPane();
        taskButtonsPanel = new javax.swing.JPanel();
        moveUpButton = new javax.swing.JButton();
        moveDownButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        // The toggle button gets two resource base paths; the plain icon is set separately further
        // down.
        weekViewButton = new IconToggleButton("/fr/ralvedor/tms/ressources/vue_jour","/fr/ralvedor/tms/ressources/vue_jour-actif");
        propertiesButton = new javax.swing.JButton();
        executionPanel = new javax.swing.JPanel();
        executionScrollPane = new javax.swing.JScrollPane();
        executeButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // Vertical split: the editing area on top, task execution below. A resize weight of 0.8
        // gives the top 80% of any extra space.
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitPane.setResizeWeight(0.8);

        leftPanel.setPreferredSize(new java.awt.Dimension(439, 700));
        leftPanel.setLayout(new java.awt.GridBagLayout());

        topButtonsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The toolbar buttons follow one pattern: an icon, text from a resource bundle, pressed
        // and rollover icons, and a handler object that receives this panel.
        newButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau.png"))); // NOI18N
        newButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_NOUVEAU")); // NOI18N
        newButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newButton.setIconTextGap(0);
        newButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-lo.png"))); // NOI18N
        newButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nouveau-hi.png"))); // NOI18N
        newButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        newButton.addActionListener(new ClearActionListener(this));
        topButtonsPanel.add(newButton);

        openButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir.png"))); // NOI18N
        openButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_OUVRIR")); // NOI18N
        openButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        openButton.setIconTextGap(0);
        openButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-lo.png"))); // NOI18N
        openButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-hi.png"))); // NOI18N
        openButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        openButton.addActionListener(new ExportActionListener(this));
        topButtonsPanel.add(openButton);

        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer.png"))); // NOI18N
        saveButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_ENREGISTRER")); // NOI18N
        saveButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        saveButton.setIconTextGap(0);
        saveButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-lo.png"))); // NOI18N
        saveButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/enregistrer-hi.png"))); // NOI18N
        saveButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        saveButton.addActionListener(new PanelActionDelegate1(this));
        topButtonsPanel.add(saveButton);

        closeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/eject48.png"))); // NOI18N
        closeButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_FERMER")); // NOI18N
        closeButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        closeButton.setIconTextGap(0);
        closeButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/eject48-lo.png"))); // NOI18N
        closeButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/eject48-hi.png"))); // NOI18N
        closeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        closeButton.addActionListener(new PanelActionDelegate2(this));
        topButtonsPanel.add(closeButton);

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png"))); // NOI18N
        deleteButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_SUPPRIMER")); // NOI18N
        deleteButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        deleteButton.setBorderPainted(false);
        deleteButton.setContentAreaFilled(false);
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setIconTextGap(0);
        deleteButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png"))); // NOI18N
        deleteButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png"))); // NOI18N
        deleteButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        deleteButton.addActionListener(new PanelActionDelegate3(this));
        topButtonsPanel.add(deleteButton);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png"))); // NOI18N
        refreshButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTIP_RAFRAICHIR")); // NOI18N
        refreshButton.setToolTipText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTIP_RAFRAICHIR")); // NOI18N
        refreshButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        refreshButton.setBorderPainted(false);
        refreshButton.setContentAreaFilled(false);
        refreshButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshButton.setIconTextGap(0);
        refreshButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png"))); // NOI18N
        refreshButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png"))); // NOI18N
        refreshButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        refreshButton.addActionListener(new PanelActionDelegate4(this));
        topButtonsPanel.add(refreshButton);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The toolbar spans columns 0 to 2 over the actions panel, the move-right button and the
        // task panel.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        leftPanel.add(topButtonsPanel, gridBagConstraints);

        actionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage").getString("LBL_ACTIONS"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
        actionsPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        // A zero preferred size lets the GridBag weights alone share the width between the actions
        // and task panels, 50 against 55.
        actionsPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        actionsPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        actionsPanel.add(actionsScrollPane, gridBagConstraints);

        filterPanel.setLayout(new java.awt.GridBagLayout());

        filterLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage").getString("LBL_FILTRE_ACTIONS")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        filterPanel.add(filterLabel, gridBagConstraints);

        keywordLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("LBL_FILTRE_MOT_CLE")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Filter row columns 0, 4, 5 and 6 hold the label, combo box, keyword label and field; the
        // field takes most of the width.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        filterPanel.add(keywordLabel, gridBagConstraints);

        keywordField.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        filterPanel.add(keywordField, gridBagConstraints);

        filterComboBox.setFont(new java.awt.Font("Dialog", Font.BOLD, 16)); // NOI18N
        // The prototype value fixes the combo box width regardless of room names.
        filterComboBox.setPrototypeDisplayValue("Toutes");
        filterComboBox.addItemListener(new PanelItemDelegate(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        filterPanel.add(filterComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        actionsPanel.add(filterPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 50.0;
        gridBagConstraints.weighty = 80.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        leftPanel.add(actionsPanel, gridBagConstraints);

        moveRightButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/droite.png"))); // NOI18N
        moveRightButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        moveRightButton.setBorderPainted(false);
        moveRightButton.setContentAreaFilled(false);
        moveRightButton.setIconTextGap(0);
        moveRightButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/droite-lo.png"))); // NOI18N
        moveRightButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/droite-hi.png"))); // NOI18N
        moveRightButton.addActionListener(new PanelActionDelegate5(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 5, 2);
        leftPanel.add(moveRightButton, gridBagConstraints);

        // The initial title is replaced by updateTitle once a task is loaded.
        taskPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage").getString("TLT_TACHE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
        taskPanel.setMinimumSize(new java.awt.Dimension(0, 0));
        taskPanel.setPreferredSize(new java.awt.Dimension(0, 0));
        taskPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        taskPanel.add(taskScrollPane, gridBagConstraints);

        taskButtonsPanel.setLayout(new java.awt.GridBagLayout());

        moveUpButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter48.png"))); // NOI18N
        moveUpButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_MONTER")); // NOI18N
        moveUpButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        moveUpButton.setBorderPainted(false);
        moveUpButton.setContentAreaFilled(false);
        moveUpButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveUpButton.setIconTextGap(0);
        moveUpButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter-lo48.png"))); // NOI18N
        moveUpButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/monter-hi48.png"))); // NOI18N
        moveUpButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveUpButton.addActionListener(new PanelActionDelegate6(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        taskButtonsPanel.add(moveUpButton, gridBagConstraints);

        moveDownButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre48.png"))); // NOI18N
        moveDownButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_DESCENDRE")); // NOI18N
        moveDownButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        moveDownButton.setBorderPainted(false);
        moveDownButton.setContentAreaFilled(false);
        moveDownButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        moveDownButton.setIconTextGap(0);
        moveDownButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre-lo48.png"))); // NOI18N
        moveDownButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/descendre-hi48.png"))); // NOI18N
        moveDownButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        moveDownButton.addActionListener(new PanelActionDelegate7(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        taskButtonsPanel.add(moveDownButton, gridBagConstraints);

        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/retirer.png"))); // NOI18N
        removeButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_RETIRER")); // NOI18N
        removeButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        removeButton.setBorderPainted(false);
        removeButton.setContentAreaFilled(false);
        removeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        removeButton.setIconTextGap(0);
        removeButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/retirer-lo.png"))); // NOI18N
        removeButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/retirer-hi.png"))); // NOI18N
        removeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        removeButton.addActionListener(new SourceActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        taskButtonsPanel.add(removeButton, gridBagConstraints);

        weekViewButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/vue_jour.png"))); // NOI18N
        weekViewButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("MENU_PROGRAMMATION_HEBDO")); // NOI18N
        weekViewButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        weekViewButton.setBorderPainted(false);
        weekViewButton.setContentAreaFilled(false);
        weekViewButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        weekViewButton.setIconTextGap(0);
        weekViewButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        weekViewButton.addActionListener(new SecondActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // The large weight plus the EAST anchor push the planning button to the right end of the
        // row.
        gridBagConstraints.weightx = 999.0;
        gridBagConstraints.weighty = 100.0;
        taskButtonsPanel.add(weekViewButton, gridBagConstraints);

        propertiesButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png"))); // NOI18N
        propertiesButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_PROPRIETES")); // NOI18N
        propertiesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        propertiesButton.setBorderPainted(false);
        propertiesButton.setContentAreaFilled(false);
        propertiesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        propertiesButton.setIconTextGap(0);
        propertiesButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png"))); // NOI18N
        propertiesButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png"))); // NOI18N
        propertiesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        propertiesButton.addActionListener(new ThirdActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        taskButtonsPanel.add(propertiesButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        taskPanel.add(taskButtonsPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 55.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 10);
        leftPanel.add(taskPanel, gridBagConstraints);

        splitPane.setLeftComponent(leftPanel);

        executionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage").getString("TLT_EXECUTION_TACHES"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.PLAIN, 11))); // NOI18N
        // The preferred height of 200 is the starting size of the bottom part of the split pane.
        executionPanel.setPreferredSize(new java.awt.Dimension(87, 200));
        executionPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        executionPanel.add(executionScrollPane, gridBagConstraints);

        executeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play.png"))); // NOI18N
        executeButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage").getString("LBL_EXECUTER")); // NOI18N
        executeButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        executeButton.setBorderPainted(false);
        executeButton.setContentAreaFilled(false);
        executeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        executeButton.setIconTextGap(0);
        executeButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-lo.png"))); // NOI18N
        executeButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-hi.png"))); // NOI18N
        executeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        executeButton.addActionListener(new FourthActionListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        executionPanel.add(executeButton, gridBagConstraints);

        splitPane.setRightComponent(executionPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(splitPane, gridBagConstraints);
    }

    /**
     * Discards the editor content without confirmation.
     */
    void newButtonActionPerformed(ActionEvent evt) {
        this.newTask();
    }

    void openButtonActionPerformed(ActionEvent evt) {
        // Modal chooser over a copy of tasks, in open mode. A null result means nothing was
        // picked, and the editor is left as it was.
        TaskChoiceDialog dialog = new TaskChoiceDialog(this.mainFrame, true, new Vector<>(this.tasks), this.currentTask, true, this.currentActions);
        TaskModel task = dialog.getSelectedTask();
        dialog.dispose();
        if (task != null) {
            this.editTask(task);
        }
    }

    void saveButtonActionPerformed(ActionEvent evt) {
        // The same chooser in save mode. If it was accepted, a selected task means replace it, and
        // no selection means create a new task with the typed name.
        TaskChoiceDialog dialog = new TaskChoiceDialog(this.mainFrame, true, new Vector<>(this.tasks), this.currentTask, false, this.currentActions);
        if (dialog.isAccepted()) {
            TaskModel task;
            if ((task = dialog.getSelectedTask()) != null) {
                // Remplacement d'une tâche existante
                dialog.dispose();
                // Any answer other than yes aborts before anything is saved.
                if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(this, Messages.getFormattedMessage("MSG_CONFIRM_REMPLACER_TACHE", new Object[]{task.getName()}), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)) {
                    return;
                }
                String name = task.getName();
                // With an empty editor, the chosen task is saved with its own items, and the
                // editor content is not written.
                if (this.currentActions.isEmpty()) {
                    this.mainFrame.getModel().saveTask(task, task.getItems());
                    this.removeTask(task);
                    this.addTask(task);
                } else {
                    // The editor task takes the replaced task's name and id, is saved with the
                    // current actions, and takes the old task's place in the list.
                    this.currentTask.setName(name);
                    this.currentTask.setId(task.getId());
                    this.currentTask.setItems(this.currentActions);
                    this.mainFrame.getModel().saveTask(this.currentTask, this.currentActions);
                    this.removeTask(task);
                    this.addTask(this.currentTask);
                    ScheduleTableModel scheduleTableModel = (ScheduleTableModel)this.taskTable.getModel();
                    scheduleTableModel.reset();
                    this.mainFrame.getTaskScheduler().rescheduleTasks();
                }
                this.logAction("Modify automation task " + task.getName());
            } else {
                // Création d'une nouvelle tâche
                String name = dialog.getTypedName();
                dialog.dispose();
                // Nothing is saved without a name or with an empty action list, and the modified
                // flag is left as it was.
                if (name == null || this.currentActions.isEmpty()) {
                    return;
                }
                // The editor keeps the typed name, so later edits mark it modified, since it no
                // longer carries the new-task label.
                this.currentTask.setName(name);
                this.currentTask.setItems(this.currentActions);
                // The stored task is a copy with id -1 and a shallow copy of the list, so further
                // editing leaves its list as it was.
                TaskModel newTask = this.copyCurrentTask(-1, (ArrayList) this.currentTask.getItems().clone());
                this.mainFrame.getModel().saveTask(newTask, newTask.getItems());
                this.addTask(newTask);
                this.mainFrame.getTaskScheduler().rescheduleTasks();
                this.logAction("Create new automation task " + newTask.getName());
            }
            // Reached by both save branches. The early returns skip it.
            this.modified = false;
            this.updateTitle();
            return;
        }
        // Only a rejected dialog gets here; the accepted branches dispose of it themselves.
        dialog.dispose();
    }

    /**
     * Same effect as the new button: the editor is reset without asking.
     */
    void closeButtonActionPerformed(ActionEvent evt) {
        this.newTask();
    }

    /**
     * Deletion goes ahead only when the answer is yes. The panel is reloaded in every case,
     * which also resets the editor to a blank task.
     */
    void deleteButtonActionPerformed(ActionEvent evt) {
        // The chooser gets no current task, so nothing is preselected.
        TaskChoiceDialog dialog = new TaskChoiceDialog(this.mainFrame, true, new Vector<>(this.tasks), null, false, this.currentActions);
        TaskModel task = dialog.getSelectedTask();
        dialog.dispose();
        if (task != null) {
            String message = Messages.getFormattedMessage("MSG_CONFIRM_SUPPRIMER_TACHE", new Object[]{task.getName()});
            // A no answer returns here, before the reload below, so the editor keeps its content.
            if (JOptionPane.YES_OPTION != GuiUtils.showConfirmDialog(this.mainFrame, message, this.mainFrame.getTitle(), JOptionPane.YES_NO_OPTION)) {
                return;
            }
            this.mainFrame.getModel().deleteTask(task);
            this.removeTask(task);
            this.tasks.remove(task);
            this.logAction("Delete automation task " + task.getName());
        }
        // Also reached when no task was picked; the reload then resets the editor.
        this.reload();
    }

    void refreshButtonActionPerformed(ActionEvent evt) {
        this.reload();
    }

    void filterComboBoxItemStateChanged(ItemEvent evt) {
        // Combo boxes fire a DESELECTED event before SELECTED. Only the second sets the filter.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            try {
                // A Salle filters by its text, the current Room by the general label, and the
                // all-rooms String clears the filter.
                if (this.filterComboBox.getSelectedItem() instanceof Salle) {
                    this.rowFilterText = this.filterComboBox.getSelectedItem().toString();
                } else if (this.filterComboBox.getSelectedItem() instanceof Room) {
                    this.rowFilterText = Messages.getCreationDcpMessage("LBL_GENERAL");
                } else {
                    this.rowFilterText = null;
                }
                // If the pattern is invalid, rowFilterText has already changed, so the next
                // rebuild tries the new text again.
                this.entryTable.setRowFilter(this.createRowFilter(this.rowFilterText));
            } catch (PatternSyntaxException e) {
                // Filtre invalide : le filtre courant est conservé
            }
        }
    }

    /**
     * Adds every selected entry row, each with its own time dialog.
     */
    void moveRightButtonActionPerformed(ActionEvent evt) {
        this.addActions(false);
    }

    void moveUpButtonActionPerformed(ActionEvent evt) {
        ActionTableModel actionTableModel = (ActionTableModel)this.actionTable.getModel();
        int selectedRow = this.actionTable.getSelectedRow();
        Frame2 action;
        // Only a row below the first moves. Example: row 3 goes to index 2, and selection follows
        // to row 2.
        if (selectedRow > 0 && (action = actionTableModel.getRow(selectedRow)) != null) {
            this.currentActions.remove(action);
            this.currentActions.add(selectedRow - 1, action);
        }
        actionTableModel.setRows(this.currentActions);
        // The clamp keeps the selection on row 0 when row 0 was chosen or nothing was selected: -1
        // gives -2, clamped to 1, so row 0 is selected.
        if (selectedRow - 1 <= 0) {
            selectedRow = 1;
        }
        // The selection is only set when the table has rows.
        if (this.actionTable.getRowCount() > 0) {
            this.actionTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
        }
        // Set even when nothing moved.
        if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
        {
        this.modified=false;
        }
        else
        {
        this.modified=true; 
        }
        updateTitle();
    }

    void moveDownButtonActionPerformed(ActionEvent evt) {
        ActionTableModel actionTableModel = (ActionTableModel)this.actionTable.getModel();
        int selectedRow;
        // Nothing happens on the last row, and modified is left alone. Example: with 4 rows, row 1
        // moves to index 2 and selection follows.
        if ((selectedRow = this.actionTable.getSelectedRow()) < this.actionTable.getRowCount() - 1) {
            Frame2 action;
            if ((action = actionTableModel.getRow(selectedRow)) != null) {
                this.currentActions.remove(action);
                this.currentActions.add(selectedRow + 1, action);
            }
            actionTableModel.setRows(this.currentActions);
            this.actionTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
            if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
            {
            this.modified=false;
            }
            else
            {
            this.modified=true; 
            }
            updateTitle();
        }
    }

    void removeButtonActionPerformed(ActionEvent evt) {
        ActionTableModel actionTableModel = (ActionTableModel)this.actionTable.getModel();
        // The table is not refreshed until after the loop, so the selected view indices stay valid
        // while actions are removed. Each remove takes the first equal element.
        for (int i = 0; i < this.actionTable.getSelectedRows().length; i++) {
            Frame2 action = actionTableModel.getRow(this.actionTable.getSelectedRows()[i]);
            this.currentActions.remove(action);
        }
        actionTableModel.setRows(this.currentActions);
        if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
        {
        this.modified=false;
        }
        else
        {
        this.modified=true; 
        }
        updateTitle();
    }

    void weekViewButtonActionPerformed(ActionEvent evt) {
        // The planning dialog works on a copy with the editor's id and the currentActions list
        // itself, not a copy of the list.
        TaskModel task = this.copyCurrentTask(this.currentTask.getId(), this.currentActions);
        TaskPlanningDialog dialog;
        if ((dialog = new TaskPlanningDialog(this.mainFrame, true, task)).isValidated()) {
            // The validated settings replace the editor task. currentActions is not reassigned
            // here.
            this.currentTask = dialog.getSettings();
            if(this.currentTask.getName().equals(Messages.getCreationDcpMessage("TLT_NOUVELLE_TACHE")))
            {
            this.modified=false;
            }
            else
            {
            this.modified=true; 
            }
            updateTitle();
        }
        dialog.dispose();
    }

    /**
     * A copy of the editor's task, its planning included, with the given id and actions.
     */
    private TaskModel copyCurrentTask(int id, ArrayList<Frame2> actions) {
        try {
            // Cloning keeps the name and planning of the editor task; only id and items are
            // replaced.
            TaskModel task = (TaskModel) this.currentTask.clone();
            task.setId(id);
            task.setItems(actions);
            return task;
        } catch (CloneNotSupportedException e) {
            // A failed clone becomes an unchecked exception for the caller.
            throw new IllegalStateException(e);
        }
    }

    void propertiesButtonActionPerformed(ActionEvent evt) {
        // Edits the time of the action selected in the action table.
        this.modifyAction();
    }

    void executeButtonActionPerformed(ActionEvent evt) {
        // Defers the run to the Swing event queue through ClearTasksTask.
        SwingUtilities.invokeLater(new ClearTasksTask(this));
    }

    /**
     * Lance l'exécution des tâches sélectionnées, chacune dans son propre thread.
     */
    void executeSelectedTasks() {
        ScheduleTableModel scheduleTableModel = (ScheduleTableModel)this.taskTable.getModel();
        // The tasks whose row is checked in the task table.
        ArrayList selectedTasks = scheduleTableModel.getSelectedItems();
        // Executors from the previous run are dropped, so isRunning only sees this batch.
        this.executionTasks.clear();
        for (TaskModel task : (ArrayList<TaskModel>) selectedTasks) {
            TaskExecutor executor = new TaskExecutor(task, this.channel, this.mainFrame);
            this.executionTasks.add(executor);
            // The executor is registered with the model before its thread starts, so the table can
            // tie the row to it from the start.
            scheduleTableModel.startTask(task, executor);
            ListClearTask runner = new ListClearTask(this, executor);
            Thread thread = new Thread(runner);
            // Each thread starts at once, so the selected tasks run at the same time rather than
            // one after another.
            thread.start();
            this.logAction("Execute task " + task.getName());
        }
        try {
            // One refresh after all starts. Failures are shown to the user.
            scheduleTableModel.fireTableDataChanged();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }
    }

    private javax.swing.JPanel actionsPanel;
    private javax.swing.JScrollPane actionsScrollPane;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton executeButton;
    private javax.swing.JPanel executionPanel;
    private javax.swing.JScrollPane executionScrollPane;
    /**
     * Package-visible, unlike most generated fields, as are keywordField and the listener handlers
     * that receive this panel.
     */
    javax.swing.JComboBox filterComboBox;
    private javax.swing.JLabel filterLabel;
    private javax.swing.JPanel filterPanel;
    javax.swing.JTextField keywordField;
    private javax.swing.JLabel keywordLabel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JButton moveDownButton;
    private javax.swing.JButton moveRightButton;
    private javax.swing.JButton moveUpButton;
    private javax.swing.JButton newButton;
    private javax.swing.JButton openButton;
    private javax.swing.JButton propertiesButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JSplitPane splitPane;
    private javax.swing.JPanel taskButtonsPanel;
    private javax.swing.JPanel taskPanel;
    private javax.swing.JScrollPane taskScrollPane;
    private javax.swing.JPanel topButtonsPanel;
    private javax.swing.JButton weekViewButton;
}
