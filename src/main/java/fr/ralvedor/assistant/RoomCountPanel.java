/*
 * Wizard step that sets how many rooms to transfer, plus a checkbox whose state is stored with
 * setAutoTransfer. The spinner starts at the assistant's transfer count and switches the third
 * navigation flag whenever it reads 0. applyRoomCount resizes the assistant's room list to the
 * spinner value: it trims from the end or appends blank Salle objects, and reports each affected
 * index to the assistant. next applies this and chooses the display configuration, RoomPanel or
 * ProjectorListPanel, while commit applies it, saves and exits.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import fr.ralvedor.tms.modele.Salle;

/*
 *			Panel du nombre total de salles
 */

public final class RoomCountPanel extends JPanel implements Chainable
{
	private Assistant 	assistant;
	private JCheckBox 	offlineCheckBox;
	private JLabel 		roomCountLabel;
	private JPanel 		roomPanel;
	JSpinner 			roomCountSpinner;
	
	
	public RoomCountPanel (Assistant parent)
	{
		assistant = parent;
		initComponents ();
				
		// A negative transfer count is shown as 0.
		roomCountSpinner.setValue (assistant.getTransferCount () < 0 ? 0 : assistant.getTransferCount ());
		
		// The third flag starts as "count shown is 0", the same rule a later spinner change
		// applies.
		parent.setNavigationEnabled (true, true, assistant.getTransferCount () <= 0);
		
		// Configuration du checkbox du mode deconnecte
		//**************************************
		offlineCheckBox.setSelected (parent.isAutoTransfer ());
		//**************************************
		
		
		// Mise a jour de la navigation selon le nombre de salles
		//**************************************
		roomCountSpinner.addChangeListener (new ChangeListener () 
		{
			@Override
			public final void stateChanged (ChangeEvent e)
			{
				try
				{
					// Any parse failure is swallowed and leaves the navigation flags as they were.
					int nombreSalles = Integer.parseInt (String.valueOf (roomCountSpinner.getValue ()));
	
					assistant.setNavigationEnabled (true, true, nombreSalles == 0);
				}
				catch (Exception f) {}
			}
		});
		//**************************************		
	}
	
	
	
	// Application des modifications apportees
	private void applyRoomCount ()
	{
		// The checkbox is stored first, even when the room count does not change.
		assistant.setAutoTransfer (offlineCheckBox.isSelected ());
			
		
		int nombreSallesAvant = assistant.getTransferCount (), nombreSallesApres;
		
		try
		{
			nombreSallesApres = Integer.parseInt (String.valueOf (roomCountSpinner.getValue ()));
		}
		catch (Exception f) 
		{ 
			// When parsing fails the count is treated as unchanged, so no room is added or
			// removed.
			nombreSallesApres = nombreSallesAvant; 
		}
				
		
		if (nombreSallesApres < nombreSallesAvant)
		{
			// Each pass reports the index of the last element and then removes it. For example,
			// with 5 rooms and a target of 3, addFirstIndex gets 4 and then 3.
			int nombreSallesASupprimer = nombreSallesAvant - nombreSallesApres;
			
			ArrayList<Salle> listeSalles = assistant.getTransfers ();
			
			for (int i = 1; i <= nombreSallesASupprimer; i++)
			{
				assistant.addFirstIndex (listeSalles.size () - 1);
				
				listeSalles.remove (listeSalles.size () - 1);
			}
		}
		
		
		if (nombreSallesApres > nombreSallesAvant)
		{
			int nombreSallesAAjouter = nombreSallesApres - nombreSallesAvant;
			
			ArrayList<Salle> listeSalles = assistant.getTransfers ();
			
			for (int i = 1; i <= nombreSallesAAjouter; i++)
			{
				// Indexes come from the old count, not from the list size. For example, going from
				// 2 to 4 gives addAutoIndex(2) and then addAutoIndex(3).
				assistant.addAutoIndex (nombreSallesAvant + i - 1);
				
				// Blank room attached to the session, with empty strings, 0, 1 and both flags
				// false.
				listeSalles.add (new Salle (assistant.getSession (), "", 0, "", "", 1, "", "", "", "", "", "", false, false));
				
			}
		}
	}
	
	
	
	@Override
	public final Chainable next ()
	{
		// The chosen count is read here to pick the next step, falling back to the count before
		// applying when parsing fails.
		int nombreSallesAvant = assistant.getTransferCount (), nombreSallesApres;
		
		try						{							nombreSallesApres = Integer.parseInt (String.valueOf (roomCountSpinner.getValue ()));						}
		catch (Exception f) {	 					nombreSallesApres = nombreSallesAvant;																		}
		
		applyRoomCount ();
		
		
		// Zero rooms skip room setup. Otherwise the auto-transfer flag, just stored by
		// applyRoomCount, chooses between RoomPanel and ProjectorListPanel.
		if (nombreSallesApres == 0)
		{
			DisplayConfigPanel dcp = new DisplayConfigPanel (assistant, assistant.getTransfers (), 0);
		
			return dcp;
		}
		else if (!assistant.isAutoTransfer ())
		{
			RoomPanel p = new RoomPanel (assistant, assistant.getTransfers (), 1);
		
			return p;
		}
		else
		{
			ProjectorListPanel p = new ProjectorListPanel (assistant, assistant.getTransfers ());
		
			return p;
		}

	}
	
	
	
	@Override
	public final Chainable previous ()
	{
		// Always goes back to MailSettingsPanel.
		MailSettingsPanel p = new MailSettingsPanel (assistant);
		
		return p;
	}
	
	
	
	@Override
	public final void commit()
	{
		// Runs no validation and saves no power settings, unlike DisplayConfigPanel.commit, and
		// then ends the JVM.
		applyRoomCount ();
		
		assistant.saveLicence ();
		assistant.saveUserAccounts ();
		assistant.releaseResources();
		assistant.transferAll ();
		
		
		System.exit (0);
	}
			
			
	
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		roomPanel = new JPanel ();
		roomCountLabel = new JLabel ();
		roomCountSpinner = new JSpinner ();
		offlineCheckBox = new JCheckBox ();

		setLayout (new GridBagLayout ());

		ResourceBundle messages = ResourceBundle.getBundle ("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
		roomPanel.setBorder (BorderFactory.createTitledBorder (messages.getString ("TITRE_PANEL_NOMBRE_SALLES")));
		roomPanel.setLayout (new GridBagLayout ());

		roomCountLabel.setText (messages.getString ("LBL_NOMBRE_SALLES"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets (5, 5, 5, 0);
		roomPanel.add (roomCountLabel, gridBagConstraints1);

		// Range 0 to 99 starting at 0; the constructor then sets the real count.
		roomCountSpinner.setModel (new SpinnerNumberModel (0, 0, 99, 1));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		// Weight 999 against 1 for the label gives the spinner column almost all the extra width.
		gridBagConstraints2.weightx = 999.0;
		gridBagConstraints2.insets = new Insets (5, 5, 5, 5);
		roomPanel.add (roomCountSpinner, gridBagConstraints2);

		offlineCheckBox.setText (messages.getString ("LBL_MODE_DECONNECTE"));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints ();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 100.0;
		roomPanel.add (offlineCheckBox, gridBagConstraints3);

		GridBagConstraints gridBagConstraints4 = new GridBagConstraints ();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 100.0;
		gridBagConstraints4.weighty = 100.0;
		add (roomPanel, gridBagConstraints4);

	}//GEN-END:initComponents
	
	
}
