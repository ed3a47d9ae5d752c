/*
 * Edits one audio area: a form with the area's name and a player count, placed above a tabbed pane
 * that holds one scrollable AudioPlayerPanel per player. The count spinner drives
 * SpinnerChangeListener2. That listener reads and updates tabCount, players and tabbedPane
 * directly to add or remove tabs, so those three fields must stay in step. loadFromModel fills the
 * form and the tabs from the AudioArea. save writes the name and each tab's player back into the
 * area in tab order.
 */
package fr.ralvedor.assistant;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.util.Messages;

/**
 * Panneau d'édition d'une zone et de ses lecteurs audio (un onglet par lecteur)
 */
public final class AudioPlayersPanel extends JPanel
{
    /**
     * Number of player tabs the panel believes it shows; the spinner listener compares it with the
     * spinner value to decide how many tabs to add or remove.
     */
    int tabCount = 0;
    private Assistant assistant;
    private AudioArea model;
    /**
     * Tab panels in the same order as the tabs of tabbedPane; the listener removes from both at
     * the same index, and save walks this list to rebuild the model's player list.
     */
    ArrayList<AudioPlayerPanel> players = new ArrayList<AudioPlayerPanel>();
    /**
     * Players read from the model; addPlayerTab numbers a tab after its player's position in this
     * list.
     */
    private ArrayList<AudioPlayer> audioItems = new ArrayList<AudioPlayer>();
    
    private JLabel zoneLabel;
    private JLabel audioCountLabel;
    JSpinner countSpinner;
    private JPanel formPanel;
    JTabbedPane tabbedPane;
    private JTextField zoneField;

    /**
     * Builds only the widgets, with no area or assistant; save and getModel need the area passed
     * to the other constructor.
     */
    public AudioPlayersPanel()
    {
        initComponents();
    }

    public AudioPlayersPanel(Assistant assistant, AudioArea zone)
    {
        this.assistant = assistant;
        this.model = zone;
        
        initComponents();
        
        // Must follow initComponents, which creates the fields and registers the spinner listener
        // that loading touches.
        loadFromModel();
    }
    
    private void loadFromModel()
    {
        // tabCount is set to the final count before the spinner changes, so the change event fired
        // by setValue finds tabCount equal to the spinner value and adds no tabs; the loop below
        // then adds one tab per existing player. Example: with 2 players, setValue(2) triggers the
        // listener, which sees 2 == 2 and only sets visibility.
        tabCount = model.getPlayers().size();   
        tabbedPane.setVisible(tabCount != 0);
        audioItems = model.getPlayers();
        
        if (model.getName() != null)
        {
            zoneField.setText(model.getName());
        }
        
        if (audioItems != null)
        {
            countSpinner.setValue(audioItems.size());
            
            for (AudioPlayer item : model.getPlayers())
            {
                // Each tab is labelled after the player's 1-based position in audioItems.
                addPlayerTab(item);
            }
        }
    }

    /**
     * Ajoute un onglet pour le lecteur audio donné (null pour un nouveau lecteur)
     */
    final void addPlayerTab(AudioPlayer audio)
    {
        AudioPlayerPanel playerTab = new AudioPlayerPanel(assistant, audio);
        
        // Crée un scrollpane pour les tabs
        JScrollPane scrollPane = new JScrollPane();
        // A tiny preferred and minimum size keeps the tab content from dictating the panel size;
        // the grid bag layout stretches the scroll pane, and long player forms scroll instead.
        scrollPane.setMinimumSize(new Dimension(10, 10));
        scrollPane.setPreferredSize(new Dimension(10, 10));
        scrollPane.setViewportView(playerTab);
        // Scrolls by 15 pixels per arrow or wheel step.
        scrollPane.getVerticalScrollBar().setUnitIncrement(15);
        
        players.add(playerTab);
        String playerLabel;
        // An existing player takes its 1-based position in audioItems, so the third one gets
        // number 3. Any other player, including null for a new one, gets tabCount + 1, where
        // tabCount still holds the count from before the current spinner change.
        if (audioItems.contains(audio))
        {
            playerLabel = Messages.getAssistantMessage("LBL_AUDIO_PLAYER") + " " + (audioItems.indexOf(audio) + 1);
        }
        else
        {
            playerLabel = Messages.getAssistantMessage("LBL_AUDIO_PLAYER") + " " + (tabCount + 1);
        }
        
        tabbedPane.addTab(playerLabel, scrollPane);
        // Visibility here follows tabCount; the spinner listener updates tabCount after adding
        // tabs and then sets visibility again.
        tabbedPane.setVisible(tabCount != 0);
    }
    
    /**
     * Copies the form into the area passed to the constructor: first the name field as is, then a
     * fresh player list built in tab order after each tab has applied its settings to its player.
     */
    public final void save()
    {
        model.setName(zoneField.getText());
        
        ArrayList<AudioPlayer> list = new ArrayList<AudioPlayer>();
            
        for (AudioPlayerPanel tab : players)
        {
            // Must run before getAudioPlayer so the player returned carries the values edited in
            // the tab.
            tab.applyPlayerSettings();
            
            list.add(tab.getAudioPlayer());
        }
        
        model.setPlayers(list);
    }

    public final AudioArea getModel()
    {
        return model;
    }

    private void initComponents()
    {
        formPanel = new JPanel();
        countSpinner = new JSpinner();
        audioCountLabel = new JLabel();
        zoneLabel = new JLabel();
        zoneField = new JTextField();
        tabbedPane = new JTabbedPane();

        setLayout(new GridBagLayout());

        formPanel.setLayout(new GridBagLayout());

        // Counts from 0 to 99 in steps of 1, starting at 0; the listener is registered right
        // after, so every later value change adds or removes tabs.
        countSpinner.setModel(new SpinnerNumberModel(0, 0, 99, 1));
        countSpinner.addChangeListener(new SpinnerChangeListener2(this));
        
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        // Form grid: row 0 holds the zone label and name field, row 1 the count label and spinner;
        // column 1's weightx of 100 against 1 for column 0 gives almost all extra width to the
        // inputs.
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 1.0;
        formPanel.add(countSpinner, gridBagConstraints1);

        audioCountLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant").getString("LBL_NOMBRE_AUDIO_PLAYER"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(10, 5, 10, 0);
        formPanel.add(audioCountLabel, gridBagConstraints3);
        
        zoneLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage").getString("LBL_NOM_ZONE"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(10, 5, 10, 0);
        formPanel.add(zoneLabel, gridBagConstraints2);
        
        zoneField.setColumns(20);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 1.0;
        formPanel.add(zoneField, gridBagConstraints5);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(5, 0, 5, 0);
        add(formPanel, gridBagConstraints4);

        // The tabbed pane sits below the form and, with weighty 100 against the form's 1, takes
        // almost all extra height.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 3;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 100.0;
        gridBagConstraints6.weighty = 100;
        add(tabbedPane, gridBagConstraints6);
    }
}
