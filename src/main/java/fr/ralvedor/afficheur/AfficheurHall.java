package fr.ralvedor.afficheur;

import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MovieInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class AfficheurHall extends JFrame implements WindowListener
{
	Database              database;
   HallPanel             mainPanel;
   ArrayList<Salle>      salles = null;
   private TmsModelFacade cinema   = null;
   private MovieInfo        setupRS    = null;
   
   private static String appTitle;
     
	
public void windowOpened(WindowEvent arg0)
{}

/** ferme l'application TMS **/
public void windowClosing(WindowEvent arg0)
{
   System.exit(0);
}

public void windowClosed(WindowEvent arg0)
{}

public void windowIconified(WindowEvent arg0)
{}

public void windowDeiconified(WindowEvent arg0)
{}

public void windowActivated(WindowEvent arg0)
{}

public void windowDeactivated(WindowEvent arg0)
{}

   
public static void main(String[] args)
{
   try 
   {
      // Settings are loaded first so that the locale and message bundles use the configured
      // language.
      ConfigSettings.loadFromDirectory("");
      
      Locale.setDefault(ConfigSettings.getLocale());
      
      Messages.loadBundles(ConfigSettings.getLocale()); // Chargement des bundles internationalisés pour la salle
      
      // Traduit les messages dans Oui-Non 
      UIManager.put("OptionPane.yesButtonText",Messages.getMessage("LBL_QUESTION_OUI"));
      UIManager.put("OptionPane.noButtonText",Messages.getMessage("LBL_QUESTION_NON"));
   } 
   catch(Exception e)
   {
      HypervisorDao.handleException(e, null, false, null);
   }
   
	TimeZone.getDefault();
	Locale.getDefault();
	   
   new AfficheurHall();
}


public AfficheurHall()
{
   try
   {
      fr.ralvedor.tms.util.LogManager.setupLogging("ErreursAfficheurHall");
      
      Messages.loadBundles();
      
      appTitle = Messages.getHallMessage("TITRE_APPLI");
      setTitle(appTitle);
      try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());} catch(Exception e) {HypervisorDao.handleException(e, null, false, null);}
         
      // Must be called before setVisible below, because the frame cannot change decoration once
      // displayable.
      setUndecorated(true); // delete menu bar
   
      setMinimumSize(new Dimension(780,700));
      setPreferredSize(new Dimension(780,700));
      
      addKeyListener(new KeyShortcutListener(this));
      addMouseListener(new HallMouseListener(this));
       
      // Closing is handled by windowClosing, which exits the process.
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      addWindowListener(this);
      
      // ------------------------------------------
      // Création du JPanel principal et on l'affiche
      mainPanel = new HallPanel(this);
      this.setContentPane(mainPanel);
   
      // 1) Initialize the database connection
      Database.usePool = false;
      database = new Database(null);
      if (!database.initialize(""))
      {
         GuiUtils.showMessageDialog(this,Messages.getMessage("MSG_BDD_INACCESSIBLE"),appTitle,JOptionPane.ERROR_MESSAGE);
         System.exit(0);
      }
      
      if (!LicenceChecker.checkHallDisplayLicence(RoomDao.getServerIpAddresses(database))) System.exit(0);
      LicenceChecker.checkLicences(this,RoomDao.loadRooms(database,null,null,true));      
      
      // 2) Charge la liste des écrans 
      salles = loadCinemas();
      // 3) Lit les configurations de l'afficheur hall pour chaque écran 
      ArrayList<ConnectionConfig> configSalles = loadScreenConfigs(salles);
      // 4) Charge les infos du cinéma
      cinema = HypervisorDao.loadCinema(database);
      if (cinema == null)
      {
         GuiUtils.showMessageDialog(this,Messages.getMessage("MSG_PAS_DE_CINEMA"),appTitle,JOptionPane.ERROR_MESSAGE);
         System.exit(0);
      }
      // 5) Takes Screen RS configuration
      setupRS = HypervisorDao.getCinemaDisplayConfig(database);
      if (setupRS == null)
      {
         GuiUtils.showMessageDialog(this,Messages.getMessage("MSG_PAS_DE_CINEMA"),appTitle,JOptionPane.ERROR_MESSAGE);
         System.exit(0);
      }
      
      // 6) Charge les infos du cinéma et les configs écran
      mainPanel.loadCinema(cinema,setupRS,salles,configSalles);
      
      setVisible(true);

       // Plein écran --------------------------------------
      applyFullScreen(true);

      // Démarre le thread de rafraîchissement
      HallRefresher hallRefresher = new HallRefresher(this);
      Thread hallRefresherThread = new Thread(hallRefresher);
      hallRefresherThread.start();
   
      // Queued on the event thread, so it runs after the events already pending there.
      SwingUtilities.invokeLater(new CursorRestorer(this)); // restore cursor
   }
   catch(Exception e)
   {
      HypervisorDao.handleException(e, null, false, null);
   }
}


/** Charge la liste des salles
    @return la liste des salles   **/
private ArrayList<Salle> loadCinemas()
{
   salles = RoomDao.loadPlaybackRooms(database,"");
   
   // Affiche un message d'erreur si la liste des salles est nulle ou vide
   if (salles == null)
   {
      GuiUtils.showMessageDialog(this,Messages.getMessage("MSG_SALLES_INACCESSIBLE"),appTitle,JOptionPane.ERROR_MESSAGE);
      System.exit(0);
   }

   if (salles.isEmpty())
   {
      GuiUtils.showMessageDialog(this,Messages.getMessage("MSG_SALLES_VIDE"),appTitle,JOptionPane.ERROR_MESSAGE);
      System.exit(0);
   }

   ArrayList<String> hallRoomList = ConfigSettings.getHallRoomList();
   
   if (!hallRoomList.isEmpty())
   {
      // Iterates backwards so that remove(i) never shifts rooms not yet visited. An empty hall
      // list keeps every room.
      for(int i = salles.size() - 1; i>=0; i--)
         if (!hallRoomList.contains("" + salles.get(i).getNumber())) salles.remove(i);
   }
   
   return salles;
}




/** Pour chaque salle, lit les configurations de l'afficheur hall
    @param salles        : la liste des salles
    @return les configurations pour chaque écran (salle)    **/
private ArrayList<ConnectionConfig> loadScreenConfigs(ArrayList<Salle> salles)
{
   ArrayList<ConnectionConfig> configs = new ArrayList<ConnectionConfig>();

   for (Salle salle : salles)
   {
      ConnectionConfig config = HypervisorDao.getScreenDisplayConfig(database,""+salle.getNumber());
      
      // Every kept room needs a configuration, or the application stops. The result stays
      // index-aligned with salles.
      if (config == null) 
      {
         GuiUtils.showMessageDialog(this,Messages.getSalleMessage("MSG_PAS_DE_CONFIGURATION_SALLE"),appTitle,JOptionPane.ERROR_MESSAGE);
         System.exit(0);
      }
      
      configs.add(config);
   }
   
   return configs;
}




/** Récupère les informations d'un CPL
    @param cplUuid : son identifiant unique
    @return les informations du CPL     **/
public final MediaInfo findHall(String cplUuid)
{
   return CplDao.loadCplDetails(database,cplUuid);
}




/** Donne l'écran contrôlé par ce hall
    @return le peripherique écran  **/
private static GraphicsDevice getTargetScreenDevice()
{
	GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	
	// HallScreenNumber is 1-based: 1 selects the first device. A value of 0 or above the device
	// count throws, and the exception is caught in applyFullScreen.
	return gd[ConfigSettings.getHallScreenNumber()-1];
}




/** Position X de l'écran contrôlé dans le repère multi-écran
    @return la somme des largeurs des écrans précédents     **/
private static int getScreenXOffset()
{
	GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	
	int xOffSet = 0;
	
	// Treats the devices as placed side by side in array order. Example: target screen 3 after two
	// 1920-pixel screens gives an offset of 3840.
	for (int i = 0; i < ConfigSettings.getHallScreenNumber()-1; ++i)
		xOffSet += gd[i].getDisplayMode().getWidth();
	
	return xOffSet;
}




/** Applique la résolution vidéo de l'écran
    @param gd : GraphicsDevice de l'écran réel     **/
private static void applyDisplayMode(GraphicsDevice gd)
{
	int screenWidth = ConfigSettings.getResolutionWidth();
	int screenHeight = ConfigSettings.getResolutionHeight();
	int screenDepth = ConfigSettings.getResolutionColorBits();
	int screenRefreshRate = ConfigSettings.getResolutionFrequencyHz();

	// Any zero setting leaves the resolution unchanged. A mode is applied only when width, height,
	// depth and refresh rate all match.
	if (screenWidth != 0 && screenHeight != 0 && screenDepth != 0 && screenRefreshRate != 0)
		for (DisplayMode dm : gd.getDisplayModes())
		{
			if (dm.getWidth() == screenWidth && dm.getHeight() == screenHeight && dm.getBitDepth() == screenDepth && dm.getRefreshRate() == screenRefreshRate)
			{			   
			   gd.setDisplayMode(dm);
			}
		}
}




/** Applique le plein écran à la fenetre
    @param enable     **/
void applyFullScreen(boolean enable)
{
   try
   {
      GraphicsDevice gd = getTargetScreenDevice();

      if (enable)
      {
         if (!ConfigSettings.isHallFullScreen())
         {
            // In windowed mode the frame covers the target screen at its current resolution,
            // placed by the summed widths of the screens before it.
            setLocation(getScreenXOffset(),0);
            setSize(gd.getDisplayMode().getWidth(), gd.getDisplayMode().getHeight());
         }
         else
         {
            if (gd.isFullScreenSupported())
            {
               gd.setFullScreenWindow(this);
               // The mode is changed after the window takes full-screen exclusive mode, since
               // display changes are generally only supported in that mode.
               applyDisplayMode(gd);
            }
            else GuiUtils.showMessageDialog(this,Messages.getMessage("MSG_FULLSCREEN_INDISPONIBLE"),appTitle,JOptionPane.ERROR_MESSAGE);
         }
      }
      else
      {
         // Only exclusive full-screen mode has to be released. The windowed layout needs no undo.
         if (ConfigSettings.isHallFullScreen()) gd.setFullScreenWindow(null);
      }
   }
   catch(Exception e)
   {
      HypervisorDao.handleException(e, null, false, null);
   }
}
}
