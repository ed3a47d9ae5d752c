package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel for an audio player<br>
 * displays the player name, the zone choice and the audio mute button
 */
public final class AudioPlayerPanel extends JPanel {
	
	/** Player model */
	AudioArea playerModel;
	
	/** List of zones to choose */
	private Vector<Choice> zones = new Vector<Choice>();
	
	/** Parent panel */
	PilotagePanel2 parent;
	
	/** Zone choice combo box */
	private JComboBox zoneCombo;
	
	/** Default player zone */
	private Choice defaultZone = null;
	
	/** Mute Button */
	JButton muteButton;
	
	/** Current mute status */
	boolean muted = false;
	
	/** Name label */
	private JLabel nameLabel;
	
	/** Main object */
	private MainTMS mainTms;
	
	/**
	 * Constructor
	 * @param parent Parent panel
	 * @param playerModel Player model to use
	 * @param zones List of zones to choose
	 * @param readOnly Read only mode
	 */
	public AudioPlayerPanel(PilotagePanel2 parent, AudioArea playerModel, Vector<Choice> zones, boolean readOnly) {
		// Initialization
		this.playerModel = playerModel;
		// The zone list is shared with the caller, not copied, and the combo box below is built
		// from this same list.
		this.zones = zones;
		this.parent = parent;
		this.mainTms = parent.getTms();

		// Components
    	nameLabel = new JLabel();
    	muteButton = new JButton();
    	// Every component is created before any layout call, because refresh() at the end of the
    	// constructor writes to all three.
    	zoneCombo = new AutoWidthComboBox(zones);
		
    	// Layout
		setMinimumSize(new Dimension(200, 57));
		setPreferredSize(new Dimension(200, 57));
		setLayout(new GridBagLayout());
		
		// Name
		nameLabel.setText("NOM ZONE");
		nameLabel.setMaximumSize(new Dimension(300, 14));
		nameLabel.setMinimumSize(new Dimension(200, 14));
		nameLabel.setPreferredSize(new Dimension(200, 14));
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.weightx = 1.0;
		gridConstraints.insets = new Insets(10, 5, 5, 5);
		add(nameLabel, gridConstraints);
		
		// Mute button
		muteButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff48.png")));
		muteButton.setBorderPainted(false);
		muteButton.setContentAreaFilled(false);
		muteButton.setEnabled(false);
		muteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		muteButton.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn48.png")));
		// The button starts disabled and is only enabled by updateStatus once a status answer
		// returns a non-null icon.
		muteButton.addActionListener(new MuteButtonListener(this));
		gridConstraints = new GridBagConstraints();
		gridConstraints.gridx = 2;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.weightx = 1.0;
		gridConstraints.insets = new Insets(5, 5, 5, 5);
		add(muteButton, gridConstraints);

		// Zone selection
		zoneCombo.addActionListener(new ZoneComboListener(this));
		gridConstraints = new GridBagConstraints();
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.weightx = 100.0;
		add(zoneCombo, gridConstraints);
		
		// Update displayed data
		refresh();
		
		// If we are in read-only mode, we don't want to allow the mute button to send commands
		if (readOnly) {
			// Remove all the mouse listeners
			MouseListener[] listeners = muteButton.getMouseListeners();
			for (MouseListener listener : listeners) {
				muteButton.removeMouseListener(listener);
			}
			zoneCombo.setEnabled(false);

		}
		
	}
	
	/** Update the panel content with the model data */
	private void refresh() {
		// Reset mute button
		muteButton.setToolTipText(Messages.getCreationDcpMessage("LBL_INTERROGATION_EN_COURS"));
		
		// Update name label
		String name = playerModel.getName();
		// Names longer than 30 characters are cut to 27 plus "...", so the label never exceeds 30;
		// a 35-character name becomes 30.
		if (name.length() > 30) {
			name = name.substring(0, 27) + "...";
		}
		nameLabel.setText(name);
		
		// Find the zone matching the model index, and the default zone
		Choice choiceToSelect = null;
		for (Choice choice : zones) {
			if (choice.isDefaultFlag()) {
				defaultZone = choice;
				if (playerModel.getIndex() == -1) {
					break;
				}
			}
			else {
				if (choice.getIndex() == playerModel.getIndex()) {
					choiceToSelect = choice;
				}
			}
		}
		
		// Select the model's zone, or the default zone
		if (choiceToSelect != null) {
			zoneCombo.setSelectedItem(choiceToSelect);
		}
		else {
			zoneCombo.setSelectedItem(defaultZone);
		}
		
		// Query the mute status
		if (!parent.getTms().isAudioPlayer()) {
			MuteButtonController muteButtonController = new MuteButtonController(parent.getTms(), this, playerModel.getPlayers());
			muteButtonController.start();
		}
		else {
			MuteStatusView muteStatusView = new MuteStatusView(parent.getTms(), playerModel, this);
			muteStatusView.refresh();
		}
		
	}
	
	/** Save current selection to model, and return it */
	public final AudioArea commitSelection() {
		Choice currentChoice = (Choice)zoneCombo.getSelectedItem();
		// If a non-default zone was selected...
		if (playerModel.getIndex() != -1 || defaultZone == null || !currentChoice.equals(defaultZone)) {
			// ... change player index in model
			playerModel.setIndex(currentChoice.getIndex());
		}
		return playerModel;
	}
	
	/**
	 * Update mute button status
	 * @param icon Icon to display (null if all players are disconnected)
	 * @param muted Is the player currently muted?
	 * @param muteCount Number of muted players
	 * @param unmuteCount Number of unmuted players
	 * @param offlineCount Number of disconnected players
	 */
	public final void updateStatus(ImageIcon icon, boolean muted, int muteCount, int unmuteCount, int offlineCount) {
		try {
			// All players disconnected
			if (icon == null) {
				muteButton.setEnabled(false);
				muteButton.setToolTipText(Messages.getCreationDcpMessage("MSG_AUDIO_PLAYER_TOUS_DECO"));
				return;
			}
			// Update icon
			muteButton.setEnabled(true);
			muteButton.setIcon(icon);
			this.muted = muted;
			
			// Tooltip text
			if (muted && (unmuteCount != 0 || offlineCount != 0)) {
				String text = "<html><body>";
				if (muteCount > 0) {
					text += muteCount + " " + Messages.getCreationDcpMessage("TOOLTIP_PLAYER_MUTE");
				}
				if (unmuteCount > 0) {
					if (muteCount > 0) {
						text += "<br> ";
					}
					text += unmuteCount + " " + Messages.getCreationDcpMessage("TOOLTIP_PLAYER_UNMUTE") + " ";
				}
				if (offlineCount > 0) {
					if (muteCount > 0 || unmuteCount > 0)
					{
						text += "<br> ";
					}
					text += offlineCount + " " + Messages.getCreationDcpMessage("TOOLTIP_PLAYER_DECO") + " ";
				}
				text += "</body></html>";
				muteButton.setToolTipText(text);
			}
			else if (!muted && (muteCount != 0 || offlineCount != 0)) {
				String text = "<html><body>";
				if (unmuteCount > 0) {
					text += unmuteCount + " " + Messages.getCreationDcpMessage("TOOLTIP_PLAYER_UNMUTE") + " ";
				}
				if (muteCount > 0) {
					if (unmuteCount > 0) {
						text += "<br> ";
					}
					text += muteCount + " " + Messages.getCreationDcpMessage("TOOLTIP_PLAYER_MUTE");
				}
				if (offlineCount > 0) {
					if (muteCount > 0 || unmuteCount > 0)
					{
						text += "<br> ";
					}
					text += offlineCount + " " + Messages.getCreationDcpMessage("TOOLTIP_PLAYER_DECO") + " ";
				}
				text += "</body></html>";
				muteButton.setToolTipText(text);
			}
			else {
				muteButton.setToolTipText(null);
			}
		}
		catch(Exception ex) {
			HypervisorDao.showError(ex, null);
		}
	}
	
	/** Log a mute or unmute order
	 * @param actionLabel "Mute Off" or "Mute On" message
	 */
	final void logAction(String actionLabel) {
		mainTms.getModel().notifyUserLogin("Local", mainTms.getCurrentAccount(), "TMS", "Global automation", "Audio player (" + playerModel.getName() + ") : " + actionLabel);
	}

}
