/*
 * Starts a borderless display for one cinema room. main applies the configured locale and the
 * dialog button labels. The constructor then opens the database, checks licences, and loads the
 * cinema, the room's display configuration and the room record, exiting with an error dialog when
 * any of these is absent. After the panel has its data, the frame is shown and placed on the
 * configured screen, either as a sized window or as a full-screen window with an optional display
 * mode. A separate RefreshLoop thread then starts, and the cursor is hidden on the event thread.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class AfficheurSalle extends javax.swing.JFrame
	implements java.awt.event.WindowListener
{
	Database database;
	AfficheurPanel contentPane;
	Salle salleInfo = null;
	private TmsModelFacade cinema = null;
	/**
	 * -1 means no room number; the constructor exits if ConfigSettings still returns it.
	 */
	private int numeroSalle = -1;
	private ConnectionConfig configuration = null;
	private static String titre;

	public static void main(String[] args)
	{
		// A failure while loading settings or bundles goes to the handler, and startup continues
		// anyway.
		try
		{
			ConfigSettings.loadFromDirectory("");
			Locale.setDefault(ConfigSettings.getLocale());
			Messages.loadBundles(ConfigSettings.getLocale());

			UIManager.put("OptionPane.yesButtonText", Messages.getMessage("LBL_QUESTION_OUI"));
			UIManager.put("OptionPane.noButtonText", Messages.getMessage("LBL_QUESTION_NON"));
		}
		catch (Exception ex)
		{
			HypervisorDao.handleException(ex, null, false, null);
		}
		TimeZone.getDefault();
		Locale.getDefault();
		new AfficheurSalle();
	}

	public AfficheurSalle()
	{
		try
		{
			LogManager.setupLogging("ErreursAfficheurSalle");
			Messages.loadBundles();

			titre = Messages.getHallMessage("TITRE_APPLI");
			setTitle(titre);
	
			try
			{
				// Setting the look and feel before the panel is built lets the panel's components
				// pick it up; a failure is reported but does not stop startup.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception ex)
			{
				HypervisorDao.handleException(ex, null, false, null);
			}
			// Undecorated mode can only be set while the frame is not yet displayable, so it must
			// come before setVisible and the full-screen switch.
			setUndecorated(true);

			this.setMinimumSize(new Dimension(780, 700));
			this.setPreferredSize(new Dimension(780, 700));

			this.addKeyListener(new SalleKeyListener(this));
			this.addMouseListener(new SalleMouseListener(this));
			// Closing the frame does nothing by itself; windowClosing below is the only close
			// path.
			this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(this);
	
			contentPane = new AfficheurPanel(this);
			setContentPane(contentPane);
	
			// Every later check and load reads through this database, so it must initialise first.
			database = new Database(null);
			if (!database.initialize(""))
			{
				GuiUtils.showMessageDialog(this,
										Messages.getMessage("MSG_BDD_INACCESSIBLE"),
										titre,
										JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
	
			// Vérifie la licence
			LicenceChecker.checkLicences(this, RoomDao.loadRooms(database, null, null, true));
			// The room number must be known before the room licence, the display configuration and
			// the room record can be looked up.
			numeroSalle = ConfigSettings.getRoomNumber();
	
			if (numeroSalle == -1)
			{
				GuiUtils.showMessageDialog(this,
										Messages.getSalleMessage("MSG_NUMERO_NON_CONFIGURE"),
										titre,
										JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			// Vérifie la licence spécifique de la salle
			if (!LicenceChecker.checkScreenDisplayLicence(RoomDao.getServerSerialNumberByRoom(database, numeroSalle)))
				System.exit(0);

			cinema = HypervisorDao.loadCinema(database);
			if (cinema == null)
			{
				GuiUtils.showMessageDialog(this,
										Messages.getMessage("MSG_PAS_DE_CINEMA"),
										titre,
										JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
	
			// The room number is passed as its decimal string; room 3 becomes "3".
			configuration = HypervisorDao.getScreenDisplayConfig(database, "" + numeroSalle);
			if (configuration == null)
			{
				GuiUtils.showMessageDialog(this,
										Messages.getSalleMessage("MSG_PAS_DE_CONFIGURATION_SALLE"),
										titre,
										JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
	
			salleInfo = database.findSalleByNumero(numeroSalle);
			if (salleInfo == null)
			{
				GuiUtils.showMessageDialog(this,
										Messages.getMessage("MSG_SALLES_INACCESSIBLE"),
										titre,
										JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

			// The panel gets the cinema, configuration and room before the frame is shown, so the
			// first paint already has them.
			contentPane.showSeance(cinema, configuration, salleInfo);
	
			setVisible(true);
			// Placement follows setVisible; in windowed mode it moves and resizes the visible
			// frame onto the room screen.
			setPleinEcran(true);
	
			// The thread is not marked daemon, so it keeps the JVM running until System.exit.
			Thread refreshThread = new Thread(new RefreshLoop(this));
			refreshThread.start();
	
			SwingUtilities.invokeLater(new HideCursorTask(this));
			return;
		}
		catch (Exception ex)
		{
			// Any other startup exception goes to the shared handler instead of leaving the
			// constructor.
			HypervisorDao.handleException(ex, null, false, null);
		}
	}

	/**
	 * Needs the database opened by the constructor.
	 */
	public final fr.ralvedor.tms.modele.MediaInfo getSalle(String cplId)
	{
		return CplDao.loadCplDetails(database, cplId);
	}

	/**
	 * X origin of the room screen: the sum of the widths of the first n-1 devices, where n is the
	 * room screen number. For three 1920-wide screens and n = 3, that is 3840. If n is 1 or less,
	 * the result is 0.
	 */
	private static int getLargeurTotaleEcrans()
	{
		int largeurEcrans = 0;
		GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// The configured screen number must not exceed the device count, or the array access
		// throws.
		for (int i = 0; i < ConfigSettings.getRoomScreenNumber() - 1; i++)
		{
			largeurEcrans += gs[i].getDisplayMode().getWidth();
		}

		return largeurEcrans;
	}

	/**
	 * Uses the 1-based room screen number: 2 gives the second device, and 0 or a number above the
	 * device count throws.
	 */
	private static GraphicsDevice getDernierEcran()
	{
		GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		return gs[ConfigSettings.getRoomScreenNumber() - 1];
	}

	/**
	 * Changes the mode only when width, height, colour depth and refresh rate are all non-zero and
	 * a listed mode matches all four exactly. For example, 1920x1080, 32 bits and 60 Hz needs that
	 * exact entry; otherwise the current mode stays.
	 */
	private static void appliquerModeAffichage(GraphicsDevice ecran)
	{
		int resolutionXReqd = ConfigSettings.getResolutionWidth();
		int resolutionYReqd = ConfigSettings.getResolutionHeight();
		int colorDepthReqd = ConfigSettings.getResolutionColorBits();
		int frequenceReqd = ConfigSettings.getResolutionFrequencyHz();

		if ((resolutionXReqd != 0) && (resolutionYReqd != 0) &&
				(colorDepthReqd != 0) && (frequenceReqd != 0))
		{
			DisplayMode[] dms = ecran.getDisplayModes();
			for (DisplayMode dm : dms)
			{
				if ((dm.getWidth() == resolutionXReqd) &&
						(dm.getHeight() == resolutionYReqd) &&
						(dm.getBitDepth() == colorDepthReqd) && 
						(dm.getRefreshRate() == frequenceReqd))
				{
					// The loop does not stop at a match, so each matching mode is set in turn.
					ecran.setDisplayMode(dm);
				}
			}
		}
	}

	/**
	 * True puts the frame on the room screen, either as a window or as its full-screen window when
	 * configured. False only releases full screen in that case, leaving a windowed frame where it
	 * is.
	 */
	void setPleinEcran(boolean pleinEcran)
	{
		try
		{
			GraphicsDevice dernierEcran = getDernierEcran();
			if (pleinEcran)
			{
				// Sans plein écran Java, la fenêtre est placée et dimensionnée sur le dernier écran
				if (!ConfigSettings.isRoomFullScreen())
				{
					// With three 1920-wide screens and room screen 3, the frame goes to x = 3840
					// and takes the third device's size.
					setLocation(getLargeurTotaleEcrans(), 0);
					setSize(dernierEcran.getDisplayMode().getWidth(), dernierEcran.getDisplayMode().getHeight());
				}
				else
				{
					if (dernierEcran.isFullScreenSupported())
					{
						dernierEcran.setFullScreenWindow(this);
						// Display mode changes generally need full-screen exclusive mode, so this
						// comes after setFullScreenWindow.
						appliquerModeAffichage(dernierEcran);
					}
					else
					{
						GuiUtils.showMessageDialog(this,
								Messages.getMessage("MSG_FULLSCREEN_INDISPONIBLE"),
								titre,
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
			else
			{
				if (ConfigSettings.isRoomFullScreen())
					dernierEcran.setFullScreenWindow(null);
			}
		}
		catch (Exception ex)
		{
			HypervisorDao.handleException(ex, null, false, null);
		}
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public void windowClosing(WindowEvent e)
	{
		// Ends the process at once, including the refresh thread.
		System.exit(0);
	}

	public void windowClosed(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void windowDeactivated(WindowEvent e)
	{
	}
}
