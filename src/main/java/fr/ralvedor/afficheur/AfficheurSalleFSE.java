/*
 * Runs a room display in full-screen exclusive mode with active rendering. The constructor loads
 * bundles, opens the database, checks licences, and loads the cinema, the display configuration
 * and the room record, exiting with an error dialog when any is absent. It then binds these to a
 * ScreeningPanel. entrerPleinEcran turns off system repainting for the frame and every component,
 * makes the frame the configured screen's full-screen window, and waits for a two-buffer strategy.
 * It then starts a maximum-priority FseRenderLoop thread.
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
import fr.ralvedor.tms.util.Messages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class AfficheurSalleFSE extends javax.swing.JFrame
	implements java.awt.event.WindowListener
{
	Database database;
	ScreeningPanel contentPane;
	Salle salleInfo = null;
	private TmsModelFacade cinema = null;
	private int numeroSalle = -1;
	private ConnectionConfig configuration = null;
	static String titre;
	/**
	 * Stays null until entrerPleinEcran obtains a strategy after entering full screen.
	 */
	BufferStrategy bufferStrategy;

	public static void main(String[] args)
	{
		TimeZone.getDefault();
		Locale.getDefault();
		new AfficheurSalleFSE();
	}

	public AfficheurSalleFSE()
	{
		try
		{
			Messages.loadBundles();
			titre = Messages.getHallMessage("TITRE_APPLI");
			setTitle(titre);
	
			try
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception ex)
			{
				HypervisorDao.handleException(ex, null, false, null);
			}
			setUndecorated(true);

			this.setMinimumSize(new Dimension(780, 700));
			this.setPreferredSize(new Dimension(780, 700));

			this.addKeyListener(new FseKeyListener(this));
			this.addMouseListener(new FseMouseListener(this));
			// Closing does nothing by itself; windowClosing is the only close path.
			this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(this);
	
			contentPane = new ScreeningPanel(this);
			setContentPane(contentPane);
	
			database = new Database(null);
			// Every later check and load reads through this database, so it must initialise first.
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
			numeroSalle = ConfigSettings.getRoomNumber();
	
			if (numeroSalle == -1)
			{
				GuiUtils.showMessageDialog(this,
										Messages.getSalleMessage("MSG_NUMERO_NON_CONFIGURE"),
										titre,
										JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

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
	
			// Binding happens before entrerPleinEcran, so the render thread starts with the panel
			// already holding its data.
			contentPane.bind(cinema, configuration, salleInfo);
	
			// Queued for the event thread, while entrerPleinEcran runs straight away on the
			// current thread.
			SwingUtilities.invokeLater(new FseHideCursorTask(this));
			entrerPleinEcran();
			return;
		}
		catch (Exception ex)
		{
			HypervisorDao.handleException(ex, null, false, null);
		}
	}

	public final fr.ralvedor.tms.modele.MediaInfo getSalle(String cplId)
	{
		return CplDao.loadCplDetails(database, cplId);
	}

	/**
	 * Recurses into every descendant, so no component answers system paint requests and drawing is
	 * left to the render loop.
	 */
	private void desactiverRepaint(Component container)
	{
		container.setIgnoreRepaint(true);

		if (container instanceof Container)
			for (Component component : ((Container) container).getComponents())
				desactiverRepaint(component);
	}

	/**
	 * Uses the 1-based room screen number: 2 gives the second device, and 0 or a number above the
	 * device count throws.
	 */
	static GraphicsDevice getDernierEcran()
	{
		GraphicsDevice[] gs = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		return gs[ConfigSettings.getRoomScreenNumber() - 1];
	}

	private void entrerPleinEcran()
	{
		try
		{
			GraphicsDevice ecran = getDernierEcran();

			if (ecran.isFullScreenSupported())
			{
				// Repainting is disabled before the frame goes full screen, so system paints do
				// not compete with the buffer strategy.
				setIgnoreRepaint(true);
				desactiverRepaint(this.getContentPane());
				
				ecran.setFullScreenWindow(this);
				this.setVisible(true);

				// Attend que la stratégie de double tampon soit disponible
				bufferStrategy = this.getBufferStrategy();
				// Holds the constructor until a strategy exists, creating one and checking again
				// every 100 ms.
				while (bufferStrategy == null)
				{
					this.createBufferStrategy(2);
					// An interruption during the pause is ignored, and the loop goes on.
					try { Thread.sleep(100); } catch (Exception e) { }
					bufferStrategy = this.getBufferStrategy();
				}

				Thread renderThread = new Thread(new FseRenderLoop(this));
				renderThread.setPriority(Thread.MAX_PRIORITY);
				renderThread.start();
			}
			else
			{
				GuiUtils.showMessageDialog(this,
						Messages.getMessage("MSG_FULLSCREEN_INDISPONIBLE"),
						titre,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception ex)
		{
			HypervisorDao.handleException(ex, null, false, null);
		}
	}

	/**
	 * Switches full screen on the configured device without touching repaint settings or the
	 * buffer strategy; false releases the full-screen window unconditionally.
	 */
	void setPleinEcran(boolean pleinEcran)
	{
		try
		{
			GraphicsDevice ecran = getDernierEcran();
			if (pleinEcran)
			{
				if (ecran.isFullScreenSupported())
				{
					ecran.setFullScreenWindow(this);
				}
				else
				{
					GuiUtils.showMessageDialog(this,
							Messages.getMessage("MSG_FULLSCREEN_INDISPONIBLE"),
							titre,
							JOptionPane.ERROR_MESSAGE);
				}
			}
			else
			{
				ecran.setFullScreenWindow(null);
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
		// Ends the process at once, including the render thread.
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
