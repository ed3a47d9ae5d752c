/*
 * Handles the New button of CamerasSettingsPanel. It adds a blank IpCameraModel row to that
 * panel's sallesPanel at the next free grid row and gives it a negative id. Because the id is
 * negative, removeSalle drops the row without deleting anything from the database.
 */
package fr.ralvedor.assistant;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.modele.IpCameraModel;

/**
 * Listener du JButton permettant l'ajout d'une nouvelle IPCamera
 */
final class NewSalleListener implements ActionListener
{
	private CamerasSettingsPanel initialPanel;
	
	NewSalleListener(CamerasSettingsPanel owner)	{ initialPanel = owner;	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// gridy takes rowCount before the increment and the id uses the value after it. For
		// example, rowCount 3 gives row 3 and id -4, so the id is never above -1.
		gbc.gridy = initialPanel.rowCount++;
		gbc.weighty = 1.0;
		gbc.weightx = 100.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Une caméra pas encore enregistrée reçoit un identifiant négatif
		IpCameraPanel panel = new IpCameraPanel(initialPanel.assistant, initialPanel, new IpCameraModel(-initialPanel.rowCount,"","","",""));
		initialPanel.sallesPanel.add(panel, gbc);
		initialPanel.sallesPanel.repaint();
		initialPanel.sallesPanel.revalidate();
	}
}
