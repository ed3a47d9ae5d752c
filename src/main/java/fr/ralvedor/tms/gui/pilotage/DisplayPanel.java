/*
 * Builds a Swing panel for one zone of a room: it shows the zone's displays with an on/off switch,
 * a state label and a clickable warning, and drives those displays through its own scheduled
 * thread pool. The constructor loads the zone's displays and the room's boxes, builds the widgets
 * and looks up the zone's on and off actions. When the zone has displays, it also starts two
 * periodic tasks. Switch toggles and warning clicks come in through listener objects that call the
 * static handlers here. Those handlers set the busy flag and queue work on the scheduler. Call
 * stop to cancel the periodic tasks and shut the pool down.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.display.RemoteDisplay;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import hu.droidzone.iosui.IOSUISwitch;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

public final class DisplayPanel extends JPanel {

   /**
    * Progress overlay placed over content in the layered pane. It is created after initComponents
    * because it needs layers and content to exist.
    */
   ProgressPanel zoneView;
   /**
    * Displays of this zone. When the list is empty, the constructor disables the panel's controls.
    */
   ArrayList<DisplayZone> items = new ArrayList<>();
   /**
    * Boxes of the room. findOnOffPrograms searches them for this zone's on and off actions.
    */
   private ArrayList<ActionBase> programs = new ArrayList<>();
   PilotagePanel2 owner;
   /**
    * Pool with 10 core threads, shared by the periodic tasks and by the one-shot tasks the
    * handlers queue. It stays null when the panel is built with the no-argument constructor.
    */
   ScheduledExecutorService scheduler;
   boolean enabled;
   Runnable retryTask;
   Runnable idleTask;
   private Runnable relaunchTask;
   Runnable switchOffTask;
   private Runnable pollTask;
   private Runnable statusTask;
   int zone;
   private String zoneName;
   /**
    * Set to true when a switch change or a relaunch starts. clearBusy sets it back to false.
    */
   boolean busy = false;
   javax.swing.ImageIcon warningIcon;
   /**
    * Box and action index pulsed to switch the zone on; onIndex stays -1 until an on action is
    * found. offProgram and offIndex work the same way for off.
    */
   ActionBase onProgram;
   ActionBase offProgram;
   int onIndex = -1;
   int offIndex = -1;
   /**
    * True only when both an on and an off program were found. The pulse handlers do nothing while
    * it is false.
    */
   boolean programsReady = false;
   private java.util.concurrent.ScheduledFuture<?> pollFuture;
   private java.util.concurrent.ScheduledFuture<?> statusFuture;
   private MainTMS application;
   javax.swing.JLayeredPane layers;
   private javax.swing.JLabel stateLabel;
   javax.swing.JLabel warningLabel;
   javax.swing.JLabel infoLabel;
   JXPanel content;
   ImagePanel spacer;
   private javax.swing.JPanel controlPanel;
   IOSUISwitch toggleSwitch;


   /**
    * Builds only the widgets, leaving the scheduler and every task null. stop's null checks let it
    * run on such a panel.
    */
   public DisplayPanel() {
      this.initComponents();
   }

   public DisplayPanel(PilotagePanel2 owner, Room room, int zone, boolean locked) {
      // The thread factory gives every pool thread the same name.
      this.scheduler = Executors.newScheduledThreadPool(10, (runnable) -> {
         return new Thread(runnable, "CineDigital-DisplayThread");
      });
      this.owner = owner;
      this.items = room.getAfficheursInZone(zone);
      this.programs = room.getBoitiers();
      this.zone = zone;
      this.zoneName = Room.getZoneName(zone);
      this.application = owner.getTms();
      this.initComponents();
      // The listener can only be added after initComponents, because that method creates
      // toggleSwitch.
      this.toggleSwitch.addValueListener(new SwitchPropertyListener(this));
      this.zoneView = new ProgressPanel(owner.getTms(), this.layers, this.content);
      this.layers.add(this.zoneView);

      this.warningIcon = new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/warningJaune25p.png"));
      this.pollTask = new DisplayConnectionTask(this);
      this.statusTask = new DisplayLoadTask(this);
      this.idleTask = new ProgressWaitTask(this);
      this.retryTask = new PilotageWatcher(this);
      this.switchOffTask = new EnableAutomationTask(this);
      new DisableAutomationTask(this);
      this.relaunchTask = new PollAutomationTask(this);
      // With at least one display, the label shows the truncated zone name and the periodic tasks
      // start after 100 ms.
      if(this.items.size() > 0 && this.items != null) {
         this.stateLabel.setText(DisplayZone.truncate(this.zoneName));
         // Only the first display's type is checked to decide whether to run the 20-second task.
         if(!(this.items.get(0) instanceof RemoteDisplay)) {
            this.pollFuture = this.scheduler.scheduleAtFixedRate(this.pollTask, 100L, 20000L, TimeUnit.MILLISECONDS);
         }

         // Runs every 2 s for any zone that has displays.
         this.statusFuture = this.scheduler.scheduleAtFixedRate(this.statusTask, 100L, 2000L, TimeUnit.MILLISECONDS);
      } else {
         // With no displays, every component is disabled and both message labels are hidden.
         GuiUtils.setComponentsEnabled(this, false);
         this.infoLabel.setVisible(false);
         this.warningLabel.setVisible(false);
      }

      // Runs whether or not the zone has displays.
      this.programsReady = this.findOnOffPrograms();
      if(locked) {
         // Makes the switch ignore mouse clicks
         MouseListener[] listeners;
         // Every mouse listener the switch holds at this point is removed. A locked panel still
         // shows the switch state, but clicks on it are ignored.
         int count = (listeners = this.toggleSwitch.getMouseListeners()).length;

         for(int index = 0; index < count; ++index) {
            MouseListener listener;
            this.toggleSwitch.removeMouseListener(listener = listeners[index]);
         }
      }

   }

   public final void stop() {
      // cancel(true) also interrupts a run that is in progress.
      if(this.pollFuture != null) {
         this.pollFuture.cancel(true);
      }

      if(this.statusFuture != null) {
         this.statusFuture.cancel(true);
      }

      if(this.scheduler != null) {
         // shutdown refuses new tasks. Under the executor's default policy, one-shot delayed tasks
         // already queued still run.
         this.scheduler.shutdown();
      }

   }

   // Finds the boxes holding the "on" and "off" actions of this zone
   private boolean findOnOffPrograms() {
      // For each box, each of its actions whose room id equals this zone triggers a lookup of an
      // on action (id 1, "LBL_ON") and an off action (id 2, "LBL_OFF") for the zone. A hit is
      // recorded only when indexOf gives a positive index. A later box that matches overwrites an
      // earlier one.
      Iterator iterator = this.programs.iterator();

      while(iterator.hasNext()) {
         ActionBase box = (ActionBase)iterator.next();
         Iterator actions = box.openSocket().values().iterator();

         while(actions.hasNext()) {
            Action action = (Action)actions.next();
            if(action.getRoomId() == this.zone) {
               Action onAction = new Action(1, "LBL_ON", 1);
               onAction.setRoomId(this.zone);
               int index;
               if((index = box.indexOf(onAction)) > 0) {
                  this.onIndex = index;
                  this.onProgram = box;
               }

               Action offAction = new Action(2, "LBL_OFF", 1);
               offAction.setRoomId(this.zone);
               if((index = box.indexOf(offAction)) > 0) {
                  this.offIndex = index;
                  this.offProgram = box;
               }
            }
         }
      }

      // True only when both the on and the off box were found.
      if(this.offProgram != null && this.onProgram != null) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Showing the warning hides the info label and disables the panel's components; hiding it does
    * the reverse. Repaint and validate then refresh the layout.
    */
   public final void showWarning(boolean visible, String text) {
      this.warningLabel.setVisible(visible);
      this.warningLabel.setText(text);
      this.infoLabel.setVisible(!visible);
      GuiUtils.setComponentsEnabled(this, !visible);
      this.repaint();
      this.validate();
   }

   /**
    * Sets busy, queues relaunchTask to run after 100 ms and queues a ResetRunningTask after the
    * given delay. A switch-on passes 2 minutes and a warning click passes 1 minute.
    */
   private void scheduleRelaunch(int delay, TimeUnit unit) {
      this.busy = true;
      ResetRunningTask resetTask = new ResetRunningTask(this);
      this.scheduler.schedule(resetTask, (long)delay, unit);
      this.scheduler.schedule(this.relaunchTask, 100L, TimeUnit.MILLISECONDS);
   }

   /**
    * Counts displays that report a connection and returns true for a count of at least one. An
    * empty list gives false.
    */
   public static boolean anyActive(ArrayList<DisplayZone> displays) {
      int count = 0;
      Iterator iterator = displays.iterator();

      while(iterator.hasNext()) {
         DisplayZone display = (DisplayZone)iterator.next();
         if(display.isConnected()) {
            ++count;
         }
      }

      if(count > 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same count as anyActive, returned as a number; an empty list gives 0.
    */
   public static int countActive(ArrayList<DisplayZone> displays) {
      int count = 0;
      Iterator iterator = displays.iterator();

      while(iterator.hasNext()) {
         DisplayZone display = (DisplayZone)iterator.next();
         if(display.isConnected()) {
            ++count;
         }
      }

      return count;
   }

   private void logEvent(String message) {
      // Sends the event to the model tagged "Local", the current account, "TMS" and "Global
      // automation". For zone "Hall" and "Switch On", the text is "Display (zone Hall) : Switch
      // On".
      this.application.getModel().notifyUserLogin("Local", this.application.getCurrentAccount(), "TMS", "Global automation", "Display (zone " + this.zoneName + ") : " + message);
   }

   private void initComponents() {
      this.layers = new JLayeredPane();
      this.content = new JXPanel();
      this.spacer = new ImagePanel();
      this.controlPanel = new JPanel();
      this.toggleSwitch = new IOSUISwitch(new Dimension(90, 25));
      this.stateLabel = new javax.swing.JLabel();
      this.warningLabel = new javax.swing.JLabel();
      this.infoLabel = new javax.swing.JLabel();
      // JLayeredPane has no layout manager, so content keeps fixed bounds. Resizing goes through
      // PanelResizeListener to onComponentResized.
      this.addComponentListener(new PanelResizeListener(this));
      this.setLayout(new GridBagLayout());
      this.content.setDoubleBuffered(false);
      this.content.setLayout(new GridBagLayout());
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this.spacer);
      this.spacer.setLayout(layout);
      // Spacer prefers 370 x 288 and may grow without bound.
      layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 370, Short.MAX_VALUE));
      layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 288, Short.MAX_VALUE));
      GridBagConstraints constraints;
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weighty = 15.0D;
      this.content.add(this.spacer, constraints);
      this.controlPanel.setLayout(new GridBagLayout());
      this.toggleSwitch.setOn(false);
      this.toggleSwitch.addPropertyChangeListener(new PanelPropertyListener(this));
      (constraints = new GridBagConstraints()).gridx = 3;
      constraints.gridy = 1;
      constraints.ipadx = 4;
      constraints.ipady = 4;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.weightx = 90.0D;
      this.controlPanel.add(this.toggleSwitch, constraints);
      ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
      this.stateLabel.setText(bundle.getString("LBL_ETAT"));
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 1;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.weightx = 100.0D;
      constraints.weighty = 100.0D;
      this.controlPanel.add(this.stateLabel, constraints);
      this.warningLabel.setFont(new Font("Dialog", Font.BOLD, 14));
      this.warningLabel.setForeground(new Color(255, 0, 0));
      this.warningLabel.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/warningJaune25p.png")));
      this.warningLabel.setText("jLabel1");
      this.warningLabel.setToolTipText(bundle.getString("MSG_RELANCER_ALLUMAGE_AFFICHEURS"));
      this.warningLabel.addMouseListener(new PanelMouseListener(this));
      (constraints = new GridBagConstraints()).gridx = 2;
      constraints.gridy = 1;
      constraints.weightx = 100.0D;
      this.controlPanel.add(this.warningLabel, constraints);
      this.infoLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
      this.infoLabel.setForeground(new Color(1, 1, 1));
      this.infoLabel.setToolTipText("");
      (constraints = new GridBagConstraints()).gridx = 1;
      constraints.gridy = 1;
      constraints.weightx = 100.0D;
      this.controlPanel.add(this.infoLabel, constraints);
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.weightx = 1.0D;
      constraints.weighty = 1.0D;
      this.content.add(this.controlPanel, constraints);
      this.layers.add(this.content);
      // Starting size 370 x 320 on the modal layer, above the progress overlay's default layer.
      this.content.setBounds(0, 0, 370, 320);
      this.layers.setLayer(this.content, JLayeredPane.MODAL_LAYER.intValue());
      (constraints = new GridBagConstraints()).gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.weightx = 100.0D;
      constraints.weighty = 100.0D;
      this.add(this.layers, constraints);
   }

   // Reacts to the on/off switch being toggled
   static void handleSwitchChange(DisplayPanel panel, PropertyChangeEvent event) {
      // Only "value" changes are acted on, and busy is set in both branches. On queues a relaunch
      // whose reset fires after 2 minutes; off queues switchOffTask after 100 ms.
      if(event.getPropertyName().equals("value")) {
         panel.busy = true;
         if(((Boolean)event.getNewValue()).booleanValue()) {
            panel.logEvent("Switch On");
            panel.scheduleRelaunch(2, TimeUnit.MINUTES);
            return;
         }

         if(!((Boolean)event.getNewValue()).booleanValue()) {
            panel.logEvent("Switch Off");
            panel.busy = true;
            panel.scheduler.schedule(panel.switchOffTask, 100L, TimeUnit.MILLISECONDS);
         }
      }
   }

   /**
    * Ignores value, clears busy and always returns false.
    */
   static boolean clearBusy(DisplayPanel panel, boolean value) {
      panel.busy = false;
      return false;
   }

   static void switchOffDisplays(DisplayPanel panel) {
      // Pulses the zone's off action only when both programs were found; otherwise it does
      // nothing. A failure is reported through HypervisorDao.showError, not thrown.
      if(panel.programsReady) {
         try {
            panel.offProgram.pulse(panel.offIndex);
            return;
         } catch (Exception e) {
            HypervisorDao.showError(e, null);
            return;
         }
      }
   }

   static void switchOnDisplays(DisplayPanel panel) {
      // Same as switchOffDisplays, but pulses the on action.
      if(panel.programsReady) {
         try {
            panel.onProgram.pulse(panel.onIndex);
            return;
         } catch (Exception e) {
            HypervisorDao.showError(e, null);
            return;
         }
      }
   }

   /** Wakes every display of the zone; a display that cannot be reached is logged and skipped. */
   static void wakeDisplays(DisplayPanel panel) {
      for(DisplayZone display : panel.items) {
         try {
            display.openSocket();
         } catch (Exception e) {
            LogManager.logAutomationError(e, "Afficheur " + display.getHost2());
         }
      }
   }

   /** Shuts every display of the zone down, then runs the zone's "off" program. */
   static void shutdownDisplays(DisplayPanel panel) {
      for(DisplayZone display : panel.items) {
         try {
            display.shutdown();
         } catch (Exception e) {
            LogManager.logAutomationError(e, "Afficheur " + display.getHost2());
         }
      }
      // Runs even when every display shutdown failed, because each failure is caught and logged
      // inside the loop.
      switchOffDisplays(panel);
   }

   /** Reboots every display of the zone. */
   static void rebootDisplays(DisplayPanel panel) {
      for(DisplayZone display : panel.items) {
         try {
            display.reboot();
         } catch (Exception e) {
            LogManager.logAutomationError(e, "Afficheur " + display.getHost2());
         }
      }
   }

   static void onComponentResized(DisplayPanel panel, ComponentEvent event) {
      // Deferred with invokeLater, so the overlay is updated on the event thread once the current
      // events are handled.
      SwingUtilities.invokeLater(new OverlayUpdateTask(panel));
   }

   // Asks for confirmation before relaunching the displays that are off
   static void onWarningClicked(DisplayPanel panel, MouseEvent event) {
      // The relaunch is queued only when the answer is yes.
      if(JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(panel.owner,
            Messages.getPilotageMessage("MSG_QUESTION_RELANCER_UN_ALLUMAGE_DES_AFFICHEURS_ETEINTS"),
            Messages.getMessage("TITRE_APPLI"), JOptionPane.YES_NO_OPTION)) {
         // Uses a 1-minute reset delay, shorter than the 2 minutes used for a switch-on.
         panel.scheduleRelaunch(1, TimeUnit.MINUTES);
      }
   }

   static void onWarningEntered(DisplayPanel panel, MouseEvent event) {
      // The hand cursor marks the warning as clickable while the mouse is over it.
      panel.warningLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }

   static void onWarningExited(DisplayPanel panel, MouseEvent event) {
      panel.warningLabel.setCursor(Cursor.getDefaultCursor());
   }
}
