/*
 * Shows a borderless dialog that plays one media path through one of two playback back ends. The
 * constructor lays out a video area above a row of play, pause, stop, mute, volume and cancel
 * controls, builds the chosen player, starts playback and only then shows the dialog, so a modal
 * dialog keeps the constructor blocked until it is hidden. cancelButtonActionPerformed is the
 * shared shutdown path: it releases whichever player is active, clears its field and hides the
 * dialog, and onToggle routes into it as well.
 */
package fr.ralvedor.tms.gui.mediatheque;

import belvilor.IVlcjPlayer;

import chrriis.dj.nativeswing.NSComponentOptions;
import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;
import chrriis.dj.nativeswing.swtimpl.components.VLCPlaylist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Borderless dialog, modal when asked, that plays one media path through either the vlcj player or a
 * JVLCPlayer, chosen by ConfigSettings.isUseVlcj().
 */
public final class MediaPlayerDialog extends JDialog implements ToggleCallback
{ 
	/**
	 * Set only on the non-vlcj path and nulled again once its native peer has been disposed.
	 */
	JVLCPlayer vlcPlayer;
	/**
	 * Playlist of vlcPlayer, left holding just the one path being played.
	 */
	VLCPlaylist vlcPlaylist;
	
	/**
	 * Set only on the vlcj path and placed in videoPanel as a component; released and nulled on
	 * cancel.
	 */
	IVlcjPlayer player;

	private JButton cancelButton;
	private JSeparator separator;
	private JButton pauseButton;
	private JButton playButton;
	private JButton stopButton;
	private JPanel mainPanel;
	private JPanel videoPanel;
	private JPanel controlPanel;
	private JToggleButton muteButton;
	private JSlider volumeSlider;
	
	public MediaPlayerDialog(Frame parent, boolean modal, String vlcPath, boolean displayControls)
	{
		// Modal when asked, so setVisible(true) below blocks and the constructor returns only after
		// the dialog is hidden.
		super(parent, true);
	
		// Must run first: it creates every button, slider and panel that the lines below show,
		// hide or pass to the player.
		initComponents();
		// Overrides the modality forced by super and by initComponents, so a false argument makes
		// setVisible(true) return at once.
		setModal(modal);
		// Runs after pack() inside initComponents, so centring uses the packed size.
		setLocationRelativeTo(parent);
		GuiUtils.addKeyListenerRecursively(mainPanel, this);
		
		if (ConfigSettings.isUseVlcj())
		{
			// Play, pause and stop appear only when displayControls is true, while mute and volume
			// are shown either way.
			if (displayControls)
			{
				pauseButton.setVisible(true);
				playButton.setVisible(true);
				stopButton.setVisible(true);
			}
			else
			{
				pauseButton.setVisible(false);
				playButton.setVisible(false);
				stopButton.setVisible(false);
			}
			
			muteButton.setVisible(true);
			volumeSlider.setVisible(true);
			
			// The Swing buttons, slider and mute toggle go to the factory together with an 800 by
			// 400 size and the displayControls flag, and the returned player is then placed in the
			// video area.
			player = HypervisorDao.createPlayerWithControls(this,new Dimension(800,400),displayControls,playButton,pauseButton,stopButton,volumeSlider, muteButton);
			
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 100;
			gbc.weighty = 100;
			videoPanel.add(player, gbc);
			
			// Playback starts before the dialog is shown, because setVisible(true) does not return
			// until the dialog closes when it is modal.
			player.startPlay(vlcPath);
			
			setVisible(true);
		}
		else
		{
			// Every Swing control except cancel is hidden here, and the JVLCPlayer's own control
			// bar is switched on in their place.
			pauseButton.setVisible(false);
			playButton.setVisible(false);
			stopButton.setVisible(false);
			muteButton.setVisible(false);
			volumeSlider.setVisible(false);

			vlcPlayer = new JVLCPlayer(new NSOption[] { NSComponentOptions.destroyOnFinalization() });
			vlcPlayer.setControlBarVisible(true);
			vlcPlayer.load();

			vlcPlaylist = vlcPlayer.getVLCPlaylist();
			// Stopping and clearing first leaves the given path as the only playlist item when
			// play() runs.
			vlcPlaylist.stop();
			vlcPlaylist.clear();
			vlcPlaylist.addItem(vlcPath);
			vlcPlaylist.play();

			videoPanel.add(vlcPlayer);

			setVisible(true);
		}
	}
	
	private void initComponents()
	{
		mainPanel = new JPanel();
		separator = new JSeparator();
		controlPanel = new JPanel();
		cancelButton = new JButton();
		stopButton = new JButton();
		playButton = new JButton();
		pauseButton = new JButton();
		muteButton = new JToggleButton();
		volumeSlider = new VolumeSlider(this);
		videoPanel = new JPanel();

		// Closing through the window disposes the dialog, whereas cancel only hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(800, 600));
		setModal(true);
		// Without decorations there is no title bar or close box, so the cancel button is the
		// visible way out.
		setUndecorated(true);
		setResizable(false);
		// A single-cell GridLayout makes mainPanel fill the whole content pane.
		getContentPane().setLayout(new GridLayout(1,0));

		mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
		mainPanel.setMinimumSize(new Dimension(800, 600));
		mainPanel.setPreferredSize(new Dimension(800, 600));
		mainPanel.setLayout(new GridBagLayout());

		// mainPanel rows: video area at gridy 0 taking nearly all spare space with weight 100,
		// separator at gridy 1, controls at gridy 2.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 1.0;
		mainPanel.add(separator, gridBagConstraints);

		// controlPanel columns from left to right: play 0, pause 1, stop 2, mute 3, volume slider
		// 4, cancel 5.
		controlPanel.setLayout(new GridBagLayout());

		cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
		cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		// Border and fill are not painted, so the pressed and rollover images are the button's
		// only visual feedback.
		cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
		cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
		cancelButton.addActionListener(new OwnerActionListener(this));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		controlPanel.add(cancelButton, gridBagConstraints);

		stopButton.setForeground(new java.awt.Color(255, 255, 255));
		stopButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/stop.png")));
		stopButton.setBorderPainted(false);
		stopButton.setContentAreaFilled(false);
		stopButton.setMaximumSize(new Dimension(72, 72));
		stopButton.setMinimumSize(new Dimension(72, 72));
		stopButton.setPreferredSize(new Dimension(72, 72));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 50.0;
		controlPanel.add(stopButton, gridBagConstraints);

		playButton.setForeground(new java.awt.Color(255, 255, 255));
		playButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play.png")));
		playButton.setBorder(null);
		playButton.setBorderPainted(false);
		playButton.setContentAreaFilled(false);
		playButton.setMaximumSize(new Dimension(72, 72));
		playButton.setMinimumSize(new Dimension(72, 72));
		playButton.setPreferredSize(new Dimension(72, 72));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 5.0;
		controlPanel.add(playButton, gridBagConstraints);

		pauseButton.setForeground(new java.awt.Color(255, 255, 255));
		pauseButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause.png")));
		pauseButton.setBorder(null);
		pauseButton.setBorderPainted(false);
		pauseButton.setContentAreaFilled(false);
		pauseButton.setMaximumSize(new Dimension(72, 72));
		pauseButton.setMinimumSize(new Dimension(72, 72));
		pauseButton.setPreferredSize(new Dimension(72, 72));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 5.0;
		controlPanel.add(pauseButton, gridBagConstraints);

		muteButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOff.png")));
		muteButton.setBorderPainted(false);
		muteButton.setContentAreaFilled(false);
		muteButton.setFocusPainted(false);
		muteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		muteButton.setMaximumSize(new Dimension(72, 72));
		muteButton.setMinimumSize(new Dimension(72, 72));
		muteButton.setPreferredSize(new Dimension(72, 72));
		muteButton.setSelectedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/muteOn.png")));
		muteButton.setVerticalTextPosition(SwingConstants.BOTTOM);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 10.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		controlPanel.add(muteButton, gridBagConstraints);

		// The range runs from JSlider's default minimum of 0 up to 200.
		volumeSlider.setMaximum(200);
		volumeSlider.setPaintTicks(true);
		// The tooltip text is taken once, from the slider's value at this point.
		volumeSlider.setToolTipText(String.valueOf(volumeSlider.getValue()));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 100.0;
		controlPanel.add(volumeSlider, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(controlPanel, gridBagConstraints);

		ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
		// The title comes from the MessagesTmsMediatheque bundle; getBundle and getString throw
		// MissingResourceException if the bundle or the key is absent.
		videoPanel.setBorder(BorderFactory.createTitledBorder(null,bundle.getString("TITRE_LECTURE_AUDIO"),TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
		// A one-by-one GridLayout makes whichever player is added fill the whole panel.
		videoPanel.setLayout(new GridLayout(1,1));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		mainPanel.add(videoPanel, gridBagConstraints);

		getContentPane().add(mainPanel);
		// Sizes the dialog from mainPanel's 800 by 600 preferred size plus the content pane
		// layout, before the constructor centres it.
		pack();
		addWindowListener(new PlayerWindowCloseListener(this));
	}

	// Releases the active player before hiding the dialog
	void cancelButtonActionPerformed(ActionEvent evt)
	{
		// Only one branch runs; nulling the field after releasing it makes a repeated call skip
		// straight to hiding.
		if (ConfigSettings.isUseVlcj() && player != null)
		{
			player.release();
			player = null;
		}
		else if (vlcPlayer != null)
		{
			// The playlist is stopped and emptied before the player's native peer is disposed,
			// then the embedded browser's peer too, if there is one.
			if (vlcPlaylist != null)
			{
				vlcPlaylist.stop();
				vlcPlaylist.clear();
			}
			vlcPlayer.disposeNativePeer();
			if (vlcPlayer.getWebBrowser() != null)
				vlcPlayer.getWebBrowser().disposeNativePeer(false);
			vlcPlayer = null;
		}
		// Hiding a modal dialog lets the constructor's blocking setVisible(true) return; the
		// dialog is hidden here, not disposed.
		setVisible(false);
	}

	/**
	 * Passing null as the event works because cancelButtonActionPerformed never reads it.
	 */
	@Override
	public void onToggle(boolean isSelected)
	{
		// Any toggle, selected or not, releases the player and hides the dialog.
		cancelButtonActionPerformed(null);
	}
}
