/*
 * Builds and runs the playback screen for one room (Salle). The screen has a header with the
 * playlist name and a clock, CPL and whole-playlist progress, a row of transport buttons, the
 * playlist list and a live or snapshot view. A constructor wires the panel to the main application
 * and its tab pane, and setModel must then attach a room; that subscribes the panel as the room's
 * Observer and queues the first refresh. The transport handlers read and change the room's state,
 * positions and priority, send a command through the room's ServerLink and log the action through
 * the application model. Observer updates and projector status callbacks come back through update
 * and onStatusChanged, while onSelected and onClosed stop background view work and the player.
 */
package fr.ralvedor.tms.gui.countdown;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.PlaylistSelectionDialog;
import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.core.StatusCodes;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.remote.RemoteServerController;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.MediaOverlayPanel;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PlayerPanel;
import fr.ralvedor.tms.util.PlayerPanel2;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.progress.ThemeColors;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

/**
 * Playback view for one screen: playlist, CPL and total progress, transport buttons, and a live or
 * snapshot view. It listens to projector status and observes its room. Every model change
 * made here is followed by a refresh queued on the event thread.
 */
public final class PlaybackPanel extends JPanel implements ProjectorStatusListener, Observer{
	/**
	 * Parent supervision view: the back button returns to its tab, dialogs use it as their parent,
	 * and getMain reaches the main window to open the pilotage dialog.
	 */
	SupervisionPanel supervisionPanel;
	/**
	 * Room on display. It stays null until setModel runs, and the handlers and refreshView use it
	 * without a null check, so setModel must come before any button or status event.
	 */
	Salle room;
	
	/**
	 * The lock button has three icon sets (closed, manually closed, open), each with a normal, a
	 * pressed (lo) and a rollover (hi) image, and setLockState chooses among them.
	 */
	private ImageIcon lockClosedIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ferme.png"));
    private ImageIcon lockClosedLoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ferme-lo.png"));
    private ImageIcon lockClosedHiIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ferme-hi.png"));
    
    private ImageIcon manualLockIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ferme-manuel.png"));
    private ImageIcon manualLockLoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ferme-manuel-lo.png"));
    private ImageIcon manualLockHiIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ferme-manuel-hi.png"));
    
    private ImageIcon lockOpenIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ouvert.png"));
    private ImageIcon lockOpenLoIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ouvert-lo.png"));
    private ImageIcon lockOpenHiIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ouvert-hi.png"));
	
	/**
	 * Used only in status-only mode, where it takes the place of the player in the view area.
	 */
	private ImageIcon noCameraIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/nocam-lite.png"));
	Color color;
	MainTMS tms;
	/**
	 * Progress overlay stacked in layeredPane next to mainPanel; only the three-argument
	 * constructor creates it, so the no-argument form has none.
	 */
	ProgressPanel playerView;
	JTabbedPane tabbedPane;
	/**
	 * Position of this panel's tab in tabbedPane; openPilotageDialog receives it together with the
	 * pane.
	 */
	int tabIndex;
	/**
	 * Handle to the last PlaybackLoadTask thread started by onStatusChanged; onSelected and
	 * onClosed interrupt it and reset it to null.
	 */
	private Thread refreshThread = null;
	
	/**
	 * Collects every logo image that addEntryComponent reads; this class adds to it and never
	 * removes from it.
	 */
	Vector<Image> images = new Vector<Image>();

	SerialValue serverConnection = null;
	long timestamp;
	/**
	 * Creates new form PlaybackPanel
	 */
	public PlaybackPanel() {
		// Leaves tms, supervisionPanel and tabbedPane null. initComponents therefore skips the
		// snapshot test and picks PlayerPanel or PlayerPanel2, and no progress overlay is created.
		initComponents();
	}
	
	public PlaybackPanel(MainTMS t, SupervisionPanel m, JTabbedPane tbp) 
	{
		// These fields must be assigned before initComponents, because it reads tms to choose the
		// runtime type of viewPanel.
		supervisionPanel = m;
		tms = t;
		tabbedPane = tbp;
		initComponents();
		// The overlay needs the layeredPane and mainPanel that initComponents has already built,
		// so it can only be created afterwards.
		playerView = new ProgressPanel(t,layeredPane, mainPanel);
		layeredPane.add(playerView);
		color = ThemeColors.LIGHT_BLUE;
		// The renderer gets this panel so that it can reach the panel's state while drawing
		// playlist rows.
		SessionCellRenderer c = new SessionCellRenderer(this);
		playlistList.setCellRenderer(c);
		GuiUtils.setScrollBarSizes(this);
		
		// In status-only mode refreshView never reaches its player branch, so the view area gets a
		// static no-camera image with a message row below it.
		if(tms.isStatusOnly())
		{
			ImagePanel noCameraImage = new ImagePanel();
			ImagePanel messageHolder = new ImagePanel();
			noCameraImage.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
			// Red, bold, centred HTML text built from the general message of the Messages bundle.
			String message = "<html><center><b><font color=red>" + Messages.getProgrammationHebdoMessage("MESSAGE_GENERAL") +"</color></b></center></html>";
			noCameraImage.setImage(noCameraIcon.getImage());
			
			JLabel messageLabel = new JLabel();
			messageLabel.setText(message);
			GridBagConstraints labelConstraints = new GridBagConstraints();
			messageHolder.setLayout(new GridBagLayout());
			labelConstraints.gridx = 0;  
			labelConstraints.gridy = 0;  
			labelConstraints.fill = GridBagConstraints.BOTH; 
			labelConstraints.anchor = GridBagConstraints.CENTER;
			// Weights of 100 on both axes let the label spread over the whole message holder, so
			// it stays centred.
			labelConstraints.weighty = 100;
			labelConstraints.weightx = 100;  
			messageHolder.add(messageLabel, labelConstraints);
			
			// no-camera image above, message below
			viewPanel.setLayout(new GridBagLayout());
			GridBagConstraints viewConstraints = new GridBagConstraints();
			viewConstraints.gridx = 0;  
			viewConstraints.gridy = 0;  
			viewConstraints.fill = GridBagConstraints.BOTH; 
			viewConstraints.anchor = GridBagConstraints.CENTER;
			// GridBag hands out spare height by weight, so 100 against 1 for the row below gives
			// nearly all the extra height to the image, and the message row keeps roughly its
			// preferred height.
			viewConstraints.weighty = 100;
			viewConstraints.weightx = 100;  
			viewPanel.add(noCameraImage, viewConstraints);
			viewConstraints.gridx = 0;  
			viewConstraints.gridy = 1;  
			viewConstraints.fill = GridBagConstraints.HORIZONTAL; 
			viewConstraints.anchor = GridBagConstraints.CENTER;
			viewConstraints.weighty = 1;
			viewConstraints.weightx = 100;  
			viewPanel.add(messageHolder, viewConstraints);
		}
	}

	/**
	 * Binds the total countdown to the room, queues a full refresh of type 1 and registers as the
	 * room's observer. Calling it again with the same room does not register twice, because
	 * Observable ignores an observer that is already present. A room without a contact value has
	 * no live view, so viewPanel is removed and listPanel changes from two rows to one, which
	 * leaves the whole column to the playlist.
	 */
	public final void setModel(Salle m) {
		room = m;
		totalTimeDisplay.setSession(m);
		refreshLater((byte) 1);
		room.addObserver(this);
		
		
		if(room.getContact() == null || "".equals(room.getContact()))
		{
			listPanel.remove(viewPanel);
			listPanel.setLayout(new GridLayout(1,1,0,0));
		}
	}

	@Override
	public final void onStatusChanged() {
		if(!ConfigSettings.isUseVlcj()){
			refreshView();
			return;
		}
		PlaybackLoadTask loadTask = new PlaybackLoadTask(this);
		refreshThread = new Thread(loadTask);
		refreshThread.start();
	}
	
	
	/**
	 * Uses the same snapshot test as initComponents, so each cast matches the viewPanel type
	 * created there. In snapshot mode the room's screen is shown only when the room has a
	 * secondary title. Otherwise the player plays or shows the room only when the room has a
	 * contact and the application is not status-only.
	 */
	final void refreshView()
	{
		// Because && binds tighter than ||, snapshot mode means either a disabled tablet
		// web-service client, or the forced-snapshot setting with any model.
		if (tms.getModel() instanceof TabletWebServiceClient && !((TabletWebServiceClient) tms.getModel()).getEnabled() || ConfigSettings.isForcerSnapshot()) {
			if(room.getSecondaryTitle() != null && !"".equals(room.getSecondaryTitle()))
			{
				((MediaOverlayPanel)viewPanel).showScreen(room);
			
			}
		}else if(room.getContact() != null && !"".equals(room.getContact()) && !tms.isStatusOnly())
		{
			if(ConfigSettings.isUseVlcj())
				((PlayerPanel2) viewPanel).play(room);
			else
				((PlayerPanel)viewPanel).showItem(room);
			
		}
	}
	
	
	@Override
	public final void onSelected() 
	{
		if(refreshThread != null){
			try
			{
				refreshThread.interrupt();
				refreshThread = null;
			}
			catch(Exception ex)
			{
				
			}
		}
		// The three branches cover every view type initComponents can create; a viewPanel of any
		// other type is left alone.
		if(viewPanel instanceof PlayerPanel2)
			((PlayerPanel2)viewPanel).stopPlayer();
		else if(viewPanel instanceof PlayerPanel)
			((PlayerPanel)viewPanel).deactivate();
		else if(viewPanel instanceof MediaOverlayPanel)
		{
			((MediaOverlayPanel)viewPanel).stopRefresh();
		}
	}

	@Override
	public final void onClosed() 
	{
		if(refreshThread != null){
			try
			{
				refreshThread.interrupt();
				refreshThread = null;
			}
			catch(Exception ex)
			{
				
			}
		}
		if(viewPanel instanceof PlayerPanel2)
		{
			((PlayerPanel2)viewPanel).stopPlayer();
			((PlayerPanel2)viewPanel).releasePlayer();
		}
		
		else if(viewPanel instanceof PlayerPanel)
			((PlayerPanel)viewPanel).deactivate();
		else if(viewPanel instanceof MediaOverlayPanel)
		{
			((MediaOverlayPanel)viewPanel).stopRefresh();
		}
	}

	/**
	 * Wraps the update type in a PlaybackStateUpdater and queues it with invokeLater, so the
	 * update runs on the Swing event thread whichever thread calls this. An exception from queuing
	 * goes to HypervisorDao and is not rethrown.
	 */
	private void refreshLater(byte value) {
		try {
			SwingUtilities.invokeLater(new PlaybackStateUpdater(this, value));
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
		}
	}

	@Override
	public final void update(Observable o, Object arg) 
	{
		if(arg instanceof StatusCodes)
		{
			// Visibility depends on the static StatusCodes fields; the argument only selects this
			// branch. If neither test holds, the button keeps its current visibility.
			if(StatusCodes.CODE_TWO == 0 || StatusCodes.CODE_ONE == 0){
				warningButton.setVisible(true);
			}else if(StatusCodes.CODE_ZERO == 0)
			{
				warningButton.setVisible(false);
			}
		}
		else
		{
		byte type = (Byte) arg;
		refreshLater(type);

		if (type == 1) {
			PlaybackTitleUpdater titleUpdater = new PlaybackTitleUpdater(this);
			Thread thread = new Thread(titleUpdater);
			thread.start();
		}
		}
	}
	
	// 1 = locked, 2 = locked manually, anything else = unlocked
	final void setLockState(byte b)
	{
		// Each state sets the normal, pressed and rollover icons together, so the hover and click
		// images always match the state shown.
		if(b == 1){
			lockButton.setIcon(lockClosedIcon);
			lockButton.setPressedIcon(lockClosedLoIcon);
			lockButton.setRolloverIcon(lockClosedHiIcon);
		}
		else if(b == 2){
			lockButton.setIcon(manualLockIcon);
			lockButton.setPressedIcon(manualLockLoIcon);
			lockButton.setRolloverIcon(manualLockHiIcon);
		}
		else
		{
			lockButton.setIcon(lockOpenIcon);
			lockButton.setPressedIcon(lockOpenLoIcon);
			lockButton.setRolloverIcon(lockOpenHiIcon);
		}
	}
	
	public final  void setTabIndex(int t)
	{
		tabIndex = t;
	}
	
	public final int getTabIndex()
	{
		return tabIndex;
	}
	
	public final  JTabbedPane getTabbedPane()
	{
		return tabbedPane;
	}
	
	public final JPanel getListPanel()
	{
		return listPanel;
	}
	
	/**
	 * Splits n into display items and leftover text. An item counts when its label appears in n as
	 * a whole word, ignoring case. It gets a component only if its options contain
	 * room.getName2(), but its label is removed from n either way. Any text left over becomes
	 * one trailing label. Returns the next free grid column.
	 */
	int addPlaylistEntries(Vector<DisplayProperty> l, String n, GridBagConstraints c, 
			int i)
	{
		// Each pass tests against the text as shortened by earlier passes, so a label removed by
		// one item can no longer match a later item.
		for(DisplayProperty p : l)
		{
			// Pattern.quote keeps any regex characters in a label literal, and both sides are
			// upper-cased for a case-insensitive test. Example: label "vf" matches "Film VF 3D" as
			// a whole word, but it does not match "FILMVF".
			if(n.toUpperCase().matches(".*\\b" + Pattern.quote(p.getLabel().toUpperCase()) + "\\b.*"))
			{
				
				// Only items whose options contain the room's getName2 value get a cell. Column i
				// advances only for those items, so skipped items leave no gap in the grid.
				if(p.getOptions().contains(room.getName2()))
				{
					addEntryComponent(c, i, p, null);
					i++;
				}
				int start;
				if((start = n.toUpperCase().indexOf(p.getLabel().toUpperCase())) == -1)
					break;
				else
				{
					int end;
					// One extra character after the label is cut as well, usually the separating
					// space, and end is clamped to the text length when the label ends the text.
					// Example: n = "VF 3D" with label "VF" at 0 gives end 3 and cuts "VF ", which
					// leaves "3D".
					if((end = start + p.getLabel().length() + 1) > n.length())
						end = n.length();
					// String.replace removes every occurrence of that exact substring, with the
					// case it has in n.
					n = n.replace(n.substring(start, end), "");
				}
			}
		}
		// The remaining text, such as "3D" in the example above, becomes one label after the
		// items. An empty remainder adds nothing and leaves i unchanged.
		if(!n.isEmpty())
		{
			addEntryComponent(c, i, null, n);
			i++;
		}
		return i;
	}
	
	/**
	 * Adds one cell to messagePanel at column i. It adds a text label when p is null, a logo image
	 * when p has content, and otherwise p's own label as text. When p and message are both null
	 * nothing is added, but the panel is still repainted and revalidated.
	 */
	void addEntryComponent(GridBagConstraints c, int i, DisplayProperty p, 
			String message)
	{
		c.gridx = i;
		c.gridy = 0;
		c.weighty = 100;
		c.weightx = 1;  
		// The left inset of 10 keeps neighbouring cells apart; EAST anchoring with vertical fill
		// keeps each cell as tall as the row.
		c.insets = new Insets(0, 10, 0, 0);
		c.fill = GridBagConstraints.VERTICAL;  
		c.anchor = GridBagConstraints.EAST;
		
		if(p == null)
		{
			if(message != null)
			{
				JLabel l = new JLabel(message);
				l.setFont(new Font("Dialog", Font.BOLD, 16));
				GuiUtils.truncateLabelText(l, 300);
				messagePanel.add(l, c);
			}
		}
		else if(p.hasContent())
		{
			try
			{
				// The image path is the subtitle when one is set, and the value otherwise.
				String source;
				if((source = p.getSubtitle()) == null)
					source = p.getValue();
				File file = new File(source);
				// For a remote model the path goes through FileUtils.getPictoPath before it is
				// read, with the model and the item passed along.
				if(tms.isRemoteModel())
					 file = new File(FileUtils.getPictoPath(tms.getModel(),file, p));
				// ImageIO.read returns null for a file it cannot decode, and then nothing is
				// added. A file that cannot be opened throws instead and reaches the catch below,
				// so a bad logo only drops that cell.
				Image image = ImageIO.read(file);
				if(image != null)
				{
					images.add(image);
					ImagePanel logoPanel = new ImagePanel();
					logoPanel.setOpaque(true);
					
					int w = image.getWidth(null);
					int h = image.getHeight(null);
					
					// scale to a height of 32, at most 96 wide
					if(h != 0 && w != 0){
						// Width follows the aspect ratio at a height of 32 and is capped at 96.
						// Example: a 200x50 logo gives 200*32/50 = 128, capped to 96; a 60x40 logo
						// gives 48. A zero dimension skips the sizing and so avoids dividing by
						// zero.
						int newW = w * 32 / h;
						if(newW > 96)
						{
						 newW = 96;
						}
						logoPanel.setMinimumSize(new Dimension(newW, 32));
						logoPanel.setPreferredSize(new Dimension(newW, 32));
					}
					
					// Keeping the aspect ratio lets a capped logo shrink to fit inside its 96-wide
					// cell instead of being stretched.
					logoPanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
					logoPanel.setImage(image);
					logoPanel.enableHighQuality(true);
				
					messagePanel.add(logoPanel, c);
				}
			}
			catch(Exception ex)
			{
				HypervisorDao.handleException(ex, null, false, null);
			}
		}
		else
		{
			JLabel l = new JLabel(p.getLabel()); 
			l.setFont(new Font("Dialog", Font.BOLD, 16));
			GuiUtils.truncateLabelText(l, 300);
			messagePanel.add(l, c);
		}
		// Repainting and revalidating after each add lets the grid lay out the new cell at once.
		messagePanel.repaint();
		messagePanel.revalidate();
	}
	
	private void logAction(String action)
	{
		// Each log line goes through the model's notifyUserLogin with fixed origin and context
		// strings and the action prefixed by the room number.
		tms.getModel().notifyUserLogin("Local", tms.getCurrentAccount(), "TMS", "Supervision", "Screen " + room.getNumber() + ": " + action);
	}

	public final void reload()
	{
		// Queues the same full refresh (type 1) as setModel, for callers outside this panel.
		refreshLater((byte) 1);
	}
	
	void setProgressVisible(boolean visible)
	{
		totalProgressBar.setVisible(visible);
		totalTimeDisplay.setVisible(visible);
		if(!visible || "".equals(room.getServerVersion()))
			cplNameLabel.setText("---");
		cplProgressBar.setVisible(visible);
		cplTimeDisplay.setVisible(visible);
		totalPlaylistLabel.setVisible(visible);
	}
	
	void updatePlaylistSelection()
	{
		try
		{
			if(room.getServerConnection() == null)
			{
				playlistList.clearSelection();
				return;
			}
			if(room.getChannels() != null)
			{
				boolean found = false;
				// The loop does not stop at the first match, so when several rows share the
				// holder, the last one ends up selected and named.
				for(ScheduleRow entry : room.getChannels())
				{
					if(room.getServerConnection().equals(entry.getHolder()))
					{
						playlistList.setSelectedValue(entry, true);
						playlistList.ensureIndexIsVisible(playlistList.getSelectedIndex());
						if(room.getCounter().isPaused())
							cplNameLabel.setText(Messages.getMessage("LBL_ENTRACTE"));
						else
							cplNameLabel.setText(entry.toString());
						found = true;
					}
				}
				if(!found)
				{
					// fall back on the CPL id, but only when a single entry carries it
					ScheduleRow match = null;
					for(ScheduleRow entry : room.getChannels())
					{
						// Rows with a null payload are skipped, and a null server kind skips every
						// row, so then nothing is selected.
						if(entry.getPayload() == null || room.getServerKind() == null || !entry.getPayload().equals(room.getServerKind()))
							continue;
						// A second match resets match to null and ends the search, so ambiguity
						// selects nothing and leaves the label as it was. Example: payloads A, B,
						// A with kind A select nothing; payloads A, B with kind A select the first
						// row.
						if(match != null)
						{
							match = null;
							break;
						}
						match = entry;
					}
					if(match != null)
					{
						playlistList.setSelectedValue(match, true);
						playlistList.ensureIndexIsVisible(playlistList.getSelectedIndex());
						if(room.getCounter().isPaused())
						{
							cplNameLabel.setText(Messages.getMessage("LBL_ENTRACTE"));
							return;
						}
						cplNameLabel.setText(match.toString());
					}
				}
			}
		}
		catch(Exception ex)
		{
			HypervisorDao.handleException(ex, null, false, null);
		}
	}
	
	// the flag is not used: the controls are always disabled
	void disableControls(boolean enabled)
	{
		// The intermission, lock, macro and back buttons are not touched here.
		seekForwardButton.setEnabled(false);
		playButton.setEnabled(false);
		pauseButton.setEnabled(false);
		previousButton.setEnabled(false);
		seekBackButton.setEnabled(false);
		stopButton.setEnabled(false);
		nextButton.setEnabled(false);
		ejectButton.setEnabled(false);
	}
	
	void formComponentResized(ComponentEvent evt)
	{
		// The layout work is queued as a PlaybackLayoutUpdater on the event thread instead of
		// running inside the resize callback.
		SwingUtilities.invokeLater(new PlaybackLayoutUpdater(this));
	}
	
	void backButtonActionPerformed(ActionEvent evt)
	{
		supervisionPanel.selectSupervisionTab();
	}
	
	void warningButtonActionPerformed(ActionEvent evt)
	{
		// Does nothing for a tablet web-service model. Otherwise it opens the same pilotage dialog
		// as the macro button, placed at listPanel's location within its parent.
		if(!(supervisionPanel.getMain().getModel() instanceof TabletWebServiceClient))
		{
			supervisionPanel.getMain().openPilotageDialog(tabbedPane, tabIndex, listPanel.getLocation());
		}
	}
	
	void macroButtonActionPerformed(ActionEvent evt)
	{
		supervisionPanel.getMain().openPilotageDialog(tabbedPane, tabIndex, listPanel.getLocation());
	}
	
	void lockButtonActionPerformed(ActionEvent evt)
	{
		// The current mode is read before cycleServerMode, so the log can show the old mode next
		// to the new one. A result of -1 means no change and nothing happens. In the log, 0 is
		// Manual, 1 is Automatic and 2 is Semi automatic; any other value is Unknown. The new mode
		// is stored as both server mode and backup.
		byte currentMode = room.getServerMode();
		byte nextMode;
		if((nextMode = room.cycleServerMode()) != -1)
		{
			String from = "Unknown";
			String to = "Unknown";
			if(currentMode == 0)
				from = "Manual";
			if(currentMode == 2)
				from = "Semi automatic";
			if(currentMode == 1)
				from = "Automatic";
			if(nextMode == 0)
				to = "Manual";
			if(nextMode == 2)
				to = "Semi automatic";
			if(nextMode == 1)
				to = "Automatic";
			logAction("Change schedule mode from " + from + " to " + to);
			room.setServerMode(nextMode);
			room.setServerBackup(nextMode);
			room.setInService(true);
			refreshLater((byte) 1);
		}
	}
	
	void previousButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if((server = room.getServer()) != null)
		{
			try
			{
				// A selected row is expected here; any exception raised while reading it is
				// reported by the catch below and the room is left untouched.
				ScheduleRow selected = (ScheduleRow) playlistList.getModel().getElementAt(playlistList.getSelectedIndex());
				String from = selected.getTitle();
				String to = "";
				room.setServerPriority((byte) 3);
				long cplPosition = room.getLastCheck();
				boolean found = false;
				// already inside a playing or paused CPL: go back to its start
				if(cplPosition > 0L && (room.getState() == 2 || room.getState() == 3))
				{
					// Subtracting the CPL position from the playlist offset moves the total back
					// to the CPL's start. Example: offset 1200 and position 300 give offset 900
					// and position 0.
					room.setOffset(room.getOffset() - cplPosition);
					room.setLastCheck(0L);
					room.setLastPing(0L);
					to = from;
				}
				else if(playlistList.getSelectedIndex() > 0)
				{
					int index = playlistList.getSelectedIndex();
					// The walk stops at row 0, so when no playable row lies above the selection,
					// found stays false and the log's target stays empty.
					while(!found && index > 0)
					{
						index--;
						ScheduleRow entry = (ScheduleRow) playlistList.getModel().getElementAt(index);
						if(entry.getKind() != 1 && entry.getKind() != 3 && entry.getKind() != 7)
						{
							playlistList.setSelectedIndex(index);
							room.setServerConnection(entry.getHolder());
							room.setCurrentChannel(entry.getHolder());
							to = entry.getTitle();
							found = true;
						}
					}
				}
				// A remote controller gets the new channel, or null when no row was found; any
				// other server receives lock().
				if(server instanceof RemoteServerController)
					((RemoteServerController) server).jumpToPrevious(found ? room.getCurrentChannel() : null);
				else
					server.lock();
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Previous CPL from " + from + " to " + to);
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	void seekBackButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if((server = room.getServer()) != null)
		{
			try
			{
				server.startPlayback(180);
				long position;
				// Example: position 100 gives a step of 100, so the new position is 0 and the
				// playlist offset drops by 100; position 500 gives a step of 180 and a new
				// position of 320.
				long offset = (position = room.getLastCheck()) > 180L ? 180L : position;
				room.setOffset(room.getOffset() - offset);
				room.setLastCheck(room.getLastCheck() - offset);
				// The last ping is set to the new position so that both positions agree after the
				// jump.
				room.setLastPing(room.getLastCheck());
				room.setServerPriority((byte) 3);
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Jump backward on CPL " + room.getServerVersion() + " from " + position + " seconds to " + (position - offset) + " seconds");
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	void playButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if((server = room.getServer()) != null)
		{
			try
			{
				server.refresh();
				room.setState((byte) 2);
				room.setServerPriority((byte) 2);
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Play the show on CPL " + room.getServerVersion() + " at " + room.getLastCheck() + " seconds");
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	/**
	 * Pauses only when the answer is not No. It also does not pause when the player is in state 8
	 * on a current entry of type 0. The conditions short-circuit, so getServer is read only when
	 * the earlier ones pass.
	 */
	void pauseButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if(JOptionPane.NO_OPTION != GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_CONFIRM_PAUSE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)
				&& (room.getState() != 8 || room.getServerConnection() == null
						|| room.findRow(room.getServerConnection()) == null
						|| room.findRow(room.getServerConnection()).getKind() != 0)
				&& (server = room.getServer()) != null)
		{
			try
			{
				// The server is sent reconnect() before the room's state and priority are set to
				// 3.
				server.reconnect();
				room.setState((byte) 3);
				room.setServerPriority((byte) 3);
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Pause the show on CPL " + room.getServerVersion() + " at " + room.getLastCheck() + " seconds");
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	void intermissionButtonActionPerformed(ActionEvent evt)
	{
		ProgressState intermission;
		if(room.getServer() instanceof RemoteServerController)
			intermission = ((RemoteServerController) room.getServer()).getIntermission();
		else
			intermission = room.getCounter();
		
		// Once an active intermission is handled the method returns, whatever the answer, so a new
		// one is never started in the same click.
		if(intermission.isActive())
		{
			if(GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_ENTRACTE_ANNULER"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				if(room.getServer() instanceof RemoteServerController)
				{
					try
					{
						((RemoteServerController) room.getServer()).cancelIntermission();
					}
					catch(Exception ex)
					{
						HypervisorDao.reportException(ex, this);
					}
					return;
				}
				logAction("Cancel intermission");
				intermission.reset();
			}
			return;
		}
		if(intermission.isPaused())
		{
			if(GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_ENTRACTE_INTERROMPRE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			{
				if(room.getServer() instanceof RemoteServerController)
				{
					try
					{
						((RemoteServerController) room.getServer()).cancelIntermission();
					}
					catch(Exception ex)
					{
						HypervisorDao.reportException(ex, this);
					}
					return;
				}
				logAction("Cancel intermission");
				intermission.stop();
			}
			return;
		}
		
		long blackPosition;
		// findLatestFit returns -1 when no black fits. The message then differs by offset: a zero
		// offset means the whole playlist was searched, and any other offset means only the rest
		// of it. Both messages quote the cinema time.
		if((blackPosition = room.findLatestFit(room.getOffset(), tms.getModel().getCinemaTime())) == -1L)
		{
			String blackDuration = String.valueOf(tms.getModel().getCinemaTime());
			if(room.getOffset() != 0L)
			{
				GuiUtils.showMessageDialog(supervisionPanel,
						Messages.getFormattedMessage("MSG_ENTRACTE_PAS_DE_BLACK_ELLIGIBLE_DANS_SUITE_PLAYLIST", new Object[]{blackDuration}),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			GuiUtils.showMessageDialog(supervisionPanel,
					Messages.getFormattedMessage("MSG_ENTRACTE_PAS_DE_BLACK_ELLIGIBLE_DANS_PLAYLIST", new Object[]{blackDuration}),
					Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		IntermissionDialog dialog = new IntermissionDialog(supervisionPanel.getMain(), true);
		// The dialog is modal, so getDuration is read after the user closes it; a duration of 0
		// abandons the intermission.
		Long duration = dialog.getDuration();
		dialog.dispose();
		if(duration.longValue() == 0L)
			return;
		
		// In mode 0 the overlap check and mode change are skipped, and the intermission starts
		// directly at the end of the method.
		if(room.getServerMode() != 0)
		{
			// -1: intermission without a set duration, the schedule switches to manual
			if(duration.longValue() == -1L)
			{
				if(GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_ENTRACTE_CONFIRMER_MODE_MANUEL"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					if(room.getServer() instanceof RemoteServerController)
					{
						try
						{
							((RemoteServerController) room.getServer()).startIntermission(duration.longValue());
							byte nextMode;
							// After a successful start the schedule mode is cycled and the lock
							// icon follows the new mode; a result of -1 leaves the icon unchanged.
							if((nextMode = room.cycleServerMode()) != -1)
								setLockState(nextMode);
						}
						catch(Exception ex)
						{
							HypervisorDao.reportException(ex, this);
						}
						return;
					}
					logAction("Create intermission");
					intermission.setRange(duration.longValue(), blackPosition);
					byte nextMode;
					if((nextMode = room.cycleServerMode()) != -1)
						setLockState(nextMode);
				}
				return;
			}
			
			// warn when the delayed end of the playlist overlaps the next session
			Date nextSession = room.getStartDate();
			// now is in seconds. remaining is the start time minus the offset plus the duration,
			// and end converts that back to milliseconds. Example: start time 7200, offset 1800
			// and duration 600 give 6000, so end is 100 minutes from now, and a next session
			// before that asks for confirmation.
			long now = new Date().getTime() / 1000L;
			long remaining = room.getStartTime() - room.getOffset() + duration;
			Date end = new Date((now + remaining) * 1000L);
			if(nextSession != null && nextSession.before(end))
			{
				// Any answer other than yes abandons the intermission.
				if(GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_ENTRACTE_CONFIRMER_SI_CHEVAUCHEMENT"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return;
				// Once the overlap is confirmed, a local counter takes the range and a remote
				// controller starts on the server; in both cases the schedule mode is then cycled.
				if(!(room.getServer() instanceof RemoteServerController))
				{
					intermission.setRange(duration.longValue(), blackPosition);
					byte nextMode;
					if((nextMode = room.cycleServerMode()) != -1)
						setLockState(nextMode);
					return;
				}
				try
				{
					((RemoteServerController) room.getServer()).startIntermission(duration.longValue());
					byte nextMode;
					if((nextMode = room.cycleServerMode()) != -1)
						setLockState(nextMode);
				}
				catch(Exception ex)
				{
					HypervisorDao.reportException(ex, this);
				}
			}
			else
			{
				// Without an overlap the intermission starts and the schedule mode is not changed.
				if(room.getServer() instanceof RemoteServerController)
				{
					try
					{
						((RemoteServerController) room.getServer()).startIntermission(duration.longValue());
					}
					catch(Exception ex)
					{
						HypervisorDao.reportException(ex, this);
					}
					return;
				}
				intermission.setRange(duration.longValue(), blackPosition);
			}
			return;
		}
		
		// Reached only in mode 0: the intermission starts with no overlap check and no mode
		// change.
		if(room.getServer() instanceof RemoteServerController)
		{
			try
			{
				((RemoteServerController) room.getServer()).startIntermission(duration.longValue());
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
			return;
		}
		intermission.setRange(duration.longValue(), blackPosition);
	}
	
	/**
	 * Only a No answer cancels. From playing (2), the player goes to state 5, both positions rewind to 0,
	 * and the first entry and its CPL are selected. From any other state it goes to 1.
	 */
	void stopButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if(JOptionPane.NO_OPTION != GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_CONFIRM_STOP"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)
				&& (server = room.getServer()) != null)
		{
			try
			{
				// disconnect() is sent to the server before the room's state is changed.
				server.disconnect();
				if(room.getState() == 2)
				{
					room.setState((byte) 5);
					room.setServerPriority((byte) 5);
					room.setOffset(0L);
					room.setLastCheck(0L);
					if(playlistList.getModel().getSize() > 0)
					{
						playlistList.setSelectedIndex(0);
						playlistList.ensureIndexIsVisible(0);
					}
					// The first row's payload and title become the room's server kind and version;
					// updatePlaylistSelection matches on the kind and the action logs print the
					// version.
					room.setServerKind(((ScheduleRow) playlistList.getSelectedValue()).getPayload());
					room.setServerVersion(((ScheduleRow) playlistList.getSelectedValue()).getTitle());
				}
				else
				{
					room.setState((byte) 1);
					room.setServerPriority((byte) 1);
				}
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Stop the show");
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	/**
	 * Lets the user pick a playlist. With playlist state 2, the new one replaces the loaded one
	 * and needs confirmation; a No answer aborts. The load runs on its own thread.
	 */
	void ejectButtonActionPerformed(ActionEvent evt)
	{
		try
		{
			ServerLink server;
			if((server = room.getServer()) != null)
			{
				try
				{
					Vector playlists = server.listEntries();
					PlaylistSelectionDialog dialog = new PlaylistSelectionDialog(supervisionPanel.getMain(), true, playlists, room);
					ChannelItem playlist = dialog.getSelectedPlaylist();
					dialog.dispose();
					if(playlist != null)
					{
						String ejected = "";
						if(room.getState() == 2)
						{
							if(JOptionPane.NO_OPTION == GuiUtils.showConfirmDialog(supervisionPanel, Messages.getMessage("MSG_CHANGEMENT_PLAYLIST"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION))
								return;
							// The loaded playlist's URL is kept only for the wording of the log
							// line; an empty value logs a plain load.
							ejected = room.getServerUrl();
						}
						if("".equals(ejected))
							logAction("Load SPL " + playlist.getName());
						else
							logAction("Eject SPL " + ejected + " and load SPL " + playlist.getName());
						// The load runs on a new thread so the event thread is not blocked. Its
						// handle is not kept, so onSelected and onClosed do not interrupt it.
						PlaybackStartTask loadTask = new PlaybackStartTask(this, server, playlist);
						Thread thread = new Thread(loadTask);
						thread.start();
					}
				}
				catch(Exception ex)
				{
					HypervisorDao.reportException(ex, this);
				}
			}
		}
		catch(Exception ex)
		{
			HypervisorDao.handleException(ex, null, false, null);
		}
	}
	
	void seekForwardButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if((server = room.getServer()) != null)
		{
			try
			{
				server.stopPlayback(180);
				long position;
				// Example: position 1000 with last update 1100 gives a step of 100 and a new
				// position of 1100; position 200 with last update 5000 gives 180.
				long offset = (position = room.getLastCheck()) + 180L > room.getLastUpdate() ? room.getLastUpdate() - position : 180L;
				room.setOffset(room.getOffset() + offset);
				room.setLastCheck(room.getLastCheck() + offset);
				room.setLastPing(room.getLastCheck());
				room.setServerPriority((byte) 3);
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Jump forward on CPL " + room.getServerVersion() + " from " + position + " seconds to " + (position + offset) + " seconds");
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	void nextButtonActionPerformed(ActionEvent evt)
	{
		ServerLink server;
		if((server = room.getServer()) != null)
		{
			try
			{
				ScheduleRow selected = (ScheduleRow) playlistList.getModel().getElementAt(playlistList.getSelectedIndex());
				String from = selected.getTitle();
				String to = "";
				room.setServerPriority((byte) 3);
				int index = playlistList.getSelectedIndex();
				// The walk stops at size minus one, so it never reads past the end; from the last
				// row nothing is found and the log's target stays empty.
				int last = playlistList.getModel().getSize() - 1;
				boolean found = false;
				while(!found && index < last)
				{
					index++;
					ScheduleRow entry = (ScheduleRow) playlistList.getModel().getElementAt(index);
					if(entry.getKind() != 1 && entry.getKind() != 3 && entry.getKind() != 7)
					{
						playlistList.setSelectedIndex(index);
						room.setServerConnection(entry.getHolder());
						room.setCurrentChannel(entry.getHolder());
						to = entry.getTitle();
						found = true;
					}
				}
				if(server instanceof RemoteServerController)
					((RemoteServerController) server).jumpToNext(found ? room.getCurrentChannel() : null);
				else
					server.unlock();
				room.setInService(true);
				refreshLater((byte) 1);
				logAction("Next CPL from " + from + " to " + to);
			}
			catch(Exception ex)
			{
				HypervisorDao.reportException(ex, this);
			}
		}
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		// Builds the whole component tree. The constructor's overlay and status-only view use
		// layeredPane, mainPanel and viewPanel, so this must run before them.
		overlayPane = new JLayeredPane();
		mainPanel = new JXPanel();
		headerPanel = new JPanel();  
		backButton = new JButton();
		splNameLabel = new JLabel();
		clockPanel = new NumberDisplayPanel();
		headerSeparator = new JSeparator();
		warningPanel = new JPanel();
		warningButton = new JButton();
		infoPanel = new JPanel();
		messagePanel = new JPanel();
		serverPanel = new JPanel();
		serverStateLabel = new JLabel(); serverStateLabel.setText("");
		macroButton = new JButton();
		lockButton = new JButton();
		cplPanel = new JPanel();
		cplTimeDisplay = new CountdownPanel((byte)0, false, false, false);
		cplProgressBar = new JProgressBar();
		cplNameLabel = new JLabel();
		playIconLabel = new JLabel();
		totalPanel = new JPanel();
		totalPlaylistLabel = new JLabel();
		totalProgressBar = new JProgressBar();
		totalTimeDisplay = new CountdownPanel((byte)0, false, false);
		verticalSeparator = new JSeparator();
		controlsPanel = new JPanel();
		previousButton = new JButton();
		seekBackButton = new JButton();
		playButton = new JButton();
		pauseButton = new JButton();
		intermissionButton = new JButton();
		stopButton = new JButton();
		ejectButton = new JButton();
		seekForwardButton = new JButton();
		nextButton = new JButton();
		buttonSpacer = new JPanel();
		controlsSeparator = new JSeparator();
		listPanel = new JPanel();
		playlistScroll = new JScrollPane();
		playlistList = new JList<>();
		// This plain panel is always replaced just below by one of the three view types.
		viewPanel = new JPanel();

		// Same test as refreshView when tms is set. Both must pick the same viewPanel type, or the
		// casts there fail.
		if (tms != null && (tms.getModel() instanceof TabletWebServiceClient && !((TabletWebServiceClient) tms.getModel()).getEnabled() || ConfigSettings.isForcerSnapshot())){
			// room is still null at this point, because only setModel assigns it after
			// construction.
			viewPanel = new MediaOverlayPanel(tms.getModel(), room, false);
		}
		else{
			if(ConfigSettings.isUseVlcj())
				viewPanel=new PlayerPanel2();
			else
				viewPanel = new PlayerPanel();
		}
		
		
		layeredPane = new JLayeredPane();

		setMinimumSize(new Dimension(600, 400));
		setPreferredSize(new Dimension(600, 400));
		addComponentListener(new ResizeListener(this));
		setLayout(new GridBagLayout());

		mainPanel.setLayout(new GridBagLayout());

		headerPanel.setLayout(new GridBagLayout());

		backButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/retour.png"))); 
	    backButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	    backButton.setBorderPainted(false);
	    backButton.setContentAreaFilled(false);
	    backButton.setIconTextGap(0);
	    backButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/retour-lo.png"))); 
	    backButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/retour-hi.png")));
		backButton.addActionListener(new PreviousActionListener(this));
		// Header grid: the back button is in column 0, the SPL name in column 1 with most of the
		// width, the warning panel in column 2 and the clock in column 3. A separator spans three
		// columns beneath them.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weighty = 100;  
		headerPanel.add(backButton, c);

		splNameLabel.setFont(new Font("Dialog", Font.PLAIN, 36));
		splNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		splNameLabel.setText("Nom SPL");		 
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.gridheight = 2;
		c.fill = GridBagConstraints.BOTH; 
		c.anchor = GridBagConstraints.NORTH;
		c.weightx = 99;
		c.weighty = 100;  
		c.insets = new Insets(0, 5, 0, 5);  
		headerPanel.add(splNameLabel, c);

		c = new GridBagConstraints();
		c.gridx = 3;
		c.gridy = 0;
		c.gridheight = 2;
		c.anchor = GridBagConstraints.NORTHEAST;
		c.weighty = 100;  
		headerPanel.add(clockPanel, c);

		c = new GridBagConstraints();
		c.gridx= 0;
		c.gridy = 2;
		c.gridwidth = 3;
		c.fill = GridBagConstraints.HORIZONTAL;  
		headerPanel.add(headerSeparator, c);
		
		warningPanel.setMinimumSize(new Dimension(50, 50));
		warningPanel.setPreferredSize(new Dimension(50, 50));
		warningPanel.setLayout(new GridBagLayout());
		
		warningButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/warningJaune25p.png")));
		warningButton.setBorderPainted(false);
		warningButton.setContentAreaFilled(false);
		warningButton.setFocusPainted(false);
		warningButton.setRolloverEnabled(false);
		warningButton.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/warningJauneHi25p.png"))); 
		warningButton.addActionListener(new NextActionListener(this));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHEAST;
		c.weightx = 1;
		c.insets = new Insets(5, 0, 0, 5);
		warningPanel.add(warningButton, c);
		// The warning button stays hidden until update receives a StatusCodes argument that shows
		// it.
		warningButton.setVisible(false);
		
		c = new GridBagConstraints();
		c.gridx = 2;
		c.gridy = 0;
		c.weightx = 1;
		headerPanel.add(warningPanel, c);
		
		c = new GridBagConstraints();
		c.gridx = 0;  
		c.gridy = 0;  
		c.gridwidth = 2;  
		c.fill = GridBagConstraints.BOTH;  
		c.weighty = 1;  
		c.insets = new Insets(5, 5, 0, 5);  
		mainPanel.add(headerPanel, c);

		// infoPanel stacks four rows: logos and messages, server state with the lock and macro
		// buttons, CPL progress and total progress.
		infoPanel.setPreferredSize(new Dimension(700, 223));

		infoPanel.setLayout(new GridBagLayout());

		messagePanel.setMinimumSize(new Dimension(252, 32));
		messagePanel.setPreferredSize(new Dimension(252, 32));
		messagePanel.setLayout(new GridBagLayout());
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.weightx = 99;
		c.weighty = 10;
		infoPanel.add(messagePanel, c);

		serverPanel .setLayout(new GridBagLayout());

		serverStateLabel.setFont(new Font("Dialog", Font.BOLD, 16));
		serverStateLabel.setForeground(new Color(255, 0, 0));
		serverStateLabel.setText("Etat serveur");
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.VERTICAL;  
		c.weighty = 1;
		c.insets = new Insets(0, 5, 0, 0);
		serverPanel.add(serverStateLabel, c);

		macroButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/macro.png")));  
		macroButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		macroButton.setBorderPainted(false);
		macroButton.setContentAreaFilled(false);
		macroButton.setIconTextGap(0);
		macroButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/macro-lo.png")));  
		macroButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/macro-hi.png"))); 
		macroButton.addActionListener(new ReloadActionListener(this));
		c = new GridBagConstraints();
		c.gridx = 3;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHEAST;
		c.weightx = 1;
		c.weighty = 100;  
		c.insets = new Insets(0, 5, 0, 0);
        serverPanel.add(macroButton, c);

        lockButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ouvert.png"))); 
        lockButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lockButton.setBorderPainted(false);
        lockButton.setContentAreaFilled(false);
        lockButton.setIconTextGap(0);
        lockButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ouvert-lo.png"))); 
        lockButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cadenas-ouvert-hi.png")));
		lockButton.addActionListener(new PlaybackActionForwarderD(this));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		c.weighty = 100; 
		serverPanel.add(lockButton, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.LINE_START;
		c.weightx = 99;
		c.weighty = 30;
		c.insets = new Insets(0, 25, 0, 25);
		infoPanel.add(serverPanel, c);
	    
		cplPanel.setLayout(new GridBagLayout());

		// cplPanel puts the name, progress bar and countdown in rows 0 to 2 of column 1, and the
		// play icon spans all three rows in column 0.
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTH;
		c.weighty = 1;
		c.insets = new Insets(5, 15, 5, 15);  
		cplPanel.add(cplTimeDisplay, c);

		cplProgressBar.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
		cplProgressBar.setMinimumSize(new Dimension(10, 25));
		cplProgressBar.setPreferredSize(new Dimension(146, 25));
		cplProgressBar.setStringPainted(true);
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weighty = 2;  
		c.insets = new Insets(5, 15, 0, 15);  
		cplPanel.add(cplProgressBar, c);

		cplNameLabel.setFont(new Font("Dialog", Font.PLAIN, 16));
		cplNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cplNameLabel.setText("Nom CPL");
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTH;
		c.weightx = 99;
		c.weighty = 100;
		c.insets = new Insets(0, 5, 0, 5);
		cplPanel.add(cplNameLabel, c);
		
		playIconLabel.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play56.png")));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 3;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1;
		c.insets = new Insets(5, 15, 5, 0);  
		cplPanel.add(playIconLabel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTH;
		c.weighty = 30; 
		infoPanel.add(cplPanel, c);

		totalPanel.setLayout(new GridBagLayout());

		totalPlaylistLabel.setFont(new Font("Dialog", Font.PLAIN, 16));
		// This text comes straight from the bundle instead of through Messages like the other
		// texts.
		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
		totalPlaylistLabel.setText(bundle.getString("LBL_TOTAL_PLAYLIST"));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 100;
		totalPanel.add(totalPlaylistLabel, c);

		totalProgressBar.setMaximumSize(new Dimension(Short.MAX_VALUE, 25));
		totalProgressBar.setMinimumSize(new Dimension(10, 25));
		totalProgressBar.setPreferredSize(new Dimension(146, 25));
		totalProgressBar.setStringPainted(true);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weighty = 2;  
		c.insets = new Insets(5, 15, 0, 15);  
		totalPanel.add(totalProgressBar, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTH;
		c.weighty = 999;
		c.insets = new Insets(5, 15, 5, 15);  
		totalPanel.add(totalTimeDisplay, c);
        
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.anchor = GridBagConstraints.NORTH;
		c.weighty = 30;
		infoPanel.add(totalPanel, c);

		verticalSeparator.setOrientation(SwingConstants.VERTICAL);
        // With the default RELATIVE grid position, the separator is placed relative to the
        // component added just before it.
        c = new GridBagConstraints();
		c.gridheight = 3;
		c.fill = GridBagConstraints.VERTICAL;  
        infoPanel.add(verticalSeparator, c);

		// mainPanel grid: the header spans two columns in row 0. Row 1 holds infoPanel (weight 80)
		// and listPanel (weight 20), row 2 the separator and row 3 the transport buttons.
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;  
		c.weightx = 80;
		c.weighty = 999;  
		c.insets = new Insets(5, 5, 5, 5);  
		mainPanel.add(infoPanel, c);
		
		previousButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/previous.png")));
		previousButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		previousButton.setBorderPainted(false);
		previousButton.setContentAreaFilled(false);
		previousButton.setIconTextGap(0);
		previousButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/previous-lo.png")));
		previousButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/previous-hi.png")));
		previousButton.addActionListener(new PlaybackActionForwarderE(this));
		controlsPanel.add(previousButton);

		seekBackButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback.png"))); 
		seekBackButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		seekBackButton.setBorderPainted(false);
		seekBackButton.setContentAreaFilled(false);
		seekBackButton.setIconTextGap(0);
		seekBackButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback-lo.png")));
		seekBackButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback-hi.png")));
		seekBackButton.addActionListener(new PlaybackActionForwarderF(this));
		controlsPanel.add(seekBackButton);

		playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play.png"))); 
		playButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		playButton.setBorderPainted(false);
		playButton.setContentAreaFilled(false);
		playButton.setIconTextGap(0);
		playButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-lo.png"))); 
		playButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play-hi.png")));
		playButton.addActionListener(new PlaybackActionForwarderG(this));
		controlsPanel.add(playButton);

		pauseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause.png"))); 
		pauseButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		pauseButton.setBorderPainted(false);
		pauseButton.setContentAreaFilled(false);
		pauseButton.setIconTextGap(0);
		pauseButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause-lo.png"))); 
		pauseButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause-hi.png"))); 
		pauseButton.addActionListener(new PlaybackActionForwarderH(this));
		controlsPanel.add(pauseButton);

		intermissionButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/entracte-bleu.png")));  
		intermissionButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		intermissionButton.setBorderPainted(false);
		intermissionButton.setContentAreaFilled(false);
		intermissionButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/entracte-bleu-lo.png"))); 
		intermissionButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/entracte-bleu-hi.png")));
		intermissionButton.addActionListener(new PlaybackActionForwarderI(this));
		controlsPanel.add(intermissionButton);

		stopButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop.png"))); 
		stopButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		stopButton.setBorderPainted(false);
		stopButton.setContentAreaFilled(false);
		stopButton.setIconTextGap(0);
		stopButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop-lo.png"))); 
		stopButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop-hi.png"))); 
		stopButton.addActionListener(new PlaybackActionForwarderJ(this));
		controlsPanel.add(stopButton);

		ejectButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/eject.png"))); 
		ejectButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		ejectButton.setBorderPainted(false);
		ejectButton.setContentAreaFilled(false);
		ejectButton.setIconTextGap(0);
		ejectButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/eject-lo.png"))); 
		ejectButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/eject-hi.png"))); 
		ejectButton.addActionListener(new PlaybackActionForwarderK(this));
		controlsPanel.add(ejectButton);

		seekForwardButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward.png"))); 
		seekForwardButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		seekForwardButton.setBorderPainted(false);
		seekForwardButton.setContentAreaFilled(false);
		seekForwardButton.setIconTextGap(0);
		seekForwardButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward-lo.png"))); 
		seekForwardButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward-hi.png"))); 
		seekForwardButton.addActionListener(new PlaybackActionForwarderL(this));
		controlsPanel.add(seekForwardButton);

		nextButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/next.png"))); 
		nextButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		nextButton.setBorderPainted(false);
		nextButton.setContentAreaFilled(false);
		nextButton.setIconTextGap(0);
		nextButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/next-lo.png"))); 
		nextButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/next-hi.png"))); 
		nextButton.addActionListener(new PlaybackActionForwarderM(this));
		controlsPanel.add(nextButton);

		// The 1x74 spacer keeps the button row at least 74 pixels tall.
		buttonSpacer.setMaximumSize(new Dimension(1, 74));
		buttonSpacer.setMinimumSize(new Dimension(1, 74));
		buttonSpacer.setPreferredSize(new Dimension(1, 74));
		controlsPanel.add(buttonSpacer);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;  
		c.fill = GridBagConstraints.BOTH;  
		c.weighty = 1;  
		c.insets = new Insets(0, 5, 0, 5);  
		mainPanel.add(controlsPanel, c);

		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;  
		c.fill = GridBagConstraints.HORIZONTAL;  
		c.insets = new Insets(0, 5, 0, 5);  
		mainPanel.add(controlsSeparator, c);

		// Two rows, one for the playlist and one for the view; setModel drops to one row when the
		// room has no contact.
		listPanel.setLayout(new GridLayout(2, 0, 0, 5));

		playlistScroll.setMinimumSize(new Dimension(300, 130));
		playlistScroll.setPreferredSize(new Dimension(300, 130));

		// The list is disabled, so the user cannot change the selection; only the handlers and
		// updatePlaylistSelection select rows.
		playlistList.setEnabled(false);
		playlistScroll.setViewportView(playlistList);

		listPanel.add(playlistScroll);

		viewPanel.setLayout(new GridLayout(1, 1));
		listPanel.add(viewPanel);
		
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;  
		c.weightx = 20;
		c.weighty = 999;  
		c.insets = new Insets(5, 5, 5, 5);  
		mainPanel.add(listPanel, c);

		mainPanel.add(overlayPane, new GridBagConstraints());

		// JLayeredPane has no layout manager, so mainPanel needs explicit bounds here; layeredPane
		// itself then fills this panel through the grid.
		layeredPane.add(mainPanel);
		mainPanel.setBounds(0, 0, 1020, 444);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.BOTH;  
		c.weightx = 100;
		c.weighty = 100;
		add(layeredPane, c);
		
	}
	
	private JLayeredPane overlayPane;
	JButton nextButton;
	private JPanel headerPanel;
	private JButton backButton;
	JLabel splNameLabel;
	private JSeparator headerSeparator;
	private JPanel infoPanel;
	private JPanel serverPanel;
	JLabel serverStateLabel;
	JButton macroButton;
	JButton lockButton;
	private JPanel buttonSpacer;
	JButton ejectButton;
	JButton seekForwardButton;
	JButton playButton;
	private JPanel controlsPanel;
	private JSeparator controlsSeparator;
	private JPanel cplPanel;
	JLabel cplNameLabel;
	JProgressBar cplProgressBar;
	CountdownPanel cplTimeDisplay;
	JPanel messagePanel;
	JXPanel mainPanel;
	JLabel playIconLabel;
	private JPanel warningPanel;
	private JButton warningButton;
	JPanel listPanel;
	JButton pauseButton;
	JButton seekBackButton;
	JButton previousButton;
	NumberDisplayPanel clockPanel;
	CountdownPanel totalTimeDisplay;
	JProgressBar totalProgressBar;
	JLabel totalPlaylistLabel;
	private JPanel totalPanel;
	JLayeredPane layeredPane;
	private JScrollPane playlistScroll;
	/**
	 * The rows are ScheduleRow objects, which the handlers cast to when reading the selection.
	 */
	JList playlistList;
	JButton intermissionButton;
	/**
	 * Its runtime type is PlayerPanel, PlayerPanel2 or MediaOverlayPanel, fixed by initComponents;
	 * refreshView and the teardown methods depend on that type.
	 */
	private JPanel viewPanel;
	private JSeparator verticalSeparator;
	JButton stopButton;
}
