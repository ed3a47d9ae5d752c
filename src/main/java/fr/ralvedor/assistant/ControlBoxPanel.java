package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Works in two modes. In room mode, screen and roomModel are set. In display-zone mode, owner and
 * zoneModel are set. Each constructor sets one pair, and the no-arg constructor sets neither.
 */
public final class ControlBoxPanel extends JPanel{
    
    RoomPanel screen;
    
    //Le mode de création
    int mode;
    
    //La liste des types de boitiers de contrôle
    private Vector<String> typeNames = new Vector<String>();
    
    //Le modèle de données (pour le mode salle)
    private Salle roomModel;
    
    //Les panneaux de réglages des boitiers
    ArrayList<AssistantActionPanel> boxPanels = new ArrayList<AssistantActionPanel>();
    
    //Les boitiers configurés
    private ArrayList<ActionBase> boxes = new ArrayList<ActionBase>();
    
    //Le parent (pour le mode zone d'afficheur)
    DisplayConfigPanel owner;
    
    //Le modèle de données (pour le mode zone d'afficheur)
    private Room zoneModel;
    
    //Vrai si les données sont à sauvegarder
    private boolean changed = false;
    
    /**
     * Construit un panneau vide.
     *
     */
    public ControlBoxPanel(){
        initComponents();
    }
    
    /**
     * Construit le panneau de réglages des boitiers pour le mode salle.
     *
     * @param screen la fenêtre de la salle
     * @param room le modèle de données de la salle
     * @param mode le mode de création
     */
    public ControlBoxPanel(RoomPanel screen, Salle room, int mode){
        this.screen = screen;
        this.mode = mode;
        roomModel = room;
        
        //Liste des types de boitiers de contrôle
        typeNames.insertElementAt("", 0);
        
        //Mise en place de la fenêtre des boitiers
        initComponents();
        
        //Ajout des réglages pour chaque boitier aux onglets
        boxes = room.getControlBoxes();
        addBoxesFromList(boxes, mode, false);
        
        // Mode 1 disables duplication from the source room.
        if(mode==1){
            duplicateButton.setEnabled(false);
        }
    }
    
    /**
     * Constuit le panneau de réglages des boitiers pour le mode zone d'afficheur.
     *
     * @param owner le panneau parent
     * @param mode le mode de création
     */
    public ControlBoxPanel(DisplayConfigPanel owner, int mode){
        this.owner = owner;
        this.mode = mode;
        
        //Liste des types de boitiers de contrôle
        typeNames.insertElementAt("", 0);
        
        //Mise en place de la fenêtre des boitiers
        initComponents();
        
        //Charge les boitiers configurés
        owner.getModel();
        // Zone mode takes its boxes from the assistant's power settings. Duplication is hidden
        // here because it copies from a room transfer.
        zoneModel = owner.getAssistant().getPowerSettings();
        boxes = zoneModel.getBoitiers();
        addBoxesFromList(boxes, mode, false);
        duplicateButton.setVisible(false);
    }
    
    /**
     * Ajoute les réglages des boitiers à des onglets
     *
     * @param boxList la liste des boitiers
     */
    private void addBoxesFromList(ArrayList<ActionBase> boxList, int mode, boolean dup){
        
        // The tab pane stays hidden while empty. Adding a tab shows it.
        if(tabs.getTabCount()==0) tabs.setVisible(false);
        // Mode 0 builds tabs through addBoxTab, other modes through addBoxTabs. Either way tabs
        // are built only when the box list is non-empty and no panel exists yet.
        if(mode==0){
            if(boxList.size() > 0 && boxPanels.size() == 0){
                //Ajoute un onglet par boitier de contrôle
                for(int i=0; i < boxList.size(); i++){
                    addBoxTab(i, boxList.get(i));
                }
                //Renseigne le nombre de boitiers de contrôle
                countSpinner.setValue(boxList.size());
            }
        }
        else{
            if(boxList.size() > 0 && boxPanels.size() == 0){
                //Ajoute un onglet par boitier de contrôle
                for(int i=0; i < boxList.size(); i++){
                    // The whole list is handed to each new panel only when duplicating. Otherwise
                    // the panel gets null.
                    addBoxTabs(i, boxList, dup);
                }
                //Renseigne le nombre de boitiers de contrôle
                countSpinner.setValue(boxList.size());
            }
        }
    }
    
    /**
     * Enregistre les réglages modifiés.
     *
     * @return la validité de la saisie
     *
     */
    public final boolean validateAndSave(){
        //Si des sélections de sorties sont faites plusieurs fois
        if(hasDuplicateSelections()){
            // changed is true only after a save refused because of duplicate outputs. A failure of
            // a single box panel leaves it false.
            changed = true;
            return false;
        }
        else changed = false;
        
        // Stops at the first panel whose save fails. Earlier panels have already saved, but the
        // model is not updated.
        for(AssistantActionPanel boxPanel: boxPanels){
            //Si les réglages sont incorrects
            if(!(boxPanel).save()) return false;
        }
        
        //Enregistre les boitiers dans le modèle
        if(zoneModel!=null) zoneModel.setBoitiers(boxes);
        else roomModel.setControlBoxes(boxes);
        
        return true;
    }
    
    /**
     * Renvoie vrai si des sorties sont sélectionnées plusieurs fois lors du dernier enregistrement.
     *
     * @return vrai si des sorties sont sélectionnées plusieurs fois
     */
    public final boolean isChanged(){
        return changed;
    }
    
    /**
     * Ajoute un onglet de réglages pour un boitier
     *
     * @param id l'index du boitier
     * @param switcher les réglages des boitiers
     */
    private void addBoxTabs(int id, ArrayList<ActionBase> switcher, boolean dup){
        tabs.setVisible(true);
        //Crée un panneau d'onglet
        AssistantActionPanel eh = new AssistantActionPanel(screen, roomModel, id +1, (dup)?switcher:null);
        //Ajoute à la liste
        boxPanels.add(eh);
        //Ajoute au panneau
        tabs.addTab(Messages.getCreationDcpMessage("LBL_BOITIER_DE_CONTROLE") + " " + (id + 1), eh);
        
        // Repaints whichever parent exists: the room window in room mode, otherwise the display
        // configuration panel.
        if(screen!=null){
            screen.repaint();
            screen.validate();
        }
        else{
            owner.repaint();
            owner.validate();
        }
    }
    
    /**
     * Ajoute un onglet de réglages pour un boitier
     *
     * @param id l'index du boitier
     * @param switcher le réglages du boitier
     */
    final void addBoxTab(int id, ActionBase switcher){
        tabs.setVisible(true);
        //Crée un panneau d'onglet
        AssistantActionPanel eh = new AssistantActionPanel(owner, zoneModel, switcher, id +1);
        //Ajoute à la liste
        boxPanels.add(eh);
        //Ajoute au panneau
        tabs.addTab(Messages.getCreationDcpMessage("LBL_BOITIER_DE_CONTROLE") + " " + (id + 1), eh);
        
        if(screen!=null){
            screen.repaint();
            screen.validate();
        }
        else{
            owner.repaint();
            owner.validate();
        }
    }
    
    /**
     * Retire un onglet de réglages de boitiers.
     *
     * @param id l'index du panneau de réglages
     *
     */
    final void removeBox(int id){
        //Supprime le boitier de contrôle
        ActionBase switcher = boxPanels.get(id).getSelectedBox();
        // Removes the panel's selected box from the configured list before dropping its tab and
        // panel. The tab index and panel index must match.
        boxes.remove(switcher);
        //Retire l'onglet du panneau
        tabs.remove(id);
        //Retire le panneau de la liste
        boxPanels.remove(id);
        
        if(screen!=null){
            screen.repaint();
            screen.validate();
        }
        else{
            owner.repaint();
            owner.validate();
        }
        if(tabs.getTabCount()==0) tabs.setVisible(false);
    }
    
    /**
     * Renvoie vrai si les sorties sélectionnées dans le boitier de contrôle sont déjà utilisées.
     *
     * @return vrai si les sorties sont sélectionnées deux fois, faux sinon
     */
    public final boolean hasDuplicateSelections(){
        //Collecte les sorties de chaque boitier de contrôle
        ArrayList<JComboBox> outputs = new ArrayList();
        for(AssistantActionPanel bp: boxPanels){
            for(JComboBox output:bp.getOutputCombos()) outputs.add(output);
        }
        
        //Vérifie si un doublon existe
        HashMap<String, String> map = new HashMap();
        // Outputs are compared by their text across all boxes. Null and empty selections are
        // ignored, so several unset outputs are allowed. Example: "A", "", "A" returns true.
        for(JComboBox output:outputs){
            Object item = output.getSelectedItem();
            if(item!=null && !item.toString().equals("")){
                //Si l'item existe déjà, retourne une erreur
                if(map.containsKey(item.toString())) return true;
                //Sinon, l'ajoute à la liste
                else map.put(item.toString(), "");
            }
        }
        
        return false;
    }
    
    /**
     * Met à jour les listes déroulantes de sorties et d'entrées.
     *
     */
    public final void refreshBoxes(){
        // Output lists are reloaded before input lists for every box.
        for(AssistantActionPanel boxPanel:boxPanels){
            boxPanel.loadOutputs();
            boxPanel.loadInputs();
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        spinnerPanel = new javax.swing.JPanel();
        countSpinner = new javax.swing.JSpinner();
        countLabel = new javax.swing.JLabel();
        duplicateButton = new javax.swing.JButton();
        leftPanel = new javax.swing.JPanel();
        rightPanel = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();

        setLayout(new java.awt.GridBagLayout());

        spinnerPanel.setLayout(new java.awt.GridBagLayout());

        // The box count ranges from 0 to 99, one step at a time.
        countSpinner.setModel(new javax.swing.SpinnerNumberModel(0, 0, 99, 1));
        countSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                countSpinnerStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        spinnerPanel.add(countSpinner, gridBagConstraints);

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
        countLabel.setText(bundle.getString("LBL_NOMBRE_BOITIER")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        spinnerPanel.add(countLabel, gridBagConstraints1);

        java.util.ResourceBundle assistantBundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        duplicateButton.setText(assistantBundle.getString("ACTION_DUPLIQUER_SALLE")); // NOI18N
        duplicateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                duplicateButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 3;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        spinnerPanel.add(duplicateButton, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridheight = 2;
        gridBagConstraints3.weightx = 100.0;
        spinnerPanel.add(leftPanel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 3;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.gridheight = 2;
        gridBagConstraints4.weightx = 100.0;
        spinnerPanel.add(rightPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 0, 5, 0);
        add(spinnerPanel, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 100.0;
        gridBagConstraints6.weighty = 100.0;
        add(tabs, gridBagConstraints6);

    }
    
    private void countSpinnerStateChanged(javax.swing.event.ChangeEvent evt) {
        // A null owner means room mode, where new tabs go through addBoxTabs.
        if(owner!=null){
            //Lorsque le nombre d'onglet souhaité change
            int value = (Integer)countSpinner.getValue();
            
            // Tabs are added or the last tab removed one at a time until the count matches value.
            // Example: going from 3 to 2 removes index 2.
            while(boxPanels.size()<value){
                addBoxTab(boxPanels.size(), null);
            }
            while(boxPanels.size()>value){
                removeBox(boxPanels.size()-1);
            }
        }
        else{
            int value = (Integer)countSpinner.getValue();
            //S'il manque un panneau
            while(boxPanels.size()<value){
                addBoxTabs(boxPanels.size(), null, false);
            }
            while(boxPanels.size()>value){
                removeBox(boxPanels.size()-1);
            }
        }
    }
    
    private void duplicateButtonActionPerformed(java.awt.event.ActionEvent evt) {
        final ControlBoxPanel panel = this;
        // Duplication is accepted only on an empty panel. addBoxesFromList would skip a non-empty
        // one anyway. Otherwise a message is shown later on the event thread and nothing changes.
        if(boxPanels.isEmpty()){
            //Duplique les réglages de l'emplacement source s'il existe
            ArrayList<ActionBase> cBoxes = new ArrayList<ActionBase>();
            // Room mode only: this needs screen and at least one transfer, whose first element is
            // a Salle. Each of its control boxes is cloned before being added, so they are
            // not the same objects as the source's.
            for(int i=0; i < screen.getAssistant().getTransfers().get(0).getControlBoxes().size(); i++){
                cBoxes.add((ActionBase)screen.getAssistant().getTransfers().get(0).getControlBoxes().get(i).clone());
            }
            for(int i=0; i < panel.getComponents().length; i++){
                panel.getComponents();
            }
            addBoxesFromList(cBoxes, mode, true);
        }
        else{
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    GuiUtils.showMessageDialog(panel.owner, Messages.getAssistantMessage("MSG_SUPPRIMER_CONFIGURATION_EXISTANTE"), Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.ERROR_MESSAGE);            }
            });
        }
    }
    
    
    // Variables declaration
    private javax.swing.JButton duplicateButton;
    private javax.swing.JSpinner countSpinner;
    private javax.swing.JLabel countLabel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel spinnerPanel;
    private javax.swing.JTabbedPane tabs;
    // End of variables declaration
    
}
