package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentItem;
import fr.ralvedor.tms.modele.MediaInfo;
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
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Room display window. It serves as its own WindowListener, so closing the window ends the process
 * through windowClosing.
 */
public class AfficheurSalleProgrammation extends JFrame implements WindowListener {
	Database database;
	ContentPanel contentPane;

	Salle salle = null;

	private TmsModelFacade cinema = null;
	private int screenNumber = -1;
	private ContentItem salleConfiguration = null;
	private static String title;

	/**
	 * Main function that creates salle display
	 * 
	 */
	public static void main(String[] args) {
		// Force java to read locale attributes
		TimeZone.getDefault();
		Locale.getDefault();

		// Instantiates the display, which opens its database link.
		new AfficheurSalleProgrammation();
	}

	/**
	 * Constructeur de l' AfficheurSalleProgrammation.
	 */
	public AfficheurSalleProgrammation() {
		// The frame is passed as context to the handlers, the dialogs, the content panel and the
		// refresh thread.
		final AfficheurSalleProgrammation context = this;

		try {
			LogManager.setupLogging("ErreursAfficheurSalleProgrammation");
			Messages.loadBundles();

			// Libelles
			title = Messages.getHallMessage("TITRE_APPLI");
			setTitle(title);

			// Use system look and feel
			try {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e1) {
				HypervisorDao.handleException(e1, null, false, null);
			}

			// Remove default window decorations
			setUndecorated(true);

			// Fixe une taille minimale
			setMinimumSize(new Dimension(780, 700));
			setPreferredSize(new Dimension(780, 700));

			addKeyListener(new KeyHandler(context));
			addMouseListener(new MouseHandler(context));

			// Closing the window is handled by the window listener
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			// With DO_NOTHING_ON_CLOSE, windowClosing below is the only thing that reacts to a
			// close request.
			addWindowListener(context);

			// Creates the content pane using a custom component
			contentPane = new ContentPanel(context);
			setContentPane(contentPane);

			// Initialisation de la DBB
			database = new Database(null);
			// Without the database nothing can be shown, so the error is reported and the process
			// exits with status 0.
			if (!database.initialize("")) {
				GuiUtils.showMessageDialog(context, Messages.getMessage("MSG_BDD_INACCESSIBLE"), title,
						JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

			// Check for licences at this point
			LicenceChecker.checkLicences(context, RoomDao.loadRooms(database, null, null, true));

			// Check the configured room number
			screenNumber = ConfigSettings.getRoomNumber();
			// -1 means no room number is configured. It is also the field's initial value.
			if (screenNumber == -1) {
				GuiUtils.showMessageDialog(context, Messages.getSalleMessage("MSG_NUMERO_NON_CONFIGURE"),
						title, JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

			// Check the licence for display
			if (!LicenceChecker.checkScreenDisplayLicence(RoomDao.getServerSerialNumberByRoom(
					database, screenNumber))) {
				// No dialog is shown here before exiting. Any message is left to LicenceChecker.
				System.exit(0);
			}

			// Each value is kept in a final local once it has passed its null check.
			// panel.configure receives these locals.
			final ContentPanel panel = contentPane;
			// Load current cinema
			cinema = HypervisorDao.loadCinema(context.database);
			if (cinema == null) {
				GuiUtils.showMessageDialog(context, Messages.getMessage("MSG_PAS_DE_CINEMA"), title,
						JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			final TmsModelFacade cinemaModel = cinema;

			// Load the room configuration
			salleConfiguration = HypervisorDao.getScreenScheduleConfig(context.database, context.screenNumber
					+ "");
			if (salleConfiguration == null) {
				GuiUtils.showMessageDialog(context, Messages.getSalleMessage("MSG_PAS_DE_CONFIGURATION_SALLE"),
						title, JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			final ContentItem salleConfig = salleConfiguration;

			// Load the room
			salle = context.database.findSalleByNumero(context.screenNumber);
			if (salle == null) {
				GuiUtils.showMessageDialog(context, Messages.getMessage("MSG_SALLES_INACCESSIBLE"), title,
						JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			final Salle salleModel = salle;

			// Fill the display content panel
			panel.configure(cinemaModel, salleConfig, salleModel);

			// Makes the window visible
			setVisible(true);

			// Requests fullscreen display
			applyFullScreen(true);

			// The refresh loop runs on a plain thread, not on the event dispatch thread.
			Thread thread = new Thread(new RefreshLoop2(context));
			thread.start();

			// Be sure to forcefully hide cursor after everything is created
			SwingUtilities.invokeLater(new CursorHider(context));
		} catch (final Exception e) {
			// Startup failures are handed to handleException. The process does not exit here, so
			// the window may stay partly built.
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Loads CPL information for the specified ID given.
	 * 
	 * @param cplId
	 *            The CPLs uuid.
	 * @return The CPL object information.
	 */
	public final MediaInfo loadSalle(final String cplId) {
		// Despite the method name, this returns the CPL details for the given uuid.
		return (CplDao.loadCplDetails(database, cplId));
	}

	/**
	 * Returns the total width covered by lower index screens.
	 */
	private static int totalScreenWidth() {
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = gEnv.getScreenDevices();
		int sum = 0;
		// This sums the widths of devices 0 to getRoomScreenNumber() - 2. For example, room screen
		// 3 after two screens 1920 wide gives x = 3840. A setting of 1 or less gives 0, and a
		// setting above the device count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < ConfigSettings.getRoomScreenNumber() - 1; ++i) {
			GraphicsDevice device = devices[i];
			sum += device.getDisplayMode().getWidth();
		}
		return (sum);
	}

	/**
	 * Returns the screen device configured for the room.
	 */
	private static GraphicsDevice lastScreenDevice() {
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] devices = gEnv.getScreenDevices();
		// getRoomScreenNumber is 1-based, so 1 selects the first device. An out-of-range value
		// throws, and applyFullScreen catches it.
		GraphicsDevice device = devices[ConfigSettings.getRoomScreenNumber() - 1];
		return (device);
	}

	/**
	 * Applique le mode d'affichage configure pour la salle.
	 */
	private static void applyDisplayMode(final GraphicsDevice device) {
		final int width = ConfigSettings.getResolutionWidth();
		final int height = ConfigSettings.getResolutionHeight();
		final int bits = ConfigSettings.getResolutionColorBits();
		final int freq = ConfigSettings.getResolutionFrequencyHz();

		// If any of the four settings is 0, the current mode is kept. Otherwise a mode is applied
		// only on an exact match of all four values, for example 1920x1080, 32 bits, 60 Hz.
		if ((width != 0) && (height != 0) && (bits != 0) && (freq != 0)) {
			final DisplayMode[] modes = device.getDisplayModes();
			for (DisplayMode mode : modes) {
				if ((mode.getWidth() == width) && (mode.getHeight() == height)
						&& (mode.getBitDepth() == bits) && (mode.getRefreshRate() == freq)) {
					device.setDisplayMode(mode);
				}
			}
		}
	}

	/**
	 * Applique le fullscreen sur l'ecran configure si demande, sinon place une fenetre de la taille de
	 * cet ecran.
	 */
	void applyFullScreen(final boolean on) {
		try {
			final GraphicsDevice device = lastScreenDevice();

			if (on) {
				// In windowed mode the frame is placed at x = total width of the preceding screens
				// and sized to the target device's current mode.
				if (!ConfigSettings.isRoomFullScreen()) {
					// Place la Frame sur l'ecran configure
					setLocation(totalScreenWidth(), 0);
					setSize(device.getDisplayMode().getWidth(), device.getDisplayMode().getHeight());
				} else if (device.isFullScreenSupported()) {
					// The window goes full screen before the mode is changed, because display
					// modes can be changed only in full-screen exclusive mode.
					device.setFullScreenWindow(this);
					applyDisplayMode(device);
				} else {
					// Without full-screen support the window stays where it is and only a dialog
					// is shown.
					GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_FULLSCREEN_INDISPONIBLE"),
							title, JOptionPane.ERROR_MESSAGE);
				}
			} else {
				// Turning off only undoes full screen when the configuration asked for full
				// screen.
				if (ConfigSettings.isRoomFullScreen()) {
					device.setFullScreenWindow(null);
				}
			}
		} catch (final Exception e) {
			// Errors are logged through handleException and not propagated, so the caller carries
			// on.
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	//
	// Interface WindowListener -->
	//

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Ferme 'proprement' l'application.
	 */
	public void windowClosing(WindowEvent e) {
		// This exits at once with status 0, and nothing is closed before exiting.
		System.exit(0);
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	//
	// <-- Interface WindowListener
	//
}
