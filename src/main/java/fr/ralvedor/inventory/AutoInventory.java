package fr.ralvedor.inventory;

import com.enterprisedt.net.ftp.FTPClient;
import com.globecast.cinema.api.business.SiteFile;

import fr.ralvedor.afficheur.AfficheurConfiguration;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.dialogs2.LogReportSender;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.BookshopSchedule;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.DirectoryItem;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.InventoryInfos;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs an inventory of room servers and libraries and saves the results. Constructors that take a
 * progress panel run the whole inventory before returning, on the calling thread. The two
 * constructors without one only store their arguments, and runInventory must then be called.
 * Static flags track one manual run and one automatic run across all instances.
 */
public final class AutoInventory
{
   /** Barre de progression de la boîte de dialogue principale */
   private ProgressPanel progress;

   /** Modèle des données */
   private Database model;

   /** Composant parent */
   JFrame frame;

   /** Traitement à effectuer à la fin de la procédure d'inventaire */
   private ActionCallback completion;

   /** Liste des salles à inventorier */
   private ArrayList<ServerTarget> selectedSalles;

   /** Composant à réinitialiser à la fin de la procédure d'inventaire */
   private KdmManagerPanel busyIndicator;

   /** Indicateur d'occupation */
   private static boolean running = false;
   
   /**
    * Set when no rooms were selected and cleared in the finally block of runInventory. It is
    * static so isAllRoomsSelected can read it from outside.
    */
   private static boolean allRoomsSelected = false;

   /** Indicateur de demande d'annulation */
   private boolean cancelled = false;

   /** Message indiquant l'étape en cours */
   private String message = null;

   /** Nombre d'éléments traités */
   private int processedCount;

   /** Nombre total d'éléments à traiter */
   private int totalCount;

   /** Liste des salles ou l'inventaire auto peut etre lance */
   private ArrayList<Salle> rooms;

   /** Scanner de la librairie */
   private LibraryScanner statusHolder;

   /** Faut il lancer un inventaire automatique */
   private boolean automatic;

   /** Un inventaire automatique est il en cours */
   private static boolean automaticRunning = false;

   /** Afficheur de la mediatheque */
   MediaLibraryPanel mediathequePanel;

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param progress Boîte de dialogue principale
    * @param model Modèle pour l'accès aux données
    * @param selectedSalle Salle à inventorier (null = toutes les salles compatibles)
    * @param completion Traitement à effectuer à la fin de la procédure
    * @param rooms liste des salles ou l'inventaire auto peut etre lance
    * @param mediathequePanel afficheur de la mediatheque
    */
   public AutoInventory(JFrame frame, ProgressPanel progress, Database model, ServerTarget selectedSalle,
         ActionCallback completion, ArrayList<Salle> rooms, MediaLibraryPanel mediathequePanel)
   {
      this.progress = progress;
      this.model = model;
      this.frame = frame;
      this.completion = completion;

      if (selectedSalle == null)
         selectedSalles = null;
      else
      {
         selectedSalles = new ArrayList<ServerTarget>();
         selectedSalles.add(selectedSalle);
      }

      this.rooms = rooms;
      this.mediathequePanel = mediathequePanel;
      // The inventory runs here, so the caller blocks until it finishes.
      runInventory();
   }

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param progress Boîte de dialogue principale
    * @param model Modèle pour l'accès aux données
    * @param selectedSalle Salle à inventorier (null = toutes les salles compatibles)
    * @param completion Traitement à effectuer à la fin de la procédure
    * @param rooms Liste des salles ou l'inventaire auto peut etre lance
    */
   public AutoInventory(JFrame frame, ProgressPanel progress, Database model, ServerTarget selectedSalle,
         ActionCallback completion, ArrayList<Salle> rooms)
   {
      this(frame, progress, model, selectedSalle, completion, null, rooms);
   }

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param progress Boîte de dialogue principale
    * @param model Modèle pour l'accès aux données
    * @param selectedSalle Salle à inventorier (null = toutes les salles compatibles)
    * @param completion Traitement à effectuer à la fin de la procédure
    * @param busyIndicator Indicateur d'occupation
    * @param rooms Liste des salles ou l'inventaire auto peut etre lance
    */
   public AutoInventory(JFrame frame, ProgressPanel progress, Database model, ServerTarget selectedSalle,
         ActionCallback completion, KdmManagerPanel busyIndicator, ArrayList<Salle> rooms)
   {
      this(frame, progress, model, selectedSalle, completion, busyIndicator, rooms, false);
   }

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param progress Boîte de dialogue principale
    * @param model Modèle pour l'accès aux données
    * @param selectedSalle Salle à inventorier (null = toutes les salles compatibles)
    * @param completion Traitement à effectuer à la fin de la procédure
    * @param busyIndicator Indicateur d'occupation
    * @param rooms liste des salles ou l'inventaire auto peut etre lance
    */
   private AutoInventory(JFrame frame, ProgressPanel progress, Database model, ServerTarget selectedSalle,
         ActionCallback completion, KdmManagerPanel busyIndicator, ArrayList<Salle> rooms, boolean restrictToTest)
   {
      // Initialisation
      this.busyIndicator = busyIndicator;
      this.progress = progress;
      this.model = model;
      this.frame = frame;
      this.completion = completion;

      if (selectedSalle == null)
         selectedSalles = null;
      else
      {
         selectedSalles = new ArrayList<ServerTarget>();
         selectedSalles.add(selectedSalle);
      }

      this.rooms = rooms;
      runInventory();
   }

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param progress Boîte de dialogue principale
    * @param model Modèle pour l'accès aux données
    * @param selectedSalles Liste des salles à inventorier (null = toutes les salles compatibles)
    * @param rooms Liste des salles ou l'inventaire auto peut etre lance
    */
   public AutoInventory(JFrame frame, ProgressPanel progress, Database model, ArrayList<ServerTarget> selectedSalles,
         ArrayList<Salle> rooms)
   {
      // Initialisation
      this.progress = progress;
      this.model = model;
      this.frame = frame;
      completion = null;
      this.selectedSalles = selectedSalles;
      this.rooms = rooms;
      runInventory();
   }

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param model Modeles pour l'acces aux donnees
    * @param selectedSalles Liste des salles a inventorier ( null = pas de salles selectionnees )
    * @param rooms Liste des salles ou l'inventaire auto peut etre lance
    */
   public AutoInventory(JFrame frame, Database model, ArrayList<ServerTarget> selectedSalles, ArrayList<Salle> rooms,
         boolean automatic)
   {
      // Initialisation
      progress = null;
      this.model = model;
      this.frame = frame;
      completion = null;
      // selectedSalles stays null whatever is passed, so this run always covers every room in
      // rooms.
      this.selectedSalles = null;
      this.rooms = rooms;
      // Set regardless of the argument, so runInventory uses the automaticRunning flag instead of
      // running.
      this.automatic = true;
   }

   /**
    * Constructeur.
    * 
    * @param frame Composant parent
    * @param model Modèle pour l'accès aux données
    * @param selectedSalles Liste des salles à inventorier
    * @param rooms Liste des salles ou l'inventaire auto peut etre lance
    */
   public AutoInventory(JFrame frame, Database model, ArrayList<ServerTarget> selectedSalles, ArrayList<Salle> rooms)
   {
      // Initialisation
      progress = null;
      // No progress panel is set and the run is not started; runInventory must be called.
      this.model = model;
      this.frame = frame;
      completion = null;
      this.selectedSalles = selectedSalles;
      this.rooms = rooms;
   }

   /**
    * Lancement de la procedure d'inventaire
    */
   public final void runInventory()
   {
      // Une procédure d'inventaire est déjà en cours !
      if ((!automatic && running == true) || (automatic && automaticRunning == true))
         return;
      // Aucune salle particulière demandée alors que l'inventaire automatique tourne
      if ((selectedSalles == null || selectedSalles.isEmpty()) && automaticRunning == true && !automatic)
      {
         // On affiche une boite d'avertissement
         SwingUtilities.invokeLater(new InventoryStartNotifier(this));
         return;
      }
      // The checks above mean a manual run is refused while another manual run is flagged. An
      // automatic run is refused only while another automatic run is flagged, so it can overlap a
      // manual one. A manual run over all rooms is refused while an automatic run is active.
      if (!automatic)
         running = true;
      else
         automaticRunning = true;

      // Every exit after this point goes through the finally block, which clears the flag set
      // above and the busy state.
      try
      {
         if (frame instanceof MainTMS && !automatic)
            ((MainTMS) frame).setBusy(true);
         // Loaded once; the transfer step reads its enabled flag, duration, description, login and
         // last inventory date.
         final TmsModelFacade cinema = HypervisorDao.loadCinema(model);

         if (progress != null)
            progress.setWorker(null, true);
         message = Messages.getMessage("MSG_RECUPERATION_DONNEES");

         // Collecte des informations
         ArrayList<Salle> roomsToScan = new ArrayList<>();
         final ArrayList<ServerConfig> cpls;
         final ArrayList<Composition2> schedules = new ArrayList<Composition2>();
         final ArrayList<ChannelItem> inventory = new ArrayList<ChannelItem>();
         // Liste de toutes les compositions des serveurs et librairies de l'inventaire
         final Vector<Composition2> allCpl = new Vector<Composition2>();
         // Listes des compositions par salle ou librairie
         final ArrayList<ContentList2> schedulerLibrary = new ArrayList<ContentList2>();
         // Listes des playlists par salle ou librairie
         final ArrayList<BookshopSchedule> playlists = new ArrayList<BookshopSchedule>();
         // Comma-joined room numbers and library labels that could not be reached, for example "3,
         // 7". They are shown at the end.
         String salles = "";
         String librairies = "";

         // Inventaire des salles
         processedCount = 0;
         // Starts as every library in the database. When a selection is given, it is refilled with
         // only the selected ServerConfig entries, so a selection of rooms only scans no library.
         cpls = model.loadCplList();

         if (selectedSalles != null && !selectedSalles.isEmpty())
         {
            roomsToScan.clear();
            cpls.clear();

            for (final ServerTarget firstSalle : selectedSalles)
               if (firstSalle instanceof ServerConfig)
                  cpls.add((ServerConfig) firstSalle);
               else if (firstSalle instanceof Salle)
                  roomsToScan.add((Salle) firstSalle);
         }
         else
         {
            // A null rooms list makes the clone below throw, which ends the run through the outer
            // catch.
            roomsToScan = rooms;
            allRoomsSelected = true;
         }

         // appendDerivedItems receives a copy, so the caller's list and the rooms field are left
         // unchanged.
         HypervisorDao.appendDerivedItems(roomsToScan = (ArrayList<Salle>) roomsToScan.clone());

         // For example, 4 rooms after derived items plus 2 libraries give 6 steps. processedCount
         // counts one step per room or library.
         totalCount = roomsToScan.size() + cpls.size();
         if (progress != null)
            progress.startTask(0L, false, totalCount, message);
         int k = 0;

         for (final Salle currentSalle : roomsToScan)
         {
            if (cancelled || progress != null && progress.isCancelRequested())
               break;
            // Several rooms get a counter such as "2/4"; a single room is named by its number.
            if (roomsToScan.size() > 1)
               message = Messages.getFormattedSalleMessage("MSG_RECUPERATION_SALLE", new Object[] { Integer.valueOf(++k), Integer.valueOf(roomsToScan.size()) });
            else
               message = Messages.getFormattedSalleMessage("MSG_RECUPERATION_UNE_SALLE", new Object[] { Integer.valueOf(currentSalle.getNumber()) });
            if (progress != null)
               progress.setProgressText(message);

            // A room whose server fails the check below, or whose scan throws, is added to the
            // inaccessible list.
            final ServerLink serveur = currentSalle.getServer();
            // Serveur de la salle accessible
            if (serveur.hasSlot(1500))
               try
               {
                  final Vector<Composition2> firstSchedule = serveur.listSchedules(true);
                  for (final Composition2 comp : firstSchedule)
                  {
                     if (cancelled || progress != null && progress.isCancelRequested())
                        break;
                     // Duplicates are found through Composition2 equality. A composition from a
                     // later room is not added again, but its known duration replaces a stored
                     // zero.
                     if (!schedules.contains(comp) && !"".equals(comp.getName()) && comp.getFlags() != 0)
                     {
                        /*
                         * Uniquement si la composition n'a pas été ajoutée à la liste : si deux salles possèdent la même composition, on ne l'ajoute qu'une fois
                         */
                        if (!(comp.getDetails() instanceof DirectoryItem)) // pour un DirectoryItem, la durée n'est pas demandée
                           comp.setDuration(serveur.getDuration(comp.getOwner()));
                        schedules.add(comp);
                     }
                     else if (schedules.contains(comp) && comp.getDuration() > 0)
                     {
                        final Composition2 c2 = schedules.get(schedules.indexOf(comp));

                        if (c2.getDuration() == 0)
                           c2.setDuration(comp.getDuration());
                     }
                  }
                  // The room still records its full list, including entries skipped above, under
                  // the room name with a null library name.
                  final ArrayList<Composition2> schedulesList2 = new ArrayList<Composition2>(firstSchedule);
                  schedulerLibrary.add(new ContentList2(schedulesList2, currentSalle.getName2(), null));
                  final Vector<Composition2> cl = model.loadInventoryCached(true);
                  Vector<ChannelItem> playlistsSalles = new Vector<ChannelItem>();
                  final Vector<ChannelItem> playlistGeneriques = PlaylistDao.findGenericPlaylistsForRoom(model, currentSalle);

                  /*
                   * Récupération des playlists
                   */
                  if (!cancelled && (progress == null || !progress.isCancelRequested()))
                     playlistsSalles = serveur.listEntries();

                  // If cancellation came before listEntries, the list stays empty and the room
                  // records no playlists.
                  for (final ChannelItem currentPlaylist : playlistsSalles)
                  {
                     if (cancelled || progress != null && progress.isCancelRequested())
                        break;
                     if (!inventory.contains(currentPlaylist))
                        inventory.add(currentPlaylist);
                     else
                     {
                        final ChannelItem p2 = inventory.get(inventory.indexOf(currentPlaylist));

                        // An equal playlist is added a second time only when its owner differs.
                        // The room label is appended to its name so the two can be told apart;
                        // this rename also shows in this room's saved list.
                        if (!currentPlaylist.getOwner().equals(p2.getOwner()))
                        {
                           currentPlaylist.setName(currentPlaylist.getName() + " " + currentSalle.getLabel());
                           inventory.add(currentPlaylist);
                        }
                     }
                     if (!cl.contains(currentPlaylist))
                     {
                        // we recover the composition List
                        try
                        {
                           final String xmlPlaylistLabel = serveur.getEntryLabel(currentPlaylist.getOwner());
                           final ShowInfo2 playlist = HypervisorDao.parseCompositionPlaylist(xmlPlaylistLabel, model, null, false);
                           final Vector<ScheduleRow> listCplServer = playlist.getEntries();

                           for (final ScheduleRow s : listCplServer)
                           {
                              final EncodedText composition = s.getPayload();
                              if (composition != null)
                              {
                                 final String name = s.getTitle();
                                 // Duration is scaled by rank. For example, 1200 at rank 2 gives
                                 // 2400.
                                 final long duration = s.getDuration() * s.getRank();
                                 final double speed = s.getRank();
                                 final ProgramLine ch = new ProgramLine(composition, name, duration, (byte) 0, speed, (byte) 0, 0, 0, null, (byte) 0, (byte) 0, (byte) 0, null, false); 
                                 final Composition2 c2 = new Composition2(composition, ch);

                                 // allCpl keeps each composition once across all rooms. It is
                                 // passed to every library scan and inserted at the end.
                                 if (!allCpl.contains(c2))
                                    allCpl.add(c2); // Pour insertion des compositions remontées des playlists
                              }
                           }

                           boolean isSm = false;
                           
                           if (currentSalle.getType() == 3)
                           {
                              isSm = true;
                           }
                           // Generic playlists of the room are not stored again as room playlists.
                           if (!playlistGeneriques.contains(currentPlaylist))
                              model.insertPlaylist(currentPlaylist.getOwner().toString(), currentPlaylist.getName(), playlist, xmlPlaylistLabel, (byte) 0, isSm);
                        }
                        catch (final Exception e)
                        {
                           // A failing playlist is reported and the loop moves on; the room is not
                           // marked inaccessible.
                           HypervisorDao.handleException(e, frame, true, null);
                        }
                     }
                  }
                  final ArrayList<ChannelItem> playlistsSallesList2 = new ArrayList<ChannelItem>(playlistsSalles);
                  playlists.add(new BookshopSchedule(playlistsSallesList2, currentSalle.getName2(), null));
               }
               catch (final Exception e)
               {
                  // Whatever this room already added to the shared lists is kept, but the room is
                  // listed as inaccessible.
                  HypervisorDao.handleException(e, frame, true, null);
                  salles = TextUtils.join(", ", salles, "" + currentSalle.getNumber());
               }
            else
               salles = TextUtils.join(", ", salles, "" + currentSalle.getNumber());

            if (progress != null)
               progress.show();
            processedCount++;
         }

         int nbInventoriedLibraries = 0;

         // Runs only when transfer is enabled and at least one library remains in cpls. It uses
         // the library loaded from the value of cinema.getLibraryId(), whichever libraries were
         // selected.
         if (cinema.isImportPack())
            if (cpls != null && !cpls.isEmpty())
               try
               {
                  final int idLibraryTransfertCopDelay = cinema.getLibraryId();
                  final ServerConfig s = model.loadCpl(idLibraryTransfertCopDelay + "");

                  if (s != null)
                  {
                     final Calendar startCalendar = Calendar.getInstance();

                     // Without a previous inventory date, files from the last 30 days are fetched.
                     if (cinema.getLastInventoryDate() == null)
                        startCalendar.add(Calendar.DAY_OF_YEAR, -30);
                     else
                        startCalendar.setTime(cinema.getLastInventoryDate());
                     final SiteClient siteClient = HypervisorDao.getGlobecastSettings(model);
                     siteClient.connect();
                     // First page: index 0, 100 files per page. An empty or null result skips the
                     // FTP transfer.
                     List<SiteFile> sites = siteClient.getSiteFiles(startCalendar, Calendar.getInstance(), 0, 100);
                     if (sites != null)
                     {
                        if (!sites.isEmpty())
                        {
                           final FTPClient ftpclient = new FTPClient();
                           ftpclient.setRemoteHost(s.getHost());
                           ftpclient.setRemotePort(21);
                           ftpclient.connect();
                           // A failed page clears success, but later pages are still processed.
                           boolean success = true;
                           try
                           {
                              ftpclient.login(s.getUsername(), s.getPassword());

                              final String folder = cinema.getDescription();
                              final int iterations = siteClient.getFileCount();
                              // Pages round up: 250 files give 3 pages, indexes 0 to 2. Page 0 reuses
                              // the list fetched above.
                              final int numIterations = (int) Math.ceil(iterations / 100.0);
                              for (int i = 0; i < numIterations; i++)
                              {
                                 boolean uploadedWithSuccess;
                                 if (i == 0)
                                 {
                                    uploadedWithSuccess = uploadFiles(siteClient, ftpclient, folder, sites);
                                 }
                                 else
                                 {
                                    sites = siteClient.getSiteFiles(startCalendar, Calendar.getInstance(), i, 100);
                                    uploadedWithSuccess = uploadFiles(siteClient, ftpclient, folder, sites);
                                 }
                                 if (!uploadedWithSuccess)
                                    success = false;
                              }
                           }
                           finally
                           {
                              ftpclient.quit();
                           }
                           if (success)
                           {
                              // The date only moves forward when every page succeeded, so a failed
                              // window is fetched again next time.
                              HypervisorDao.updateInventoryDate(model, Calendar.getInstance().getTime(), cinema.getLogin());
                           }
                        }
                     }
                  }
               }
               catch (final Exception e)
               {
                  // A transfer failure is reported, and the library scans below still run.
                  HypervisorDao.handleException(e, frame, true, null);
               }

         for (final ServerConfig serverconfig : cpls)
         {
            // After cancellation the remaining libraries are skipped but still counted in
            // processedCount.
            if (!cancelled && (progress == null || !progress.isCancelRequested()))
            {
               message = Messages.getFormattedSalleMessage("MSG_RECUPERATION_LIBRAIRIE", new Object[] { Integer.valueOf(++nbInventoriedLibraries),
                     Integer.valueOf(cpls.size()) });
               if (progress != null)
                  progress.setProgressText(message);

               statusHolder = serverconfig.getConfig();
               // -1 is the "unknown" value that getInventoryInfos also reports when no library has
               // been scanned.
               statusHolder.resetProcessedFolders(-1);
               statusHolder.resetTotalFolders(-1);
               statusHolder.setStatusMessage("");

               // A library that fails the connection test is added to the inaccessible list by
               // display label.
               final boolean test = statusHolder.testConnection();
               if (test)
               {
                  DataSyncTask.runBootScript(serverconfig, frame);

                  /*
                   * Analyse des dossiers
                   */

                  // Recuperation des compositions full library
                  final Vector<Composition2> compositions = model.loadInventoryCached(true);
                  final Vector<ChannelItem> schedules2 = new Vector<ChannelItem>();

                  // Suppression des planifications dans le magasin d'inventaires
                  model.deleteSchedule(serverconfig);

                  MainTMS myframe = null;
                  if (frame instanceof MainTMS)
                     myframe = (MainTMS) frame;
                  // schedules2 and allCpl are passed in and saved after the call, so entries
                  // scanLibrary adds to them are stored.
                  final Vector<Composition2> res = statusHolder.scanLibrary(myframe, serverconfig, automatic, progress, model, compositions, schedules2, allCpl,
                        serverconfig.isSecure(), null, serverconfig.isAllowPlayback());
                  for (final Composition2 comp : res)
                  {
                     if (cancelled || progress != null && progress.isCancelRequested())
                        break;
                     // For a composition already known, the library's include and exclude values
                     // overwrite the stored ones. Its duration is used only if the stored one is
                     // zero.
                     if (!schedules.contains(comp))
                        schedules.add(comp);
                     else
                     {
                        final Composition2 c2 = schedules.get(schedules.indexOf(comp));
                        c2.setExcluded(comp.getExcluded());
                        c2.setIncluded(comp.getIncluded());
                        if (c2.getDuration() == 0)
                           c2.setDuration(comp.getDuration());
                     }
                  }
                  final ArrayList<Composition2> resList2 = new ArrayList<Composition2>(res);
                  schedulerLibrary.add(new ContentList2(resList2, null, serverconfig.getName2()));
                  final ArrayList<ChannelItem> schedules2List2 = new ArrayList<ChannelItem>(schedules2);
                  playlists.add(new BookshopSchedule(schedules2List2, null, serverconfig.getName2()));
               }
               else
               {
                  librairies = TextUtils.join(", ", librairies, "" + serverconfig.getDisplayLabel());
               }
            }

            if (progress != null)
               progress.show();

            processedCount++;
         }

         // Set to 99 before saving, whatever totalCount is.
         processedCount = 99;
         if (progress != null)
            progress.setProgressValue(processedCount);

         // Nothing is saved after cancellation. The generic-playlist purge after this block runs
         // even then.
         if (!cancelled && (progress == null || !progress.isCancelRequested()))
         {
            message = Messages.getCamerasIpMessage("MSG_ENREGISTREMENT_EN_COURS");
            if (progress != null)
               progress.setProgressText(message);

            /*
             * Enregistrement dans la base
             */

            model.saveSchedules(schedules, schedulerLibrary, false);

            // Enregistrement des playlists
            model.savePlaylistInventory(playlists);

            // Enregistrement des compositions remontees des playlist
            CplDao.insertNewCpls(model, allCpl);
         }

         // Suppression de l'inventaire des playlists generiques
         PlaylistDao.purgeGenericInventory(model);

         // The inaccessible-resources dialog is queued only when a progress panel exists, so
         // automatic runs never show it.

         /*
          * Notification des ressources inaccessibles
          */

         if (progress != null)
            SwingUtilities.invokeLater(new InaccessibleNotifier2(this, salles, librairies));
      }
      catch (final Exception e)
      {
         // An exception here skips every remaining step, including saving; the finally block still
         // runs.
         HypervisorDao.handleException(e, frame, true, null);
      }
      finally
      {
         // Cleanup depends on the frame type; for other frames only the static flags are reset.
         if (frame instanceof MainTMS)
         {
            if (!automatic)
               ((MainTMS) frame).setBusy(false);
            if (completion == null)
            {
               // A given completion replaces the progress reset and refreshAll; a cancelled run
               // skips refreshAll.
               if (cancelled || progress != null && progress.isCancelRequested())
               {
                  if (progress != null)
                     progress.resetTask();
               }
               else
               {
                  if (progress != null)
                     progress.resetTask();
                  ((MainTMS) frame).refreshView();
               }
            }
            else
               completion.execute();
            if (busyIndicator != null)
               busyIndicator.receive(true);

            // Reactualisation de l'afficheur de la mediatheque
            if (mediathequePanel != null)
               SwingUtilities.invokeLater(new MediathequeRefresher(this));
         }
         else if (frame instanceof AfficheurConfiguration)
         {
            // The preview is stopped only when the run was not cancelled.
            if (cancelled || progress != null && progress.isCancelRequested())
            {
               if (progress != null)
                  progress.resetTask();
            }
            else
            {
               if (progress != null)
                  progress.resetTask();
               ((AfficheurConfiguration) frame).stopPreview();
            }
         }

         // Only the flag this run set is cleared. automatic is reset, so a later call on the same
         // instance runs as a manual run. allRoomsSelected is cleared even if this run did not set
         // it.
         if (automatic)
            automaticRunning = false;
         else
            running = false;
         automatic = false;
         allRoomsSelected = false;
      }
   }

   /**
    * Accesseur en lecture sur l'attribut running
    * 
    * @return true s'il y a un inventaire en cours, false sinon
    */
   public static boolean isRunning()
   {
      // Reports manual runs only; automaticRunning is not exposed here.
      return running;
   }

   /**
    * Accesseur en lecture sur des proprietes de la procedure d'inventaire
    * 
    * @return Une instance d'InventoryInfos contenant les informations relatives a la procedure d'inventaire en cours
    */
   public final InventoryInfos getInventoryInfos()
   {
      int totalFolders;
      int processedFolders;
      String statusMessage;

      // -1 and null until a library scan has set statusHolder. After the run, the values of the
      // last scanned library remain.
      totalFolders = -1;
      processedFolders = -1;
      statusMessage = null;
      if (statusHolder != null)
      {
         totalFolders = statusHolder.getTotalFolders();
         processedFolders = statusHolder.getProcessedFolders();
         statusMessage = statusHolder.getStatusMessage();
      }
      return new InventoryInfos(running, message, totalCount, processedCount, totalFolders, processedFolders, statusMessage);
   }

   /**
    * Demande l'annulation de la procedure d'inventaire
    */
   public final void cancel(boolean autoLancement)
   {
      // Checked between rooms, compositions, playlists and libraries; a call already in progress
      // is not interrupted. The flag is never cleared, so this instance cannot run again.
      cancelled = true;

   }

   /**
    * Composition XML files are uploaded by FTP and log files are processed locally; other files
    * are ignored. Returns false if any file failed, but the loop still goes through every file.
    */
   private boolean uploadFiles(final SiteClient siteClient, final FTPClient ftpclient, final String folder, final List<SiteFile> sites)
   {
      boolean uploadedWithSuccess = true;
      for (final SiteFile ssite : sites)
         try
         {
            if (TextUtils.isCompositionXml(ssite.getName()))
            {
               // Cancellation skips the remaining XML uploads, while log files are still
               // processed.
               if (progress != null && progress.isCancelRequested())
                  continue;
               final byte[] btable = siteClient.getFileContent(ssite.getId());
               // The directory is changed before every upload.
               LogReportSender.changeToDirectory(ftpclient, folder);
               ftpclient.put(btable, ssite.getName());
            }
            else if (TextUtils.isLogFile(ssite.getName()))
            {
               final byte[] btable = siteClient.getFileContent(ssite.getId());
               final Calendar c = HypervisorDao.toLocalCalendar(ssite.getCreateDate().toGregorianCalendar());
               LibraryScanner.processLogFile(model, folder, ssite.getName(), c.getTime(), btable);
            }
         }
         catch (final Exception e)
         {
            HypervisorDao.handleException(e, frame, true, null);
            uploadedWithSuccess = false;
         }
      return uploadedWithSuccess;
   }

   /**
    * Accesseur en lecture sur l'attribut allRoomsSelected
    * 
    * @return la valeur de l'attribut allRoomsSelected
    */
   public static boolean isAllRoomsSelected()
   {
      // True only during a run started without a room selection.
      return allRoomsSelected;
   }
}
