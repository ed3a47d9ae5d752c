package fr.ralvedor.afficheur;

import belvilor.IVlcjPlayer;

import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/** Version 2 du module Afficheur Cameras */
public class AfficheurCamerasVersion2
{
   // Variables
   static ArrayList<String> streamAddresses      = new ArrayList<String>();
   static ArrayList<String> cropStrings          = new ArrayList<String>();
   static ArrayList<String> cameraNames          = new ArrayList<String>();

   private static int           rows;
   private static int           columns;
   static int                   creationIntervalSeconds;
   static boolean               fullScreen = false;
   private static boolean       showTitleBar = false;

   static String  headerFontColor = "#000000";
   static String  headerBackColor = "#FFFF00";
   static int     minRestartSeconds;
   static int     maxRestartSeconds;

   private static int     screenWidth = 0;
   private static int     screenHeight = 0;

   static ArrayList<IVlcjPlayer> players = new ArrayList<IVlcjPlayer>();
   static ArrayList<String> cameraTitles = new ArrayList<String>();


/** Determine les differents streams video a lire
    @param args : répertoire du fichier de configuration (optionnel)        **/
@SuppressWarnings("unchecked")
public static void main (String[] args)
{
   fr.ralvedor.tms.util.LogManager.setupLogging("ErreursAfficheurCameras");

   // 1) Lecture de la configuration (du fichier XML ou à défaut de la base de données)
   File fileConfig;
   String dbPath = "";
   Document document;

   // The optional first argument is a directory. It is used both to find the XML file and as the
   // path given to db.initialize.
   if (args.length > 0) dbPath = args[0];

   if (!"".equals(dbPath))
      fileConfig = new File(dbPath + File.separator + "CDMIpCameraConfiguration.xml");
   else
      fileConfig = new File("CDMIpCameraConfiguration.xml");

   if (!fileConfig.exists()) // En version 2 du module, accès à la BDD
   {
      Database db = new Database(null);

      if (!db.initialize(dbPath))
      {
         GuiUtils.showMessageDialog(null,Messages.getMessage("MSG_BDD_INACCESSIBLE"),Messages.getMessage("TITRE_APPLI_TMS"),JOptionPane.ERROR_MESSAGE);
         System.exit(0);
      }

      loadFromDatabase(db);
   }
   else // 1ère méthode: lecture de la configuration du fichier XML CDMIpCameraConfiguration.xml
   {
      String dbIp;
      String dbPortNumber;
      String dbJdbcUrl;
      try
      {
         SAXBuilder sxb = new SAXBuilder();

         document = sxb.build(fileConfig);

         // Configuration de la connexion à la base de données (si besoin)
         Element database = document.getRootElement().getChild("Database");
         if (database != null)
         {
            dbIp         = database.getChildTextNormalize("IP");
            dbPortNumber = database.getChildTextNormalize("Port");
            dbJdbcUrl    = "jdbc:hsqldb:hsql://" + dbIp + ":" + dbPortNumber + "/" + Database.DATABASE_NAME;

            // Cameras and display parameters are read from this file only when the Database
            // element has no IP or no port. When both are set, the configuration comes from the
            // database instead. Without a Database element, neither source is read.
            if (dbIp == null || "".equals(dbIp) || (dbPortNumber == null) || "".equals(dbPortNumber))
            {
               // Ici, le fichier CDMIpCameraConfiguration.xml contient les informations caméra
               Element camerasNode = document.getRootElement().getChild("Cameras");
               // Les informations sont stockées dans des listes:
               // StreamAddresses[]
               // CropStrings[]
               // CameraNames[]

               // On commence par créer et peupler ces listes:
               for (Element element : (List<Element>)camerasNode.getChildren("Camera"))
               {
                  // The three lists stay parallel: index i of each describes the same camera. A
                  // missing child adds null, which keeps the indexes aligned.
                  streamAddresses.add(element.getChildText("StreamAddress"));
                  cropStrings.add(element.getChildText("CropString"));
                  cameraNames.add(element.getChildText("CameraName"));
               }

               Element displayParametersNode = document.getRootElement().getChild("DisplayParameters");

               if (displayParametersNode != null)
               {
                  // Lecture des options/paramètres de présentation
                  String rowsStr                = displayParametersNode.getChildText("Rows");
                  String columnsStr             = displayParametersNode.getChildText("Columns");
                  String fullScreenStr          = displayParametersNode.getChildText("FullScreen");
                  String showTitleBarStr        = displayParametersNode.getChildText("ShowTitleBar");
                  String headerFontColorStr     = displayParametersNode.getChildText("HeaderFontColor");
                  String headerBackColorStr     = displayParametersNode.getChildText("HeaderBackColor");
                  String minimumNumberToRestart = displayParametersNode.getChildText("MinimumNumberOfSecondsToRestart");
                  String maximumNumberToRestart = displayParametersNode.getChildText("MaximumNumberOfSecondsToRestart");
                  // Temps en secondes entre les lancement/création de 2 lecteurs VLC
                  String creationIntervalInSecondsStr  = displayParametersNode.getChildText("CreationIntervalInSeconds");
                  String screenWidthStr  = displayParametersNode.getChildText("ScreenWidth");
                  String screenHeightStr = displayParametersNode.getChildText("ScreenHeight");

                  // Rows, Columns and the two restart bounds must parse as integers. A missing or
                  // non-numeric value throws and jumps to the catch below, so the settings after
                  // it keep their defaults.
                  rows        = Integer.parseInt(rowsStr);
                  columns     = Integer.parseInt(columnsStr);
                  if (fullScreenStr != null) // <FullScreen>true</FullScreen>
                  {
                     fullScreenStr = fullScreenStr.toUpperCase();
                     // TRUE, 1 or YES in any case enables full screen, and any other text disables
                     // it. When the element is absent, the default false is kept.
                     fullScreen = ("TRUE".equals(fullScreenStr) || "1".equals(fullScreenStr) || "YES".equals(fullScreenStr));
                  }
                  if (showTitleBarStr != null)
                  {
                     showTitleBarStr = showTitleBarStr.toUpperCase();
                     showTitleBar = ("TRUE".equals(showTitleBarStr) || "1".equals(showTitleBarStr) || "YES".equals(showTitleBarStr));
                  }
                  // Only a seven-character value starting with '#' replaces the default, e.g.
                  // "#FF0000". "#F00" or "red" keep the default, and the hex digits are not
                  // checked.
                  if ((headerFontColorStr != null) && (headerFontColorStr.length() == 7) && (headerFontColorStr.startsWith("#")))
                     headerFontColor = headerFontColorStr;
                  if ((headerBackColorStr != null) && (headerBackColorStr.length() == 7) && (headerBackColorStr.startsWith("#")))
                     headerBackColor = headerBackColorStr;

                  minRestartSeconds = Integer.parseInt(minimumNumberToRestart);
                  maxRestartSeconds = Integer.parseInt(maximumNumberToRestart);
                  creationIntervalSeconds = Integer.parseInt(creationIntervalInSecondsStr);
                  // The screen size is optional. Zero or empty falls back to the current display
                  // mode of the default screen below.
                  if ((screenWidthStr  != null) && !"".equals(screenWidthStr))  screenWidth  = Integer.parseInt(screenWidthStr);
                  if ((screenHeightStr != null) && !"".equals(screenHeightStr)) screenHeight = Integer.parseInt(screenHeightStr);
               }
            }
            else
            {
               // Lue mais non utilisée
               database.getChildText("ShowSessionInformation");
               // connectToDatabase already exits by itself when the upgrade fails. A false return
               // means a driver or connection error.
               if (!connectToDatabase(dbIp,dbPortNumber)) System.exit(0);
               Database db = new Database(null);
               // Points the Database at the server named in the XML instead of going through
               // initialize().
               db.setJdbcUrl(dbJdbcUrl); // Réinitialisation du path JDBC
               loadFromDatabase(db);
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }


   try
   {
      // Failures here are only printed, and the window is still built.
      ConfigSettings.load();
      HypervisorDao.initVlc();
   }
   catch (Exception e)
   {
      e.printStackTrace();
   }

   // -------------------------------------

   // Ajout d'un 'GridLayout' pour afficher les différents éléments sur l'écran
   JFrame frame = new JFrame("Cameras");
   
   frame.getContentPane().setBackground(Color.BLACK);

   frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      // Rows and columns come from the XML or from the database (getLimit and getCount), with
      // 5-pixel gaps between cells.
      frame.setLayout(new GridLayout(rows,columns,5,5));

   // Taille par défaut
   // Recherche de la taille de l'écran sur lequel s'affiche le 'JFrame'
   if (!showTitleBar) frame.setUndecorated(true); // Enlève la bar de menus
   GraphicsDevice screenDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

   frame.setLocation(0,0);

   // Example: ScreenWidth 1920 in the XML overrides the default screen's width, while 0 or an
   // absent value uses the display mode width.
   int width  = (screenWidth  > 0) ? screenWidth  : screenDevice.getDisplayMode().getWidth();
   int height = (screenHeight > 0) ? screenHeight : screenDevice.getDisplayMode().getHeight();
   frame.setSize(width,height);

   // Afficher le 'JFrame' avec les différents 'JPanel'
   frame.setVisible(true);

   // Initialise les composants GUI du 'frame' (puis FrameInitializer.java)
   try { SwingUtilities.invokeAndWait(new FrameInitializer(screenDevice, frame)); }

   catch (Exception e) { e.printStackTrace(); }

   // Instancie et démarre le thread de lancement des flux vidéos
   CameraLauncher rs = new CameraLauncher();
   Thread thread = new Thread(rs);
   thread.start();
}




/** Connexion à la base de données
    @return true si la connexion à Hypervisor a réussi    **/
private static boolean connectToDatabase(String dbIp, String dbPortNumber)
{
   // ----------------------------------------------------------
   // 1) On insère auto. dans le driver JDBC la base de données
   // ----------------------------------------------------------
   String jdbcUrl = "jdbc:hsqldb:hsql://" + dbIp + ":" + dbPortNumber + "/" + Database.DATABASE_NAME;

   try
   {
      Class.forName("org.hsqldb.jdbcDriver");
   }
   catch (Exception e)
   {
      GuiUtils.showMessageDialog(null,Messages.getMessage("MSG_DRIVER_JDBC"),Messages.getAssistantMessage("TITRE_APPLI"),JOptionPane.ERROR_MESSAGE);
      HypervisorDao.handleException(e, null, false, null);
      return false;
   }

   // ---------------------------------------------------------
   // 2) Connexion et exécution des mises à jour de base
   // ---------------------------------------------------------
   try
   {
      // The password is the setting databasePassword; the settings are read here because main
      // loads them only after the configuration file.
      try { ConfigSettings.load(); } catch (Exception e) { HypervisorDao.handleException(e, null, false, null); }
      Connection conn = DriverManager.getConnection(jdbcUrl, "tms", ConfigSettings.getProperty("databasePassword"));

      // The connection is opened only to check or upgrade the schema and is closed right after.
      // Data is loaded later through Database.
      boolean isUpToDate = HypervisorDao.upgrade(conn);

      conn.close();

      if (!isUpToDate)
      {
         GuiUtils.showMessageDialog(null,Messages.getMessage("MSG_MAJ_BDD_ERREUR"),Messages.getMessage("TITRE_APPLI_TMS"),JOptionPane.ERROR_MESSAGE);
         // On a failed upgrade the process exits here instead of returning false.
         System.exit(0);
      }

      return true;
   }
   catch (SQLException sqe)
   {
      GuiUtils.showMessageDialog(null,Messages.getMessage("MSG_BDD_ERR_CONNECTION"),Messages.getAssistantMessage("TITRE_APPLI"),JOptionPane.ERROR_MESSAGE);
      HypervisorDao.handleException(sqe, null, false, null);
      return false;
   }
}




/** Récupère la configuration des caméras depuis la base de données
    @param db : connexion **/
private static void loadFromDatabase(Database db)
{
   ArrayList<ScreenTarget> screenConfigs;

   screenConfigs = db.loadScreenConfigs();

   for (ScreenTarget screenConfig : screenConfigs)
   {
      // The screen targets fill the same parallel lists: contact as stream address, contact name
      // as crop string, display label as camera name.
      streamAddresses.add(screenConfig.getContact());
      cropStrings.add(screenConfig.getContactName());
      cameraNames.add(screenConfig.getDisplayLabel());
   }

   CameraSettings camA;

   camA = HypervisorDao.getCameraIpConfig(db);
   // The grid's rows come from getLimit and its columns from getCount.
   rows    = camA.getLimit();
   columns = camA.getCount();
}
}
