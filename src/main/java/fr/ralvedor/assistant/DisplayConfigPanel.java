/*
 * Swing wizard step that sets up the control box, the displays grouped by zone, and the audio
 * players. The constructor reads the session, the power-settings Room catalogue, the zone count
 * and the audio areas from the Assistant. It then builds the widgets in initComponents and fills
 * one display tab per zone and one audio tab per area in populate. Two spinners add or remove zone
 * and audio tabs at runtime and keep nombreZones and nombreZoneAudio in step with the parallel
 * lists of panels and scroll panes. validateInputs saves every subpanel, gathers the selected
 * displays and audio models, and rejects an empty zone or a host shared by two displays; next and
 * commit both go through it.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/*
 *			Panel de configuration du boitier de controle, des afficheurs et des lecteurs audio
 */

public final class DisplayConfigPanel extends JPanel implements Chainable
{

	// Attributs generaux
	static	public		int							nombreCDV = 0;
	Assistant			assistant;
	Database			model; 
	/**
	 * Only its size is read, in previous, to pick the step to go back to.
	 */
	private ArrayList	<Salle>						salles;
	/**
	 * The parameterised constructor sets this to 0 whatever etat holds; it is passed to the
	 * ControlBoxPanel and to every DisplayZonesPanel.
	 */
	int					mode;
	/**
	 * Parallel lists: index i here and in displayScrollPanes belong to the same zone, numbered i +
	 * 1. The zone spinner removes from both at the same index, so entries must always be appended
	 * to both together.
	 */
	ArrayList<DisplayZonesPanel>					DisplayZonesPanels = new ArrayList<DisplayZonesPanel> ();
	/**
	 * One panel per audio tab, in tab order; the audio spinner removes tab i and panel i together.
	 */
	ArrayList<AudioPlayersPanel>					AudioPlayersPanels = new ArrayList<AudioPlayersPanel>();
	ArrayList<JScrollPane>							displayScrollPanes = new ArrayList<JScrollPane> ();
	
	
	
	
	/**
	 * Zone count currently shown. The zone spinner listener compares the new spinner value against
	 * it to know how many tabs to add or drop, and then stores the new value.
	 */
	int					nombreZones = 1;
	/**
	 * Display catalogue from the assistant's power settings, handed to every DisplayZonesPanel and
	 * trimmed with removeZone when a zone is dropped.
	 */
	Room				AffichagesCatalogue;
	/**
	 * Rebuilt by validateInputs from all zone panels and then scanned by checkDuplicateAddresses.
	 */
	private ArrayList<DisplayConfigPanel2>	selectionAffichages = new ArrayList<DisplayConfigPanel2> ();
	
	/**
	 * Audio tab count, with the same role for the audio spinner as nombreZones has for the zone
	 * spinner.
	 */
	int 										nombreZoneAudio = 0;
	/**
	 * validateInputs clears this list and refills it from the models of the audio panels.
	 */
	private ArrayList <AudioArea> 			zonesAudio = new ArrayList <AudioArea> ();
	/**
	 * Playlist used to give new audio areas an index. It is loaded on demand and reused; while
	 * loading returns null it stays null, new areas get -1, and the load is tried again for the
	 * next area.
	 */
	Choice				audioModel;
	
		
	

	// Decoration
	private ControlBoxPanel			AutresEquipementsPane;
	private JPanel 					mainPane;
	private JPanel 					DisplayPanelesPane;
	private JScrollPane 			displayScroll;
	private JScrollPane 			projecteurPane;
	private JScrollPane 			autresEquipementsScroll;
	private JTabbedPane 			mainTabs;
	private JLabel 					infoPilotageLabel;
	private JLabel 					zoneLabel;
	private JLabel 					nombreZoneAudioLabel;
	private JLabel 					autresEquipementsLabel;
	JSpinner 						nombreZoneAudioSpinner;
	private JPanel 					nombreZonePanel;
	private JPanel 					nombreAudioPaneles;
	private JPanel 					projecteurZonePane;
	private JPanel 					emptyPanel;
	private JPanel 					autresEquipementsPanel;
	/**
	 * Holds only the zone scroll panes. Tabs are added by populate and by the zone spinner, and
	 * removed through the scroll pane kept in displayScrollPanes.
	 */
	JTabbedPane 					zoneTabs;
	JTabbedPane 					audioZonesTabs;
	JSpinner 						zoneCountSpinner;	








	// Constructeurs --------------------------------------------------------------
	//**********************	
	
	public DisplayConfigPanel ()
	{					
		// Builds the widgets only: assistant, model and AffichagesCatalogue stay null and populate
		// is not run, so no zone or audio tab exists.
		initComponents ();
	}			

	//**********************	

	
	
	public DisplayConfigPanel (Assistant parent, ArrayList <Salle> lieu, int etat)
	{
		assistant = parent;
		salles = lieu;
		mode = 0;
	
		model = parent.getSession ();
				
		AffichagesCatalogue = parent.getPowerSettings ();
		
		// The zone count comes from a static Room method, not from the catalogue instance read
		// just above.
		nombreZones = Room.getZoneCount ();
		
		// nombreCDV is static, so it holds the display count of the most recently built panel,
		// shared by every instance.
		nombreCDV = AffichagesCatalogue.getAfficheurs ().size ();
		
		// The field now refers to the list getLicenses returned, and validateInputs later clears
		// and refills that same list object.
		zonesAudio = parent.getLicenses ();
		
		
		// Must run after the fields above are set: ControlBoxPanel is built here with mode, and
		// populate needs the tabs and spinners to exist.
		initComponents ();
						
		
		populate ();
			
		
	}

	// Methodes generales  --------------------------------------------------------------
	//**********************
	
	
	private void populate ()
	{
		// Builds the display tabs for zones 1..nombreZones, then the audio tabs from zonesAudio,
		// then refreshes the control box.
		mainTabs.setTabLayoutPolicy (JTabbedPane.SCROLL_TAB_LAYOUT);

		
		autresEquipementsScroll.getVerticalScrollBar ().setUnitIncrement (15);
		displayScroll.getVerticalScrollBar ().setUnitIncrement (15);
		
		
		
		// Zone numbers are 1-based and passed as is to Room.getZoneName and to the panel, so zone
		// 1 lands at list index 0.
		for (int i = 1; i <= nombreZones; i++)
		{
			String titreZone = Room.getZoneName (i);
			
			
			DisplayZonesPanel DisplayZonesPanel = new DisplayZonesPanel (this, AffichagesCatalogue, mode, i);
			JScrollPane zoneScroll = new JScrollPane ();
			
			zoneScroll.setMinimumSize (new Dimension(10, 10));
			// The tiny minimum and preferred sizes let the enclosing tab area, not the zone panel,
			// decide the scroll pane's size.
			zoneScroll.setPreferredSize (new Dimension(10, 10));
			zoneScroll.setViewportView (DisplayZonesPanel);
			zoneScroll.getVerticalScrollBar ().setUnitIncrement (15);
			// Tabs built here always show a horizontal bar; tabs added by the spinner keep the
			// default policy.
			zoneScroll.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			
			DisplayZonesPanels.add (DisplayZonesPanel);
			displayScrollPanes.add (zoneScroll);
							
			// Title is label, space, zone name; spinner-added tabs use the label followed directly
			// by the number.
			zoneTabs.addTab (Messages.getCreationDcpMessage ("LBL_AFFICHEURS")+" "+titreZone, zoneScroll);
		}
		
		// Fires the listener when the value changes, but nombreZones already equals it, so neither
		// branch runs. For example, with 3 zones the spinner goes 0 to 3, and 3 < 3 and 3 > 3 are
		// both false.
		zoneCountSpinner.setValue (nombreZones);	
		
		
		
		
		// Set before the spinner update below so the listener sees no difference and creates no
		// default areas. With 2 areas, the spinner goes 0 to 2, nothing is added there, and the
		// loop then adds the 2 real areas.
		nombreZoneAudio = zonesAudio.size ();
		
		audioZonesTabs.removeAll ();	
		
		nombreZoneAudioSpinner.setValue (zonesAudio.size ());
		
		for (AudioArea zone : zonesAudio)
		{
			addAudioZone (zone);
		}
		
		// The audio tab strip is hidden when there are no areas; the audio spinner listener
		// applies the same rule.
		audioZonesTabs.setVisible (nombreZoneAudio != 0);
				
		AutresEquipementsPane.refreshBoxes ();	
		
	}
	
	
	
	
	// Passage a l'ecran suivant
	@Override
	public final Chainable next ()
	{
		
		// Returns null when validation fails. Otherwise zero transfers lead to AssistantRegiePanel
		// (libraries, cameras, web access and room actions are skipped) and any other count to LibraryCountPanel.
		if (validateInputs ())
		{		
			if (assistant.getTransferCount () == 0)				{						AssistantRegiePanel dp = new AssistantRegiePanel (assistant);							return dp;						}	else					{						LibraryCountPanel bp = new LibraryCountPanel (assistant);			return bp;						}
		
		}
		
		return null;
	}
	
	
	
	@Override
	public final void commit ()
	{
		// Only on successful validation. The saving steps then run in this order and
		// System.exit(0) ends the JVM, so nothing runs after commit.
		if (validateInputs ())
		{
			// Stockage des salles a transferer
			//**************************************
			assistant.prepareTransfer ();
			assistant.canFinish ();
			assistant.saveLicence ();
			assistant.saveUserAccounts ();
			assistant.releaseResources ();		
			assistant.transferAll ();
			
			
			assistant.savePowerSettings ();
			
			assistant.saveLicenses();
			
			System.exit (0);

		}
	
	}
	
	
	@Override
	public final Chainable previous()
	{
		// A list of more than one room goes back to MacroTriggerPanel; an empty or single-room
		// list goes back to RoomCountPanel.
		if (salles.size () > 1)																					{					MacroTriggerPanel ata = new MacroTriggerPanel (assistant);							return ata;				}
		else																									{					RoomCountPanel ats = new RoomCountPanel (assistant);							return ats;						}
	}
	
	
	
	
	
	// Methodes d'entree des donnees --------------------------------------------------------------
	//**********************
	
	private boolean validateInputs ()
	{
		
		// The control box is saved first. On failure, isChanged picks the message: unchanged means
		// an incomplete panel, shown over this panel; changed means a duplicate, shown over the
		// assistant.
		boolean sauvegardeLecteurs = AutresEquipementsPane.validateAndSave ();

		if (!sauvegardeLecteurs)
		{					
			if (!AutresEquipementsPane.isChanged ())
			{									GuiUtils.showMessageDialog (this, Messages.getAssistantMessage ("MSG_PANEL_INCOMPLET"),								Messages.getAssistantMessage ("TITRE_APPLI"),								JOptionPane.WARNING_MESSAGE);				return false;			}
			else
			{				
				GuiUtils.showMessageDialog (assistant, Messages.getAssistantMessage ("MSG_ERREUR_DOUBLON"),								Messages.getAssistantMessage ("TITRE_APPLI"),								JOptionPane.WARNING_MESSAGE);
				return false;						
			}
		}
		
		
		// Cleared on each call so that repeated validations do not pile up entries.
		selectionAffichages.clear ();
		for (int i = 0; i < DisplayZonesPanels.size (); i++)
		{
			// Each zone is saved before its displays are read. The first empty zone stops
			// validation with the zones before it already saved and collected, and the audio
			// panels are not saved in that case.
			DisplayZonesPanels.get (i).save ();
			selectionAffichages.addAll (DisplayZonesPanels.get (i).getDisplays ());
			
			if  ( DisplayZonesPanels.get (i).getDisplays ().isEmpty ())
			{				GuiUtils.showMessageDialog (this, Messages.getAssistantMessage ("MSG_ZONE_VIDE"), Messages.getAssistantMessage ("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);	return false; 		}
		}
		
		// Refilled in audio tab order, one model per panel, after each panel saves its state.
		zonesAudio.clear ();
		for (AudioPlayersPanel panel : AudioPlayersPanels)
		{
			panel.save ();
			zonesAudio.add(panel.getModel ());
		}
		

		// Il ne reste plus qu'a verifier si les adresses IP sont toutes differentes
		boolean adressesValides = checkDuplicateAddresses ();

		
		return adressesValides;			
	}
	
	
	/**
	 * Maps each display's getHost2 value to the port of its first display, as a string, and stops
	 * at the first host seen twice. The message then shows the current display's port and the
	 * stored one; for example ports 2 and 1 give "…2/1". An empty selection returns true.
	 */
	private boolean checkDuplicateAddresses ()
	{
		
		HashMap<String, String> listeAdresses = new HashMap<String, String> ();
		

		for (int i = 0; i < selectionAffichages.size (); i++)
		{
			// Si l'adresse existe deja car elle a ete affectee a une autre zone
			if (listeAdresses.containsKey (selectionAffichages.get (i).getDisplay ().getHost2 ()))
			{
				String usedIn = listeAdresses.get(selectionAffichages.get (i).getDisplay ().getHost2 ());
												GuiUtils.showMessageDialog (this, Messages.getAssistantMessage ("MSG_ERREUR_DOUBLON") + " - "  + Messages.getAssistantMessage ("LBL_ADRESSE_IP") + " " + Messages.getCreationDcpMessage ("LBL_ZONE") + " " + selectionAffichages.get (i).getDisplay ().getPort()+"/"+usedIn, Messages.getAssistantMessage ("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);				return false;							
			}
			else
			{
				listeAdresses.put (selectionAffichages.get (i).getDisplay ().getHost2 (), String.valueOf (selectionAffichages.get (i).getDisplay ().getPort()));						
			}
		}
		
		return true;
	}
	
	
		
	
	// Getters et Setters --------------------------------------------------------------
	//**********************	
	
	public final Database getModel()
	{
		return model;
	}
	
	public final Assistant getAssistant ()
	{
		return assistant;
	}
	
	
	/**
	 * Returns the live list, so callers see the same list the zone spinner grows and shrinks.
	 */
	public final ArrayList<DisplayZonesPanel> getZonePanels ()
	{
		return DisplayZonesPanels;
	}
	
	
	public final void refreshControlBox()
	{
		AutresEquipementsPane.refreshBoxes ();
	}
	

	
	/**
	 * Adds the panel and its tab only; the caller keeps nombreZoneAudio in step, and zonesAudio is
	 * rebuilt later by validateInputs. The tab is titled with the area's name.
	 */
	final void addAudioZone(AudioArea zone)
	{
		AudioPlayersPanel audioPanel = new AudioPlayersPanel (assistant, zone);
		JScrollPane audioScroll = new JScrollPane ();
		
		audioScroll.setMinimumSize (new Dimension (10, 10));
		audioScroll.setPreferredSize (new Dimension (10, 10));
		audioScroll.setViewportView (audioPanel);
		audioScroll.getVerticalScrollBar ().setUnitIncrement (15);
		
		AudioPlayersPanels.add (audioPanel);

		String titreZone = zone.getName();
		
		audioZonesTabs.addTab (titreZone, audioScroll);
	}
	

	private void initComponents()//GEN-BEGIN:initComponents
	{
		new ButtonGroup ();
		mainPane = new JPanel ();
		mainTabs = new JTabbedPane ();
		autresEquipementsScroll = new JScrollPane ();
		// Built before mode can change, with the value mode holds now: 0 from the default
		// constructor or the value set just before the call.
		AutresEquipementsPane = new ControlBoxPanel (this, mode);
		displayScroll = new JScrollPane ();
		DisplayPanelesPane = new JPanel ();
		zoneTabs = new JTabbedPane ();
		nombreZonePanel = new JPanel ();
		zoneCountSpinner = new JSpinner ();
		zoneLabel = new JLabel ();
		projecteurPane = new JScrollPane ();
		projecteurZonePane = new JPanel ();
		nombreAudioPaneles = new JPanel ();
		nombreZoneAudioSpinner = new JSpinner ();
		nombreZoneAudioLabel = new JLabel ();
		audioZonesTabs = new JTabbedPane ();
		autresEquipementsPanel = new JPanel ();
		autresEquipementsLabel = new JLabel ();
		emptyPanel = new JPanel ();
		infoPilotageLabel = new JLabel ();
		
		setLayout (new GridBagLayout ());
		
		mainPane.setMinimumSize (new Dimension (800, 600));
		mainPane.setPreferredSize (new Dimension (800, 600));
		mainPane.setLayout (new GridBagLayout ());
		
		mainTabs.setMinimumSize (new Dimension (1000, 800));
		mainTabs.setPreferredSize (new Dimension (1000, 800));
		mainTabs.setRequestFocusEnabled (false);
		autresEquipementsScroll.setMinimumSize (new Dimension (10, 10));
		autresEquipementsScroll.setPreferredSize (new Dimension (10, 10));
		autresEquipementsScroll.setViewportView (AutresEquipementsPane);
		
		// getString throws MissingResourceException when a key is absent from this bundle.
		ResourceBundle messages = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesTmsPilotage");
		mainTabs.addTab (messages.getString ("LBL_BOITIER_DE_CONTROLE"), autresEquipementsScroll);
		
		DisplayPanelesPane.setLayout (new GridBagLayout ());
		
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		// Weight 100 against 1 for the count row at gridy 0 gives the zone tabs nearly all the
		// extra space below that row.
		gridBagConstraints1.weightx = 100.0;
		gridBagConstraints1.weighty = 100.0;
		DisplayPanelesPane.add (zoneTabs, gridBagConstraints1);
		
		nombreZonePanel.setLayout (new GridBagLayout ());
		
		// Starts at 0, range 0 to 99, step 1; populate then sets the real count.
		zoneCountSpinner.setModel (new SpinnerNumberModel (0, 0, 99, 1));
		zoneCountSpinner.addChangeListener (new ChangeListener ()
		{
			@Override
			public final void stateChanged (ChangeEvent e)
			{
				// Growing appends zones numbered nombreZones + 1 up to the new value. Shrinking
				// walks from the last index down to the new value and drops the tab, scroll pane,
				// catalogue zone and panel at each index. For example, going from 3 to 1 removes
				// index 2 and then index 1, which are zones 3 and 2.
				if (nombreZones < (Integer) zoneCountSpinner.getValue ())
				{
					for (int i = nombreZones; i < (Integer) zoneCountSpinner.getValue (); i++)
					{
						DisplayZonesPanel DisplayZonesPanel = new DisplayZonesPanel (DisplayConfigPanel.this, AffichagesCatalogue, mode, i + 1);
						
						JScrollPane zoneScroll = new JScrollPane ();
						
						zoneScroll.setMinimumSize (new Dimension (10, 10));
						zoneScroll.setPreferredSize (new Dimension (10, 10));
						zoneScroll.setViewportView (DisplayZonesPanel);
						zoneScroll.getVerticalScrollBar ().setUnitIncrement (15);
						
						
						DisplayZonesPanels.add (DisplayZonesPanel);
						displayScrollPanes.add (zoneScroll);						
						
						zoneTabs.addTab (Messages.getCreationDcpMessage ("LBL_AFFICHEURS")+(i + 1), zoneScroll);
					}
				}
				else if (nombreZones > (Integer) zoneCountSpinner.getValue ())
				{					
					for (int i = nombreZones-1; i >= (Integer) zoneCountSpinner.getValue (); i--)
					{						
						
						// Removing by the stored scroll pane keeps the tab and the list entries at
						// index i tied together.
						zoneTabs.remove (displayScrollPanes.get(i));
						
						displayScrollPanes.remove (i);
						
						// The catalogue gets the panel's own zone index, read before the panel is
						// removed from the list.
						AffichagesCatalogue.removeZone (DisplayZonesPanels.get(i).getZoneIndex ());

						DisplayZonesPanels.remove (i);
						
						assistant.validate ();
					}
				}
				
				// Stored only after the loops, since both loop bounds start from the old count.
				nombreZones = (Integer) zoneCountSpinner.getValue ();
			}
		});
		
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 100.0;
		gridBagConstraints2.weighty = 1.0;
		nombreZonePanel.add (zoneCountSpinner, gridBagConstraints2);
		
		zoneLabel.setText (messages.getString ("LBL_NOMBRE_DE_ZONE"));
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints ();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new Insets (10, 5, 10, 0);
		nombreZonePanel.add (zoneLabel, gridBagConstraints3);
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints ();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets (5, 0, 5, 0);
		DisplayPanelesPane.add (nombreZonePanel, gridBagConstraints4);
		
		displayScroll.setViewportView (DisplayPanelesPane);
		
		mainTabs.addTab (messages.getString ("LBL_AFFICHEURS"), displayScroll);
		projecteurZonePane.setLayout (new GridBagLayout ());
		
		nombreAudioPaneles.setLayout (new GridBagLayout ());
		
		nombreZoneAudioSpinner.setModel (new SpinnerNumberModel (0, 0, 99, 1));
		nombreZoneAudioSpinner.addChangeListener (new ChangeListener ()
		{
			@Override
			public final void stateChanged (ChangeEvent e)
			{
				// Same grow and shrink scheme as the zone spinner. New areas are titled with the
				// audio label plus their number and get the playlist index, or -1 when no playlist
				// was loaded.
				if (nombreZoneAudio < (Integer) nombreZoneAudioSpinner.getValue ())
				{
					for (int i = nombreZoneAudio; i < (Integer) nombreZoneAudioSpinner.getValue (); i++)
					{
						String titreZone = Messages.getAssistantMessage ("TITRE_PANEL_AUDIO_PLAYER")+" "+(i + 1);
						
						
						if (audioModel == null)
						{
							audioModel = HypervisorDao.loadPlaylist (model, null, -1);
						}						

						int index = -1;
						if (audioModel != null)
						{							
							index = audioModel.getIndex ();
						}
						
						// The new area reaches zonesAudio only when validateInputs collects the
						// panel models.
						addAudioZone(new AudioArea ( null, titreZone, index ));
					}
				}
				else if (nombreZoneAudio > (Integer) nombreZoneAudioSpinner.getValue ())
				{
					for (int i = nombreZoneAudio-1; i >= (Integer) nombreZoneAudioSpinner.getValue (); i--)
					{
						
						// Removing by index works because audio tabs are appended in the same
						// order as AudioPlayersPanels. Going from the top down keeps the lower
						// indexes valid; for example 3 to 1 removes index 2 and then index 1.
						audioZonesTabs.remove (i);
						AudioPlayersPanels.remove (i);
						
						audioZonesTabs.repaint ();
					}
				}
				
				nombreZoneAudio = (Integer) nombreZoneAudioSpinner.getValue ();
				
				audioZonesTabs.setVisible (nombreZoneAudio != 0);
				
			}
		});
		
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints ();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.weightx = 100.0;
		gridBagConstraints5.weighty = 1.0;
		nombreAudioPaneles.add (nombreZoneAudioSpinner, gridBagConstraints5);
		
		ResourceBundle messages2 = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		nombreZoneAudioLabel.setText (messages2.getString ("LBL_NOMBRE_ZONE_AUDIO"));
		
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints ();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.insets = new Insets (10, 5, 10, 0);
		nombreAudioPaneles.add (nombreZoneAudioLabel, gridBagConstraints6);
		
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints ();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		gridBagConstraints7.insets = new Insets (5, 0, 5, 0);
		projecteurZonePane.add (nombreAudioPaneles, gridBagConstraints7);
		
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints ();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.gridwidth = 3;
		gridBagConstraints8.fill = GridBagConstraints.BOTH;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints8.weightx = 100.0;
		gridBagConstraints8.weighty = 100.0;
		projecteurZonePane.add (audioZonesTabs, gridBagConstraints8);
		
		projecteurPane.setViewportView (projecteurZonePane);
		
		// The main tabs come in this order: control box, displays, audio players.
		mainTabs.addTab (messages2.getString ("TITRE_PANEL_AUDIO_PLAYER"), projecteurPane);
		
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints ();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 1;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 100.0;
		gridBagConstraints9.weighty = 100.0;
		mainPane.add (mainTabs, gridBagConstraints9);
		
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints ();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 1;
		gridBagConstraints10.fill = GridBagConstraints.BOTH;
		gridBagConstraints10.weightx = 100.0;
		gridBagConstraints10.weighty = 50.0;
		// Weight 50 against 10 for the bottom panel gives the main pane five sixths of the extra
		// height.
		add (mainPane, gridBagConstraints10);
		
		autresEquipementsPanel.setLayout (new GridBagLayout ());
		
		autresEquipementsLabel.setText (messages.getString ("LBL_AUTRES_EQUIPEMENTS"));
		
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints ();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.weighty = 1.0;
		gridBagConstraints11.insets = new Insets (5, 5, 5, 0);
		autresEquipementsPanel.add (autresEquipementsLabel, gridBagConstraints11);
		
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints ();
		gridBagConstraints12.gridx = 2;
		gridBagConstraints12.gridy = 0;
		gridBagConstraints12.gridheight = 3;
		gridBagConstraints12.fill = GridBagConstraints.BOTH;
		gridBagConstraints12.weightx = 100.0;
		autresEquipementsPanel.add (emptyPanel, gridBagConstraints12);
		
		// Pure red text for the warning read from LBL_AVERTISSEMENT_PILOTAGE.
		infoPilotageLabel.setForeground (new Color (255, 0, 0));
		infoPilotageLabel.setText (messages2.getString ("LBL_AVERTISSEMENT_PILOTAGE"));
		
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints ();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.weightx = 1.0;
		gridBagConstraints13.weighty = 1.0;
		gridBagConstraints13.insets = new Insets (5, 5, 0, 0);
		autresEquipementsPanel.add (infoPilotageLabel, gridBagConstraints13);
		
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints ();
		gridBagConstraints14.fill = GridBagConstraints.BOTH;
		gridBagConstraints14.weightx = 100.0;
		gridBagConstraints14.weighty = 10.0;
		add (autresEquipementsPanel, gridBagConstraints14);
		
	}//GEN-END:initComponents

    
    }
