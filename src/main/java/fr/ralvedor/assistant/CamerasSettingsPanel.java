/*
 * Shows the wizard step that edits a device address for each transferred room, a list of
 * standalone IP cameras, and display options held in the assistant's CameraSettings profile. The
 * constructor builds the form, then loadCameras fills the room rows and options, and loadSalles
 * adds the cameras read from the database. saveSettings writes the edits into each child panel and
 * the profile. next and commit both call it, and commit then runs the assistant's save and
 * transfer steps and ends the process. rowCount is shared with NewSalleListener so that added rows
 * take new grid rows.
 */
package fr.ralvedor.assistant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;

/**
 * Panel proposant la configuration des appareils IP.
 */
public final class CamerasSettingsPanel extends JPanel implements Chainable
{
	/**
	 * Package-private because NewSalleListener reads it to build new camera rows.
	 */
	Assistant assistant;
	/**
	 * Profile object taken from the assistant in loadCameras; saveSettings writes the widget
	 * values back into this same object.
	 */
	private CameraSettings settings;
	/**
	 * Next free grid row in sallesPanel. loadSalles and NewSalleListener increment it and
	 * removeSalle never lowers it, so every row gets a distinct gridy. NewSalleListener also
	 * derives the negative id of a new camera from it.
	 */
	int rowCount = 0;
	
	public CamerasSettingsPanel(Assistant owner)
	{
		// The widgets must exist before loadCameras fills them, and assistant must be set before
		// loadCameras uses it.
		initComponents();
		assistant = owner;
		// Hidden only: loadCameras still loads its state and saveSettings still saves it into the
		// profile.
		timeCheckBox.setVisible(false);
		loadCameras();
	}


	/**
	 * Adds one DeviceAddressPanel per room from getTransfers, in list order at rows 0 to n-1, then
	 * a filler at row n. It then copies the profile into the widgets and fills the camera list.
	 */
	private void loadCameras()
	{
		assistant.setNavigationEnabled(true, true, true);
		
		ArrayList<Salle> transfers = assistant.getTransfers();

		int row = 0;
		camerasPanel.setLayout(new GridBagLayout());
		for(Salle device: transfers)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = row++;
			// Each room row gets weighty 1 against the filler's 999. With 3 rooms, extra height
			// splits 1:1:1:999, so the rows stay packed at the top.
			gbc.weighty = 1.0;
			gbc.weightx = 100.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			DeviceAddressPanel panel = new DeviceAddressPanel(assistant,device);
			camerasPanel.add(panel, gbc);
		}
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.weighty = 999.0;
		gbc.weightx = 100.0;
		// Empty filler panel that takes up the spare height; saveSettings skips it because it is
		// not a DeviceAddressPanel.
		camerasPanel.add(new JPanel(), gbc);
		
		// Widget to profile pairing: createTab with enabled, info with active, time with mirrored,
		// columns with count, lines with limit. saveSettings uses the same pairs in reverse.
		settings = assistant.getProfile();
		createTabCheckBox.setSelected(settings.isEnabled());
		infoCheckBox.setSelected(settings.isActive());
		timeCheckBox.setSelected(settings.isMirrored());
		columnsSpinner.setValue(settings.getCount());
		linesSpinner.setValue(settings.getLimit());
		
		loadSalles();
	}


	/**
	 * Adds one IpCameraPanel per camera that HypervisorDao loads for the assistant's session,
	 * starting at rowCount, so rows added later follow them. This list has no filler row.
	 */
	private void loadSalles()
	{
		Database session = assistant.getSession();
		ArrayList<IpCameraModel> list = HypervisorDao.loadIpCameras(session);

		sallesPanel.setLayout(new GridBagLayout());
		for(IpCameraModel ipCam: list)
		{
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = rowCount++;
			gbc.weighty = 1.0;
			gbc.weightx = 100.0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			IpCameraPanel panel = new IpCameraPanel(assistant, this, ipCam);
			sallesPanel.add(panel, gbc);
		}
		// The panel is already built, so it must be repainted and laid out again to show the new
		// rows.
		sallesPanel.repaint();
		sallesPanel.revalidate();
	}

	
	/**
	 * Saves the room panels first, then the profile fields, then the camera panels. instanceof
	 * skips other children such as the filler. Rows taken out by removeSalle are no longer
	 * children, so they are not saved.
	 */
	private void saveSettings()
	{
		for(Component c: camerasPanel.getComponents())
		{
			if( c instanceof DeviceAddressPanel)
			{
				DeviceAddressPanel panel = (DeviceAddressPanel)c;
				panel.save();
			}
		}
		settings.setEnabled(createTabCheckBox.isSelected());
		settings.setActive(infoCheckBox.isSelected());
		settings.setMirrored(timeCheckBox.isSelected());
		// getNumber().intValue() turns whatever Number the model holds into an int. The models
		// below start at 1 with a minimum of 1.
		settings.setCount(((SpinnerNumberModel)columnsSpinner.getModel()).getNumber().intValue());
		settings.setLimit(((SpinnerNumberModel)linesSpinner.getModel()).getNumber().intValue());

		for(Component c: sallesPanel.getComponents())
		{
			if( c instanceof IpCameraPanel)
			{
				IpCameraPanel cameraPanel = (IpCameraPanel)c;
				cameraPanel.save();
			}
		}		
	}
	
	/**
	 * Saves before moving on, so the edits are already in the profile and child panels when
	 * WebAccessPanel is built.
	 */
	@Override
	public final Chainable next()
	{
		saveSettings();
		return new WebAccessPanel(assistant);
	}

	/**
	 * Goes back without calling saveSettings. An empty getRoomList(false) leads to
	 * LibraryCountPanel. Otherwise LibraryEditPanel gets the list and its size, for example 2 for
	 * two servers.
	 */
	@Override
	public final Chainable previous()
	{
		ArrayList<ServerConfig> serverList = assistant.getRoomList(false);
		if( serverList.isEmpty())
			return new LibraryCountPanel(assistant);
		return new LibraryEditPanel(assistant, serverList, serverList.size(), assistant.getTransfers());
	}

	/**
	 * Runs the final steps in a fixed order. saveSettings comes first, so saveProfile later runs
	 * on the values just written into settings.
	 */
	@Override
	public final void commit()
	{
		// Enregistre tous nos appareils modifiés ou créés
		saveSettings();

		// Each assistant step runs in turn; resources are released before transferAll, and the
		// profile, power and license saves run after it.
		assistant.prepareTransfer();
		assistant.canFinish();
		
		assistant.saveLicence();
		assistant.saveUserAccounts();

		assistant.releaseResources();

		assistant.transferAll();
		
		assistant.saveProfile();
		assistant.savePowerSettings();
		assistant.saveLicenses();

		// Termine le programme
		System.exit(0);
	}


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        // The form stacks three titled sections in mainPanel at rows 0 to 2: room cameras, other
        // cameras, and display options.
        GridBagConstraints gridBagConstraints;

        mainPanel = new JPanel();
        salleCamerasPanel = new JPanel();
        camerasScroll = new JScrollPane();
        camerasPanel = new JPanel();
        autresPanel = new JPanel();
        newButton = new JButton();
        autresScroll = new JScrollPane();
        sallesPanel = new JPanel();
        affichagePanel = new JPanel();
        createTabCheckBox = new JCheckBox();
        columnsLabel = new JLabel();
        columnsSpinner = new JSpinner();
        linesLabel = new JLabel();
        linesSpinner = new JSpinner();
        infoPanel = new JPanel();
        infoCheckBox = new JCheckBox();
        timeCheckBox = new JCheckBox();

        setLayout(new GridBagLayout());

        // Section titles come from the MessagesAssistantCamerasIP bundle; the New button's text at
        // 293 comes from MessagesTmsPlaylistsManager.
        mainPanel.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TITRE_PANEL_CAMERAS"))); // NOI18N
        mainPanel.setLayout(new GridBagLayout());

        salleCamerasPanel.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TITRE_PANEL_CAMERAS_SALLES"))); // NOI18N
        salleCamerasPanel.setLayout(new GridBagLayout());

        camerasPanel.setLayout(new GridBagLayout());
        camerasScroll.setViewportView(camerasPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        salleCamerasPanel.add(camerasScroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 50.0;
        mainPanel.add(salleCamerasPanel, gridBagConstraints);

        autresPanel.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TITRE_PANEL_CAMERAS_AUTRE"))); // NOI18N
        autresPanel.setLayout(new GridBagLayout());

        newButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_NOUVEAU")); // NOI18N
        // Each click appends a blank camera row to sallesPanel through this panel.
        newButton.addActionListener(new NewSalleListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        autresPanel.add(newButton, gridBagConstraints);

        // The other-cameras list always shows its vertical scroll bar, even when it is short.
        autresScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        sallesPanel.setLayout(new GridBagLayout());
        autresScroll.setViewportView(sallesPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        autresPanel.add(autresScroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 50.0;
        mainPanel.add(autresPanel, gridBagConstraints);

        affichagePanel.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TITRE_PANEL_AFFICHAGE"))); // NOI18N
        affichagePanel.setLayout(new GridBagLayout());

        createTabCheckBox.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("CHK_CREER_ONGLET")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        affichagePanel.add(createTabCheckBox, gridBagConstraints);

        columnsLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TXT_NB_COLONNES")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        affichagePanel.add(columnsLabel, gridBagConstraints);

        // Starts at 1 with a minimum of 1, no maximum and a step of 1, so a value chosen here is
        // at least 1.
        columnsSpinner.setModel(new SpinnerNumberModel(1, 1, null, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        affichagePanel.add(columnsSpinner, gridBagConstraints);

        linesLabel.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("TXT_NB_LIGNES")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        affichagePanel.add(linesLabel, gridBagConstraints);

        linesSpinner.setModel(new SpinnerNumberModel(1, 1, null, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // Weight 99 on the last column sends almost all spare width to the right of the lines
        // spinner.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        affichagePanel.add(linesSpinner, gridBagConstraints);

        infoPanel.setLayout(new GridBagLayout());

        infoCheckBox.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("CHK_AFFICHER_INFORMATIONS")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(infoCheckBox, gridBagConstraints);

        timeCheckBox.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP").getString("CHK_AFFICHER_TEMPS")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(timeCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // infoPanel spans all four columns on row 2, holding the info and time check boxes side by
        // side.
        affichagePanel.add(infoPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        // Weight 1 against 50 for each list section: spare height splits 50:50:1, so the display
        // section stays near its preferred height.
        mainPanel.add(affichagePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(mainPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents
	
    /**
     * Removes a camera row at once. A camera with an id of zero or more is also deleted from the
     * database straight away, not when settings are saved or committed. New rows from
     * NewSalleListener have ids of -1 or less, so they only leave the screen.
     */
    public final void removeSalle(IpCameraPanel panel, IpCameraModel camera)
    {
    	sallesPanel.remove(panel);
    	sallesPanel.repaint();
    	sallesPanel.revalidate();
    	
    	// Seules les caméras déjà enregistrées ont un identifiant positif
    	if( camera.getId() >= 0)
    	{
    		HypervisorDao.deleteIpCamera(assistant.getSession(), camera);
    	}
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel affichagePanel;
    private JPanel autresPanel;
    private JScrollPane autresScroll;
    private JPanel camerasPanel;
    private JScrollPane camerasScroll;
    private JLabel columnsLabel;
    private JSpinner columnsSpinner;
    private JCheckBox createTabCheckBox;
    private JPanel infoPanel;
    private JCheckBox infoCheckBox;
    private JCheckBox timeCheckBox;
    private JLabel linesLabel;
    private JSpinner linesSpinner;
    private JPanel mainPanel;
    private JButton newButton;
    private JPanel salleCamerasPanel;
    /**
     * Package-private because NewSalleListener adds rows to it directly.
     */
    JPanel sallesPanel;
    // End of variables declaration//GEN-END:variables
}
