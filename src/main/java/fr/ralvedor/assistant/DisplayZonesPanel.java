package fr.ralvedor.assistant;

import fr.ralvedor.tms.gui.design.TmsServerClient;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panneau contenant les réglages d'une zone d'affichage de la salle
 */
public class DisplayZonesPanel extends JPanel{
    
    /**
     * Les entrées d'affichage chargées au démarrage
     */
    public static Vector<DisplayEntry> sharedItems;
    
    //Charge les entrées d'affichage, ou une collection vide en cas d'échec
    static{
        // Runs once, when the class is first loaded. A failed call or a null result both leave an
        // empty vector, so this block never leaves sharedItems null.
        try{
            sharedItems = TmsServerClient.getNonPreviewDisplays();
            
            if(sharedItems==null) sharedItems = new Vector<DisplayEntry>();
        }
        catch(Exception ex){
            sharedItems = new Vector<DisplayEntry>();
        }
    }
    
    //La référence au panneau de configuration des afficheurs
    DisplayConfigPanel owner;
    
    //Les panels de réglages pour chaque afficheur
    ArrayList<DisplayConfigPanel2> displays = new ArrayList();
    
    //Les contenus d'afficheur utilisés dans cette zone
    ArrayList<DisplayZone> displayConfigs = new ArrayList<DisplayZone>();
    
    //L'index de la zone d'affichage
    int zoneIndex = 0;
    
    //Le modèle
    Room zoneModel;
    
    //Le nom de la zone d'affichage
    private String zoneName;
    
    //Le décompte de sauvegarde auto lors de la saisie du nom de la zone
    volatile int saveCountdown=0;
    
    /**
     * Contruit le panneau vide.
     *
     */
    public DisplayZonesPanel(){
        initComponents();
    }
    
    /**
     * Construit un panneau contenant une zone d'affichage.
     *
     * @param owner la référence au panneau des afficheurs
     * @param modele le modèle de données
     * @param affIndex index du contenu d'afficheur
     * @param zoneIndex index de la zone d'affichage
     *
     */
    public DisplayZonesPanel(DisplayConfigPanel owner, Room modele, int affIndex, int zoneIndex){
        this.owner = owner;
        this.zoneIndex = zoneIndex;
        if(modele!=null){
            zoneModel = modele;
        }
        else{
            // Without a model, the assistant's power settings are edited. In this constructor
            // owner must not be null, as it is also dereferenced below.
            zoneModel = owner.getAssistant().getPowerSettings();
        }
        
        // Read before the components exist. It reaches nameField only through refreshDisplays, and
        // only when the zone has at least one content.
        zoneName = Room.getZoneName(zoneIndex);
        //Initialise le panneau
        initComponents();
        
        //Charge la configuration des afficheurs
        owner.getModel();
        // Later removals made by the spinner act on this list.
        displayConfigs = zoneModel.getAfficheursInZone(zoneIndex);
        
        //Réaffiche les afficheurs
        refreshDisplays(displayConfigs);
    }
    
    /**
     * Construit les réglages de chaque afficheur.
     *
     * @param flags la liste des contenus d'afficheur utilisés
     *
     */
    private void refreshDisplays(ArrayList<DisplayZone> flags){
        // The tab pane stays hidden while empty. addDisplayTab shows it again.
        if(tabs.getTabCount()==0) tabs.setVisible(false);
        if(flags.size()>0){
            // Tabs are built only while no panel exists, so calling this again never duplicates
            // them.
            if(displays.size()==0){
                //Ajoute les onglets
                int i=0;
                for(i=0; i < flags.size(); i++){
                    addDisplayTab(i, flags.get(i));
                }
                // Setting the spinner fires countSpinnerStateChanged. displays.size() already
                // equals the new value, so no tab is added or removed there.
                countSpinner.setValue(flags.size());
            }
            //Renseigne le nom
            nameField.setText(zoneName);
        }
        
        repaint();
        validate();
    }
    
    /**
     * Enregistre la configuration saisie pour la zone
     *
     *
     */
    public final void save(){
        
        //Réinitialise la zone
        zoneModel.removeZone(zoneIndex);
        
        //Si au moins un afficheur est présent
        if(displays.size()>0){}
        else return;
        
        //Pour chaque afficheur
        for(DisplayConfigPanel2 display:displays){
            //Collecte le contenu
            DisplayZone collected = display.collectDisplay();
            // The zone was cleared at the start of save. Contents are re-added in tab order. With
            // no tab, the zone stays empty and its name is not stored.
            collected.getDisplayNumber();
            //Ajoute la configuration à la zone
            zoneModel.addAfficheur(collected);
        }
        
        //Enregistre le nom
        Room.putZoneName(zoneIndex, nameField.getText());
    }
    
    /**
     * Ajoute un afficheur à la liste de configuration des afficheurs de la salle.
     *
     * @param id l'index de l'afficheur
     * @param dm la configuration du contenu d'afficheur
     *
     */
    private void addDisplayTab(int id, final DisplayZone dm){
        
        tabs.setVisible(true);
        //Crée un panneau d'onglet
        DisplayConfigPanel2 eh = new DisplayConfigPanel2(owner,this, zoneModel, dm, id + 1, zoneIndex);
        //Ajoute à la liste
        displays.add(eh);
        //Ajoute un onglet associé
        GridBagConstraints gc = new GridBagConstraints();
        
        //Définit le titre du panel
        String title;
        // Without a content, or with an empty label, the title is the localised label plus the
        // 1-based number, e.g. id 2 gives "<label> 3".
        if(dm==null) title = Messages.getCreationDcpMessage("LBL_AFFICHEUR") + " " + (id + 1);
        else{
            if(dm.getLabel()==null || "".equals(dm.getLabel())){
                title = Messages.getCreationDcpMessage("LBL_AFFICHEUR") + " " + (id + 1);
            }
            else title = dm.getLabel();
        }
        
        // Tabs are appended, so a tab's index equals its panel's position in displays. setTabTitle
        // and tab removal rely on this.
        tabs.addTab(title, eh);
        
        //Rafraîchit le parent
        owner.repaint();
        owner.validate();
    }
    
    /**
     * Affiche un libellé descriptif pour l'onglet du panneau de réglages.
     *
     * @param panel le panneau dont on édite le titre
     * @param label le titre
     *
     */
    public final void setTabTitle(DisplayConfigPanel2 panel, String label){
        // A panel not in the list gives -1, and no title changes.
        int index = displays.indexOf(panel);
        if(index!=-1){
            tabs.setTitleAt(index, label);
        }
    }
    
    /**
     * Renvoie l'index de la zone d'affichage.
     *
     * @return l'index
     *
     */
    public final int getZoneIndex(){
        return zoneIndex;
    }
    
    /**
     * Renvoie la liste des panels de réglages des afficheurs.
     *
     * @return la liste des panels
     *
     */
    public final ArrayList<DisplayConfigPanel2> getDisplays(){
        return displays;
    }
    
    /**
     * Renvoie le nom de la zone d'affichage.
     *
     */
    public final String getZoneName(){
        // Reads the text field, so the result includes typing not yet saved, and caches it in
        // zoneName.
        zoneName = nameField.getText();
        return zoneName;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        spinnerPanel = new javax.swing.JPanel();
        countSpinner = new javax.swing.JSpinner();
        countLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        sidePanel = new javax.swing.JPanel();
        bottomPanel = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();

        setName(""); // NOI18N
        setVerifyInputWhenFocusTarget(false);
        setLayout(new java.awt.GridBagLayout());

        spinnerPanel.setPreferredSize(new java.awt.Dimension(50, 50));
        spinnerPanel.setLayout(new java.awt.GridBagLayout());

        // The count ranges from 0 to 50, one step at a time.
        countSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 50, 1));
        countSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                countSpinnerStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 20, 3, 20);
        spinnerPanel.add(countSpinner, gridBagConstraints);

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        countLabel.setText(bundle.getString("LBL_NOMBRE_AFFICHEUR_ZONE")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
        spinnerPanel.add(countLabel, gridBagConstraints1);

        nameLabel.setText(bundle.getString("LBL_NOM_ZONE")); // NOI18N
        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
        spinnerPanel.add(nameLabel, gridBagConstraints2);

        nameField.setToolTipText("");
        nameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                nameFieldKeyTyped(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.weightx = 100.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(3, 20, 3, 20);
        spinnerPanel.add(nameField, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridheight = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        spinnerPanel.add(sidePanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 3;
        gridBagConstraints5.weighty = 100.0;
        spinnerPanel.add(bottomPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        add(spinnerPanel, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 100.0;
        gridBagConstraints7.weighty = 100.0;
        add(tabs, gridBagConstraints7);

    }

    /**
     * Saves the zone name after a pause in typing. The first keystroke sets a 3-second countdown
     * and starts a worker thread. Each later keystroke resets the countdown to 3. Example: keys at
     * 0 s and 2.5 s give 2, 1, then a reset to 3, then 2, 1, 0, so the name is stored at about 5
     * s.
     */
    private synchronized void nameFieldKeyTyped(java.awt.event.KeyEvent evt) {
        final DisplayZonesPanel panel = this;
        //Si aucun compte à rebours pour sauvegarder le nom n'est lancé
        if(saveCountdown==0){
            //On  donne 3 secondes à l'utilisateur pour compléter son nom de zone
            saveCountdown=3;
            
            //On lance le thread de compte à rebours si aucun n'est en cours
            Runnable countdown = new Runnable(){
                public void run(){
                    // The worker sleeps 1 s per step. A reset made mid-sleep therefore delays the
                    // save by 3 to 4 seconds.
                    while(saveCountdown>0){
                        try{
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            // An interrupt is only logged. The decrement still happens and the
                            // countdown carries on.
                            Logger.getLogger(DisplayZonesPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        synchronized(panel){ saveCountdown--; }
                    }
                    //On rafraichit la boite de contrôle
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            panel.owner.refreshControlBox();
                            zoneModel.putZoneName(zoneIndex, nameField.getText());
                        }
                    });
                }
            };
            
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(countdown);
            executor.shutdown();
            
        }
        else if(saveCountdown>0){
            //S'il est positif, il est réinitialisé
            saveCountdown=3;
        }
    }

    /**
     * Adds or removes tabs one at a time until the tab count matches the spinner value, e.g.
     * typing 5 while 2 tabs exist adds three tabs.
     */
    private void countSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {
        int value = (Integer) countSpinner.getValue();
        
        // Going from 2 to 3 adds a tab at index 2, titled with number 3, with no existing
        // configuration.
        while(displays.size()<value){
            addDisplayTab(displays.size(), null);
        }
        while(displays.size()>value){
            //Retire le nombre d'onglet souhaité
            int id = displays.size()-1;
            // Going from 3 to 2 removes index 2, the last tab, and its content from
            // displayConfigs. The tab, the panel list and the content list must stay aligned by
            // index.
            displayConfigs.remove(displays.get(id).getDisplay());
            //Retire l'onglet du panneau
            tabs.remove(id);
            //Retire le panneau de la liste
            displays.remove(id);
            //Réinitialise le numéro d'afficheurs
            DisplayConfigPanel.nombreCDV = displayConfigs.size() + 1;
            //rafraîchit le parent
            owner.repaint();
            owner.validate();
            if(tabs.getTabCount()==0) tabs.setVisible(false);
        }
    }
    
    
    // Variables declaration
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JSpinner countSpinner;
    private javax.swing.JLabel countLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JPanel sidePanel;
    private javax.swing.JPanel spinnerPanel;
    private javax.swing.JTabbedPane tabs;
    // End of variables declaration
    
}
