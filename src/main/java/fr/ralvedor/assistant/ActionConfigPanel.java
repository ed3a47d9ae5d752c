/*
 * Edits one action for one salleKey: a type chosen from a combo, then either an address and port
 * or a wave file path. The three-argument constructor fills the combo with a none entry, "TCP/IP"
 * and "WAVE", builds the widgets in initComponents, and sets the title from salleKey. loadAction
 * then copies the stored ActionSettings into the fields, and the getters read them back. Choosing
 * "WAVE" shows the path field with browse and test buttons and hides the address fields, and other
 * choices do the reverse. Testing plays the file on a background thread through WaveTestTask,
 * which swaps the test and stop buttons.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.audio.AudioPlayer;
import fr.ralvedor.tms.modele.ActionKey;
import fr.ralvedor.tms.modele.ActionSettings;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public final class ActionConfigPanel extends JPanel {
   /**
    * Window passed to the file chooser and to the wave error dialog; it stays null when the
    * no-argument constructor is used.
    */
   Assistant assistant;
   private AudioPlayer service;
   private Vector connectionTypes;
   private String salleKey;
   private String actionKey;
   /**
    * Localized label for the empty type: loadAction shows it for a stored empty type, and
    * getActionType turns it back into an empty string.
    */
   private static final String noneActionLabel = Messages.getAssistantMessage("ACTION_TYPE_AUCUNE");
   File selectedFile;
   private JButton browseButton;
   JButton stopButton;
   JButton testButton;
   JComboBox actionTypeCombo;
   private JLabel titleLabel;
   private JLabel asciiLabel;
   private JLabel addressLabel;
   private JLabel waveFileLabel;
   private JPanel typePanel;
   private JPanel addressPanel;
   private JPanel wavePanel;
   private JTextField portField;
   private JTextField addressField;
   JTextField wavePathField;

   /**
    * Leaves connectionTypes empty, so the combo has no entries, and leaves assistant and salleKey
    * null; the stop button also stays visible here.
    */
   public ActionConfigPanel() {
      service = new AudioPlayer();
		connectionTypes = new Vector();
		initComponents();
	}

	/**
	 * Only the assistant is taken from roomPanel.
	 */
	public ActionConfigPanel(RoomActionsPanel roomPanel, String salleKey, boolean flag) {
      service = new AudioPlayer();
      connectionTypes = new Vector();
      assistant = roomPanel.getAssistant();
		this.salleKey = salleKey;
		// Entries must be added before initComponents, which builds the combo over this vector;
		// the none label has to stay at index 0 because loadAction selects index 0 when no
		// settings exist.
		connectionTypes.add(noneActionLabel);
		connectionTypes.add("TCP/IP");
		connectionTypes.add("WAVE");
		initComponents();
      // Hidden until a test starts; WaveTestTask shows it during playback and hides it again.
      stopButton.setVisible(false);
		titleLabel.setText(Messages.getAssistantMessage(salleKey));
	}

	/**
	 * Looks the action up by ActionKey(actionKey, salleKey) and fills every field from it, or
	 * clears the fields and selects the first combo entry when there is no entry. A null wave path
	 * shows as an empty field and an empty type as the none label, the reverse of getWavePath and
	 * getActionType.
	 */
	public final void loadAction(HashMap<ActionKey, ActionSettings> actions, String actionKey) {
		this.actionKey = actionKey;
      ActionKey key = new ActionKey(actionKey, salleKey);
      if (actions.containsKey(key)) {
         ActionSettings settings;
			if ((settings = actions.get(key)).getWavePath() == null) {
				wavePathField.setText("");
			} else {
				wavePathField.setText(settings.getWavePath());
			}
			if (settings.getType().isEmpty()) {
				actionTypeCombo.setSelectedItem(noneActionLabel);
			} else {
				actionTypeCombo.setSelectedItem(settings.getType());
			}
			// Called directly so the visible fields follow the selected type; the comparison uses
			// the literal "WAVE" entry added by the three-argument constructor.
			setWaveMode(actionTypeCombo.getSelectedItem().equals("WAVE"));
			addressField.setText(settings.getAddress());
			portField.setText(settings.getPort());
		} else {
			actionTypeCombo.setSelectedIndex(0);
			addressField.setText("");
			portField.setText("");
			wavePathField.setText("");
		}
	}

	/**
	 * Returns the selected entry with the none label mapped to an empty string; for example the
	 * none entry gives "" and "TCP/IP" gives "TCP/IP".
	 */
	public final String getActionType() {
		String type = (String) actionTypeCombo.getSelectedItem();
		if (noneActionLabel.equals(type)) {
			type = "";
		}
		return type;
	}

	public final void setActionType(String type) {
		actionTypeCombo.setSelectedItem(type);
	}

	public final String getAddress() {
		return addressField.getText();
	}

	public final void setAddress(String address) {
		addressField.setText(address);
	}

	public final String getPort() {
		return portField.getText();
	}

	public final void setPort(String port) {
		portField.setText(port);
	}

	public final String getSalleKey() {
		return salleKey;
	}

	public final String getActionKey() {
		return actionKey;
	}

	/**
	 * True shows the wave label, path field, test and browse buttons and hides both address-row
	 * labels and the address and port fields; false does the reverse. The stop button is left
	 * alone, since WaveTestTask drives it.
	 */
	private void setWaveMode(boolean waveMode) {
		asciiLabel.setVisible(!waveMode);
		addressLabel.setVisible(!waveMode);
		portField.setVisible(!waveMode);
		addressField.setVisible(!waveMode);
		wavePathField.setVisible(waveMode);
		waveFileLabel.setVisible(waveMode);
		testButton.setVisible(waveMode);
		browseButton.setVisible(waveMode);
	}

	/**
	 * Empty text becomes null, matching loadAction, which shows a null stored path as an empty
	 * field.
	 */
	public final String getWavePath() {
		if (wavePathField.getText().isEmpty()) {
		   return null;
		} else {
			return wavePathField.getText();
		}
	}

	public final void setWavePath(String path) {
		wavePathField.setText(path);
	}

   /**
    * Builds three inner grid-bag panels and places them on this panel's grid: typePanel in column
    * 0 of row 1, and both addressPanel and wavePanel in column 1 of row 1, so they share a cell
    * and setWaveMode decides whose children are shown.
    */
   private void initComponents() {
      addressPanel = new JPanel();
      asciiLabel = new JLabel();
      addressField = new JTextField();
      addressLabel = new JLabel();
      portField = new JTextField();
      wavePanel = new JPanel();
      stopButton = new JButton();
      browseButton = new JButton();
      testButton = new JButton();
      wavePathField = new JTextField();
      waveFileLabel = new JLabel();
      typePanel = new JPanel();
      titleLabel = new JLabel();
      // Built over connectionTypes, so the combo shows whatever entries the constructor added
      // before this call.
      actionTypeCombo = new JComboBox(connectionTypes);

      setLayout(new GridBagLayout());

      addressPanel.setLayout(new GridBagLayout());

      // Clears only the bold bit of the current style and keeps the rest; for example BOLD|ITALIC
      // (3) becomes ITALIC (2).
      asciiLabel.setFont(asciiLabel.getFont().deriveFont(asciiLabel.getFont().getStyle() & ~Font.BOLD));
      // TRAILING puts the label against the field that follows it.
      asciiLabel.setHorizontalAlignment(SwingConstants.TRAILING);

      // Read with the default locale; getString throws MissingResourceException if a key is absent
      // from the bundle.
      ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
      asciiLabel.setText(messages.getString("ACTION_LIBELLE_ASCII"));
      asciiLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(10, 0, 10, 0);
      // Address row layout: addressLabel in column 0, addressField in 1, asciiLabel in 3 and
      // portField in 4, with column 2 empty.
      addressPanel.add(asciiLabel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      // The field stretches in width and is left-aligned.
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      // Spare width is shared by weight along the row, which is 1, 100, 1, 100: with 202 spare
      // pixels each label gets 1 and each field 100.
      gridBagConstraints.weightx = 100.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      addressPanel.add(addressField, gridBagConstraints);

      addressLabel.setFont(addressLabel.getFont().deriveFont(addressLabel.getFont().getStyle() & ~Font.BOLD));
      addressLabel.setText(messages.getString("ACTION_LIBELLE_ADRESSE"));
      addressLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      addressLabel.setName("");
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(10, 0, 10, 0);
      addressPanel.add(addressLabel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 100.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      addressPanel.add(portField, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      // A column's weight is the largest in it, 1500 here against 50 for typePanel's column 0, so
      // about 97% of spare width goes to column 1.
      gridBagConstraints.weightx = 1500.0D;
      add(addressPanel, gridBagConstraints);

      wavePanel.setLayout(new GridBagLayout());

      stopButton.setText(messages.getString("LBL_ARRETER"));
      stopButton.addActionListener(new ActionRelayOne(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      wavePanel.add(stopButton, gridBagConstraints);

      browseButton.setText(messages.getString("LBL_PARCOURIR"));
      browseButton.addActionListener(new ActionRelayTwo(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      wavePanel.add(browseButton, gridBagConstraints);

      testButton.setText(messages.getString("LBL_TESTER"));
      testButton.addActionListener(new ActionRelayThree(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      wavePanel.add(testButton, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 100.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      wavePanel.add(wavePathField, gridBagConstraints);

      waveFileLabel.setFont(waveFileLabel.getFont().deriveFont(waveFileLabel.getFont().getStyle() & ~Font.BOLD));
      waveFileLabel.setText(messages.getString("ACTION_CHEMIN_WAVE"));
      waveFileLabel.setToolTipText("");
      waveFileLabel.setMaximumSize(new Dimension(150, 150));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.insets = new Insets(10, 0, 10, 0);
      wavePanel.add(waveFileLabel, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 5.0D;
      add(wavePanel, gridBagConstraints);

      typePanel.setLayout(new GridBagLayout());

      titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD, titleLabel.getFont().getSize() + 1));
      // Replaced by the three-argument constructor with the message for salleKey.
      titleLabel.setText("jLabel1");
      titleLabel.setMaximumSize(new Dimension(32767, 32767));
      titleLabel.setMinimumSize(new Dimension(200, 17));
      // Minimum and preferred size of 200 by 17 give the title column at least 200 pixels when the
      // panel has room.
      titleLabel.setPreferredSize(new Dimension(200, 17));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 100.0D;
      gridBagConstraints.weighty = 100.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      typePanel.add(titleLabel, gridBagConstraints);

      // Each change of type switches the visible field set through actionTypeComboActionPerformed.
      actionTypeCombo.addActionListener(new ActionRelayFour(this));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 90.0D;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      typePanel.add(actionTypeCombo, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.weightx = 50.0D;
      add(typePanel, gridBagConstraints);
   }

   // Stop button: stops the wave playback.
   static void stopButtonActionPerformed(ActionConfigPanel panel, ActionEvent event) {
      AudioPlayer.stop();
   }

   // Browse button: lets the user pick a .wav file and shows its path.
   static void browseButtonActionPerformed(ActionConfigPanel panel, ActionEvent event) {
      // When the chooser returns null the path field keeps its previous text.
      panel.selectedFile = FileUtils.chooseOpenFile(panel.assistant, null, true, new String[] {"wav"});
      if (panel.selectedFile != null) {
         panel.wavePathField.setText(panel.selectedFile.getPath());
      }
   }

   // Test button: plays the selected wave file on a background thread.
   static void testButtonActionPerformed(ActionConfigPanel panel, ActionEvent event) {
      // Each click creates its own single-thread executor; shutdown after submit still runs the
      // queued task and lets the thread end once it finishes, so the click returns at once.
      WaveTestTask task = new WaveTestTask(panel);
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.submit(task);
      executor.shutdown();
   }

   // Action type combo: switches between the wave and the network fields.
   static void actionTypeComboActionPerformed(ActionConfigPanel panel, ActionEvent event) {
      // Same test as in loadAction: only the "WAVE" entry selects the wave fields.
      panel.setWaveMode(panel.actionTypeCombo.getSelectedItem().equals("WAVE"));
   }
}
