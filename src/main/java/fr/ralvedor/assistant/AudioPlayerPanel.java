package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.AudioPlayer;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Panel for choosing an audio player type and showing that type's specific settings panel below
 * the combo.
 */
public final class AudioPlayerPanel extends JPanel{
    
    //L'assistant parent
    private Assistant assistant;
    
    //La liste des types de lecteurs audio
    private Vector<String> audioTypes = new Vector<String>();
    
    //Le panneau proposant les réglages spécifiques
    private SettingsEditor playerConfig;
    
    //Le lecteur audio
    private AudioPlayer audioPlayer;
    
    /**
     * Construit le panneau vide.
     *
     */
    public AudioPlayerPanel(){
        initComponents();
    }
    
    /**
     * Construit le panneau de réglages pour autocommutateur audio.
     *
     * @param assistant la fenêêtre principale
     * @param player l'autocommutateur
     *
     */
    public AudioPlayerPanel(Assistant assistant, AudioPlayer player){
        this.assistant = assistant;
        audioPlayer = player;
        
        //Ajout des types de lecteurs audio
        audioTypes.add("SoundBerry");
        
        //Mise en place de la fenêtre
        initComponents();
        //Réglages spécifiques pour l'autocommutateur
        addPlayerPanel();
    }
    
    /**
     * Ajoute à la fenêtre les réglages de l'autocommutateur sélectionné.
     */
    final void addPlayerPanel(){
        // Only "SoundBerry" has a settings panel. For any other type, playerConfig keeps its
        // previous value.
        String player= ((String)typeCombo.getSelectedItem());
        if(player.equals("SoundBerry") && !(playerConfig instanceof LoginSettingsPanel)){
            playerConfig = new LoginSettingsPanel(this, audioPlayer);
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 1;
            gc.anchor = GridBagConstraints.NORTHWEST;
            gc.weightx = 100.0;
            gc.gridwidth = 2;
            add((JPanel) playerConfig, gc);
        }
    }
    
    public final void applyPlayerSettings(){
        // Requires playerConfig, which is null until addPlayerPanel has created one.
        playerConfig.applyConfig();
    }
    
    public final Assistant getAssistant(){
        return assistant;
    }
    
    /**
     * Renvoie l'autocommutateur avec les réglages saisis.
     *
     * @return l'autocommutateur configuré
     */
    public final AudioPlayer getAudioPlayer(){
        // Replaces the stored player with the one built from the settings panel. Same precondition
        // as applyPlayerSettings.
        audioPlayer = playerConfig.getConfig();
        return audioPlayer;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        bottomPanel = new javax.swing.JPanel();
        typeLabel = new javax.swing.JLabel();
        // The combo is built on audioTypes, so only types added before initComponents are offered.
        // With the no-arg constructor the list is empty and nothing is selected.
        typeCombo = new javax.swing.JComboBox(audioTypes);

        setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION));
        setName(""); // NOI18N
        setVerifyInputWhenFocusTarget(false);
        setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.weighty = 100.0;
        add(bottomPanel, gridBagConstraints2);

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        typeLabel.setText(bundle.getString("LBL_TYPE_AUDIO_PLAYER")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(typeLabel, gridBagConstraints1);

        typeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                typeComboActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
        add(typeCombo, gridBagConstraints);

    }
    
    private void typeComboActionPerformed(java.awt.event.ActionEvent evt) {
        addPlayerPanel();
    }
    
    // Variables declaration
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JComboBox typeCombo;
    private javax.swing.JLabel typeLabel;
    // End of variables declaration
    
}
